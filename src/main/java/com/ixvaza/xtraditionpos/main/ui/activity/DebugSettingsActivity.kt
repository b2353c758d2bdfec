/*
 * Debug screen where a tester picks one of three network environments and turns log printing on or
 * off, with two text views that show what is stored. Each button click writes to ConfigStorage
 * first, then shows a toast, then calls refreshAfterChange. That call re-reads storage through
 * updateStatusText, so the labels follow the write. The environment toast asks the user to kill
 * the app and its helper process and reopen them before the change takes effect, while the log
 * switch also updates the live LogUtils config at once.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.Toast
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.NetConfig
import com.ixvaza.xtraditionpos.component.util.LogUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

class DebugSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.ixvaza.xtraditionpos.R.layout.activity_debug_settings)
        // setupClickListeners also fills both status labels, so the screen shows the stored state
        // before any click.
        setupClickListeners()
        // The channel button is looked up as nullable, so a layout without it simply skips showing
        // the stored channel.
        findViewById<android.widget.Button?>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_CHANNEL)?.text =
            ConfigStorage.getChannel()
    }

    private fun setupClickListeners() {

        updateStatusText()

        findViewById<Button>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_product).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                ConfigStorage.setCurrentEnv(NetConfig.Environment.PRODUCT)
                ToastUtils.makeText(
                    this@DebugSettingsActivity, "环境修改成功,请杀掉"
                            + AppContext.getContext().getString(R.string.app_name)
                            + "和"
                            + AppContext.getContext().getString(R.string.app_name)
                            + "辅助进程，重新打开即可生效"
                , Toast.LENGTH_SHORT).show()
                refreshAfterChange(this@DebugSettingsActivity)
            }


        })

        findViewById<Button>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_test).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The button with the "test" id stores DEV, which updateStatusText labels as the
                // test environment.
                ConfigStorage.setCurrentEnv(NetConfig.Environment.DEV)
                ToastUtils.makeText(
                    this@DebugSettingsActivity, "环境修改成功,请杀掉"
                            + AppContext.getContext().getString(R.string.app_name)
                            + "和"
                            + AppContext.getContext().getString(R.string.app_name)
                            + "辅助进程，重新打开即可生效"
                , Toast.LENGTH_SHORT).show()
                refreshAfterChange(this@DebugSettingsActivity)
            }


        })

        findViewById<Button>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_box).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The button with the "box" id stores TEST, which updateStatusText labels as the
                // sandbox environment.
                ConfigStorage.setCurrentEnv(NetConfig.Environment.TEST)
                ToastUtils.makeText(
                    this@DebugSettingsActivity, "环境修改成功,请杀掉"
                            + AppContext.getContext().getString(R.string.app_name)
                            + "和"
                            + AppContext.getContext().getString(R.string.app_name)
                            + "辅助进程，重新打开即可生效"
                , Toast.LENGTH_SHORT).show()
                refreshAfterChange(this@DebugSettingsActivity)
            }


        })

        findViewById<Button>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_open_yes).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both the stored flag and the in-process LogUtils config are set, so logging
                // changes now, and the status label, which reads the stored flag, matches it.
                ConfigStorage.setLogOpen(true)
                val config = LogUtils.getConfig()
                config.setEnabled(true)
                ToastUtils.makeText(this@DebugSettingsActivity, "打印LOG开启成功", Toast.LENGTH_SHORT).show()
                refreshAfterChange(this@DebugSettingsActivity)
            }


        })

        findViewById<Button>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_open_no).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ConfigStorage.setLogOpen(false)
                val config = LogUtils.getConfig()
                config.setEnabled(false)
                ToastUtils.makeText(this@DebugSettingsActivity, "打印LOG关闭成功", Toast.LENGTH_SHORT).show()
                refreshAfterChange(this@DebugSettingsActivity)
            }


        })
    }

    /**
     * Every caller here passes the activity itself, so this is the same as calling
     * updateStatusText directly.
     */
    private fun refreshAfterChange(act: DebugSettingsActivity) {
        act.updateStatusText()
    }

    private fun updateStatusText() {
        // The stored environment is compared with each constant in turn, and a value that matches
        // none leaves the environment label as it was.
        if(NetConfig.Environment.DEV.equals(ConfigStorage.getCurrentEnv())){
            findViewById<TextView>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_ide).text = "当前环境：\n测试环境 \nBASE_URL：\n" + NetConfig.BASE_URL + "\n" +
                    "WEB_BASE_URL：\n" + NetConfig.BASE_URL
        }
        else if(NetConfig.Environment.TEST.equals(ConfigStorage.getCurrentEnv())){
            findViewById<TextView>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_ide).text = "当前环境：\n沙盒环境 \nBASE_URL：\n" + NetConfig.BASE_URL + "\n" +
                    "WEB_BASE_URL：\n" + NetConfig.BASE_URL
        }
        else if(NetConfig.Environment.PRODUCT.equals(ConfigStorage.getCurrentEnv())){
            findViewById<TextView>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_ide).text = "当前环境：\n正式环境 \nBASE_URL：\n" + NetConfig.BASE_URL + "\n" +
                    "WEB_BASE_URL：\n" + NetConfig.BASE_URL
        }

        // This label is rewritten on every refresh from ConfigStorage.isLogOpen, whatever the
        // environment branch did.
        findViewById<TextView>(com.ixvaza.xtraditionpos.R.id.id_activity_debug_open_log)
            .text = "是否开启打印Log：已" + (if (ConfigStorage.isLogOpen()) "开启" else "关闭")
    }
}
