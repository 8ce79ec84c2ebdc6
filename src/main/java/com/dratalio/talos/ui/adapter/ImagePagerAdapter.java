/*
 * Shows one zoomable, tiled image page per FileEntity in the list given at construction. Pages are
 * added to and removed from the container directly, and tapping any page dismisses the popup of
 * the hosting ScoreActivity.
 */
package com.dratalio.talos.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.alnevel.library.net.entity.marking.FileEntity;

import java.util.List;

/**
 * 显示原卷图片的轮播适配器。
 */

public class ImagePagerAdapter extends PagerAdapter {
    private List<FileEntity> files;

    public ImagePagerAdapter(List<FileEntity> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        // The list is read on every call, so it must be non-null, and changes to it only show
        // after notifyDataSetChanged.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
        // Caps zoom at a scale of 5.
        imageView.setMaxScale(5);
        // Loads from the file's absolute path with tiling enabled, so large images are decoded in
        // tiles rather than as one full bitmap.
        imageView.setImage(ImageSource.uri(files.get(position).getFile().getAbsolutePath())
                .tilingEnabled());
        imageView.setOnClickListener(v->onImageClick(container,v));
        container.addView(imageView);

        return imageView;
    }

    /**
     * The container's context must be a ScoreActivity, or the cast throws ClassCastException on
     * tap.
     */
    private static void onImageClick(ViewGroup container, View v) {
        //关闭阅卷页面弹窗
        ((ScoreActivity)container.getContext()).dismissPopup();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) object;
        container.removeView(imageView);
    }
}
