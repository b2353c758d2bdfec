/*
 * Runs the life home screen, which has a paged grid of menu entries, a coupon card and a region
 * picker. initData creates a LifePresenter with a weak callback to this fragment, requests the
 * menu and registers the presenter as a lifecycle observer. onMenusLoaded fills the grid and sets
 * up the page indicator, and onListChildLoaded stores the coupon entry that the coupon card opens.
 * The region picker stores the chosen province and city in area and areas. Every menu click then
 * sends those two values to LifeChildActivity.
 */
package com.ixvaza.xtraditionpos.life.ui.fragment

import android.content.Intent
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.common.base.manager.HorizontalPageLayoutManager
import com.ixvaza.xtraditionpos.component.common.base.manager.PagingScrollHelper
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.life.adapter.LifeMuenAdapter
import com.ixvaza.xtraditionpos.life.callback.LifeMenuCallback
import com.ixvaza.xtraditionpos.life.presenter.LifePresenter
import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild
import com.ixvaza.xtraditionpos.life.repository.bean.LifeMenu
import com.ixvaza.xtraditionpos.life.ui.activity.LifeChildActivity
import com.ixvaza.xtraditionpos.life.ui.activity.LifeChildDetailsActivity
import com.ixvaza.xtraditionpos.uikit.widget.CityPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean
import kotlinx.android.synthetic.main.fragment_life_layout.*
import java.io.Serializable
import java.lang.ref.WeakReference

class LifeFragment : BaseFragment(), OnItemClickListener<LifeMenu>, PagingScrollHelper.OnPageChangeListener, LifeMenuCallback{

    override fun getLayoutId(): Int = R.layout.fragment_life_layout

    private var presenter: LifePresenter? = null
    private var adapter: LifeMuenAdapter? = null
    var listChild: LifeListChild? = null
        private set

    /**
     * area holds the chosen province name and areas the city name. Both stay null until a city is
     * picked.
     */
    private var area: String? = null
    private var areas: String? = null

    override fun initData() {
        presenter = LifePresenter(this, WeakReference<LifeMenuCallback>(this))
        presenter?.loadMenu()
        lifecycle.addObserver(presenter!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // refreshLife is called after super.onDestroy, while the presenter reference is still
        // held.
        presenter?.refreshLife()
    }

    override fun initView(view: View) {
        adapter = LifeMuenAdapter(this)

        id_fragment_life_view?.layoutManager = HorizontalPageLayoutManager(2, 5)
        id_fragment_life_view?.isHorizontalScrollBarEnabled = true
        id_fragment_life_view?.adapter = adapter

        // The helper is attached to the grid before its listener is set and init runs, so page
        // changes reach onPageChanged.
        pagingHelper.attachToRecyclerView(id_fragment_life_view)
        pagingHelper.setOnPageChangeListener(this)
        pagingHelper.init()
        initListener()
    }

    fun initListener() {
        id_fragment_life_location_text?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                retryRegionCheck()
            }
        })

        id_fragment_life_coupon_layout?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The coupon card does nothing until onListChildLoaded has delivered a non-null
                // entry. The entry is then sent with operateType 1.
                listChild ?: return
                startActivity(Intent(mActivity, LifeChildDetailsActivity::class.java)
                        .putExtra("lifeChild", listChild!! as Serializable)
                        .putExtra("operateType", 1))
            }
        })
    }


    override fun onItemClick(view: View, position: Int, menu: LifeMenu?) {
        // A null menu sends a null "fineClass". The area extras are null if no region has been
        // chosen yet.
        startActivity(Intent(mActivity, LifeChildActivity::class.java)
                .putExtra("fineClass", menu?.fineClass)
                .putExtra("area", area)
                .putExtra("areas", areas))
    }

    override fun onListChildLoaded(lifeListChild: LifeListChild?) {
        listChild = lifeListChild
        // A null entry shows the coupon tips text instead of a name, and it also leaves the coupon
        // click inert.
        if(listChild != null){
            id_fragment_life_item_title?.text = lifeListChild?.name
        }else{
            id_fragment_life_item_title?.text = resources.getString(R.string.text_coupon_tips)
        }
    }

    override fun onMenusLoaded(list: List<LifeMenu>) {
        adapter?.setData(list)
        // New menu data always restarts paging from the first page.
        pagingHelper.setCurrentPage(0)
        // Posting defers the read of pageCount until the view has had a chance to lay out the new
        // items. The indicator is only updated when there is more than one page, so a single page
        // leaves its earlier count.
        id_fragment_life_view.post(object : Runnable{
            override fun run() {
                if(pagingHelper.pageCount>1){
                    indicator?.pageCount = pagingHelper.pageCount
                }
            }
        })
    }


    override fun onPageChanged(page: Int) {
        indicator?.selectedPage = page
    }



    /**
     * A single helper serves both the view setup in initView and the later menu and page
     * callbacks.
     */
    var pagingHelper = PagingScrollHelper()
        private set


    private val cityNames = arrayOf("厦门市","大连市","宁波市","青岛市","深圳市")

    // Loads the city list first when it is empty, otherwise shows the region picker
    private fun retryRegionCheck(){
        // Re-checks after the area request stores a list. A failed or empty reply doesn't call
        // back, so it doesn't start another request.
        if(EmptyUtils.isEmpty(ConfigStorage.getCityList())){
            ApiRequests.requestAreaListForActivity(mActivity, object : ResultCallback{
                override fun onResult(value: Any?) {
                    retryRegionCheck()
                }
            })
            return
        }else{
            CityPickerDialog(mActivity, resources.getString(R.string.text_choice_region)).setOnSelectListener(object : CityPickerDialog.OnCitySelectedListener{
                override fun onCitySelected(province: CityBean?, city: CityBean?, district: CityBean?) {
                    // The district is shown in the label but not stored, so only the province and
                    // city reach LifeChildActivity.
                    area = province?.name
                    areas = city?.name
                    id_fragment_life_location_text?.text = "${province?.name}${city?.name}${district?.name}"
                }
            }).setProvinceItems(ConfigStorage.getCityList()).show()
        }
    }

}
