/*
 * Draws its image inside the largest circle that fits the view: it fills that circle with the
 * background colour, draws the image over it, and then strokes an optional border. The constructor
 * reads the attributes once, and onDraw rebuilds the clip from the current size on every pass.
 */
package com.alnevel.library.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alnevel.library.widget.ResourceIds;

/**
 * An image clipped to a circle, with an optional background colour and border (civ_* attributes).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * A single path is reset and reused on each draw instead of being allocated every frame.
     */
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int circleBackgroundColor;
    private final float borderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.CircleImageView);
        // The defaults are no border (width 0), black as the border colour and a transparent
        // circle background.
        borderWidth = a.getDimension(ResourceIds.StyleableIds.CircleImageView_civ_border_width, 0);
        borderPaint.setColor(a.getColor(ResourceIds.StyleableIds.CircleImageView_civ_border_color, Color.BLACK));
        circleBackgroundColor = a.getColor(ResourceIds.StyleableIds.CircleImageView_civ_circle_background_color, Color.TRANSPARENT);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side; for example, a 200x100 view gives a circle of
        // radius 50 centred at (100, 50).
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore confine the clip to the background and the image, so the border after
        // restore is drawn unclipped.
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawColor(circleBackgroundColor);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its circle, so the radius is reduced by half the width to
            // keep the ring inside the view: with width 8 and radius 50, the ring spans 42 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint);
        }
    }
}
