// Stand-in for the pattern lock view library (not served by any registry): a plain 3x3 grid of dots
// that turns touches into a pattern and reports it to listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /** Dots per row and per column. */
    private static final int DOT_COUNT = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();

    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tactileFeedback;

    public static final class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.BLUE);
        linePaint.setColor(Color.BLUE);
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public int getDotCount() {
        // Always 3 here, while the library takes the dot count from the layout attribute or from
        // setDotCount.
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Clears the pattern and tells the listeners. */
    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        // Stored but never read, so no dot gives haptic feedback. The library vibrates on each
        // selected dot when this is enabled.
        tactileFeedback = enabled;
    }

    private float cellW() {
        return getWidth() / (float) DOT_COUNT;
    }

    private float cellH() {
        return getHeight() / (float) DOT_COUNT;
    }

    private Dot dotAt(float x, float y) {
        float w = cellW();
        float h = cellH();
        float radius = 0.35f * Math.min(w, h);
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int col = 0; col < DOT_COUNT; col++) {
                float dx = x - (col + 0.5f) * w;
                float dy = y - (r + 0.5f) * h;
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Dot(r, col);
                }
            }
        }
        return null;
    }

    private boolean inPattern(Dot dot) {
        for (Dot d : pattern) {
            if (d.row == dot.row && d.column == dot.column) {
                return true;
            }
        }
        return false;
    }

    private void addDot(Dot dot) {
        if (pattern.isEmpty()) {
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
        }
        pattern.add(dot);
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                pattern.clear();
                invalidate();
                Dot dot = dotAt(event.getX(), event.getY());
                if (dot != null) {
                    addDot(dot);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i <= event.getHistorySize(); i++) {
                    float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
                    float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
                    Dot dot = dotAt(x, y);
                    // Only the dot under the finger is added. The library also adds a skipped dot
                    // lying between two selected ones, such as the middle of a row.
                    if (dot != null && !inPattern(dot)) {
                        addDot(dot);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = cellW();
        float h = cellH();
        float radius = 0.15f * Math.min(w, h);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * w, (from.row + 0.5f) * h,
                    (to.column + 0.5f) * w, (to.row + 0.5f) * h, linePaint);
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int col = 0; col < DOT_COUNT; col++) {
                Paint paint = inPattern(new Dot(r, col)) ? selectedPaint : dotPaint;
                canvas.drawCircle((col + 0.5f) * w, (r + 0.5f) * h, radius, paint);
            }
        }
    }
}
