/*
 * Lets the user pick an MCC entry by walking down levels of a tree. Each instance loads the
 * entries under its belongNum through the presenter. The first load sends no keyword. Search, the
 * search button and pull-to-refresh all resend with the field's text. Tapping an entry without an
 * mcc opens another instance one level deeper for a result. Tapping an entry with an mcc returns
 * it as "mccData". Every level that gets RESULT_OK forwards the same intent and finishes, so the
 * choice unwinds the whole chain back to the first caller.
 */
package com.ixvaza.xtraditionpos.life.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.life.adapter.LifeMccListAdapter
import com.ixvaza.xtraditionpos.life.callback.LifeMccDetailCallback
import com.ixvaza.xtraditionpos.life.presenter.LifePresenter
import java.io.Serializable
import java.lang.ref.WeakReference

class LifeMccListActivity : BaseActivity(), OnItemClickListener<LifeMccDetailBean>, LifeMccDetailCallback {

    /**
     * Parent key of the entries shown. Null at the top level.
     */
    var belongNum: String? = null
        private set

    var presenter: LifePresenter? = null
        private set

    private var adapter: LifeMccListAdapter? = null

    /**
     * Fixed code for launching the deeper level. Because onActivityResult has a parameter with the
     * same name, the check there must use this.requestCode.
     */
    private var requestCode = 0x01

    override fun getLayoutId(): Int = R.layout.activity_life_mcc_list

    override fun onItemClick(view: View?, position: Int, bean: LifeMccDetailBean?) {
        // Entries without an MCC open the next level; otherwise the entry is the selection
        if (bean?.mcc == null) {
            val intent = Intent(this, LifeMccListActivity::class.java)
            // A null bean also takes this branch, because bean?.mcc is null. The deeper level then
            // gets a null belongNum, just like the top level.
            intent.putExtra("belongNum", bean?.mccNum)
            startActivityForResult(intent, requestCode)
        } else {
            // The cast cannot meet null here: bean?.mcc being non-null implies that bean is
            // non-null.
            setResult(Activity.RESULT_OK, Intent().putExtra("mccData", bean as Serializable))
            finish()
        }
    }

    override fun onMccDetailsLoaded(list: List<LifeMccDetailBean>?) {
        // Stops the refresh indicator on every load, not only on pulls.
        findViewById<SmartRefreshLayout>(R.id.id_activity_mcc_list_smart_refresh_layout)?.finishRefresh()
        adapter?.setData(list)
    }

    override fun initViews() {
        setCenterTitle(R.string.text_mcc)
        setLeftIcon(R.drawable.icon_nav_back)

        // Deeper levels receive the clicked entry's mccNum; with no such extra it stays null.
        this.belongNum = intent.getStringExtra("belongNum")

        this.adapter = LifeMccListAdapter(this)

        findViewById<RecyclerView>(R.id.id_activity_mcc_list_recycler_view)?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.id_activity_mcc_list_recycler_view)?.adapter = adapter
    }

    override fun initListeners() {
        findViewById<EditText>(R.id.id_activity_search_key_content)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter?.loadMccDetails(belongNum, findViewById<EditText>(R.id.id_activity_search_key_content)?.text.toString())
            }
            // Returning true consumes every editor action, not only the search action.
            true
        }
        findViewById<TextView>(R.id.id_activity_search_btn)?.setOnClickListener { presenter?.loadMccDetails(belongNum, findViewById<EditText>(R.id.id_activity_search_key_content)?.text.toString()) }
        findViewById<SmartRefreshLayout>(R.id.id_activity_mcc_list_smart_refresh_layout)?.setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.loadMccDetails(belongNum, findViewById<EditText>(R.id.id_activity_search_key_content)?.text.toString())
            }
        })
    }

    override fun initPresenter() {
        presenter = LifePresenter(this, WeakReference(this))
        // The first load passes a null keyword. Later loads send the text from the search field.
        presenter?.loadMccDetails(belongNum, null)

        lifecycle.addObserver(presenter!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hand the selection from a deeper level back to the caller
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // The intent is passed through unchanged, so "mccData" reaches the first caller. For
            // example, when the top level opens A and A opens B, B's choice is returned by B,
            // forwarded by A and then forwarded by the top level.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
