/*
 * Lets the user either record a new unlock pattern or check a drawn pattern against the stored one
 * for the current user name, depending on the integer extra "validateType" (0 records, any other
 * value checks). Each completed stroke goes from the pattern view's listener through checkPattern
 * to the shared GesturePassword helper. Both views are then coloured by the helper's success flag,
 * and updateMessage acts on the message text. Lifting the pattern closes the screen with RESULT_OK
 * only once the helper reports it verified.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.github.ihsg.patternlocker.PatternIndicatorView
import com.github.ihsg.patternlocker.PatternLockerView
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.GesturePassword
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.ui.MainActivity
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

class GestureActivity() : BaseActivity() {
    override fun initViews() {

    }

    /**
     * The callbacks read this field each time they run, so they use whichever GesturePassword was
     * assigned last, in initData or in initListeners.
     */
    private var gestureHelper: GesturePassword? = null

    /**
     * 0 means record a new pattern; any other value means verify. Read from the launching intent
     * in initData, defaulting to 0.
     */
    private var validateType: Int = 0

    /**
     * Sends the drawn cell indices to setPattern or verifyPattern under the stored user name, then
     * reports the helper's success flag; the !! throws if no helper was created.
     */
    private fun checkPattern(gestureList: List<Int>): Boolean {
        if (validateType == 0) {
            gestureHelper?.setPattern(gestureList, UserStorage.getUserName())
        } else {
            gestureHelper?.verifyPattern(gestureList, UserStorage.getUserName())
        }
        return gestureHelper!!.isSuccess()
    }

    private fun updateMessage() {
        val mTextMessage: TextView = findViewById(R.id.id_activity_textMsg)
        mTextMessage.text = gestureHelper?.getMessage()
        // Blue when the helper's last check succeeded, red otherwise.
        mTextMessage.setTextColor(ContextCompat.getColor(this, if (gestureHelper!!.isSuccess()) R.color.color_4788ff else R.color.color_red))
        // Branch order matters: the first substring also contains the second branch's substring,
        // so it must be tested first to open MainActivity instead of only enabling the gesture
        // flag.
        if ((gestureHelper?.getMessage() ?: "").contains("解锁成功")) {
            startActivity(Intent(this,MainActivity::class.java))
            findViewById<PatternLockerView>(R.id.id_activity_pattern_lock_view)?.clearHitState()
        }else if((gestureHelper?.getMessage() ?: "").contains("成功")){
            // Any other success message marks setup as done, so the gesture stays enabled in
            // UserStorage for later launches.
            UserStorage.setGestureEnabled(true)
            findViewById<PatternLockerView>(R.id.id_activity_pattern_lock_view)?.clearHitState()
        } else if((gestureHelper?.getMessage() ?: "").contains("密码错误") && (gestureHelper?.getMessage() ?: "").contains("0")){
            // Too many failed attempts: log out and go back to the login screen
            UserStorage.clearUser()
            ToastUtils.makeText(this, R.string.text_verify_gesture_fail_transfinite, Toast.LENGTH_SHORT).show()
            var intent: Intent = Intent()
            // NEW_TASK is required when starting from the application context, and CLEAR_TASK
            // drops the existing stack so back cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.setAction("com.ixvaza.xtraditionpos.intent.action.LoginActivity")
            AppContext.getContext().applicationContext.startActivity(intent)
        }
    }

    /**
     * Called when the drawn pattern is cleared; the screen ends with RESULT_OK only if the helper
     * reports it verified.
     */
    private fun finishIfVerified() {
        if (gestureHelper?.isVerified() == true) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_gesture

    override fun initData() {
        gestureHelper = GesturePassword()
        validateType = intent.getIntExtra("validateType", 0)
        if (validateType == 0) {
            setCenterTitle(R.string.text_setting_gesture)
            setLeftIcon(R.drawable.icon_nav_back)
        } else {
            setCenterTitle(R.string.text_verify_gesture)
        }
    }

    override fun initListeners() {
        val mPatternLockerView: PatternLockerView? = findViewById(R.id.id_activity_pattern_lock_view)
        mPatternLockerView?.setOnPatternChangedListener(object: OnPatternChangeListener{
            override fun onStart(patternLockerView: PatternLockerView) {

            }

            override fun onChange(view: PatternLockerView, list: List<Int>){

            }

            override fun onClear(patternLockerView: PatternLockerView) {
                finishIfVerified()
            }

            override fun onComplete(view: PatternLockerView, list: List<Int>) {
                val success = checkPattern(list)
                // updateStatus and updateState take an error flag, hence the negation: a failed
                // check shows both views in their error style.
                view.updateStatus(!success)
                val mPatternIndicatorView: PatternIndicatorView? = findViewById(R.id.id_activity_pattern_indicator_view)
                mPatternIndicatorView?.updateState(list, !success)
                updateMessage()
            }
        })

        val mTextMessage: TextView = findViewById(R.id.id_activity_textMsg)
        // The starting prompt follows the mode: the set-pattern text for mode 0, the unlock text
        // otherwise.
        mTextMessage.text = if(validateType==0) "设置解锁图案" else "解锁图案"
        gestureHelper = GesturePassword()

    }
}
