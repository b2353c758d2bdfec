// Stand-in for PatternLocker's PatternLockerView (library not served): a 3x3 grid of cells
// (numbered 0..8 row by row) filling the view. Touching down starts a pattern (onStart); moving
// over a cell's circle (radius a third of the cell) adds it once (onChange); lifting the finger
// ends it (onComplete with the hit cells, when any). The drawn pattern stays, coloured by
// updateStatus, until clearHitState() or one second after it ends; clearing reports onClear.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the hit cells in one ordered list that touch handling fills, drawing reads and clearing
 * empties, and hands listeners copies so they cannot alter it; the second emptiness check after
 * onComplete means a listener that calls clearHitState there gets no delayed second clear and no
 * second onClear.
 */
public class PatternLockerView extends View {
    private static final long FREEZE_DURATION = 1000;
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable autoClear = this::clearHitState;
    private OnPatternChangeListener listener;
    private boolean isError;

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    public void clearHitState() {
        removeCallbacks(autoClear);
        hitIndexList.clear();
        isError = false;
        invalidate();
        if (listener != null) listener.onClear(this);
    }

    private float cellSize(boolean horizontal) {
        return (horizontal ? getWidth() : getHeight()) / 3f;
    }

    private float centerX(int index) {
        return (index % 3 + 0.5f) * cellSize(true);
    }

    private float centerY(int index) {
        return (index / 3 + 0.5f) * cellSize(false);
    }

    private void hit(float x, float y) {
        float radius = Math.min(cellSize(true), cellSize(false)) / 3;
        for (int i = 0; i < 9; i++) {
            if (!hitIndexList.contains(i) && Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                hitIndexList.add(i);
                invalidate();
                if (listener != null) listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(autoClear);
                hitIndexList.clear();
                isError = false;
                if (listener != null) listener.onStart(this);
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                if (!hitIndexList.isEmpty()) {
                    if (listener != null) listener.onComplete(this, new ArrayList<>(hitIndexList));
                    if (!hitIndexList.isEmpty()) postDelayed(autoClear, FREEZE_DURATION);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hitColor = isError ? 0xFFF4333C : 0xFF2196F3;
        float radius = Math.min(cellSize(true), cellSize(false)) / 3;
        for (int i = 0; i < 9; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(hitIndexList.contains(i) ? hitColor : 0xFFDDDDDD);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
        paint.setColor(hitColor);
        for (int i = 1; i < hitIndexList.size(); i++) {
            int a = hitIndexList.get(i - 1), b = hitIndexList.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
    }
}
