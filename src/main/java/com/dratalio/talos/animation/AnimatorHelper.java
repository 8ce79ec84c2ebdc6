/*
 * Holds fade, slide and combined animators and stops them all through cancelAll. The three
 * animator fields are static, so every AnimatorHelper instance shares them, while each instance
 * has its own callback.
 */
package com.dratalio.talos.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

public class AnimatorHelper {

    private static ValueAnimator fadeAnimator;
    private static ValueAnimator slideAnimator;
    private static AnimatorSet animatorSet;
    private AnimationCallback callback;

    /**
     * Update and set listeners are removed before each cancel, so no old listener is called during
     * cancelling; the fields are then nulled, so a second call does nothing.
     */
    public void cancelAll() {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllUpdateListeners();
            slideAnimator.cancel();
            slideAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        callback = null;
    }
}
