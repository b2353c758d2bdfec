/*
 * Collects the second step of a personal merchant application: payee name and ID number, ID
 * validity dates, settlement bank card, reserve phone, bank region, head bank and sub-branch, plus
 * a list of photos. initView creates two presenters, and their results come back through the
 * BankListCallback and PhotoListCallback overrides, which fill the pickers and the photo adapter.
 * Region, head bank and sub-branch must be chosen in that order, guarded by two flags, and each
 * new region clears the later two and queries head banks again. Scanning and photo capture are
 * handed to the host activity through the MerchantInfoView listener bound in onAttach. submitData
 * checks fields and photos in a fixed order before passing everything to the business presenter,
 * and onConfirm starts AddMerchantPersonalOneActivity.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.fragment

import android.widget.Toast
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.BankListCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.ConfirmCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.MerchantInfoView
import com.ixvaza.xtraditionpos.businessmanager.callback.PhotoListCallback
import com.ixvaza.xtraditionpos.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xtraditionpos.businessmanager.presenter.BusinessManagerPresenter
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalOneActivity
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.SelectDataActivity
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.BankInfoBean
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankInfoListResult
import com.ixvaza.xtraditionpos.uikit.widget.DateFormatUtils
import com.ixvaza.xtraditionpos.uikit.widget.OptionsPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.TimePickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.bean.PickerItemBean
import kotlinx.android.synthetic.main.activity_add_merchant_personal_two.*

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

/**
 * Implements the three presenter callback interfaces and the photo item click listener, so the
 * presenters and the adapter call straight back into this fragment.
 */
class AddMerchantPersonalTwoFragment : BaseFragment(),BankListCallback, ConfirmCallback, PhotoListCallback, OnItemClickListener<UploadMerchantUserPhoto> {

    /**
     * Created in initView; loads the photo slots and submits the form.
     */
    private var businessManagerPresenter: BusinessManagerPresenter? = null
    /**
     * Created in initView; loads bank regions and, after each region choice, the head banks for
     * it.
     */
    private var authPresenter: AuthPresenter? = null
    private var photoAdapter: UploadMerchantUserPhotoAdapter? = null
    /**
     * The host activity when it implements MerchantInfoView, otherwise null; every use is
     * null-safe, so scans and photo dialogs do nothing without such a host.
     */
    private var listener: MerchantInfoView? = null
    /**
     * Read from the host activity's "merNo" extra and sent unchanged with the submission; null if
     * the extra is absent.
     */
    private var merchantNo: String? = null

    private var provincePicker: OptionsPickerDialog? = null
    private var bankHeadPicker: OptionsPickerDialog? = null
    private var subBranchPicker: OptionsPickerDialog? = null
    private var timePicker: TimePickerDialog? = null
    /**
     * Tells the shared time picker which date field receives its result; set just before each
     * show.
     */
    private var isStartTime: Boolean = true

    /**
     * province, city and bankName hold the latest picker choices and are passed as extras to
     * SelectDataActivity when picking a sub-branch.
     */
    private var province: String? = null
    private var city: String? = null
    private var bankName: String? = null
    /**
     * Read only by the sub-branch picker listener, to map a chosen name to an id.
     */
    private var bankInfoResult: BankInfoListResult? = null

    /**
     * Sent with the submission; set from SelectDataActivity's result or the sub-branch picker, and
     * reset to an empty string whenever the region or head bank changes.
     */
    private var subbranchId: String? = null
    /**
     * Gates the head-bank picker; becomes true after any region choice and is never cleared.
     */
    private var provinceSelected: Boolean = false
    /**
     * Gates sub-branch selection; cleared by each new region choice and set by a head-bank choice.
     */
    private var bankHeadSelected: Boolean = false
    /**
     * The three scan flags are one-shot: the first focus or tap on the matching field offers a
     * scan prompt, then the flag is cleared and later interactions skip the prompt for the
     * fragment's lifetime.
     */
    private var payeeNameScanEnabled: Boolean = true
    private var startTimeScanEnabled: Boolean = true
    private var bankCardScanEnabled: Boolean = true
    /**
     * Request code for SelectDataActivity, compared again in onActivityResult.
     */
    private val requestCode = 3

