/*
 * Prompts the user to complete the account's information. Confirming opens the given activity
 * class and closes the current activity, while cancelling only dismisses the prompt.
 */
package com.ixvaza.xtraditionpos.uikit.widget

import android.app.Activity
import android.content.Intent

object CompleteInfoDialogs {


    fun showCompleteInfoDialog(activity: Activity, cls: Class<*>) {
        MessageDialog(activity, 3)
                .setTitleText("提示")
                .setMessage("该账户需补全信息")
                .setDismissable(true)
                .setConfirmText("去补全")
                .setCancelText("取消")
                .setCallback(CompleteInfoListener(activity, cls))
                .show()
    }
    private class CompleteInfoListener(private val activity: Activity, private val cls: Class<*>) : MessageDialog.MessageDialogCallback() {
        override fun onConfirm(dialog: MessageDialog) {
            super.onConfirm(dialog)
            dialog.dismiss()
            // cls is started as given, with no extras.
            val intent = Intent(activity, cls)
            activity.startActivity(intent)
            // Finishing after the launch removes the current activity, so going back does not
            // return to it.
            activity.finish()
        }

        override fun onCancel(dialog: MessageDialog) {
            super.onCancel(dialog)
            dialog.dismiss()
        }
    }
}
