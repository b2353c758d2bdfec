/*
 * Lists bank sub-branches for a province, city and bank passed in through the intent, narrowed by
 * a search keyword, and hands the chosen branch back to the caller. Queries go through
 * AuthPresenter; its results come back through showBankInfoList and fill SelectDataAdapter. Every
 * query starts from page 0 and is flagged as a refresh, whether it comes from first display,
 * pull-to-refresh or a keyword edit.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.adapter.SelectDataAdapter
import com.ixvaza.xtraditionpos.businessmanager.callback.BankInfoCallback
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.BankInfoBean
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankInfoListResult
import kotlinx.android.synthetic.main.activity_select_data.*
import java.lang.ref.WeakReference

/**
 * 银行支行选择页面
 */
class SelectDataActivity : BaseActivity(), BankInfoCallback,
        OnItemClickListener<BankInfoBean> {
    /**
     * Created in initViews with a weak reference to this activity; it stays null until then, so
     * every query call is null-safe.
     */
    var presenter: AuthPresenter? = null
    var province: String? = null
    var city: String? = null
    var bankName: String? = null

    private var adapter: SelectDataAdapter? = null
    /**
     * Each query path resets this to 0 before sending it as a string, so every request asks for
     * page "0".
     */
    private var pageIndex: Int = 0
    //搜索关键字
    var keyword: String? = null

    override fun getLayoutId() = R.layout.activity_select_data

    /**
     * The tapped bean goes back as the "data" extra with RESULT_OK, and the activity closes, so a
     * caller reading the result gets exactly one branch per visit.
     */
    override fun onItemClick(view: View?, position: Int, bean: BankInfoBean?) {
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("data", bean))
        finish()
    }

    /**
     * Only refresh results are shown: the pull-to-refresh spinner is stopped and the list is
     * replaced as a whole. A result with isRefresh false is ignored here.
     */
    override fun showBankInfoList(result: BankInfoListResult?, isRefresh: Boolean) {
        if (isRefresh) {
            //刷新结束
            id_activity_select_data_refresh_layout?.finishRefresh()
            adapter?.setData(result?.getDataList)
        }
    }

    override fun initData() {
        // The three filters come from the "province", "city" and "bankName" extras and are sent
        // unchanged with every query; a missing extra is sent as null.
        this.province = intent.getStringExtra("province")
        this.city = intent.getStringExtra("city")
        this.bankName = intent.getStringExtra("bankName")
        setCenterTitle(R.string.text_please_input_bank_sub_branch)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        //下拉刷新
        id_activity_select_data_refresh_layout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                pageIndex = 0
                presenter?.queryBankBranches(province, city, bankName, keyword, pageIndex.toString(), true)
            }
        })
        //输入框监听
        id_activity_agent_search_key_content?.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every character change sends a new query with the full current text, so typing "ab"
            // sends two requests, one for "a" and one for "ab".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString()
                pageIndex = 0
                presenter?.queryBankBranches(province, city, bankName, keyword, pageIndex.toString(), true)
            }
        })
    }

    override fun initViews() {
        presenter = AuthPresenter(this, WeakReference(this))
        adapter = SelectDataAdapter(this)
        id_activity_select_data_recycler_view?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        id_activity_select_data_recycler_view?.adapter = adapter

        // The first query runs with whatever province, city and bankName hold at this point, and
        // with keyword still null.
        presenter?.queryBankBranches(province, city, bankName, keyword, pageIndex.toString(), true)
    }
}
