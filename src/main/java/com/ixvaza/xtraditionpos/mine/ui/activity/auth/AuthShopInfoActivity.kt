/*
 * Collects a shop's name, business category, region and detailed address, checks them in order,
 * and forwards them with the incoming merType extra to BindSettlementCardActivity. initData
 * presets a default category. The category row opens LifeMccTypeActivity for a result, and
 * onActivityResult copies that result back into selectedMcc and the label. The region row opens a
 * city picker; when ConfigStorage has no city list, it first fetches one through ApiRequests, and
 * a pick writes names and codes into merArea and merAreaCode. submitShopInfo reads selectedMcc and
 * those two fields, so they carry the picker selections through to submission.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMccTypeActivity
import com.ixvaza.xtraditionpos.uikit.widget.CityPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean
import kotlinx.android.synthetic.main.activity_auth_shop_info.*

class AuthShopInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int  = R.layout.activity_auth_shop_info

    // Request code matched in onActivityResult to pick out the category picker's result; it must
    // stay equal to the value passed to openActivityForResult.
    var mccRequestCode = 1
    private var selectedMcc : LifeMccDetailBean? = null
    // merArea and merAreaCode stay null until a city is picked; the picker fills both as
    // comma-joined province, city and district values.
    var merArea : String? = null
    var merAreaCode: String ? = null

    override fun initViews() {
        setCenterTitle(R.string.text_setting_shop_info)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        id_activity_auth_shop_button?.setOnClickListener { submitShopInfo() }
        id_activity_auth_shop_addrsss_switch?.setOnClickListener { showCityPicker() }
        id_activity_auth_shop_mcc?.apply {
            setOnClickListener {
                openActivityForResult(LifeMccTypeActivity::class.java, mccRequestCode)
            }
        }
    }

    override fun initData() {
        // Preset so a category exists even if the picker is never opened; the label text written
        // below matches mccName so the label and the bean agree.
        selectedMcc = LifeMccDetailBean()
        selectedMcc?.mccName = "各类杂货店、便利店"
        selectedMcc?.mccNum = "5331"
        id_activity_auth_shop_mcc?.text = "各类杂货店、便利店"
    }

    // Checks run in a fixed order and stop at the first failure with a toast: name, category
    // label, region label, detailed address, then a minimum detail length. For example, a
    // three-character detailed address passes the empty check but fails length < 4.
    fun submitShopInfo() {
        val name = id_activity_auth_shop_name?.text.toString()
        val mcc = id_activity_auth_shop_mcc?.text.toString()
        val address = id_activity_auth_shop_addrsss_switch?.text.toString()
        val detailAddress = id_activity_auth_shop_address?.text.toString()

        when {
            EmptyUtils.isEmpty(name) -> {
                ToastUtils.makeText(this, R.string.text_please_input_business_name, Toast.LENGTH_SHORT).show()
                return
            }
            EmptyUtils.isEmpty(mcc) -> {
                ToastUtils.makeText(this, R.string.text_please_switch_mcc, Toast.LENGTH_SHORT).show()
                return
            }
            EmptyUtils.isEmpty(address) -> {
                ToastUtils.makeText(this, R.string.text_please_switch_business_address, Toast.LENGTH_SHORT).show()
                return
            }
            EmptyUtils.isEmpty(detailAddress) -> {
                ToastUtils.makeText(this, R.string.text_please_input_business_address, Toast.LENGTH_SHORT).show()
                return
            }
            detailAddress.length < 4 -> {
                ToastUtils.makeText(this, "详细地址长度过短", Toast.LENGTH_SHORT).show()
                return
            }

            else -> {
                // Category values come from selectedMcc, not from the label text read above;
                // merType is passed through from the intent that started this screen, and this
                // screen is not finished, so it stays underneath.
                val intent = Intent(this, BindSettlementCardActivity::class.java)
                intent.putExtra("shopName", name)
                intent.putExtra("indCategory", selectedMcc?.mccName)
                intent.putExtra("indMcc", selectedMcc?.mccNum)
                intent.putExtra("merArea", merArea)
                intent.putExtra("merAreaCode", merAreaCode)
                intent.putExtra("address", detailAddress)
                intent.putExtra("merType", this.intent.getStringExtra("merType"))
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            mccRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the preset category with the bean returned under the mccData key;
                    // any resultCode other than RESULT_OK is ignored, so cancelling keeps the
                    // previous choice.
                    selectedMcc = data?.getSerializableExtra("mccData") as LifeMccDetailBean?
                    id_activity_auth_shop_mcc?.text = selectedMcc?.mccName
                }
            }
        }
    }

    /**
     * 城市选择器
     */
    private fun showCityPicker() {
        // With no cached city list, fetch it and call this method again from the callback once
        // the list holds something. The return keeps an empty picker from opening.
        if (EmptyUtils.isEmpty(ConfigStorage.getCityList())) {
            ApiRequests.requestAreaListForActivity(this , object : ResultCallback {
                override fun onResult(data: Any?) {
                    showCityPicker()
                }
            })
            return
        }
        val title: String = resources.getString(R.string.text_choice_region)
        val dialog = CityPickerDialog(this, title)
                .setOnSelectListener(object : CityPickerDialog.OnCitySelectedListener {
                    override fun onCitySelected(province: CityBean?, city: CityBean?, district: CityBean?) {
                        // Example: province A with code 1, city B with code 2 and district C with
                        // code 3 give merArea "A,B,C", merAreaCode "1,2,3", and the label "ABC"
                        // with no separators.
                        merArea = "${province?.name},${city?.name},${district?.name}"
                        merAreaCode = "${province?.code},${city?.code},${district?.code}"
                        id_activity_auth_shop_addrsss_switch?.text = "${province?.name}${city?.name}${district?.name}"
                    }
                })
        dialog.setProvinceItems(ConfigStorage.getCityList()).show()
    }

}
