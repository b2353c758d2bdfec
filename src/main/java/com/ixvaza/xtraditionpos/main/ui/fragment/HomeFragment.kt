/*
 * Drives the home screen of the point-of-sale app: it shows an image banner pager, a 4-column grid
 * of feature shortcuts, a vertical list of further banners, a rolling notice headline and
 * yesterday's payment totals. HomePresenter, created in initPresenter, loads the shortcuts,
 * banners and notices and delivers them back through the HomeCallback methods, which fill the
 * adapters and widgets. Clicks on shortcuts and banners open activities or web pages. Before the
 * shortcut and location actions run, a merchant-status check is made. Location permission is
 * requested on demand, and a grant starts LocationHelper. The payment totals are fetched again
 * each time the fragment resumes after a pause.
 */
package com.ixvaza.xtraditionpos.main.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.bill.ui.activity.TradeQueryActivity
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalOneActivity
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.LocationHelper
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.main.adapter.BannerRvAdapter
import com.ixvaza.xtraditionpos.main.adapter.HomeNavAdapter
import com.ixvaza.xtraditionpos.main.presenter.HomePresenter
import com.ixvaza.xtraditionpos.main.repository.bean.HomeNav
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity
import com.ixvaza.xtraditionpos.main.ui.activity.DevicesListActivity
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesDetailsActivity
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity
import com.ixvaza.xtraditionpos.main.view.HomeCallback
import com.ixvaza.xtraditionpos.mine.repository.bean.response.VipInfoResult
import com.ixvaza.xtraditionpos.mine.ui.activity.BindBusinessActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.BusinessQueryActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.CardListActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.OpeningMemberActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.UserInfoActivity
import com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback
import com.ixvaza.xtraditionpos.uikit.widget.Headline.TaobaoHeadline
import com.ixvaza.xtraditionpos.uikit.widget.Headline.bean.NotifyListBean
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.banner.BannerView
import com.ixvaza.xtraditionpos.uikit.widget.banner.bean.Banner
import com.ixvaza.xtraditionpos.uikit.widget.banner.holder.BannerImageHolder
import com.ixvaza.xtraditionpos.uikit.widget.banner.holder.Holder
import com.ixvaza.xtraditionpos.uikit.widget.banner.holder.HolderCreator
import com.ixvaza.xtraditionpos.uikit.widget.bean.AmountDateBean
import java.lang.ref.WeakReference

class HomeFragment : BaseFragment(), OnItemClickListener<HomeNav>, BannerRvAdapter.OnBannerClickListener, HomeCallback {

    /**
     * 广告Banner
     */
    private var bannerView: BannerView<Banner>? = null

    private var navAdapter: HomeNavAdapter? = null

    private var homePresenter: HomePresenter? = null
    private var bannerAdapter: BannerRvAdapter? = null
    /**
     * Holds the server banner list shown in the pager, and is kept even when it is null or empty
     * and the pager falls back to the default image; pager clicks index into it.
     */
    private var bannerList: List<Banner>? = null
    /**
     * Holds the second banner list from the same response, shown in the vertical RecyclerView;
     * onItemClick(position) indexes into it.
     */
    private var ggBannerList: List<Banner>? = null

    /**
     * Set on the first onPause and never cleared, so every later onResume reloads the payment
     * totals.
     */
    private var paused = false

