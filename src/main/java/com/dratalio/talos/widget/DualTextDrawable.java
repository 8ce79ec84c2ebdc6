/*
 * Drawable that paints two string resources in white on one shared baseline, centered on the left
 * and right halves of the canvas clip area. The text paint is built once in the constructor and
 * reused by every draw call.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dratalio.talos.R;
import com.alnevel.library.bridge.view.ToastUtil;

public class DualTextDrawable extends Drawable {

    private final String leftText;
    private final String rightText;
    private final Paint paint;
    private final Context context;

    public DualTextDrawable(Context context, int leftText, int rightText) {
        // Must be assigned before createPaint, which reads colors and dimensions through it.
        this.context = context;
        this.leftText = context.getString(leftText);
        paint = createPaint();
        this.rightText = context.getString(rightText);
    }


    private Paint createPaint() {

        Paint paint = new Paint();

        paint.setColor(context.getResources().getColor(android.R.color.white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize((int) ToastUtil.getDimension(R.dimen.sp_14));
        return paint;
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = new Rect();
        paint.getTextBounds(rightText, 0, rightText.length(), bounds);
        // The baseline is the clip's vertical middle plus half the right text's bounds height,
        // which roughly centers the text; for example, clip height 100 and text height 20 give y =
        // 60. The left text shares this baseline.
        int y = canvas.getClipBounds().height() / 2 + bounds.height() / 2;

        // With center-aligned text, a quarter of the width is the middle of the left half and
        // three quarters is the middle of the right half; width 400 gives x = 100 and 300.
        int x = canvas.getClipBounds().width() / 4;
        canvas.drawText(leftText, 0, leftText.length(), x, y, paint);
        canvas.drawText(rightText, 0, rightText.length(), x * 3, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


}
