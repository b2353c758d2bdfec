/*
 * Card detail screen that shows one bank card passed in the intent and lets the user make it the
 * default settlement card or unbind it. initViews reads the CardList extra into cardInfo and fills
 * the labels and images from it. The button and the right title action both pass cardInfo's id to
 * UserPresenter. On success, either path posts the same RxBus event, shows a toast and finishes.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.component.util.RxBus
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.CardList
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

class SettlementActivity : BaseActivity() {

    private var presenter: UserPresenter? = null

    private var cardInfo : CardList?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_settlement
    }

    override fun initViews() {
        setCenterTitle(R.string.card_manager_text)
        setLeftIcon(R.drawable.icon_nav_back)
        setRightText(resources.getString(R.string.text_unbind_card))

        // The cast throws when the data extra is absent or of another type, so every caller must
        // put a CardList under data.
        cardInfo = intent.getSerializableExtra("data") as CardList

        findViewById<TextView>(R.id.id_activity_card_bank_name)?.text = cardInfo?.bankName

        findViewById<TextView>(R.id.id_activity_card_bank_num)?.text = cardInfo?.cardNum

        // A cardType of 1 is labelled as a debit card. Every other value, null included, is
        // labelled as a credit card.
        findViewById<TextView>(R.id.id_activity_card_bank_type)?.text = if (cardInfo?.cardType == 1) "借记卡" else "贷记卡"

        findViewById<ImageView>(R.id.id_activity_card_bank_icon)?.let {
            Glide.with(AppContext.getContext()).load(cardInfo?.bankIcon).into(it)
        }

        findViewById<ImageView>(R.id.id_activity_card_bank_bg)?.let {
            // An empty or null itemBg falls back to the bundled bank card background drawable;
            // otherwise the itemBg value is loaded.
            Glide.with(AppContext.getContext()).load(if (TextUtils.isEmpty(cardInfo?.itemBg)) R.drawable.icon_bankcard_bg else cardInfo?.itemBg).into(it)
        }

    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_replace_settlement_card_button)?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                presenter?.let {
                    it.setDefaultCard(getCardInfo()?.id,object : ResultCallback {
                        override fun onResult(result: Any) {
                            // Posts key operator_card_success with value 1 before finishing, so
                            // any RxBus subscriber to that key is told of the change.
                            RxBus.getInstance().post("operator_card_success",1)
                            ToastUtils.makeText(AppContext.getContext(), R.string.text_replace_card_success, Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    })
                }
            }
        })

        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                presenter?.let {
                    // Unbinding uses unbindCard with the same card id and posts the same
                    // "operator_card_success" event as replacing.
                    it.unbindCard(getCardInfo()?.id,object : ResultCallback {
                        override fun onResult(result: Any) {
                            RxBus.getInstance().post("operator_card_success",1)
                            ToastUtils.makeText(AppContext.getContext(), R.string.text_unbind_card_success, Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    })
                }
            }
        })
    }

    override fun initPresenter() {
        presenter = UserPresenter(this)
        // Both listeners go through presenter?.let, so they do nothing until this has run.
        lifecycle.addObserver(presenter!!)
    }

    /**
     * Public accessors. The click handlers read the card id through getCardInfo.
     */
    fun getPresenter(): UserPresenter? {
        return presenter
    }

    fun getCardInfo(): CardList? {
        return cardInfo
    }

}
