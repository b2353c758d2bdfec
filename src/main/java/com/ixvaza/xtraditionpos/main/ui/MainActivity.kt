/*
 * Hosts the main screen: a bottom navigation bar that swaps cached tab fragments inside one
 * container, plus startup dialogs driven by a HomePresenter. onCreate sets up the status bar and
 * logging, builds the tabs and stores the fragment manager, and then runs initData. initData
 * subscribes to an RxBus notice channel, starts the update check through the presenter and
 * installs the tab listeners. The presenter calls back into onUpdateInfo and onLogin through
 * UpdateLoginCallback, and onResume asks it to reload login info. switchFragment keeps the
 * fragments array, the tags and currentTabIndex in step, and onDestroy unregisters the notice
 * channel that initData subscribed to.
 */
package com.ixvaza.xtraditionpos.main.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager
import android.widget.Toast
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.bill.ui.fragment.TradeQueryFragment
import com.ixvaza.xtraditionpos.component.util.ActivityStack
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.LocationHelper
import com.ixvaza.xtraditionpos.component.util.LogUtils
import com.ixvaza.xtraditionpos.component.util.RxBus
import com.ixvaza.xtraditionpos.component.util.downdialog.DownloadDialog
import com.ixvaza.xtraditionpos.kernel.Appli
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.life.ui.fragment.LifeFragment
import com.ixvaza.xtraditionpos.main.presenter.HomePresenter
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xtraditionpos.main.ui.fragment.HomeFragment
import com.ixvaza.xtraditionpos.main.view.UpdateLoginCallback
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import com.ixvaza.xtraditionpos.mine.ui.activity.UpdatePwdActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.RealAuthentication
import com.ixvaza.xtraditionpos.mine.ui.fragment.UserFragment
import com.ixvaza.xtraditionpos.service.ui.fragment.ServiceFragment
import com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback
import com.ixvaza.xtraditionpos.uikit.widget.MessageDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.navigation.BottomNavigationTab
import com.ixvaza.xtraditionpos.uikit.widget.navigation.BottomNavigationView
import com.ixvaza.xtraditionpos.uikit.widget.navigation.TabItem
import io.reactivex.Observable
import java.lang.ref.WeakReference

class MainActivity : RxAppCompatActivity(), UpdateLoginCallback {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until then,
     * so the first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    private var fragmentManager: FragmentManager? = null
    /**
     * Tags used to find each tab's fragment in the fragment manager; a tab index picks both its
     * tag here and its slot in fragments, in the order home, bill, life, service, user.
     */
    private val fragmentTags = arrayOf(
        "fragment:main",
        "fragment:bill",
        "fragment:life",
        "fragment:service",
        "fragment:user"
    )
    /**
     * Cache parallel to fragmentTags, filled lazily by switchFragment.
     */
    private val fragments = arrayOfNulls<android.support.v4.app.Fragment>(fragmentTags.size)
    /**
     * Index of the tab now shown; -1 until the first switchFragment call, which then hides any
     * fragments the manager restored.
     */
    private var currentTabIndex = -1
    private var presenter: HomePresenter? = null
    /**
     * Kept so that onDestroy can unregister the same instance from RxBus.
     */
    private var noticeObservable: Observable<String>? = null

    /**
     * 设置状态栏透明
     */
    private fun setTransparentStatusBar(activity: Activity) {
        // Below KitKat nothing changes; from Lollipop on, the window draws the status bar and
        // makes it transparent, while KitKat only gets the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                //两个 flag 要结合使用，表示让应用主体内容占用系统状态栏的空间
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = activity.window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    /**
     * Shows tab index (0 to 4) and hides the previous tab in one transaction. The fragment comes
     * from the cache, else from the manager by tag, as after recreation, else it is newly created.
     * Example: going from tab 0 to tab 1 creates and adds the bill fragment, hides fragment 0,
     * shows fragment 1 and sets currentTabIndex to 1; selecting tab 1 again only shows it again.
     */
    private fun switchFragment(index: Int) {
        if (fragments[index] == null) {
            fragments[index] = fragmentManager?.findFragmentByTag(fragmentTags[index])
            if (fragments[index] == null) {
                when (index) {
                    0 -> {
                        fragments[index] = HomeFragment()
                    }
                    1 -> {
                        fragments[index] = TradeQueryFragment.newInstance()
                    }
                    2 -> {
                        fragments[index] = LifeFragment()
                    }
                    3 -> {
                        fragments[index] = ServiceFragment()
                    }
                    4 -> {
                        fragments[index] = UserFragment()
                    }
                }
            }
        }

        val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()

        // Adding is skipped when the fragment, or another one under the same tag, is already in
        // the manager, so a tag never holds two fragments.
        if (!fragments[index]!!.isAdded && supportFragmentManager.findFragmentByTag(fragmentTags[index]) == null) {
            transaction?.add(R.id.id_activity_main_fragments, fragments[index]!!, fragmentTags[index]);
        }

        // Only the tab that was showing is hidden; when index equals currentTabIndex nothing is
        // hidden.
        if (index != currentTabIndex && currentTabIndex != -1) {
            transaction?.hide(fragments[currentTabIndex]!!);
        } else if (currentTabIndex == -1) {
            // After recreation the manager restores the tab that was showing; it is hidden too.
            fragmentTags.filterIndexed { i, _ -> i != index }.mapNotNull { fragmentManager?.findFragmentByTag(it) }.forEach { transaction?.hide(it) }
        }
        transaction?.show(fragments[index]!!);
        // State loss is allowed, so a switch made after onSaveInstanceState does not throw;
        // running pending transactions at once makes isAdded true before the next switch checks
        // it.
        transaction?.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()

        // Marks the fragment as visible, for code in it that reads userVisibleHint.
        fragments[index]?.userVisibleHint = true;
        currentTabIndex = index;
    }

    /**
     * Coarse and fine location must both be granted, and any result other than PERMISSION_DENIED
     * counts as granted. No permission is requested here.
     */
    private fun hasLocationPermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_DENIED
    }


