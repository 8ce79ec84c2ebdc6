/*
 * Draws a horizontal row of filled circles, one per indicator, centred in the view, with the
 * circle at `currentIndex` in `selectedColor` and all others in `unselectedColor`. `onMeasure`
 * works out the left offset and vertical centre from the measured size and the current count, and
 * `onDraw` steps across from that offset. The count therefore has to be set before a measure pass
 * to be centred correctly.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private Paint paint;

    private int currentIndex = 0;
    private int indicatorCount = 0;

    private int startX;
    private int centerY;

    private int radius = 10;
    private int spacing = 30;

    private int selectedColor = Color.BLACK;
    private int unselectedColor = Color.WHITE;

    public IndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenW = MeasureSpec.getSize(widthMeasureSpec);
        int screenH = MeasureSpec.getSize(heightMeasureSpec);

        // The circle centres lie at `startX + spacing * k` for k = 1..count, so this centres that
        // row. Example: width 300, 3 indicators, spacing 30 gives (300 - 120) / 2 = 90, so centres
        // fall at 120, 150, 180, and the middle one sits on 150, the view's centre.
        startX = (screenW - spacing * (indicatorCount + 1)) / 2;
        centerY = screenH / 2;

        setMeasuredDimension(screenW, screenH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tempX = startX;
        for (int i = 0; i < indicatorCount; i++) {
            // The step is added before drawing, so the first circle sits one spacing to the right
            // of `startX`, matching the `count + 1` used in `onMeasure`.
            tempX += spacing;
            if (i == currentIndex) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            canvas.drawCircle(tempX, centerY, radius, paint);
        }
    }

    public void setIndicatorCount(int count) {
        // Only stored here, with no redraw or layout request, so the new count reaches `startX` at
        // the next measure pass and the circles at the next draw.
        indicatorCount = count;
    }

    public void setCurrentIndicatorIndex(int index) {
        // `invalidate()` makes `onDraw` repaint with the new selection. An index outside
        // 0..count-1 leaves every circle unselected.
        currentIndex = index;
        invalidate();
    }
}
