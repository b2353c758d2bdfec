/*
 * Launch screen that makes the status bar transparent, checks storage permission, loads basic
 * business info, and then routes to the guide, gesture, main or login screen. The permission check
 * runs on an IO thread and reports on the main thread. When the check returns true,
 * PermissionsActivity is started for a result; otherwise requestBasicsInfo asks SplashPresenter
 * for the info. The presenter answers through onBasicsInfo, which copies the values into
 * NetConfigValues and ConfigStorage, calls requestReqUrl, and after its reply waits 500 ms before
 * jumpToNextPage. onDestroy clears pending handler posts and disposes the permission subscription.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.NetConfig.NetConfigValues
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.PermissionCheckUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.main.presenter.SplashPresenter
import com.ixvaza.xtraditionpos.main.repository.bean.response.BasicsInfoResponse
import com.ixvaza.xtraditionpos.main.ui.MainActivity
import com.ixvaza.xtraditionpos.main.view.BasicsInfoCallback
import com.ixvaza.xtraditionpos.mine.ui.activity.GestureActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.LoginActivity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() , BasicsInfoCallback {

    private var presenter: SplashPresenter? = null
    private var disposable: Disposable? = null

    /**
     * Main-thread handler used only for the delayed jump, so onDestroy can drop everything it
     * holds with one call.
     */
    private val handler = Handler()

    /**
     * The same array is passed to the background check and, as an extra, to PermissionsActivity,
     * so both work on one list.
     */
    private val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        //设置状态栏透明
        this.applyImmersiveStatusBar(this)

        // The check result is delivered on the main thread after onCreate returns, so
        // initPresenter below has already set presenter by the time requestBasicsInfo can run.
        this.requestPermissions()

        this.initPresenter()
    }

    private fun applyImmersiveStatusBar(activity: Activity) {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                // The layout flags let content draw under the status bar, which is then painted
                // transparent; on KitKat only the translucent-status flag is used.
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = option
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

    private fun initPresenter() {
        presenter = SplashPresenter(this, WeakReference(this))
        lifecycle.addObserver(presenter!!)
    }

    private fun requestPermissions() {
        Observable.create<Boolean> {
            // PermissionsCheckUtils.check runs on an IO thread, and its Boolean is the single item
            // emitted before completion.
            it.onNext(PermissionCheckUtils.check(*permissions))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroy can dispose the subscription.
                        disposable = d
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(t: Boolean) {
                        // On API 17 and below this returns without opening the permission screen
                        // or loading the info.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) return

                        // True starts PermissionsActivity for a result and leaves the next step to
                        // onActivityResult; false goes straight to loading the info.
                        if (t) {
                            //打开动态权限申请
                            val intent = Intent(AppContext.getContext(), PermissionsActivity::class.java)
                            intent.putExtra("com.ixvaza.xtraditionpos.permission.extra_permission", permissions)
                            ActivityCompat.startActivityForResult(this@SplashActivity, intent, StoragePaths.REQUEST_PERMISSIONS, null)
                        } else {
                            requestBasicsInfo()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }


    /**** 检测业务信息的更新  */
    fun requestBasicsInfo() {
        presenter?.loadAgreementInfo()
    }

    override fun onBasicsInfo(response: BasicsInfoResponse?) {
        // A null response skips the copy, but the URL request and the page jump below still run.
        response?.let {
            NetConfigValues.phoneNum = response.phoneNum
            NetConfigValues.registrationUrl = response.registrationUrl
            NetConfigValues.registrationPOLICY = response.policy
            NetConfigValues.cooperation = response.cooperation
            NetConfigValues.phoneZNum = response.phoneZNum
            // Only non-empty values are persisted, so an empty field in the reply keeps what
            // ConfigStorage already held; the phone number is saved under the key customerUrl.
            if (!EmptyUtils.isEmpty(NetConfigValues.phoneNum)) ConfigStorage.save("customerUrl", NetConfigValues.phoneNum)
            if (!EmptyUtils.isEmpty(NetConfigValues.registrationPOLICY)) ConfigStorage.save("registrationPOLICY", NetConfigValues.registrationPOLICY)
            if (!EmptyUtils.isEmpty(NetConfigValues.registrationUrl)) ConfigStorage.save("registrationUrl", NetConfigValues.registrationUrl)
            if (!EmptyUtils.isEmpty(NetConfigValues.cooperation)) ConfigStorage.save("cooperation", NetConfigValues.cooperation)
            if (!EmptyUtils.isEmpty(NetConfigValues.phoneZNum)) ConfigStorage.save("phoneZNum", NetConfigValues.phoneZNum)
        }
        // The jump waits for this request's callback, but its result is not read here.
        ApiRequests.requestReqUrl(object : ResultCallback {
            override fun onResult(result: Any?) {
                // Posted through the handler so onDestroy can cancel the 500 ms delayed jump; a
                // reply that comes after the splash was closed posts nothing.
                if (this@SplashActivity.isFinishing) return
                handler.postDelayed({ jumpToNextPage() }, 500)
            }
        })
    }


    /**
     * 跳到下一个页面
     */
    fun jumpToNextPage() {
        val intent =
                if (UserStorage.needsVersionMigration()) {
                    UserStorage.clearUser()
                    Intent(this@SplashActivity, GuideActivity::class.java)
                } else if (UserStorage.isGestureEnabled()) {
                    Intent(this@SplashActivity, GestureActivity::class.java).also {
                        it.putExtra("validateType", 1)
                    }
                } else if (UserStorage.isLoggedIn() && UserStorage.getRemember() == "psw") {
                    Intent(this@SplashActivity, MainActivity::class.java)
                } else {
                    Intent(this@SplashActivity, LoginActivity::class.java)
                }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        this@SplashActivity.finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the permission request code together with result code 1 closes the splash; any
        // other pairing, including other results from PermissionsActivity, continues to the info
        // load.
        if (requestCode == StoragePaths.REQUEST_PERMISSIONS && resultCode == 1) {

            finish()
        } else {
            requestBasicsInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A null token removes every pending callback and message, including the delayed jump.
        handler.removeCallbacksAndMessages(null)

        if (disposable != null) {
            // Disposing stops onNext from running on a destroyed activity if the check is still in
            // flight.
            if (disposable?.isDisposed == false) {
                disposable?.dispose()
            }
        }
    }
}
