/*
 * Decides whether the soft keyboard is open and reports it to a KeyboardHost. On each global
 * layout pass, it measures how much of the root view lies below the visible display frame. It
 * compares that amount with a threshold equal to the real screen height minus the usable display
 * height. The host supplies the Activity for all measurements and receives the true or false
 * result. onGlobalLayout runs only after this object has been added as a listener to a
 * ViewTreeObserver.
 */
package com.alnevel.library.widget.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private KeyboardHost host;

    public KeyboardHeightObserver(KeyboardHost host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        host.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: with root height 2340 and a frame bottom of 1400, 940 pixels are covered. With
        // a real height of 2340 and a usable height of 2200, the threshold is 140, so 940 means
        // shown. With no keyboard the bottom is 2200, and 140 is not greater than 140, so the
        // result is false.
        if (host.getActivity().getWindow().getDecorView().getRootView().getHeight() - r.bottom > getKeyboardHeight()) {
            host.setKeyboardShown(true);
        } else {
            host.setKeyboardShown(false);
        }
    }

    /**
     * 真实屏幕高度减去可用显示高度(即虚拟导航栏高度)，用作键盘弹出的判断阈值
     */
    public int getKeyboardHeight() {
        // Index 1 of the returned pair is the height; index 0, the width, is not used here.
        int[] realWH = getRealScreenSize();
        int screenHeight = realWH[1];
        DisplayMetrics dm = new DisplayMetrics();
        host.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int display = dm.heightPixels;
        return screenHeight - display;
    }

    /**
     * 获取屏幕真实尺寸，包括虚拟导航栏高度；获取失败时为0
     */
    public int[] getRealScreenSize() {
        int w = 0, h = 0;
        int[] dimensions = new int[2];
        Display display = host.getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // getRealMetrics is called through reflection. If any step throws, the stack trace is
        // printed and w and h stay at 0, so the method returns {0, 0}.
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            w = realDisplayMetrics.widthPixels;
            h = realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dimensions[0] = w;
        dimensions[1] = h;

        return dimensions;
    }

    /**
     * setKeyboardShown is called on every layout pass, not only when the state changes, so
     * implementations should tolerate repeated identical values.
     */
    public interface KeyboardHost {

        void setKeyboardShown(boolean shown);

        Activity getActivity();
    }
}
