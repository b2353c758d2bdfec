/*
 * Handles system and JPush broadcasts. Boot and connectivity changes restart PushService.
 * Registration and incoming messages are only logged. A tapped notification has its EXTRA JSON
 * parsed into an InformBean and opens either a message detail screen or the main screen. Any other
 * action is logged as unhandled.
 */
package com.ixvaza.xtraditionpos.common.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.service.PushService
import com.ixvaza.xtraditionpos.common.bean.InformBean
import com.ixvaza.xtraditionpos.component.util.JsonUtils
import com.ixvaza.xtraditionpos.main.ui.MainActivity
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesDetailsActivity
import com.ixvaza.xtraditionpos.uikit.widget.DateFormatUtils
import java.util.Date

/**
 * 自定义接收器
 */

class MessageReceiver: BroadcastReceiver() {

    companion object {
        private var TAG = "MessageReceiver"
    }

    /**
     * Marks this method as needing API level 16 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        when(action) {
            // Both boot completion and a connectivity change start the same PushService.
            Intent.ACTION_BOOT_COMPLETED -> {
                context.startService(Intent(context, PushService::class.java))
            }
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                context.startService(Intent(context, PushService::class.java))
            }
            "cn.jpush.android.intent.REGISTRATION" -> {
                Log.d(TAG, "JPush用户注册成功")
            }
            "cn.jpush.android.intent.MESSAGE_RECEIVED" -> {
                Log.d(TAG, "接受到推送下来的自定义消息")
                Log.d(TAG, "onReceive - " + intent.action + ", extras:title " + intent.getStringExtra("cn.jpush.android.TITLE"))
                Log.d(TAG, "onReceive - " + intent.action + ", extras:msg " + intent.getStringExtra("cn.jpush.android.MESSAGE"))
                val title = intent.getStringExtra("cn.jpush.android.TITLE")
                val extra = intent.getStringExtra("cn.jpush.android.MESSAGE")
                if (TextUtils.isEmpty(extra)) return else return
            }
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                Log.d(TAG, "接受到推送下来的通知")
                Log.d(TAG, "onReceive - " + intent.action + ", extras:title " + intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
                Log.d(TAG, "onReceive - " + intent.action + ", extras:alert " + intent.getStringExtra("cn.jpush.android.ALERT"))
                Log.d(TAG, "onReceive - " + intent.action + ", extras:EXTRA " + intent.getStringExtra("cn.jpush.android.EXTRA"))
                // The EXTRA payload is parsed here, but the notification itself is not acted on.
                val bean = JsonUtils.fromJson(intent.getStringExtra("cn.jpush.android.EXTRA"), InformBean::class.java)
                return
            }
            "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                Log.d(TAG, "用户点击打开了通知")
                val msg = intent.getStringExtra("cn.jpush.android.ALERT")
                val bean = JsonUtils.fromJson(intent.getStringExtra("cn.jpush.android.EXTRA"), InformBean::class.java)
                // The type check also fails on a null parse result, so no screen opens when there
                // is no usable bean.
                if (bean is InformBean) {
                    // A bean without a type opens the detail screen, with a fallback for each
                    // missing field. For example, a bean with a null title and msg shows "推送公告" as
                    // the title and the notification's ALERT text as the content. A missing
                    // updateTime becomes the current time formatted as yyyy-MM-dd HH:mm. Any
                    // non-null type opens MainActivity instead.
                    val screenIntent = if (bean.type == null) {
                        Intent(context, MessagesDetailsActivity::class.java)
                                .putExtra("type", 1)
                                .putExtra("title", if(bean.title == null) "推送公告" else bean.title)
                                .putExtra("content", if(bean.msg == null) msg else bean.msg)
                                .putExtra("time", if(bean.updateTime == null) DateFormatUtils.format(Date(),"yyyy-MM-dd HH:mm") else bean.updateTime)
                    } else {
                        Intent(context, MainActivity::class.java)
                    }
                    // The receiver's context is not an activity, so NEW_TASK is required to start
                    // one. CLEAR_TOP reuses an existing instance in that task rather than stacking
                    // another.
                    screenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(screenIntent)
                }
            }
            else -> {
                Log.d(TAG, "Unhandled intent - " + intent.action!!)
            }
        }
    }

}
