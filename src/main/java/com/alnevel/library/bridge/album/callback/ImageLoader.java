package com.alnevel.library.bridge.album.callback;

import android.widget.ImageView;

/**
 * 相册图片加载器
 */
public interface ImageLoader {

    /**
     * 加载缩略图
     *
     * @param imageView 显示的控件
     * @param path      图片路径
     * @param size      缩略图大小（像素）
     */
    void displayThumbnail(ImageView imageView, String path, int size);
}
