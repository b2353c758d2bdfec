/*
 * Builds and shows the app's modal dialogs and routes each button press to a callback or to a new
 * screen. Custom-layout dialogs (auth, policy) go through inflateDialogView for full-width window
 * setup, while simple prompts use the builder-style MessageDialog with one of the
 * MessageDialogCallback subclasses below. checkMerchantStatus ties these together by reading the
 * stored user to choose between a plain notice and the auth dialog, whose "open" button leads to
 * MerchantStatusCallback's status-based navigation. Several listeners swap the callback direction,
 * sending the positive button to ConfirmCallback.onCancel and the negative one to onConfirm, so
 * callers must implement against that mapping.
 */
package com.ixvaza.xtraditionpos.main.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalOneActivity
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalThreeActivity
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalTwoActivity
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.util.ChannelUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.ScreenUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.LivingBodyActivity
import com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback
import com.ixvaza.xtraditionpos.uikit.widget.MessageDialog

/**
 * des: 各种Dialog静态方法
 */
object DialogHelper {

    /**
     * 未认证弹框
     */
    fun showAuthDialog(activity: Activity, listener: ConfirmCallback) {
        // A new Dialog is made on each call and nothing keeps a reference, so repeated calls stack
        // separate dialogs.
        val mDialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        val layout = inflateDialogView(R.layout.dialog_auth, activity, mDialog, 0, Gravity.CENTER)
        val cancelBtn = layout.findViewById<TextView>(R.id.dialog_authenticate_bt_cancel)
        cancelBtn.setOnClickListener(DismissClickListener(mDialog))
        val openBtn = layout.findViewById<TextView>(R.id.dialog_authenticate_bt_open)
        // The open button reaches the caller through ConfirmClickListener, which calls onCancel;
        // MerchantStatusCallback puts its navigation in onCancel for this reason.
        openBtn.setOnClickListener(ConfirmClickListener(listener, mDialog))
        mDialog.show()
    }

