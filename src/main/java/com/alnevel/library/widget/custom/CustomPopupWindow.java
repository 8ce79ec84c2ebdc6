/*
 * Builds popup windows through a fluent builder. Builder collects settings into a
 * PopupController.Params, and build() creates the window with its own PopupController;
 * Params.apply then pushes content, size, touch, clipping, background and animation onto the
 * window through that controller. When a layout resource was given, the optional ChildViewListener
 * then receives the inflated content view so the caller can find its children. The size getters
 * report the content view's measured size, and dismiss restores the host window's alpha through
 * the controller.
 */
package com.alnevel.library.widget.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    private PopupController controller;

    /**
     * Private, so instances come only from Builder.build; the controller keeps a reference back to
     * this window.
     */
    private CustomPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    @Override
    public int getWidth() {
        // Reports the content view's measured width, so the value is 0 until that view has been
        // measured.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sets the host window back to fully opaque; the controller casts its context to Activity
        // here, so the builder needs an Activity context.
        controller.setWindowAlpha(1.0f);
    }

    public static class Builder{

        private final PopupController.Params params;
        private ChildViewListener listener;

        public Builder(Context context){
            params = new PopupController.Params(context);
        }

        public Builder setContentView(int layoutResId){
            // Clearing contentView makes Params.apply take the layout-resource branch.
            params.contentView = null;
            params.layoutRes = layoutResId;
            return this;
        }

        public Builder setOnChildViewListener(ChildViewListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSize(int width, int height){
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setBackground(Drawable background) {
            params.hasBackground = true;
            params.background = background;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable){
            params.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            params.hasAnimation = true;
            params.animationStyle = animationStyle;
            return this;
        }

        public CustomPopupWindow build(){
            final CustomPopupWindow popupWindow = new CustomPopupWindow(params.context);
            params.apply(popupWindow.controller);
            // The listener is skipped when no layout resource was set, since there is then no
            // layout id to pass.
            if (listener != null && params.layoutRes != 0) {
                listener.getChildView(popupWindow.controller.contentView, params.layoutRes);
            }
            return popupWindow;
        }

    }

    public interface ChildViewListener {

        void getChildView(View contentView, int layoutId);

    }

}
