/*
 * Shows the user's rate entries in a vertical RecyclerView and reloads them from UserPresenter
 * each time the screen resumes. The presenter reports back through onDetailed. A non-empty list
 * goes to the adapter, and a null or empty list instead opens a dialog that leads to
 * BindPosActivity.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity
import com.ixvaza.xtraditionpos.mine.adapter.MyRateAdapter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CommonDetailedResult
import com.ixvaza.xtraditionpos.mine.view.DetailedCallback
import java.lang.ref.WeakReference

class MyRateActivity : BaseActivity(), DetailedCallback {

    private var presenter: UserPresenter? = null
    private var adapter: MyRateAdapter? = null

    override fun getLayoutId() = R.layout.activity_my_rate

    /**
     * Called after each load started in onResume. An empty list leaves the adapter's previous rows
     * in place and asks whether to bind a machine.
     */
    override fun onDetailed(result: CommonDetailedResult) {
        if (result.getGetDataList() != null && (result.getGetDataList()?.size ?: 0) != 0) {
            adapter?.setData(result.getGetDataList())
        } else {
            DialogHelper.showConfirmNavigateDialog(this,
                    BindPosActivity::class.java, "是否去绑定机器", "是", "否")
        }
    }

    override fun initData() {
        setCenterTitle(R.string.text_my_rate_info)
        setLeftIcon(R.drawable.icon_nav_back)
        // Gets this activity both as the callback and wrapped in a WeakReference.
        presenter = UserPresenter(this, WeakReference(this))
        lifecycle.addObserver(presenter!!)
    }

    override fun initListeners() {

    }

    override fun initViews() {
        adapter = MyRateAdapter(this)
        findViewById<RecyclerView>(R.id.my_rate_rv)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.my_rate_rv)?.adapter = adapter
    }

    /**
     * Loading here rather than in initData refreshes the list every time the activity comes back
     * to the foreground, for example after returning from BindPosActivity.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loadCommonDetail()
    }

}
