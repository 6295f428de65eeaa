// Stand-in for the pattern lock view library (not served by any registry): a plain 3x3 grid of dots
// that turns touches into a pattern and reports it to listeners, under the member names the app uses.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import b.b.a.h.a;
import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /** Dots per row and per column. */
    public static int L = 3;

    /** Listeners. */
    public final List<a> u = new ArrayList<>();

    private final List<c> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tactileFeedback;

    /** A dot: row e, column f. */
    public static final class c {
        public final int e;
        public final int f;

        public c(int row, int column) {
            e = row;
            f = column;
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

    /** Clears the pattern and tells the listeners. */
    public void k() {
        pattern.clear();
        invalidate();
        for (a listener : new ArrayList<>(u)) {
            listener.c();
        }
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    private float cellW() {
        return getWidth() / (float) L;
    }

    private float cellH() {
        return getHeight() / (float) L;
    }

    private c dotAt(float x, float y) {
        float w = cellW();
        float h = cellH();
        float radius = 0.35f * Math.min(w, h);
        for (int r = 0; r < L; r++) {
            for (int col = 0; col < L; col++) {
                float dx = x - (col + 0.5f) * w;
                float dy = y - (r + 0.5f) * h;
                if (dx * dx + dy * dy <= radius * radius) {
                    return new c(r, col);
                }
            }
        }
        return null;
    }

    private boolean inPattern(c dot) {
        for (c d : pattern) {
            if (d.e == dot.e && d.f == dot.f) {
                return true;
            }
        }
        return false;
    }

    private void addDot(c dot) {
        if (pattern.isEmpty()) {
            for (a listener : new ArrayList<>(u)) {
                listener.d();
            }
        }
        pattern.add(dot);
        invalidate();
        for (a listener : new ArrayList<>(u)) {
            listener.b(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                pattern.clear();
                invalidate();
                c dot = dotAt(event.getX(), event.getY());
                if (dot != null) {
                    addDot(dot);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i <= event.getHistorySize(); i++) {
                    float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
                    float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
                    c dot = dotAt(x, y);
                    if (dot != null && !inPattern(dot)) {
                        addDot(dot);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!pattern.isEmpty()) {
                    for (a listener : new ArrayList<>(u)) {
                        listener.a(new ArrayList<>(pattern));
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
            c from = pattern.get(i - 1);
            c to = pattern.get(i);
            canvas.drawLine((from.f + 0.5f) * w, (from.e + 0.5f) * h,
                    (to.f + 0.5f) * w, (to.e + 0.5f) * h, linePaint);
        }
        for (int r = 0; r < L; r++) {
            for (int col = 0; col < L; col++) {
                Paint paint = inPattern(new c(r, col)) ? selectedPaint : dotPaint;
                canvas.drawCircle((col + 0.5f) * w, (r + 0.5f) * h, radius, paint);
            }
        }
    }
}