    /**
     * Adds three tabs; the last TabItem argument is the tab id that initTabListener tests with
     * getTabId. It also stores supportFragmentManager, which switchFragment uses, and onCreate
     * runs it before initData so the manager is set before the tab listeners exist.
     */
    fun initBottomNavigation() {
        val bottomNavigationView =
            findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
        bottomNavigationView?.addTab(
            TabItem(
                R.drawable.icon_tab_home2,
                R.drawable.icon_tab_home_selected2,
                "首页",
                0
            )
        )?.addTab(
            TabItem(
                R.drawable.icon_tab_trade_bill2,
                R.drawable.icon_tab_trade_bill_selected2,
                "交易查询",
                1
            )
        )?.addTab(
            TabItem(
                R.drawable.icon_tab_user2,
                R.drawable.icon_tab_user_selected2,
                "我的",
                4
            )
        )

        fragmentManager = supportFragmentManager

    }

    override fun onUpdateInfo(updateInfoResponse: UpdateInfoResponse) {
        // No update path, or a server version not above the installed one, means no upgrade.
        // Example: with installed version 12, a server version of 12 leads to the merchant status
        // check, while 13 opens an upgrade dialog.
        if (EmptyUtils.isEmpty(updateInfoResponse.updatePath) || updateInfoResponse.version <= Appli.getVersionCode()) {
            DialogHelper.checkMerchantStatus(this)
        } else {
            // force 1 gives a dialog with no cancel button that cannot be dismissed, and the
            // download dialog it opens cannot be dismissed either; any other value lets the user
            // skip the update.
            if (updateInfoResponse.force == 1) {
                MessageDialog(this, 2)
                    .setTitleText("版本升级")
                    .setMessage(updateInfoResponse.remark)
                    .setDismissable(false)
                    .setConfirmText("立即更新")
                    .setLeftVisible(false)
                    .setCallback(object : MessageDialog.MessageDialogCallback() {
                        override fun onConfirm(dialog: MessageDialog) {
                            super.onConfirm(dialog)
                            DownloadDialog(this@MainActivity, updateInfoResponse.updatePath)
                                .setDismissable(false)
                                .setDownloadListener(object : DownloadDialog.DownloadDialogListener {
                                    override fun onMessage(msg: String) {
                                        ToastUtils.makeText(this@MainActivity, msg, Toast.LENGTH_LONG)
                                            .show()
                                    }
                                }).show()
                        }
                    }).show()
            } else {
                MessageDialog(this, 2)
                    .setTitleText("版本升级")
                    .setMessage(updateInfoResponse.remark)
                    .setDismissable(true)
                    .setConfirmText("立即更新")
                    .setCancelText("暂不更新")
                    .setCallback(object : MessageDialog.MessageDialogCallback() {
                        override fun onConfirm(dialog: MessageDialog) {
                            super.onConfirm(dialog)
                            // Closes the prompt before the download dialog opens.
                            dialog.dismiss()
                            DownloadDialog(this@MainActivity, updateInfoResponse.updatePath)
                                .setDismissable(true)
                                .setDownloadListener(object : DownloadDialog.DownloadDialogListener {
                                    override fun onMessage(msg: String) {
                                        ToastUtils.makeText(this@MainActivity, msg, Toast.LENGTH_LONG)
                                            .show()
                                    }
                                }).show()
                        }

                        override fun onCancel(dialog: MessageDialog) {
                            super.onCancel(dialog)
                            dialog.dismiss()
                        }
                    }).show()
            }
        }
    }

