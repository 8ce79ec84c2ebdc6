/*
 * Glide Target with no view, used to fetch a file at its original size; subclasses override
 * onResourceReady and onLoadFailed to receive the result. getSize reports the two override fields,
 * and since they are private and assigned only at their declarations, it always reports
 * SIZE_ORIGINAL. The Request that Glide hands over through setRequest is stored and cleared in
 * onDestroy.
 */
package com.dratalio.talos.score.loader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.alnevel.library.bridge.view.ToastUtil;

public class GlideFileTarget<T> implements Target<T> {
    private int overrideWidth = SIZE_ORIGINAL;
    /**
     * SIZE_ORIGINAL fetches the file at its original size.
     */
    private int overrideHeight = SIZE_ORIGINAL;
    private Request request;

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Both values must be positive or SIZE_ORIGINAL before Glide gets them; any other value
        // throws instead of calling back.
        if(!Util.isValidDimensions(this.overrideWidth, this.overrideHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.overrideWidth + " and height: " + this.overrideHeight + ", either provide dimensions in the constructor or call override()");
        } else {
            cb.onSizeReady(this.overrideWidth, this.overrideHeight);
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
        //nothing to do
    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        //nothing to do
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        //nothing to do
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        //nothing to do
    }

    @Override
    public void onStart() {
        //nothing to do
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        //nothing to do
    }

    @Override
    public void onStop() {
        //nothing to do
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onDestroy() {
         // Clearing the stored request stops any pending load for this target, and dropping the
         // reference makes a second onDestroy do nothing.
         if (ToastUtil.isNotNull(request)) {
             request.clear();
             request = null;
        }
    }
}
