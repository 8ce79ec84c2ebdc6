/*
 * Applies settings to a PopupWindow on behalf of CustomPopupWindow. Params holds the builder's
 * values, and apply() pushes them in a fixed order: content view first, then size, touch behavior
 * and clipping, then the optional background and animation. The controller keeps the resolved
 * content view public so the window can report its measured size. setWindowAlpha changes the alpha
 * of the host Activity's window.
 */
package com.alnevel.library.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupController {

    private Window window;
    private Context context;
    private View customView;
    private PopupWindow popupWindow;
    private int layoutId;
    /**
     * Set by applyContentView; CustomPopupWindow reads it for its sizes and for the child-view
     * callback.
     */
    public View contentView;

    PopupController(Context context, PopupWindow window) {
        this.context = context;
        this.popupWindow = window;
    }

    public void setLayoutResource(int layoutResId) {
        customView = null;
        layoutId = layoutResId;
        applyContentView();
    }

    public void setContentView(View view) {
        customView = view;
        layoutId = 0;
        applyContentView();
    }

    private void applyContentView() {
        // A nonzero layout id takes precedence over customView. The view is inflated without a
        // parent, so the layout params of its root are not applied.
        if (layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void applySize(int width, int height) {
        // Zero means keep the PopupWindow's current value. The Params defaults of MATCH_PARENT
        // (-1) are nonzero and are passed through.
        if (width != 0) {
            popupWindow.setWidth(width);
        }
        if (height != 0) {
            popupWindow.setHeight(height);
        }
    }

    void setWindowAlpha(float alpha){
        // Requires the context to be an Activity; otherwise this cast throws ClassCastException.
        window = ((Activity)context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    void setBackground(Drawable background) {
        popupWindow.setBackgroundDrawable(background);
    }

    private void applyAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    private void applyClipping(boolean clippingEnabled) {
        popupWindow.setClippingEnabled(clippingEnabled);
    }

    private void applyTouchBehavior(boolean outsideTouchable) {
        // A transparent background is set every time. apply calls setBackground after this, so a
        // background given to the builder replaces it. Focusable is always on, so the popup takes
        // focus when shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setFocusable(true);
    }



    static class Params{

        /**
         * Defaults are full size, dismiss on outside touch and clipping off. The background and
         * the animation are applied only when their has- flags were set.
         */
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.MATCH_PARENT;
        public boolean outsideTouchable = true;
        public boolean clippingEnabled = false;
        public boolean hasAnimation;
        public boolean hasBackground;
        public Context context;
        public Drawable background;
        public View contentView;
        public int layoutRes;
        public int animationStyle;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            // contentView takes precedence over layoutRes; with neither set, building fails with
            // IllegalArgumentException.
            if (contentView != null) {
                controller.setContentView(contentView);
            } else if (layoutRes != 0) {
                controller.setLayoutResource(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.applySize(width, height);
            controller.applyTouchBehavior(outsideTouchable);
            controller.applyClipping(clippingEnabled);
            if (hasBackground) {
                controller.setBackground(background);
            }
            if (hasAnimation) {
                controller.applyAnimationStyle(animationStyle);
            }
        }

    }

}