    /**
     * Calls listener.onCancel before dismissing, so the callback runs while the dialog is still
     * showing.
     */
    private class ConfirmClickListener(private val listener: ConfirmCallback,
                                       private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onCancel()
            dialog.dismiss()
        }
    }

    /**
     * Only closes the dialog; the ConfirmCallback is not told, so cancelling the auth dialog gives
     * no callback.
     */
    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * 绑定商户
     */
    fun showBindMerchantDialog(activity: Activity, cls: Class<*>) {
        // One confirm button with no left button; confirming opens cls through NavigateListener,
        // and the current activity stays open.
        MessageDialog(activity, 3)
                .setTitleText("请先绑定商户")
                .setMessage("您的密码为默认密码，请修改密码！")
                .setDismissable(true)
                .setLeftVisible(false)
                .setConfirmText("确定")
                .setCallback(NavigateListener(activity, cls))
                .show()
    }

    /**
     * 显示带网页内容的协议弹框
     */
    fun showPolicyDialog(activity: Activity, url: String, listener: ConfirmCallback) {
        val mDialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        // Back press and outside taps cannot close it, so the dialog ends only through one of the
        // two buttons.
        mDialog.setCancelable(false)
        val layout = inflateDialogView(R.layout.dialog_policy, activity, mDialog, 0, Gravity.CENTER)
        val webView = layout.findViewById<WebView>(R.id.id_dialog_policy_webview)
        // The page loads inside the dialog, and the buttons work whether or not loading has
        // finished.
        webView.loadUrl(url)
        val confirmBtn = layout.findViewById<Button>(R.id.id_dialog_button_yes)
        confirmBtn.setOnClickListener(PolicyYesClickListener(listener, mDialog))
        val cancelBtn = layout.findViewById<Button>(R.id.id_dialog_button_no)
        cancelBtn.setOnClickListener(PolicyNoClickListener(listener, mDialog))
        mDialog.show()
    }

    /**
     * The yes button is reported as onCancel, matching the swapped mapping used by the other
     * positive buttons.
     */
    private class PolicyYesClickListener(private val listener: ConfirmCallback,
                                         private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onCancel()
            dialog.dismiss()
        }
    }

    /**
     * The no button is reported as onConfirm.
     */
    private class PolicyNoClickListener(private val listener: ConfirmCallback,
                                        private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onConfirm()
            dialog.dismiss()
        }
    }

    /**
     * 展示提示弹框，确认后跳转页面并关闭当前页面
     */
    fun showConfirmNavigateDialog(activity: Activity, cls: Class<*>, content: String, rightButtonText: String, leftButtonText: String) {
        // Confirming starts cls and finishes the current activity, so the caller's screen is
        // removed from the back stack.
        MessageDialog(activity, 3)
                .setTitleText("提示")
                .setMessage(content)
                .setDismissable(true)
                .setConfirmText(rightButtonText)
                .setCancelText(leftButtonText)
                .setCallback(ConfirmNavigateListener(activity, cls))
                .show()
    }

    /**
     * 弹出拨打电话弹框
     */
    fun showDialPhoneDialog(activity: Activity, phone: String?) {
        // No dialog is shown when EmptyUtils treats phone as empty.
        if (EmptyUtils.isEmpty(phone)) {
            return
        }
        // The text shows the two stored config values joined together, while the number actually
        // dialled is the phone argument passed to DialPhoneListener.
        MessageDialog(activity, 3)
                .setTitleText("提示")
                .setMessage("确认拨打客服电话吗？\n" +
                        ConfigStorage.config("customerUrl", "") +
                        ConfigStorage.config("phoneZNum", "").toString())
                .setDismissable(true)
                .setConfirmText("拨打")
                .setCancelText("取消")
                .setCallback(DialPhoneListener(activity, phone))
                .show()
    }

    /**
     * 显示只有一个"确定"按钮的弹框
     */
    fun showCancelableConfirmDialog(activity: Activity, content: String, rightButtonText: String, listener: ConfirmCallback, cancelable: Boolean) {
        // With cancelable false the left button is hidden, leaving a single button that reports
        // through onCancel.
        MessageDialog(activity, 3)
                .setTitleText("提示")
                .setMessage(content)
                .setDismissable(true)
                .setConfirmText(rightButtonText)
                .setLeftVisible(cancelable)
                .setCallback(CancelableCallbackListener(listener))
                .show()
    }

    /**
     * 展示两个按钮的提示弹框
     */
    fun showTwoButtonDialog(activity: Activity, content: String, rightButtonText: String, leftButtonText: String, listener: ConfirmCallback) {
        // The right button calls listener.onCancel and the left calls onConfirm, through
        // ButtonCallbackListener.
        MessageDialog(activity, 3)
                .setTitleText("提示")
                .setMessage(content)
                .setDismissable(true)
                .setConfirmText(rightButtonText)
                .setCancelText(leftButtonText)
                .setCallback(ButtonCallbackListener(listener))
                .show()
    }

    /**
     * 显示是否弹框认证
     *
     * @return 弹框  true   不弹框 false
     */

    fun checkMerchantStatus(activity: Activity): Boolean {
        // A normal merchant returns false at once, so the caller can go on without a dialog.
        if (UserStorage.isMerchantNormal()) {
            return false
        }
        val mUser = UserStorage.getUser()
        // Status "3" only gets an information notice with no follow-up, because EmptyCallback
        // ignores both buttons.
        if (mUser.merStatus == "3") {
            DialogHelper.showCancelableConfirmDialog(activity, "正在审核中", "确定", EmptyCallback(), false)
        } else {
            // Every other non-normal status, for example "5", gets the auth dialog, and its open
            // button then navigates by status.
            DialogHelper.showAuthDialog(activity, MerchantStatusCallback(activity))
        }
        // True means a dialog was shown, and the caller should stop the action that needed a
        // verified merchant.
        return true
    }

    /**
     * Takes a fresh dialog, gives it the inflated layout and returns that root view so the caller
     * can find and wire its buttons before show().
     */
    fun inflateDialogView(layout: Int, context: Context, mDialog: Dialog, animStyle: Int, gravity: Int): View {
        val child = View.inflate(context, layout, null)
        mDialog.setContentView(child)
        val window = mDialog.window
        // Each window step is skipped when the dialog has no window; the view is still returned.
        window?.setGravity(gravity)
        var lp: WindowManager.LayoutParams? = null
        if (window != null)
            lp = window.attributes
        if (window != null)
            // Removing the decor padding lets the content reach the window edges at the full width
            // set below.
            window.decorView.setPadding(0, 0, 0, 0)
        if (lp != null) {
            // Width is the screen width from the application context, not from the passed context.
            lp.width = ScreenUtils.getWidth(AppContext.getContext())
        }
        // Only top-gravity dialogs also take the full screen height; centered ones keep their
        // layout height.
        if (gravity == Gravity.TOP) {
            if (lp != null) {
                lp.height = ScreenUtils.getHeight(AppContext.getContext())
            }
        }

        if (window != null) {
            // Assigning the attributes back is what makes the window apply the new gravity, width
            // and height.
            window.attributes = lp
        }
        // An animStyle of 0 or less keeps the theme's default window animation.
        if (window != null && animStyle > 0) {
            window.setWindowAnimations(animStyle)
        }
        return child
    }

    /**
     * Cancel only dismisses; confirm dismisses, opens cls and finishes the calling activity.
     */
    class ConfirmNavigateListener(private val activity: Activity, private val cls: Class<*>) : MessageDialog.MessageDialogCallback() {

        override fun onCancel(dialog: MessageDialog) {
            super.onCancel(dialog)
            dialog.dismiss()
        }

        override fun onConfirm(dialog: MessageDialog) {
            super.onConfirm(dialog)
            dialog.dismiss()
            val intent = Intent(activity, cls)
            activity.startActivity(intent)
            activity.finish()
        }
    }


    /**
     * Only confirm is overridden, so any cancel behaviour comes from MessageDialogCallback itself.
     */
    class NavigateListener(private val activity: Activity, private val cls: Class<*>) : MessageDialog.MessageDialogCallback() {

        override fun onConfirm(dialog: MessageDialog) {
            super.onConfirm(dialog)
            dialog.dismiss()
            val intent = Intent(activity, cls)
            activity.startActivity(intent)
        }
    }

    /**
     * Holds the phone so ChannelUtils.dialPhone gets the same value that passed the empty check in
     * showDialPhoneDialog.
     */
    class DialPhoneListener(private val activity: Activity, private val phone: String?) : MessageDialog.MessageDialogCallback() {

        override fun onConfirm(dialog: MessageDialog) {
            super.onConfirm(dialog)
            dialog.dismiss()
            ChannelUtils.dialPhone(activity, phone)
        }

        override fun onCancel(dialog: MessageDialog) {
            super.onCancel(dialog)
            dialog.dismiss()
        }
    }

    /**
     * Swaps directions: the dialog's confirm becomes listener.onCancel and its cancel becomes
     * listener.onConfirm.
     */
    class ButtonCallbackListener(private val listener: ConfirmCallback) : MessageDialog.MessageDialogCallback() {
        override fun onConfirm(dialog: MessageDialog) {
            super.onConfirm(dialog)
            listener.onCancel()
            dialog.dismiss()
        }

        override fun onCancel(dialog: MessageDialog) {
            super.onCancel(dialog)
            listener.onConfirm()
            dialog.dismiss()
        }
    }

    /**
     * Uses the same swapped mapping as ButtonCallbackListener.
     */
    class CancelableCallbackListener(private val listener: ConfirmCallback) : MessageDialog.MessageDialogCallback() {
        override fun onConfirm(dialog: MessageDialog) {
            super.onConfirm(dialog)
            listener.onCancel()
            dialog.dismiss()
        }

        override fun onCancel(dialog: MessageDialog) {
            super.onCancel(dialog)
            listener.onConfirm()
            dialog.dismiss()
        }
    }

    /**
     * Holds the activity that is used as the context for each navigation Intent.
     */
    class MerchantStatusCallback(private val activity: Activity) : ConfirmCallback {

        /**
         * Left empty because the auth dialog's cancel button only dismisses and never calls
         * onConfirm.
         */
        override fun onConfirm() {
        }

        // 按商户状态跳转到对应页面
        override fun onCancel() {
            // The user is read again at click time, so a status change made while the dialog was
            // open changes which screen opens.
            val mUser = UserStorage.getUser()
            // Statuses 5, 6 and 7 open different merchant setup screens, 9 opens
            // LivingBodyActivity, and any other value does nothing.
            when (mUser.merStatus) {
                "5" -> {
                    val intent = Intent(activity, AddMerchantPersonalTwoActivity::class.java)
                    activity.startActivity(intent)
                }
                "6" -> {
                    val intent = Intent(activity, AddMerchantPersonalOneActivity::class.java)
                    activity.startActivity(intent)
                }
                "7" -> {
                    val intent = Intent(activity, AddMerchantPersonalThreeActivity::class.java)
                    activity.startActivity(intent)
                }
                "9" -> {
                    val intent = Intent(activity, LivingBodyActivity::class.java)
                    activity.startActivity(intent)
                }
                else -> {
                }
            }
        }
    }

    //空实现
    class EmptyCallback : ConfirmCallback {
        /**
         * Used for the review notice, where pressing a button only closes the dialog.
         */
        override fun onConfirm() {}

        override fun onCancel() {}

    }

}
