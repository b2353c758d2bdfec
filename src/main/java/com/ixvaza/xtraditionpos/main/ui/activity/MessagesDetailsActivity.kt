/*
 * Fills three text views from the string extras "title", "time" and "content", and sets the bar
 * title from the "type" extra.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity

/**
 * One message or notice (extra "type" 1) with the title, content and time its starter passes.
 */
class MessagesDetailsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_messages_details

    override fun initViews() {
        // A missing type extra reads as 0, so any value other than 1 shows 消息详情.
        setCenterTitle(if (intent.getIntExtra("type", 0) == 1) "公告详情" else "消息详情")
        setLeftIcon(R.drawable.icon_nav_back)
        // A missing extra gives null, which the TextView shows as empty text.
        findViewById<TextView>(R.id.id_activity_messages_details_title)?.text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.id_activity_messages_details_time)?.text = intent.getStringExtra("time")
        findViewById<TextView>(R.id.id_activity_messages_details_content)?.text = intent.getStringExtra("content")
    }
}
