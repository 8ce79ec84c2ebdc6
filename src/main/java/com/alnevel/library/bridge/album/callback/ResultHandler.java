package com.alnevel.library.bridge.album.callback;

import com.alnevel.library.bridge.album.entity.AlbumImage;

import java.util.ArrayList;

/**
 * 相册结果回调
 */
public interface ResultHandler {

    /**
     * 选择完成
     *
     * @param images 选中的图片
     */
    void onResult(ArrayList<AlbumImage> images);
}
