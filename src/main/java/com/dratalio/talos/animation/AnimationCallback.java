package com.dratalio.talos.animation;

/**
 * Told when an animation of AnimatorHelper starts and ends.
 */
public interface AnimationCallback {

    void onAnimationStart();

    void onAnimationEnd();
}
