// Stand-in for PatternLocker's PatternIndicatorView (library not served): a small 3x3 grid of
// dots (cells 0..8 row by row) that shows the cells of the last pattern, in an error colour when
// the pattern was wrong.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isError;

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateState(List<Integer> hitIndexList, boolean isError) {
        this.hitIndexList.clear();
        if (hitIndexList != null) this.hitIndexList.addAll(hitIndexList);
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f, cellH = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(!hitIndexList.contains(i) ? 0xFFDDDDDD : isError ? 0xFFF4333C : 0xFF2196F3);
            canvas.drawCircle((i % 3 + 0.5f) * cellW, (i / 3 + 0.5f) * cellH, Math.min(cellW, cellH) / 4, paint);
        }
    }
}