    override fun onLogin(result: LoginResult?) {
        // A null result, or any upPwd other than "1", shows nothing; "1" opens a dialog whose
        // target is UpdatePwdActivity.
        if ("1" == result?.upPwd) {
            DialogHelper.showBindMerchantDialog(this, UpdatePwdActivity::class.java)
        }
    }


    fun initData() {
        noticeObservable =RxBus.getInstance().register("opening_notice_success",String::class.java)
        // Delivery moves to the main thread before any dialog is built.
        noticeObservable?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe(object : io.reactivex.functions.Consumer<String> {
            override fun accept(content: String) {
                // An empty notice shows a fixed success message whose buttons do nothing; a
                // non-empty one shows its own text, and its cancel button opens RealAuthentication
                // with audit set to "1".
                if (content == "") {
                    DialogHelper.showTwoButtonDialog(
                        this@MainActivity,
                        "审核成功",
                        "确定",
                        "取消",
                        object : ConfirmCallback {
                            override fun onConfirm() {
                            }
                            override fun onCancel() {
                            }
                        })

                } else {
                    DialogHelper.showTwoButtonDialog(
                        this@MainActivity,
                        content,
                        "确定",
                        "取消",
                        object : ConfirmCallback {
                            override fun onConfirm() {
                            }
                            override fun onCancel() {
                                val intent =
                                    Intent(this@MainActivity, RealAuthentication::class.java)
                                intent.putExtra("audit", "1")
                                startActivity(intent)
                            }
                        })
                }

            }
        })
        // The presenter gets this activity as a WeakReference callback and is added as a lifecycle
        // observer, so it receives this activity's lifecycle events.
        presenter = HomePresenter(this, WeakReference(this))
        presenter?.checkUpdate()
        lifecycle.addObserver(presenter!!)

        initTabListener()
        // Locating starts only if permission was already granted, and it uses the application
        // context rather than the activity.
        if (hasLocationPermission()) {
            LocationHelper
                .getInstance(this.applicationContext)
                .startLocating()
        }

    }

    /**
     * Sends tab selection on to switchFragment, then gives each tab a click listener that decides
     * whether it gets selected at all.
     */
    fun initTabListener() {
        val navigation = findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
            ?.setOnTabChangeListener(object : BottomNavigationView.OnTabChangeListener {
                override fun onTabSelected(index: Int) {
                    switchFragment(index)
                }

                override fun onTabReselected(index: Int) {
                }

                override fun onTabUnselected(index: Int) {
                }
            })?.initTabs()
        for (i in 0 until (navigation?.childCount ?: 0)) navigation?.getTab(i)?.setOnTabClickListener { v ->
                val tab = v as BottomNavigationTab
                // Tabs with ids 1, 2 or 3 are gated: when checkMerchantStatus returns true the
                // click is consumed and nothing is selected. Example: in that case, tapping the
                // bill tab (id 1) leaves the current tab showing, while other tabs are selected at
                // once.
                if (tab.getTabId() == 1 || tab.getTabId() == 2 || tab.getTabId() == 3) {
                    //检查绑定领取状态
                    if (DialogHelper.checkMerchantStatus(this@MainActivity)) {
                        return@setOnTabClickListener
                    }

                }
                findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
                    ?.select(v)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registers with ActivityStack, and logging is switched on through ConfigStorage and
        // LogUtils on every create.
        ActivityStack.getInstance().addActivity(this)
        setTransparentStatusBar(this)
        ConfigStorage.setLogOpen(true)
        LogUtils.getConfig().setEnabled(true)

        // Order matters: initBottomNavigation sets fragmentManager before initData installs the
        // listeners that call switchFragment.
        initBottomNavigation()
        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observable that initData registered; it is set during onCreate, so it is
        // non-null here.
        RxBus.getInstance().unregister("opening_notice_success",noticeObservable!!)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // repeatCount 0 ignores auto-repeat from a held key. Example: a press at 10000 ms shows
        // the toast, and another at 11500 ms is 1500 ms later, within 2000, so the app exits; a
        // press at 12500 would show the toast again and restart the window.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.repeatCount == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getString(R.string.main_exit_toast), Toast.LENGTH_LONG)
                    .show()
                lastBackPressTime = System.currentTimeMillis()
                return true
            } else {
                // Exits through SessionManager and then finishes this activity.
                SessionManager.getInstance().exitApp()
                finish()
                return true
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Login info is reloaded every time the screen resumes, not only when it is created.
        presenter?.loadLoginInfo()
    }
}
