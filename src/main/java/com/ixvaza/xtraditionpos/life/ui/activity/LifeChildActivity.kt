/*
 * Lists the LifeListChild entries for the fineClass, area and areas received as extras, and opens
 * a details screen when one is tapped. initViews reads the extras and installs the adapter.
 * initPresenter then loads page 0, so it relies on BaseActivity running initViews first. Each tap
 * on the right title text asks the presenter for the next page. The presenter answers through
 * onListChildrenLoaded, which either fills the adapter or rewinds the page counter.
 */
package com.ixvaza.xtraditionpos.life.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.life.adapter.LifeListAdapter
import com.ixvaza.xtraditionpos.life.callback.LifeListChildCallback
import com.ixvaza.xtraditionpos.life.presenter.LifePresenter
import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild
import java.io.Serializable
import java.lang.ref.WeakReference

class LifeChildActivity : BaseActivity(), OnItemClickListener<LifeListChild>, LifeListChildCallback {

    private var presenter: LifePresenter? = null

    private var adapter: LifeListAdapter? = null

    /**
     * Index of the last requested page. It is 0 for the first load and goes up by one per tap, for
     * example 0, then 1, then 2.
     */
    private var pageNum: Int = 0

    /**
     * The "" start value is always overwritten in initViews, and it becomes null if the extra is
     * missing.
     */
    private var fineClass: String? = ""

    private var area: String? = null

    private var areas: String? = null

    override fun getLayoutId(): Int = R.layout.activity_life_child

    override fun onItemClick(view: View?, position: Int, child: LifeListChild?) {
        val intent = Intent(this, LifeChildDetailsActivity::class.java)
        intent.putExtra("lifeChild", (child as Serializable?))
        // Operate type 0 makes the details screen show the receive button and the add-success
        // message.
        intent.putExtra("operateType", 0)
        startActivity(intent)
    }

    override fun onListChildrenLoaded(list: List<LifeListChild>?) {
        // An empty batch starts the paging over (the next tap asks for page 0); the shown list
        // stays as it is
        if (EmptyUtils.isEmpty(list)) {
            pageNum = -1
            return
        }
        adapter?.setData(list)
    }

    override fun initViews() {
        fineClass = intent.getStringExtra("fineClass")
        area = intent.getStringExtra("area")
        areas = intent.getStringExtra("areas")

        setCenterTitle(fineClass)
        setLeftIcon(R.drawable.icon_nav_back)
        setRightText(resources.getString(R.string.text_replace_batch))

        this.adapter = LifeListAdapter(this)

        findViewById<RecyclerView>(R.id.id_activity_life_child_recler_view)?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.id_activity_life_child_recler_view)?.adapter = adapter

    }

    override fun initListeners() {
        setRightClickListener(View.OnClickListener {
            // After an empty batch has set pageNum to -1, this increment asks for page 0 again.
            pageNum += 1
            // Passes true here, where the first load in initPresenter passes false.
            presenter?.loadList(pageNum, fineClass, area, areas, true)
        })
    }

    override fun initPresenter() {
        presenter = LifePresenter(this, WeakReference(this))
        presenter?.loadList(pageNum, fineClass, area, areas, false)

        // The !! cannot fail here, because presenter was assigned two lines above.
        lifecycle.addObserver(presenter!!)
    }
}
