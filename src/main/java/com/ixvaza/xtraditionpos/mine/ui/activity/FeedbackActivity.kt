/*
 * Collects feedback text, an email and a phone number and hands them to the presenter. When the
 * presenter reports a result, it opens FeedbackSuccessActivity and closes itself. All validation
 * happens in submit, before any request is made.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun initViews() {
        setCenterTitle(R.string.text_feed_back)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_feedback_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                submit()
            }
        })
    }

    private var presenter: UserPresenter? = null
    override fun initPresenter() {
        // Unlike the other screens, this presenter gets only the activity itself, with no
        // WeakReference.
        presenter = UserPresenter(this)
        this.lifecycle.addObserver(presenter!!)
    }

    /**
     * Checks run in order and stop at the first failure: content must be non-empty, then phone
     * must be exactly 11 characters, so a 10-character entry is rejected. Email is passed through
     * unchecked.
     */
    fun submit() {
        var content = findViewById<EditText>(R.id.id_activity_feedback_edit)?.text.toString()
        var email = findViewById<EditText>(R.id.id_activity_feedback_email_edit)?.text.toString()
        var phone = findViewById<EditText>(R.id.id_activity_feedback_phone_edit)?.text.toString()

        if (EmptyUtils.isEmpty(content)) {
            ToastUtils.makeText(this, R.string.text_please_input_feed_back, Toast.LENGTH_SHORT).show()
            return
        }
        if (EmptyUtils.isEmpty(phone) || phone.length != 11) {
            ToastUtils.makeText(AppContext.getContext(), this.resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
            return
        }
        presenter?.submitFeedback(content, email, phone, object : ResultCallback {
            override fun onResult(result: Any?) {
                // Only this result callback leaves the screen; the activity stays open until a
                // result arrives.
                openActivity(FeedbackSuccessActivity::class.java)
                finish()
            }
        })
    }
}
