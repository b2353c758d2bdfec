/*
 * Collects the first step of a personal merchant application: the merchant name with its prefix, a
 * business address, a province, city and region picked from a cached list, and optional shop
 * photos. BusinessManagerPresenter loads the photo slots into the adapter and later submits the
 * form. On success it calls onPersonalOneSaved, which updates the stored user and moves on to step
 * three. Photo taps go to the host activity through MerchantInfoView. Location can fill the
 * address once permission is granted.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.MerchantInfoView
import com.ixvaza.xtraditionpos.businessmanager.callback.MessageCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.PhotoListCallback
import com.ixvaza.xtraditionpos.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xtraditionpos.businessmanager.presenter.BusinessManagerPresenter
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalThreeActivity
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.LocationHelper
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.uikit.widget.CityPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean
import kotlinx.android.synthetic.main.activity_add_merchant_personal_one.*
import java.io.File
import java.lang.ref.WeakReference

/**
 * 新增商户信息-首页，填写入驻商户信息
 */
class AddMerchantPersonalOneFragment : BaseFragment(), MessageCallback,
        PhotoListCallback,
        OnItemClickListener<UploadMerchantUserPhoto> {

    companion object

    /**
     * Set in onAttach only when the host activity implements MerchantInfoView, and cleared in
     * onDetach. While it is null, photo taps do nothing.
     */
    private var listener: MerchantInfoView? = null

    private var presenter: BusinessManagerPresenter? = null

    private var photoAdapter: UploadMerchantUserPhotoAdapter? = null

    /**
     * Holds the comma-joined province, city and region names from the picker. For example, names
     * "A", "B" and "C" give "A,B,C".
     */
    var areaName: String? = null
    /**
     * Holds the codes joined the same way as areaName. While it is still empty, submitMerchantInfo
     * refuses to submit.
     */
    var areaCode: String? = null

    override fun getLayoutId() = R.layout.activity_add_merchant_personal_one

    override fun initView(view: View?) {
        // The adapter is attached before loadShopPhotos is called, so showPhotoList has a target
        // when the photo list arrives.
        photoAdapter = UploadMerchantUserPhotoAdapter(this, this.mActivity)
        id_activity_add_personal_one_recycler_view?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        id_activity_add_personal_one_recycler_view?.adapter = photoAdapter
        presenter = BusinessManagerPresenter(this, WeakReference(this), WeakReference(this))
        presenter?.loadShopPhotos()
        //注册生命周期感应器
        lifecycle.addObserver(presenter!!)
        //“*”设置为红色
        var text : CharSequence = "*申请人手持身份证/营业执照在收银台内照片:若确实无收银台,手持身份证/营业执照在店内部拍照"
        val textSpan = SpannableString(text)
        val textBuilder = SpannableStringBuilder()
        textBuilder.append(textSpan)
        val redColor = resources.getColor(R.color.color_fe0000)
        // The span covers only index 0 to 1, the leading "*", so only the asterisk turns red.
        textBuilder.setSpan(ForegroundColorSpan(redColor), 0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        id_activity_add_personal_business_tv?.setText(textBuilder)
        initListeners()
    }
    private fun showSoftKeyboard(activity: Activity, view: EditText) {
        // The view is made focusable before requestFocus, so the focus request can take effect
        // before the keyboard is asked for.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
    }

    private fun initListeners() {
        //提交
        id_activity_add_merchant_personal_one_button?.setOnClickListener(clickListener)
        //写入商户名称
        id_activity_add_personal_business_rl?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.let {
                    showSoftKeyboard(it, id_activity_add_personal_business_name)
                }
                // Tapping the name row also sets the prefix. submitMerchantInfo puts the prefix
                // text in front of the typed name.
                id_activity_add_personal_business_name_prefix.text = "个体"
                id_activity_add_personal_business_name_prefix.setTextColor(resources.getColor(R.color.black_tex))
            }
        })
        //打开地区选择
        id_activity_add_personal_business_addrsss_switch.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
                // The keyboard is hidden first, so it does not cover the picker dialog.
                showRegionPicker()
            }
        })
        //自动获取定位
        text_address_location?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // If permission is missing, the tap only triggers a permission request and
                // returns. The address is filled on a later tap.
                if(!isLocationPermissionGranted) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), locationRequestCode)
                    return
                }
                // The check is on address, but the field is filled from detailedAddress.
                if(StoragePaths.LocationInfo.address == "") {
                    ToastUtils.makeText(AppContext.getContext(),"暂未获取到定位", Toast.LENGTH_LONG).show()
                    return
                }
                id_activity_add_personal_business_address?.setText(StoragePaths.LocationInfo.detailedAddress)
            }
        })
    }


    private fun showRegionPicker() {
        // With no cached city list, the list is fetched and this method runs again from the
        // callback, once the list holds something.
        if(EmptyUtils.isEmpty(ConfigStorage.getCityList())) {
            ApiRequests.requestAreaListForActivity(mActivity, object : ResultCallback {
                override fun onResult(obj: Any?) {
                    showRegionPicker()
                }
            })
            return
        }

        val pickerTitle = resources.getString(R.string.text_choice_region)
        CityPickerDialog(mActivity, pickerTitle)
                .setOnSelectListener(object : CityPickerDialog.OnCitySelectedListener{
                    override fun onCitySelected(provinceInfo: CityBean?, cityInfo: CityBean?, regionInfo: CityBean?) {
                        // The names and codes are stored comma-separated for submission. The label
                        // shows the names run together, such as "ABC" for the example above.
                        areaName = "${provinceInfo?.name},${cityInfo?.name},${regionInfo?.name}"
                        areaCode = "${provinceInfo?.code},${cityInfo?.code},${regionInfo?.code}"
                        id_activity_add_personal_business_addrsss_switch?.text = "${provinceInfo?.name}${cityInfo?.name}${regionInfo?.name}"
                    }
                })
                .setProvinceItems(ConfigStorage.getCityList())
                .show()
    }

    /**
     * Checks run in order: name, then address, then region. The first empty one shows its toast
     * and stops the submission.
     */
    private fun submitMerchantInfo() {
        val businessName = id_activity_add_personal_business_name?.getText().toString()
        val businessAdress = id_activity_add_personal_business_address?.getText().toString()

        if(EmptyUtils.isEmpty(businessName)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_merchant_name, Toast.LENGTH_SHORT).show()
            return
        }
        if(EmptyUtils.isEmpty(businessAdress)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_business_address, Toast.LENGTH_SHORT).show()
            return
        }
        if(EmptyUtils.isEmpty(areaCode)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_switch_merchant_address, Toast.LENGTH_SHORT).show()
            return
        }
        val photoList = photoAdapter?.getItems() as MutableList<UploadMerchantUserPhoto>
        val photoFileList = mutableListOf<File>()
        // Photos are read in adapter order. The shop photos are optional (required = false), so
        // one without a path is skipped and the others are still submitted.
        for(photo in photoList) {
            if(EmptyUtils.isEmpty(photo.path)) {
                continue
            }
            val file = File(photo.path)
            photoFileList.add(file)
        }
        // The submitted name is the prefix text plus the typed name, for example "个体" with "X"
        // gives "个体X". The other literals are passed to the presenter unchanged.
        presenter?.submitPersonalOneInfo(id_activity_add_personal_business_name_prefix.text.toString()+ businessName,"5969", "收款-其他", areaName,
                areaCode, businessAdress, "000001", photoFileList)

    }

    /**
     * A button tap reaches submitMerchantInfo only through onSingleClick.
     */
    private val clickListener = object :  SingleClickListener() {
        override fun onSingleClick(v: View) {
            super.onSingleClick(v)
            submitMerchantInfo()
        }
    }

    override fun showPhotoList(list: MutableList<UploadMerchantUserPhoto>) {
        // Each call replaces the adapter's whole list, not adds to it.
        photoAdapter?.setData(list)
    }

    override fun onItemClick(view: View?, position: Int, photo: UploadMerchantUserPhoto?) {
        // The adapter and the tapped photo are handed to the host activity, which then shows the
        // photo dialog.
        listener?.bindPhotoAdapter(photoAdapter, photo)
        listener?.showPhotoDialog()
    }

    /**
     * Whatever merno arrives, the stored user's merStatus is set to "7" and saved. The flow then
     * moves to step three and finishes the host activity.
     */
    override fun onPersonalOneSaved(merno: String?)  {
        val user = UserStorage.getUser()
        user.merStatus = "7"
        SessionManager.getInstance().saveUser(user)
        // The user is saved before the next screen starts. The host is then finished, so it is no
        // longer on the back stack.
        startActivity(Intent(mActivity, AddMerchantPersonalThreeActivity::class.java))
        mActivity.finish()
    }


    /**
     * Compared in onActivityResult to recognise the result of the MCC selection screen.
     */
    private var mccRequestCode = 0x01
    /**
     * Filled from the "mccData" extra of a successful MCC selection, and shown by its mccName.
     */
    private var mccDetail: LifeMccDetailBean? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code must match and the result must be RESULT_OK. A cancelled selection
        // leaves the previous mccDetail and label unchanged.
        if(requestCode == mccRequestCode && resultCode == Activity.RESULT_OK) {
            //选取mcc编码
            mccDetail = data?.getSerializableExtra("mccData") as LifeMccDetailBean?
            id_activity_add_personal_industry_cc?.text = mccDetail?.mccName
        }
    }

    //定位授权流程
    private val locationRequestCode = 0x66

    /**
     * Reading this property has a side effect: if either permission is denied, it requests both
     * and returns false.
     */
    private val isLocationPermissionGranted: Boolean
        get() {
            val coarsePermissionRes = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
            val finePermissionRes = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            // Both coarse and fine location must be granted.
            if (coarsePermissionRes != PackageManager.PERMISSION_DENIED
                    && finePermissionRes != PackageManager.PERMISSION_DENIED) {
                //获取到权限
                return true
            }
            //未获取权限
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), locationRequestCode)
            return false
        }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        try {
            // Only the first grant result is checked. For the request that asks for coarse and
            // then fine, that is the coarse one.
            if (requestCode == locationRequestCode && grantResults.isNotEmpty()) {
                val permissionResult = grantResults[0]
                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                    // If the fragment has no activity, the non-null assertion throws. The
                    // exception is caught below and locating does not start.
                    LocationHelper.getInstance(activity?.applicationContext!!).startLocating()
                }
            }
        } catch (e: Exception) {
        }

    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement MerchantInfoView is accepted, but listener then stays
        // null.
        if (context is MerchantInfoView) {
            listener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so that no photo callbacks reach an activity this fragment is no longer
        // attached to.
        listener = null
    }
}
