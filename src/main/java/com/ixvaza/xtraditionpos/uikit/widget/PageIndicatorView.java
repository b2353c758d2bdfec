/*
 * Custom View that draws pageCount dots of 3 dp radius in one horizontal row, centred in its
 * width, and recolours one shared anti-aliased Paint for each dot. Callers set pageCount and
 * selectedPage, each setter triggers a redraw, and neither value is clamped.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, the selected page's dot highlighted.
 */
public class PageIndicatorView extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private int pageCount;
  private int selectedPage;

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 3 dp in pixels, for example 9 px at density 3.0.
    radius = 3 * getResources().getDisplayMetrics().density;
  }

  public int getPageCount() {
    return pageCount;
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
    invalidate();
  }

  public int getSelectedPage() {
    return selectedPage;
  }

  public void setSelectedPage(int selectedPage) {
    this.selectedPage = selectedPage;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Four radii fit one dot diameter plus a one-radius margin above and below: 36 px at density
    // 3.0, before padding.
    int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float step = radius * 4;
    // Dots sit four radii apart, so the row is centred from its first dot. With 5 pages, a width
    // of 1080 px and a step of 36, the first dot is at (1080 - 144) / 2 = 468. With 0 pages
    // nothing is drawn.
    float x = (getWidth() - step * (pageCount - 1)) / 2;
    float y = getHeight() / 2f;
    for (int i = 0; i < pageCount; i++) {
      // A selectedPage outside 0 to pageCount - 1 leaves every dot grey.
      paint.setColor(i == selectedPage ? Color.parseColor("#3F7FFC") : Color.parseColor("#CCCCCC"));
      canvas.drawCircle(x + step * i, y, radius, paint);
    }
  }
}
