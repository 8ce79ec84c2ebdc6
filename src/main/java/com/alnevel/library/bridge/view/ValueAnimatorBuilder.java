/*
 * Wraps one ValueAnimator in a fluent builder: the setters and listener methods return the same
 * builder for chaining, and start() or cancel() drive the animator. The nested update listeners
 * turn each animated int into a view's layout width or height, e.g. create().setValues(0,
 * 300).setDuration(200).addUpdateListener(new WidthUpdateListener(v)).start().
 */
package com.alnevel.library.bridge.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ValueAnimatorBuilder {

    /**
     * Set once in the constructor; every method reuses this same animator, so values and listeners
     * accumulate across calls until cleared.
     */
    private ValueAnimator animator;

    private ValueAnimatorBuilder() {
        this.animator = new ValueAnimator();
    }

    public static ValueAnimatorBuilder create() {
        return new ValueAnimatorBuilder();
    }


    /**
     * Values are set as ints, which is what both nested listeners cast getAnimatedValue() to; e.g.
     * setValues(0, 300) animates from 0 to 300 pixels.
     */
    public ValueAnimatorBuilder setValues(int... values) {
        if (animator != null) {
            animator.setIntValues(values);
        }
        return this;
    }

    public ValueAnimatorBuilder setDuration(int duration) {
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Only update listeners are removed here; lifecycle listeners added through addListener stay
     * until clearListeners is called.
     */
    public ValueAnimatorBuilder clearUpdateListeners() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
        return this;
    }

    /**
     * A null listener is ignored rather than handed to the animator.
     */
    public ValueAnimatorBuilder addUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        if (animator != null && updateListener != null) {
            animator.addUpdateListener(updateListener);
        }
        return this;
    }

    public ValueAnimatorBuilder clearListeners() {
        if (animator != null) {
            animator.removeAllListeners();
        }
        return this;
    }

    public ValueAnimatorBuilder addListener(Animator.AnimatorListener listener) {
        if (animator != null && listener != null) {
            animator.addListener(listener);
        }
        return this;
    }

    public static class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public WidthUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (view == null) {
                return;
            }
            // The cast to Integer relies on the animator having been given int values through
            // setValues.
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = value;
            // Setting the params back is what requests a new layout, and getLayoutParams() must be
            // non-null, so the view needs params before the animation starts.
            view.setLayoutParams(params);
        }
    }

    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public HeightUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (view == null) {
                return;
            }
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = value;
            view.setLayoutParams(params);
        }
    }
}
