/*
 * Three-page onboarding pager with a page indicator, whose last page has a button that leaves for
 * the main screen or the login screen. onCreate calls initPages before setupButtonClick, and the
 * order matters: the button is only found while the third page is inflated, and setupButtonClick's
 * safe call would otherwise attach no listener. The inflated pages live in pageViews, which the
 * inner GuidePagerAdapter indexes by position to add and remove the same View objects from the
 * ViewPager.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.Button

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.ui.MainActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.LoginActivity
import com.ixvaza.xtraditionpos.uikit.widget.PageIndicatorView

class GuideActivity : AppCompatActivity() {

    private var viewPager: ViewPager? = null


    private var pagerAdapter: GuidePagerAdapter? = null


    private var button: Button? = null


    private var page1: View? = null
    private var page2: View? = null
    private var page3: View? = null

    /**
     * The list order is the page order, for example index 2 is the third page holding the button.
     */
    private val pageViews = ArrayList<View>()

    /**
     * On API 21 and up the content is laid out under the status bar and the bar is painted
     * transparent, on API 19–20 the translucent-status flag is used, and below 19 nothing changes.
     */
    private fun makeStatusBarTransparent(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Assigning the value replaces any earlier system UI flags on the decor view
                // rather than adding to them.
                decorView.systemUiVisibility = option
                // statusBarColor only has an effect while the window draws the system bar
                // backgrounds, so this flag must be set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置状态栏颜色为透明
                window.statusBarColor = Color.TRANSPARENT

            } else {
                //透明状态栏
                val window = activity.window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                // OR-ing keeps the existing window flags, and the attributes are assigned back so
                // the window applies the change.
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes

            }
        }
    }

    fun initPages() {
        makeStatusBarTransparent(this)
        page1 = View.inflate(this, R.layout.guide_layout, null)
        page2 = View.inflate(this, R.layout.guide_layout_two, null)
        page3 = View.inflate(this, R.layout.guide_layout_three, null)
        button = page3?.findViewById<Button>(R.id.btnClick)
        pageViews.add(page1!!)
        pageViews.add(page2!!)
        pageViews.add(page3!!)
        // The indicator gets the page count, which is 3 here, and is then moved by onPageSelected
        // as the user swipes.
        findViewById<PageIndicatorView>(R.id.id_activity_guide_indicator)?.setPageCount(pageViews.size)

        viewPager = findViewById(R.id.view_pager)
        pagerAdapter = GuidePagerAdapter()
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<PageIndicatorView>(R.id.id_activity_guide_indicator)?.setSelectedPage(position)
            }
        })
    }

    fun setupButtonClick() {

        button?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The button is disabled at once, so a second tap cannot start a second activity
                // before finish takes effect.
                button?.isClickable = false
                button?.isEnabled = false
                UserStorage.markVersionMigrated()

                val intent: Intent = if (UserStorage.isLoggedIn()) {
                    Intent(this@GuideActivity, MainActivity::class.java)
                } else {
                    Intent(this@GuideActivity, LoginActivity::class.java)
                }
                startActivity(intent)
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_layout)

        initPages()
        setupButtonClick()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing each page's background drops its drawable from the view when the activity is
        // destroyed.
        page1?.setBackgroundResource(0)
        page2?.setBackgroundResource(0)
        page3?.setBackgroundResource(0)
    }

    private inner class GuidePagerAdapter : PagerAdapter() {

        /**
         * The view is removed by position from pageViews, which is the same object instantiateItem
         * returned for that position.
         */
        override fun destroyItem(collection: View, position: Int, view: Any) {
            (collection as ViewPager).removeView(pageViews[position])
        }

        override fun getCount(): Int = pageViews.size

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
         * so it re-creates them.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE



        override fun instantiateItem(collection: View, position: Int): Any {
            (collection as ViewPager).addView(pageViews[position], 0)
            return pageViews[position]
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The identity check works because instantiateItem returns the page view itself as its
            // key object.
            return view === `object`
        }

        /**
         * No adapter state is saved, so restoring the pager relies only on the fixed pageViews
         * list.
         */
        override fun saveState(): Parcelable? {
            return null
        }

    }
}
