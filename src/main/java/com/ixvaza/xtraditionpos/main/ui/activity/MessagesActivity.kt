/*
 * Builds a two-page pager. FragmentPagerAdapter creates each page when it is needed, from the type
 * at that position.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.main.ui.fragment.MeassageChildFragment

/**
 * "我的消息": one MeassageChildFragment page per message type, type 1 being the notices.
 */
class MessagesActivity : BaseActivity() {

    /**
     * Parallel arrays: position 0 is type 1 under "公告" and position 1 is type 2 under "消息";
     * getCount uses types only, so titles must be as long.
     */
    private val types = intArrayOf(1, 2)
    private val titles = arrayOf("公告", "消息")

    override fun getLayoutId(): Int = R.layout.activity_messages

    override fun initViews() {
        setCenterTitle("我的消息")
        setLeftIcon(R.drawable.icon_nav_back)
        // With ?. the screen gets no pages when the layout has no view with this id.
        findViewById<ViewPager>(R.id.id_activity_messages_view_pager)?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = MeassageChildFragment.newInstance(types[position])

            override fun getCount(): Int = types.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
    }
}