    override fun getLayoutId() = R.layout.activity_add_merchant_personal_two

    /**
     * Order matters: the adapter must exist before the presenters can fill it, the presenters
     * before their queries, and the pickers before initListeners attaches listeners to them.
     */
    override fun initView(view: View) {
        merchantNo = mActivity.intent.getStringExtra("merNo")
        // onAttach runs before the view is created, so listener is already set here when the host
        // implements MerchantInfoView.
        listener?.initIdCardCallback()
        listener?.initBankCardCallback()
        photoAdapter = UploadMerchantUserPhotoAdapter(this, mActivity)
        id_activity_add_personal_two_recycler_view?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        id_activity_add_personal_two_recycler_view?.adapter = photoAdapter

        businessManagerPresenter = BusinessManagerPresenter(this, WeakReference(this), WeakReference(this))
        authPresenter = AuthPresenter(this, WeakReference(this))
        // Results do not come back as return values; they arrive through showBankAreaList and
        // showPhotoList.
        authPresenter?.queryBankAreas()
        businessManagerPresenter?.loadIdCardPhotos()

        // The !! cannot fail because both presenters were assigned just above; registering them
        // lets them receive the fragment's lifecycle events.
        lifecycle.addObserver(authPresenter!!)
        lifecycle.addObserver(businessManagerPresenter!!)

        // The pickers are created once and reused; their items are filled later by the bank
        // callbacks.
        provincePicker = OptionsPickerDialog(mActivity, "选择省市区", false)
        bankHeadPicker = OptionsPickerDialog(mActivity, "选择总行", false)
        subBranchPicker = OptionsPickerDialog(mActivity, "选择支行", false)
        timePicker = TimePickerDialog(mActivity)

        this.initListeners()
    }

