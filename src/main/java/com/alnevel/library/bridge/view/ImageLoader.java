/*
 * Three entry points into Glide: show a URL in an ImageView with a placeholder, deliver it as a
 * Bitmap to a target, or download it to a File target.
 */
package com.alnevel.library.bridge.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Static Glide facade.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url, Drawable placeholder) {
        // Glide.with(view) ties the request to the lifecycle of the screen holding the view.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder))
                .into(imageView);
    }

    public static void load(Activity activity, String url, Target<Bitmap> target) {
        Glide.with(activity).asBitmap().load(url).into(target);
    }

    public static void downloadFile(Activity activity, String url, Target<File> target) {
        Glide.with(activity).downloadOnly().load(url).into(target);
    }
}
