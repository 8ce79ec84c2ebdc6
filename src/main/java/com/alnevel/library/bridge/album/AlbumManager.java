/*
 * Holds one process-wide album setup: options, image loader, camera, crop options and result
 * handler. Callers fill it through chained setters and then call launch. launch replaces any
 * still-null activity class, options, loader or camera with a default and starts the album screen.
 * Everything set here, including the defaults launch creates, stays in the singleton for later
 * launches.
 */
package com.alnevel.library.bridge.album;

import android.content.Context;
import android.content.Intent;

import com.alnevel.library.bridge.album.entity.AlbumImage;
import com.alnevel.library.bridge.album.callback.Camera;
import com.alnevel.library.bridge.album.callback.ImageLoader;
import com.alnevel.library.bridge.album.callback.PickerMode;
import com.alnevel.library.bridge.album.callback.PreviewProvider;
import com.alnevel.library.bridge.album.callback.ResultHandler;
import com.alnevel.library.bridge.album.ui.activity.AlbumActivity;
import com.alnevel.library.bridge.album.ui.widget.DefaultCamera;
import com.alnevel.library.bridge.album.ui.widget.DefaultImageLoader;

import java.util.ArrayList;

/**
 * <p>
 * 相册管理类
 */

public class AlbumManager {

    /**
     * Every field starts null. launch fills activityClass, config, imageLoader and camera when
     * they are null; it leaves the other fields as they are.
     */
    private AlbumOptions config = null;
    private ImageLoader imageLoader = null;
    private com.yalantis.ucrop.UCrop.Options cropOptions = null;
    private Camera camera = null;
    private PreviewProvider previewProvider = null;
    private PickerMode pickerMode = null;
    private ResultHandler resultHandler = null;
    private ArrayList<AlbumImage> selectedImages = null;
    private Class<?> activityClass = null;

    /**
     * The holder class is only initialised on the first getInstance call. The instance is
     * therefore created lazily, and the JVM's class-initialisation locking ensures it is built
     * once.
     */
    private static final class SingletonHolder {
        private static final AlbumManager instance = new AlbumManager();
    }

    public static AlbumManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 获取图片加载器
     *
     * @return 图片加载器
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 设置图片加载器
     */
    public AlbumManager setImageLoader(ImageLoader imageLoader) {
        // Setters return this so calls chain, for example
        // getInstance().setConfig(options).setCamera(camera).launch(context), with launch last
        // because it returns void.
        this.imageLoader = imageLoader;
        return this;
    }


    /**
     * 获取裁剪配置
     *
     */
    public com.yalantis.ucrop.UCrop.Options getCropOptions() {
        return cropOptions;
    }

    /**
     * 设置裁剪配置信息
     */
    public AlbumManager setCropOptions(com.yalantis.ucrop.UCrop.Options cropOptions) {
        this.cropOptions = cropOptions;
        return this;
    }

    /**
     * 获取配置项
     *
     * @return 配置
     */
    public AlbumOptions getConfig() {
        return config;
    }

    /**
     * 设置配置项
     */
    public AlbumManager setConfig(AlbumOptions config) {
        this.config = config;
        return this;
    }

    /**
     * 获取照相机
     *
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * 设置照相机
     */
    public AlbumManager setCamera(Camera camera) {
        this.camera = camera;
        return this;
    }

    /**
     * 获取选中图片list
     */
    public ArrayList<AlbumImage> getSelectedImages() {
        return selectedImages;
    }

    /**
     * 获取结果集器
     */
    public ResultHandler getResultHandler() {
        return resultHandler;
    }

    /**
     * 设置结果集器
     */
    public AlbumManager setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        return this;
    }

    /**
     * 获取预览提供器
     */
    public PreviewProvider getPreviewProvider() {
        return previewProvider;
    }

    /**
     * 获取相册模式
     */
    public PickerMode getPickerMode() {
        return pickerMode;
    }

    /**
     * 启动相册
     *
     * @param context 上下文
     */
    public void launch(Context context) {
        //如果没有配置相册 用默认的
        if (activityClass == null) {
            // Defaults are stored in the fields rather than in locals, so getters return them
            // after the first launch until a setter replaces them.
            activityClass = AlbumActivity.class;
        }
        //如果没有配置相册属性 用默认的
        if (config == null) {
            config = new AlbumOptions();
        }
        //没有配置图片加载器 用默认的
        if (imageLoader == null) {
            imageLoader = new DefaultImageLoader();
        }
        //没有配置照相机 用默认的
        if (camera == null) {
            camera = new DefaultCamera();
        }
        //打开相册界面
        Intent intent = new Intent(context, activityClass);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
        // as an application context; without it Android throws in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
