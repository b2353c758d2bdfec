/*
 * Shows one LifeListChild passed in the intent and offers one button to act on it. The operateType
 * extra chooses the button label, and later the success message. A tap sends the child's bid and
 * operateType to the presenter. The presenter reports back through onOperated, which posts
 * "refresh_life" on RxBus, shows a toast and closes the screen.
 */
package com.ixvaza.xtraditionpos.life.ui.activity

import android.widget.Toast
import android.widget.Button
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.RxBus
import com.ixvaza.xtraditionpos.life.callback.LifeCountCallback
import com.ixvaza.xtraditionpos.life.presenter.LifePresenter
import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class LifeChildDetailsActivity : BaseActivity(), LifeCountCallback {

    /**
     * Null until initPresenter runs, so a button tap before then does nothing.
     */
    var presenter: LifePresenter? = null
        private set

    var child: LifeListChild? = null
        private set

    var operateType: Int = 0
        private set

    override fun getLayoutId(): Int = R.layout.activity_life_child_details

    /**
     * Operate type 0 shows the add message, any other type the transfer message; the bus event is
     * posted before the screen finishes.
     */
    override fun onOperated(operateType: Int) {
        RxBus.getInstance().post("refresh_life", true)
        ToastUtils.makeText(AppContext.getContext(), if (operateType == 0) R.string.text_add_success else R.string.text_transfer_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun initViews() {
        // A missing extra gives 0, which is the receive case.
        operateType = intent.getIntExtra("operateType", 0)

        setCenterTitle(R.string.text_coupon_details)
        setLeftIcon(R.drawable.icon_nav_back)

        // A missing extra yields a null child, and the view lookups below then read null fields.
        child = intent.getSerializableExtra("lifeChild") as LifeListChild?

        findViewById<TextView>(R.id.id_life_child_details_title)?.text = child?.name
        findViewById<TextView>(R.id.id_activity_life_child_details_recipients_counts)?.text = resources.getString(R.string.text_recipients_counts, child?.recipientsCounts)
        // Kotlin string concatenation appends the text "null" when child or validityRemark is
        // null.
        findViewById<TextView>(R.id.id_activity_life_child_details_validity_time)?.text = "有效期：" + child?.validityRemark
        findViewById<Button>(R.id.id_activity_life_child_details_button)?.text = resources.getString(if (operateType == 0) R.string.text_receive_coupon else R.string.text_out_coupon)

    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_life_child_details_button)?.setOnClickListener {
            // A null bid is passed on to the presenter as is.
            presenter?.operate(child?.bid, operateType)
        }
    }

    override fun initPresenter() {
        presenter = LifePresenter(this, WeakReference(this))

        // The !! cannot fail, because presenter was just assigned.
        lifecycle.addObserver(presenter!!)
    }
}
