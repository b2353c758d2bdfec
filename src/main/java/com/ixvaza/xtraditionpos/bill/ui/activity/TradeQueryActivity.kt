package com.ixvaza.xtraditionpos.bill.ui.activity

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.bill.ui.fragment.TradeQueryFragment
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity

/**
 * Trade query opened from the home screen: hosts TradeQueryFragment with its back area shown, and
 * the fragment finishes this activity from it.
 */
class TradeQueryActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_trade_query

    override fun initViews() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.id_activity_trade_query_container, TradeQueryFragment())
                .commit()
    }
}
