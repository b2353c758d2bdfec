package com.ixvaza.xtraditionpos.main.ui.activity

import android.webkit.WebView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity

/**
 * Shows the web page of the extra "url" under the title of the extra "titleName".
 */
class UrlActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_url

    override fun initViews() {
        setCenterTitle(intent.getStringExtra("titleName"))
        setLeftIcon(R.drawable.icon_nav_back)
        findViewById<WebView>(R.id.id_activity_url_web_view)?.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
