/*
 * Loads a thumbnail with Glide from a local file path, scaled to a size-by-size square and
 * center-cropped to fill the view.
 */
package com.alnevel.library.bridge.album.ui.widget;

import android.widget.ImageView;

import com.alnevel.library.bridge.album.callback.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 默认图片加载器（Glide）
 */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void displayThumbnail(ImageView imageView, String path, int size) {
        // Glide ties the request to the view's context.
        Glide.with(imageView.getContext())
                .load(new File(path))
                .apply(new RequestOptions().override(size).centerCrop())
                .into(imageView);
    }
}