    /**
     * Attaches every click, focus and picker listener; it needs the pickers from initView to
     * already exist.
     */
    private fun initListeners() {
        id_activity_add_merchant_personal_two_button?.setOnClickListener(clickListener)
        // One picker serves both date fields; isStartTime chooses the target, and if that view is
        // gone the elvis return drops the result.
        timePicker?.setListener(object : TimePickerDialog.OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) {
                val tv = if (isStartTime) {
                    id_activity_add_personal_start_time ?: return
                } else {
                    id_activity_add_personal_end_time ?: return
                }
                val dateString = DateFormatUtils.getTime(date);
                // Hyphens are stripped, so a formatted value shaped like YYYY-MM-DD is shown as
                // YYYYMMDD, and submitData sends that text as is.
                val dateTime = dateString.replace("-", "")
                tv.text = dateTime
            }
        })
        // The first tap offers a scan prompt instead of the picker; the flag is cleared even when
        // activity is null, so the next tap opens the picker.
        id_activity_add_personal_start_time?.setOnClickListener {
            if (this.isStartTimeScanEnabled()) {
                activity?.let {
                    DialogHelper.showTwoButtonDialog(it, "是否选择扫描", "是", "否", object :com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback{
                        // onConfirm is empty; binding and scanning run only from onCancel.
                        override fun onConfirm() {}
                        override fun onCancel() {
                            listener?.bindTextViewPair(
                                id_activity_add_personal_start_time,
                                id_activity_add_personal_end_time
                            );
                            // Photo slot 1 is bound with the two date fields, so the scan result
                            // fills that slot and both dates.
                            listener?.bindPhotoAdapter(photoAdapter, photoAdapter?.getItem(1));
                            listener?.scanIdCard();
                        }
                    });
                }
                this.setStartTimeScanEnabled(false)
            } else {
                (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
                this.setStartTime(true)
                this.getTimePicker()?.show()
            }
        }
        // The end date never offers a scan prompt; it always opens the picker in end-date mode.
        id_activity_add_personal_end_time?.setOnClickListener {
            (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            this.setStartTime(false)
            this.getTimePicker()?.show()
        }
        // Replaces the end date with a fixed label instead of a date; submitData treats it like
        // any other non-empty text.
        id_activity_add_merchant_always_valid?.setOnClickListener{
            id_activity_add_personal_end_time?.text = "长期"
        }
        // 身份证反面
        id_activity_add_merchant_personal_scan_idcard_back?.setOnClickListener {
            // Same binding as the start-date prompt path, but it scans straight away without
            // asking.
            listener?.bindTextViewPair(id_activity_add_personal_start_time,
                    id_activity_add_personal_end_time)
            listener?.bindPhotoAdapter(photoAdapter, photoAdapter?.getItem(1))
            listener?.scanIdCard()
        }
        // 身份证正面
        id_activity_add_merchant_personal_scan_idcard?.setOnClickListener {
            // Binds the name and ID-number fields with photo slot 0.
            listener?.bindEditTextPair(id_activity_add_personal_payee_name,
                id_activity_add_personal_payee_id_num)
            listener?.bindPhotoAdapter(photoAdapter, photoAdapter?.getItem(0))
            listener?.scanIdCard()
        }
        // 银行卡
        id_activity_add_merchant_personal_scan_card?.setOnClickListener {
            // The bank card uses slot 3; slot 2 is not bound by any scan in this fragment and can
            // only be filled through onItemClick.
            listener?.bindEditText(id_activity_add_personal_bank_card)
            listener?.bindPhotoAdapter(photoAdapter, photoAdapter?.getItem(3))
            listener?.scanBankCard()
        }

        // Region picking is always allowed, unlike the head bank and sub-branch below.
        id_activity_add_personal_bank_address?.setOnClickListener {
            (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            provincePicker?.show()
        }
        // Does nothing, and shows no message, until a region has been chosen.
        id_activity_add_personal_bank_head?.setOnClickListener {
            if (this.isProvinceSelected()) {
                bankHeadPicker?.show()
            }
        }
        // Requires a head bank; sends province, city and head-bank name as extras, and the choice
        // comes back through onActivityResult.
        id_activity_add_personal_bank_sub_branch?.setOnClickListener {
            if (this.isBankHeadSelected()) {
                val bundle = Bundle()
                bundle.putString("province", this.getProvince())
                bundle.putString("city", this.getCity())
                bundle.putString("bankName", this.getBankName())
                openActivityForResult(SelectDataActivity::class.java, this.getRequestCode(),bundle)
            }
        }
        // Focus triggers this prompt, not a click, so moving into the field by any means shows it
        // once.
        id_activity_add_personal_bank_card?.onFocusChangeListener = View.OnFocusChangeListener{ v, hasFocus ->
            if (hasFocus && this.isBankCardScanEnabled()) {
                activity?.let {
                    DialogHelper.showTwoButtonDialog(it, "是否选择扫描", "是", "否", object :com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback{
                        override fun onConfirm() {}
                        override fun onCancel() {
                            listener?.bindEditText(id_activity_add_personal_bank_card);
                            listener?.bindPhotoAdapter(photoAdapter, photoAdapter?.getItem(3));
                            listener?.scanBankCard();
                        }
                    });
                }
                this.setBankCardScanEnabled(false)
            }
        }
        // Same one-shot prompt for the payee name, binding the name and ID-number fields to photo
        // slot 0.
        id_activity_add_personal_payee_name?.onFocusChangeListener = View.OnFocusChangeListener{ v, hasFocus ->
            if (hasFocus && this.isPayeeNameScanEnabled()) {
                activity?.let {
                    DialogHelper.showTwoButtonDialog(it, "是否选择扫描", "是", "否", object :com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback{
                        override fun onConfirm() {}
                        override fun onCancel() {
                            listener?.bindEditTextPair(id_activity_add_personal_payee_name,id_activity_add_personal_payee_id_num);
                            listener?.bindPhotoAdapter(photoAdapter, photoAdapter?.getItem(0));
                            listener?.scanIdCard();
                        }
                    });
                }
                this.setPayeeNameScanEnabled(false)
            }
        }
        // A new region voids the dependent choices: head-bank and sub-branch text and the
        // sub-branch id are cleared, and head banks are queried again. Example: options1 P and
        // options2 C show "P,C" and call queryBankHeads(P, C); options3 is ignored.
        provincePicker?.setListener(object : OptionsPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(options1: String?, options2: String?, options3: String?) {
                this@AddMerchantPersonalTwoFragment.setProvince(options1);
                this@AddMerchantPersonalTwoFragment.setCity(options2);
                this@AddMerchantPersonalTwoFragment.setProvinceSelected(true);
                this@AddMerchantPersonalTwoFragment.setBankHeadSelected(false);
                id_activity_add_personal_bank_address?.text = getProvince() + "," + getCity();
                id_activity_add_personal_bank_head?.text = "";
                id_activity_add_personal_bank_sub_branch?.text = "";
                setSubbranchId("");
                getAuthPresenter()?.queryBankHeads(options1,options2);
            }
        })
        // A head-bank change clears the sub-branch text and id and keeps the name for the
        // SelectDataActivity extras.
        bankHeadPicker?.setListener(object : OptionsPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(options1: String?, options2: String?, options3: String?) {
                this@AddMerchantPersonalTwoFragment.setBankHeadSelected(true);
                id_activity_add_personal_bank_head?.text = options1;
                id_activity_add_personal_bank_sub_branch?.text = "";
                setSubbranchId("");
                setBankName(options1);
            }
        })
        // Maps the chosen name to an id by scanning bankInfoResult; the loop never stops early, so
        // with duplicate names the last match wins, and with no match subbranchId keeps its
        // previous value.
        subBranchPicker?.setListener(object : OptionsPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(options1: String?, options2: String?, options3: String?) {
                val dataList = this@AddMerchantPersonalTwoFragment.getBankInfoResult()?.getDataList
                if (dataList != null) {
                    for (bankInfoBean in dataList) {
                        if (options1 == bankInfoBean.subbranchName) {
                            setSubbranchId(bankInfoBean.subbranchId)
                        }
                    }
                }
                id_activity_add_personal_bank_sub_branch?.text = options1;
            }
        })
    }

    /**
     * Reads all fields as text, saves name and ID number, then validates and submits.
     */
    private fun submitData() {
        val realName = id_activity_add_personal_payee_name?.text.toString()
        val idCardNo: String = id_activity_add_personal_payee_id_num?.text.toString()
        val validateStart: String = id_activity_add_personal_start_time?.text.toString()
        val mobilePhone: String = id_activity_add_personal_merchant_phone?.text.toString()
        val bankAddress: String = id_activity_add_personal_bank_address?.text.toString()
        val validateEnd: String = id_activity_add_personal_end_time?.text.toString()
        val bankHead: String = id_activity_add_personal_bank_head?.text.toString()
        val subBranch: String = id_activity_add_personal_bank_sub_branch?.text.toString()
        val bankCard: String = id_activity_add_personal_bank_card?.text.toString()

        // Name and ID number are saved to the stored user before any check, so they persist even
        // when a later check stops submission.
        val user = UserStorage.getUser()
        user.linkMan = realName
        user.legalCerno = idCardNo
        SessionManager.getInstance().saveUser(user)

        // Checks run in this order and stop at the first empty field with its own toast, so each
        // tap shows at most one message.
        if (EmptyUtils.isEmpty(realName)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_payee_name, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(idCardNo)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_payee_id_num, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(validateStart)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_select_idcard_start_date, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(validateEnd)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_select_idcard_end_date, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(bankCard)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_merchant_settlement_card, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(mobilePhone)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_card_reserve_phone, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(bankAddress)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_select_bank_region, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(bankHead)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_switch_subordinate_banks, Toast.LENGTH_SHORT).show()
            return
        }

        if (EmptyUtils.isEmpty(subBranch)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_switch_sub_bank, Toast.LENGTH_SHORT).show()
            return
        }

        // Every photo slot must have a path; the first empty one stops submission and shows that
        // slot's label as the message, and files are sent only when all slots pass.
        val photoList = photoAdapter?.getItems() as MutableList<UploadMerchantUserPhoto>
        val files = ArrayList<File>()
        for (photo in photoList) {
            if (EmptyUtils.isEmpty(photo.path)) {
                ToastUtils.makeText(AppContext.getContext(), photo.label, Toast.LENGTH_SHORT).show()
                return
            } else {
                files.add(File(photo.path))
            }
        }
        // subbranchId may be an empty string if the region or head bank changed and no sub-branch
        // id was set after that.
        businessManagerPresenter?.submitPersonalTwoInfo(realName, idCardNo, validateStart, mobilePhone, bankAddress, validateEnd, merchantNo, bankHead, subBranch, bankCard, subbranchId, files)
    }

    /**
     * Builds two parallel lists for the region picker: index i of options2Items holds the city
     * names of province i. A province without cities still adds an empty list, keeping indices
     * aligned, and null city names are dropped. Example: A with cities c1, c2 and B with none give
     * [A, B] and [[c1, c2], []].
     */
    override fun showBankAreaList(queryAreaListResult: BankAreaListResult?) {
        if (!EmptyUtils.isEmpty(queryAreaListResult)) {
            val options1Items = ArrayList<PickerItemBean>();

            val options2Items = ArrayList<List<String>>();
            val dataList = queryAreaListResult?.getDataList;
            if (dataList != null) {
                for (bankAreaBean in dataList) {
                    val item = PickerItemBean()
                    item.name = bankAreaBean.name
                    options1Items.add(item)
                    val list = ArrayList<String>()
                    val areaList = bankAreaBean.list
                    if (areaList != null) {
                        for (bankCityBean in areaList) {
                            val cityName = bankCityBean.name
                            if (cityName != null) {
                                list.add(cityName);
                            }
                        }
                    }
                    options2Items.add(list);
                }
            }
            provincePicker?.setItems(options1Items, options2Items);
        }
    }

    /**
     * Fills the single-level head-bank picker with each bean's bankName; when EmptyUtils reports
     * the result empty, setItems is not called.
     */
    override fun showBankHeadList(bankHeadListResult: BankHeadListResult?) {
        if (!EmptyUtils.isEmpty(bankHeadListResult)) {
            val options1Items = ArrayList<PickerItemBean>();
            val dataList = bankHeadListResult?.getDataList;
            if (dataList != null) {
                for (bankHeadBean in dataList) {
                    val item = PickerItemBean()
                    item.name = bankHeadBean.bankName
                    options1Items.add(item);
                }
            }
            bankHeadPicker?.setItems(options1Items);
        }
    }

    /**
     * Sets the stored user's merStatus to "6", saves it, starts AddMerchantPersonalOneActivity and
     * finishes the host activity.
     */
    override fun onConfirm() {
        val user = UserStorage.getUser()
        user.merStatus = "6"
        SessionManager.getInstance().saveUser(user)
        startActivity(Intent(mActivity, AddMerchantPersonalOneActivity::class.java))
        mActivity.finish()
    }

    /**
     * Replaces the adapter's data; the fixed slot indices 0, 1 and 3 used by the scan handlers
     * depend on this list's order.
     */
    override fun showPhotoList(list: MutableList<UploadMerchantUserPhoto>) {
        photoAdapter?.setData(list)
    }
    /**
     * Binds the text fields that match the tapped slot's alias before opening the photo dialog;
     * any other alias binds only the photo.
     */
    override fun onItemClick(view: View?, position: Int, photo: UploadMerchantUserPhoto?) {
        if ("jskz" == photo?.alias) {
            listener?.bindEditText(id_activity_add_personal_bank_card)
        }
        if ("sfz" == photo?.alias) {
            listener?.bindEditTextPair(id_activity_add_personal_payee_name,
                id_activity_add_personal_payee_id_num);
        }
        if ("sff" == photo?.alias) {
            listener?.bindTextViewPair(id_activity_add_personal_start_time,
                id_activity_add_personal_end_time)
        }
        listener?.bindPhotoAdapter(photoAdapter, photo)
        listener?.showPhotoDialog()
    }

    /**
     * Acts only on RESULT_OK with this fragment's request code; the "data" extra is cast to
     * BankInfoBean, whose id and name replace the current sub-branch choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.getRequestCode()) {
            val bankInfoBean = data?.getSerializableExtra("data") as BankInfoBean;
            subbranchId = bankInfoBean.subbranchId
            id_activity_add_personal_bank_sub_branch?.text = bankInfoBean.subbranchName;
        }
    }

    /**
     * Plain accessors; the picker and click listeners read and write state through them instead of
     * the fields.
     */
    fun setProvince(province: String?) {
        this.province = province
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun setBankName(bankName: String?) {
        this.bankName = bankName
    }

    fun setSubbranchId(subbranchId: String?) {
        this.subbranchId = subbranchId
    }

    fun setProvinceSelected(selected: Boolean) {
        this.provinceSelected = selected
    }

    fun setBankHeadSelected(selected: Boolean) {
        this.bankHeadSelected = selected
    }

    fun setPayeeNameScanEnabled(enabled: Boolean) {
        this.payeeNameScanEnabled = enabled
    }

    fun setStartTimeScanEnabled(enabled: Boolean) {
        this.startTimeScanEnabled = enabled
    }

    fun setBankCardScanEnabled(enabled: Boolean) {
        this.bankCardScanEnabled = enabled
    }

    /**
     * Set to true or false right before the time picker is shown.
     */
    fun setStartTime(startTime: Boolean) {
        this.isStartTime = startTime
    }

    fun isStartTime(): Boolean {
        return this.isStartTime
    }

    fun getProvince() = this.province

    fun getCity() = this.city

    fun getBankName() = this.bankName

    fun getPhotoAdapter() = this.photoAdapter

    fun getProvincePicker() = this.provincePicker

    fun getBankHeadPicker() = this.bankHeadPicker

    fun getTimePicker() = this.timePicker

    fun getBankInfoResult() = this.bankInfoResult

    fun getAuthPresenter() = this.authPresenter

    fun isProvinceSelected() = this.provinceSelected

    fun isBankHeadSelected() = this.bankHeadSelected

    fun isPayeeNameScanEnabled() = this.payeeNameScanEnabled

    fun isStartTimeScanEnabled() = this.startTimeScanEnabled

    fun isBankCardScanEnabled() = this.bankCardScanEnabled

    /**
     * Returns the fixed code 3 used both when starting SelectDataActivity and when matching its
     * result.
     */
    fun getRequestCode() = this.requestCode

    /**
     * listener stays null when the host does not implement MerchantInfoView.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is MerchantInfoView) {
            listener = context
        }
    }
    /**
     * Cleared so that no call reaches the detached host.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Submit button handler: calls the base onSingleClick first, then submitData.
     */
    private val clickListener = object : SingleClickListener() {
        override fun onSingleClick(v: View) {
            super.onSingleClick(v)
            this@AddMerchantPersonalTwoFragment.submitData()
        }
    }

    companion object {

    }
}