    private val locationRequestCode = 102
    /**
     * Returns true only when neither location permission reports PERMISSION_DENIED. Otherwise it
     * requests both permissions under locationRequestCode and returns false, and the answer
     * arrives in onRequestPermissionsResult.
     */
    private fun ensureLocationPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED) {
            true
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), locationRequestCode)
            false
        }
    }

    fun initClickListeners() {
        // Pager clicks open a banner's hrelUrl in UrlActivity. Banners without a URL, or with no
        // list loaded, do nothing.
        view?.findViewById<BannerView<Banner>>(R.id.id_fragment_home_banner_pager)?.setBannerPageClickListener(object: BannerView.OnPageClickListener {
            override fun onPageClick(view: View?, position: Int) {
                val banner = bannerList?.get(position)
                if (!EmptyUtils.isEmpty(banner) && !EmptyUtils.isEmpty(banner?.hrelUrl)) {
                    val intent = Intent(AppContext.getContext(), UrlActivity::class.java)
                    // The activity is started from the application context, not an Activity, and
                    // Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("url", banner?.hrelUrl)
                    intent.putExtra("titleName", banner?.title)
                    AppContext.getContext().startActivity(intent)
                }
            }
        })

        view?.findViewById<TextView>(R.id.id_fragment_home_title_right_button)?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                super.onSingleClick(v)
                // Without permission the click stops here; the location is picked up later, once
                // the grant starts LocationHelper.
                if (!ensureLocationPermission()) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), locationRequestCode)
                    return
                }
                if (DialogHelper.checkMerchantStatus(mActivity)) {
                    return
                }
                // With a stored address, the area is sent to the server and shown in the sign-in
                // label; otherwise a long toast is shown instead.
                if ("" != StoragePaths.LocationInfo.address) {
                    ApiRequests.updateArea(this@HomeFragment.activity)
                    this@HomeFragment.view?.findViewById<TextView>(R.id.id_fragment_home_sign_in)?.text = StoragePaths.LocationInfo.address
                } else {
                    ToastUtils.makeText(AppContext.getContext(), "暂未获取到定位", Toast.LENGTH_LONG).show()
                }
            }
        })

        view?.findViewById<TaobaoHeadline>(R.id.id_fragment_home_notify_headline)?.setHeadlineClickListener(object: TaobaoHeadline.HeadlineClickListener {

            // Passes the notice's title, content and creation time to the detail screen with type
            // 1. A null bean still opens the screen, with null extras.
            override fun onHeadlineClick(bean: NotifyListBean?) {
                startActivity(Intent(mActivity, MessagesDetailsActivity::class.java)
                        .putExtra("type", 1)
                        .putExtra("title", bean?.title)
                        .putExtra("content", bean?.content)
                        .putExtra("time", bean?.createTime))
            }

            override fun onMoreClick() {
            }
        })
    }

    /**
     * Handles clicks in the vertical banner list: the position is looked up in ggBannerList, the
     * list handed to bannerAdapter, and a non-empty hrelUrl opens UrlActivity the same way as the
     * pager.
     */
    override fun onItemClick(position: Int) {
        val banner = ggBannerList?.get(position)
        if (!EmptyUtils.isEmpty(banner) && !EmptyUtils.isEmpty(banner?.hrelUrl)) {
            val intent = Intent(AppContext.getContext(), UrlActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("url", banner?.hrelUrl)
            intent.putExtra("titleName", banner?.title)
            AppContext.getContext().startActivity(intent)
        }
    }

    /**
     * Looks up views through this.view rather than the parameter, so the fragment's root view must
     * already be attached. Click listeners are bound last, after the views are found.
     */
    override fun initView(view: View?) {
        bannerView = view?.findViewById(R.id.id_fragment_home_banner_pager)
        navAdapter = HomeNavAdapter(this)
        this.view?.findViewById<RecyclerView>(R.id.id_fragment_home_function_view)?.layoutManager = GridLayoutManager(mActivity, 4)
        this.view?.findViewById<RecyclerView>(R.id.id_fragment_home_function_view)?.adapter = navAdapter
        this.view?.findViewById<TextView>(R.id.id_fragment_home_sign_in)?.text  = StoragePaths.LocationInfo.address
        bannerAdapter  = BannerRvAdapter(this)
        this.view?.findViewById<RecyclerView>(R.id.id_fragment_home_banner_rv)?.layoutManager  = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        this.view?.findViewById<RecyclerView>(R.id.id_fragment_home_banner_rv)?.adapter = bannerAdapter
        initClickListeners()
    }

    /**
     * Maps the tapped shortcut's display name to a destination. Most names pick an activity class
     * opened by openActivity at the end. The two card entries open CardListActivity with type 1 or
     * 2, and the membership entry makes an async VIP request; these three return early. A null or
     * unknown name does nothing, and so does any tap while checkMerchantStatus reports true.
     */
    override fun onItemClick(view: View?, position: Int, nav: HomeNav?) {
        if (DialogHelper.checkMerchantStatus(mActivity)) {
            return
        }
        val targetClass = when (nav?.name) {
            "开通商户" -> {
                UserInfoActivity::class.java
            }
            "商户查询" -> {
                BusinessQueryActivity::class.java
            }
            "交易查询" -> {
                TradeQueryActivity::class.java
            }
            "信用卡认证" -> {
                startActivity(Intent(mActivity, CardListActivity::class.java).also { it.putExtra("type", 1) })
                return
            }
            "磁条卡认证" -> {
                startActivity(Intent(mActivity, CardListActivity::class.java).also { it.putExtra("type", 2) })
                return
            }
            "绑定商户" -> {
                BindBusinessActivity::class.java
            }
            "我的终端" -> {
                DevicesListActivity::class.java
            }

            "小微商户进件" -> {
                AddMerchantPersonalOneActivity::class.java
            }
            "开通会员" -> {
                // The result is handled by VipInfoCallback, which chooses between a dialog and
                // OpeningMemberActivity.
                ApiRequests.requestVipInfo(this@HomeFragment.activity,VipInfoCallback(this))
                return
            }
            else -> return
        }
        openActivity(targetClass)
    }

    /**
     * A non-empty server list goes straight to the pager. A null or empty list is replaced by one
     * Banner that carries only the local default drawable, so the pager always has at least one
     * page before start().
     */
    override fun onBanner(banners: BannerResult) {

        bannerList = banners.getDataList
        val serverBanners = banners.getDataList
        if(serverBanners!=null&&serverBanners.isNotEmpty()){
            bannerView?.setPages(serverBanners, BannerPageCreator)
            bannerView?.start()
        }else{
        val bannerDefault = Banner()

            bannerDefault.resourcesId = R.drawable.default_banner
            val bannerList = listOf<Banner>(bannerDefault)
        bannerView?.setPages(bannerList, DefaultBannerPageCreator)
            bannerView?.start()
        }

        ggBannerList = banners.getGgList
        bannerAdapter?.setData(ggBannerList)

    }

    override fun onHomeNavs(navData: List<HomeNav>) {
        navAdapter?.setData(navData)
    }

    /**
     * Hides the notice headline once loading ends; notices delivered through onNotifyList only set
     * its data, so this visibility is not reversed here.
     */
    override fun onLoadEnd() {
        view?.findViewById<TaobaoHeadline>(R.id.id_fragment_home_notify_headline)?.visibility = View.GONE
    }

    override fun onNotifyList(notifyData: List<NotifyListBean>) {
        view?.findViewById<TaobaoHeadline>(R.id.id_fragment_home_notify_headline)?.setData(notifyData)
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_layout

    /**
     * The presenter receives this fragment twice, directly and as a WeakReference. It is then
     * added as a lifecycle observer, and the !! relies on the assignment two lines above.
     */
    override fun initPresenter() {
        super.initPresenter()
        if (isVisibleToUser && isViewCreated) {
            setUserVisibleHint(true)
        }
        homePresenter = HomePresenter(this, WeakReference(this@HomeFragment))
        // Starts the three loads back to back; the results come back through onHomeNavs, onBanner
        // and onNotifyList or onLoadEnd.
        homePresenter?.loadNavItems()
        homePresenter?.loadBanners()
        homePresenter?.loadNotifies()
        lifecycle.addObserver(homePresenter!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        try {
            // Only the first result is checked, and coarse location is listed first in every
            // request this fragment makes. A missing activity throws, and the catch block swallows
            // that, so locating simply does not start.
            if (requestCode == locationRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance(activity?.applicationContext ?: throw NullPointerException()).startLocating()
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation skips this; the totals are refreshed only on resumes
        // that follow a pause.
        if (paused) {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        // Fetches yesterday's totals only when the view exists and the fragment is visible; the
        // response is cast to AmountDateBean, and its sumAmount and counts fill the two labels.
        if (isViewCreated && isVisibleToUser) {
            ApiRequests.requestAmountDate(object : ResultCallback {
                override fun onResult(result: Any?) {

                    val bean = result as AmountDateBean
                    bean?.let {
                        view?.findViewById<TextView>(R.id.id_fragment_home_yesterday_pay_amout_text)?.text=bean.sumAmount
                        view?.findViewById<TextView>(R.id.id_fragment_home_yesterday_pay_count_text)?.text=bean.counts
                    }
                }
            })
        }
    }

    /**
     * Both creators build the same BannerImageHolder; one is passed for server pages and the other
     * for the default page.
     */
    private object BannerPageCreator : HolderCreator<Holder<Banner>> {
        override fun createHolder(): BannerImageHolder {
            return BannerImageHolder()
        }
    }
    private object DefaultBannerPageCreator : HolderCreator<Holder<Banner>> {
        override fun createHolder(): BannerImageHolder {
            return BannerImageHolder()
        }
    }
    /**************************************************************************************
     * Inner class
     ****************************************************************************************/

    private class VipInfoCallback(private val fragment: HomeFragment): ResultCallback {
        /**
         * A type of "1" with a message shows a confirm dialog. The dialog is built with the
         * fragment's activity, and nothing is shown if the fragment is detached. Any other type
         * sends the whole result as a Serializable to OpeningMemberActivity under the key
         * "result".
         */
        override fun onResult(response: Any?) {
            val result = response as VipInfoResult
            if ("1" == result.type){
                val msg = result.msg
                if (null != msg) {
                    fragment.activity?.let {
                        DialogHelper
                                .showCancelableConfirmDialog(it,
                                        msg,
                                        "确定",
                                        ConfirmDialogCallback(msg,this), false)
                    }
                }
            } else {
                val bundle = Bundle()
                bundle.putSerializable("result",result)
                fragment.openActivity(OpeningMemberActivity::class.java,bundle)
            }
        }
        /**
         * Confirming the dialog does nothing. Cancelling opens BindPosActivity through the
         * fragment reached via the outer callback.
         */
        private class ConfirmDialogCallback(private val msg: String, private val vipInfoCallback: VipInfoCallback): ConfirmCallback {
            override fun onConfirm() {

            }
            override fun onCancel() {
                vipInfoCallback.fragment.openActivity(BindPosActivity::class.java)
            }
        }
    }
}
