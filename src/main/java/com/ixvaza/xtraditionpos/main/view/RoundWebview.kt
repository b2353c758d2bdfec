/*
 * Clips a WebView's drawing to a rounded rectangle with a separate radius for each corner. The
 * radii come from the roundWebview XML attributes in initAttributes, or from setRadius. They are
 * stored in cornerRadii as the x/y pairs that Path.addRoundRect expects. onMeasure records the
 * view size, and onDraw builds the clip path from that size, shifted by the current scroll offset,
 * before the WebView draws.
 */
package com.ixvaza.xtraditionpos.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.webkit.WebView
import com.ixvaza.xtraditionpos.R

class RoundWebview : WebView {

    private var topLeftRadius: Float = 0.toFloat()
    private var topRightRadius: Float = 0.toFloat()
    private var bottomLeftRadius: Float = 0.toFloat() // 左下角的圆角半径
    private var bottomRightRadius: Float = 0.toFloat() // 右下角的圆角半径
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Copies of the scroll offset, refreshed on each onDraw. Inside this class these properties
     * hide View's own scrollX and scrollY, so onDraw reads getScrollX() and getScrollY()
     * explicitly.
     */
    private var scrollX: Int = 0
    private var scrollY: Int = 0

    private var fillPaint: Paint? = null

    private var clearPaint: Paint? = null

    /**
     * Holds one x/y radius pair per corner, clockwise from top-left: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * Both constructors need an AttributeSet, so the view can be inflated from XML but cannot be
     * built from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, set: AttributeSet) {
        // 准备两个不同模式的画笔
        fillPaint = Paint()
        fillPaint?.color = Color.WHITE                       // 填色为白色
        fillPaint?.isAntiAlias = true                       // 抗锯齿
        fillPaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // 设置绘制模式为 DST_OUT 取 [Destination but not Source] 的部分内容
        clearPaint = Paint()
        clearPaint?.xfermode = null                              // 恢复为默认模式

        // 读取 xml 里预先填写的属性
        val array = context.obtainStyledAttributes(set, R.styleable.roundWebview)
        topLeftRadius = array.getDimension(R.styleable.roundWebview_topLeftRadius, 0f)
        topRightRadius = array.getDimension(R.styleable.roundWebview_topRightRadius, 0f)
        bottomLeftRadius = array.getDimension(R.styleable.roundWebview_bottomLeftRadius, 0f)
        bottomRightRadius = array.getDimension(R.styleable.roundWebview_bottomRightRadius, 0f)
        array.recycle()
        // Arguments are passed in clockwise order, with bottom-right before bottom-left, to match
        // the slots in cornerRadii.
        setRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
    }

    override fun onDraw(canvas: Canvas) {
        scrollX = getScrollX()
        scrollY = getScrollY()

        val path = Path()
        // The canvas is already translated by the scroll offset, so the rectangle is shifted the
        // same way to stay on the visible area. Example: scrolled 300 px down with a height of
        // 800, the rectangle spans y 300 to 1100 in content coordinates.
        path.addRoundRect(RectF(scrollX.toFloat(), scrollY.toFloat(), (scrollX + viewWidth).toFloat(), (scrollY + viewHeight).toFloat()), cornerRadii, Path.Direction.CW)

        // The clip is set before super.onDraw, so the page content is cut at the corners.
        canvas.clipPath(path)

        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // onDraw reads these sizes. Until the first measure they are 0, which gives an empty clip
        // rectangle.
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }

    /**
     * 设置四角的角弧度
     */
    fun setRadius(topLeftRadius: Float, topRightRadius: Float, bottomRightRadius: Float, bottomLeftRadius: Float) {
        // Each corner gets the same x and y radius, so corners are circular arcs. For example,
        // setRadius(20f, 20f, 0f, 0f) rounds only the top two corners.
        cornerRadii[0] = topLeftRadius
        cornerRadii[1] = topLeftRadius
        cornerRadii[2] = topRightRadius
        cornerRadii[3] = topRightRadius
        cornerRadii[4] = bottomRightRadius
        cornerRadii[5] = bottomRightRadius
        cornerRadii[6] = bottomLeftRadius
        cornerRadii[7] = bottomLeftRadius
    }
}
