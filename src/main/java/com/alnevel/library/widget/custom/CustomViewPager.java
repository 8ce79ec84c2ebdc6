package com.alnevel.library.widget.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch paging can be switched off (setNoScroll). A listener set with
 * setOnScrollOrientationListener hears every horizontal swipe over the pager, also one its children
 * handled: a swipe to the left (towards the next page) calls onPagerShow, one to the right
 * onPagerHide.
 */
public class CustomViewPager extends ViewPager {

    private boolean noScroll;
    private OnScrollOrientationListener scrollOrientationListener;
    private float downX;
    private float downY;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnScrollOrientationListener(OnScrollOrientationListener listener) {
        this.scrollOrientationListener = listener;
    }

    /**
     * dispatchTouchEvent sees every event before the children do, so the listener also hears
     * swipes the children consume.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down positions are recorded only while a listener is set.
        if (scrollOrientationListener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = ev.getX() - downX;
                // a swipe is a horizontal move over a quarter of the pager's width
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // Negative dx means the finger moved left, towards the next page.
                    if (dx < 0) {
                        scrollOrientationListener.onPagerShow();
                    } else {
                        scrollOrientationListener.onPagerHide();
                    }
                }
            }
        }
        // The event is always passed on, so swipe detection never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, the pager neither takes touches from its children nor pages on its
        // own.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    /**
     * Swipes over the pager: onPagerShow for one towards the next page, onPagerHide for one
     * towards the previous page.
     */
    public interface OnScrollOrientationListener {
        void onPagerShow();

        void onPagerHide();
    }
}
