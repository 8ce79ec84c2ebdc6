package com.dratalio.talos.animation;

/**
 * Marker type with no methods; implementers add nothing it requires.
 */
public interface AnimationCallback {
}
