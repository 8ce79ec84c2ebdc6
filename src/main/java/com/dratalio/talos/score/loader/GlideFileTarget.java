package com.dratalio.talos.score.loader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.a.g;
import com.bumptech.glide.g.a.h;
import com.bumptech.glide.g.b_2;
import com.bumptech.glide.i.j;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * Glide target used only to receive a downloaded file. It ignores placeholders and lifecycle
 * events and keeps only the request, so it can be cleared later.
 */
public class GlideFileTarget<T> implements h<T> {
    // Target#SIZE_ORIGINAL
    private int overrideWidth = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the file is fetched at its original size.
     */
    private int overrideHeight = Integer.MIN_VALUE;
    private b_2 request;

    @Override
    public void a(g cb) {
        // Glide accepts either positive sizes or SIZE_ORIGINAL. Any other value throws instead of
        // calling back with a size.
        if(!j.a(this.overrideWidth, this.overrideHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.overrideWidth + " and height: " + this.overrideHeight + ", either provide dimensions in the constructor or call override()");
        } else {
            cb.a(this.overrideWidth, this.overrideHeight);
        }
    }

    @Override
    public void b(g cb) {
        //nothing to do
    }

    /**
     * Subclasses override this to receive the loaded resource. The base class drops it.
     */
    @Override
    public void a(T resource, com.bumptech.glide.g.b.b_2<? super T> transition) {
        //nothing to do
    }

    @Override
    public void a(b_2 request) {
        this.request = request;
    }

    @Override
    public void a(Drawable placeholder) {
        //nothing to do
    }

    @Override
    public void b(Drawable placeholder) {
        //nothing to do
    }

    @Override
    public void c() {
        //nothing to do
    }

    @Override
    public void c(Drawable errorDrawable) {
        //nothing to do
    }

    @Override
    public void d() {
        //nothing to do
    }

    @Override
    public b_2 b() {
        return request;
    }

    @Override
    public void e() {
         // Clears the request at most once, because the field is set to null after the first
         // clear.
         if (ToastUtil.isNotNull(request)) {
             request.b();
             request = null;
        }
    }
}
