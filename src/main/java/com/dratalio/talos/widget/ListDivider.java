/*
 * RecyclerView decoration that paints a divider drawable along the bottom edge and the right edge
 * of each visible child. onDraw does nothing until a layout manager is set, then makes two passes:
 * full-width bottom lines, then full-height right lines. getItemOffsets reserves no space, so the
 * lines fall inside each child's decorated bounds instead of between children. Both passes reuse
 * one scratch rect.
 */
package com.dratalio.talos.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratalio.talos.R;
import com.alnevel.library.bridge.view.ToastUtil;

public class ListDivider extends RecyclerView.ItemDecoration {

    /**
     * The default divider comes from a color resource; the one-argument constructor replaces it.
     */
    private Drawable divider = ToastUtil.getDrawable(R.color.colorGray_40);

    /**
     * Reused for every child in both passes, so no Rect is allocated per frame.
     */
    private final Rect bounds = new Rect();


    public ListDivider() {
    }

    public ListDivider(Drawable drawable) {
        divider = drawable;
    }

    // draws a divider below and to the right of every child
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) return;

        drawVertical(canvas, parent);
        drawHorizontal(canvas, parent);
    }


    private void drawVertical(Canvas canvas, RecyclerView parent) {

        final int left;
        final int right;
        // With clip-to-padding, lines span only the padded content area and the canvas is clipped
        // to it; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {

            final View view = parent.getChildAt(i);

            parent.getDecoratedBoundsWithMargins(view, bounds);
            // Adding the translation keeps the line attached to a child that is being moved or
            // animated.
            final int bottom = bounds.bottom + Math.round(view.getTranslationY());
            // The line fills the last intrinsic-height pixels of the child's bounds; for example,
            // bottom 200 and height 2 give top 198.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int bottom;
        final int top;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }


        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View view = parent.getChildAt(i);

            parent.getLayoutManager().getDecoratedBoundsWithMargins(view, bounds);
            final int right = bounds.right + Math.round(view.getTranslationX());
            // Same placement horizontally; for example, right 300 and intrinsic width 2 give a
            // line from 298 to 300.
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero offsets on all sides, so adding this decoration never changes the item layout.
        outRect.set(0, 0, 0, 0);
    }


}
