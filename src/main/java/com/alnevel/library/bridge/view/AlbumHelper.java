/*
 * Opens the shared AlbumManager's picker in single-select mode with at most one image and hands
 * the picked images to a listener. release clears the handler that open installs.
 */
package com.alnevel.library.bridge.view;

import android.app.Activity;

import com.alnevel.library.bridge.album.AlbumManager;
import com.alnevel.library.bridge.album.AlbumOptions;
import com.alnevel.library.bridge.album.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开相册选择一张图片
 */
public class AlbumHelper {

    public interface OnSelectListener {
        void onSelected(List<AlbumEntity> albums);
    }

    /**
     * 打开相册，单选一张图片，选中后回调 listener
     */
    public static void open(Activity activity, OnSelectListener listener) {
        // The handler copies the picked images into a new ArrayList before calling the listener,
        // and the lambda keeps the listener until release or the next open replaces it.
        AlbumManager.getInstance()
                .setConfig(new AlbumOptions().setSingle(true).setMaxCount(1))
                .setResultHandler(images -> listener.onSelected(new ArrayList<AlbumEntity>(images)))
                .launch(activity);
    }

    /**
     * 释放回调，AlbumManager 是单例，不再持有调用者
     */
    public static void release() {
        AlbumManager.getInstance().setResultHandler(null);
    }
}
