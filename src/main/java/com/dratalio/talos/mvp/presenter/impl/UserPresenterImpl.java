/*
 * Uploads a new user avatar and then records it on the server through two chained requests.
 * uploadAvatar compresses the picked image with Luban on an io thread and posts the first
 * compressed file as a multipart form. It then passes the response through BaseEntityChecker and
 * deletes the compression cache. On the main thread it shows the returned URL and calls saveAvatar
 * with that URL and the caller's full path. The running upload is held in subscription, which is
 * disposed both when a new upload starts and in detachView.
 */
package com.dratalio.talos.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import top.zibin.luban.Luban;

import com.dratalio.talos.mvp.presenter.UserPresenter;
import com.dratalio.talos.mvp.view.UserAvatarView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.callback.SimpleCallback;
import com.alnevel.library.bridge.view.FileUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.ApiService;
import com.alnevel.library.net.BaseEntityChecker;
import com.alnevel.library.net.HttpManager;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.body.user.ModifyImageBody;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.user.UserAvatarEntity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserPresenterImpl extends MVPresenterImpl<UserAvatarView> implements UserPresenter {
    /**
     * Used by Luban and to locate the disk cache directory, so it must stay valid while an upload
     * runs.
     */
    private Context context;

    public UserPresenterImpl(Context context, UserAvatarView view) {
        super(view);
        this.context = context;
    }

    /**
     * 上传用户头像，并保存到服务器上。
     */
    private DisposableObserver<BaseEntity<UserAvatarEntity>> subscription;

    /**
     * Only the last started upload is kept in subscription, so an earlier one still running is
     * disposed when this is called again.
     */
    public void uploadAvatar(final String path, String fullPath) {
        if (subscription != null) {
            subscription.dispose();
        }
        // Any exception from compression, the upload request or BaseEntityChecker ends the stream
        // and reaches onError below, so no step after the failing one runs.
        subscription = Observable.just(path)
                .observeOn(Schedulers.io())
                .map(s -> compressImage(s))
                .flatMap(list -> uploadFile(list))
                .doOnNext(userAvatarEntityBaseEntity -> clearCache(userAvatarEntityBaseEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseEntity<UserAvatarEntity>>() {
                    @Override
                    public void onNext(BaseEntity<UserAvatarEntity> value) {
                        handleAvatar(value);
                    }

                    // Errors from compression, upload or the entity check end the stream here
                    // and are shown as a toast.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleAvatar(final BaseEntity<UserAvatarEntity> entity) {
                        //显示用户头像
                        UserPresenterImpl.this.getView().showAvatar(entity.getData().getUrl());
                        //保存用户头像
                        saveAvatar(entity, fullPath);
                    }
                });
    }

    /**
     * 压缩图片
     */
    private List compressImage(String path) throws IOException {
        // Luban's get compresses synchronously on the calling thread, which is the io scheduler
        // here, and returns the resulting files. Output goes to luban_disk_cache, the same
        // directory clearCache later deletes.
        return Luban.with(context)
                //压缩后图片的保存目录
                .setTargetDir(FileUtil.getDiskCacheDir(context, "luban_disk_cache").getPath())
                // 设置不压缩的忽略条件
                .filter(image -> isCompressible(image))
                //传入要压缩的图片
                .load(path)
                //压缩生成图片
                .get();
    }

    /**
     * 图片不为null，并且format为.gif格式的忽略
     */
    private static boolean isCompressible(String imagePath) {
        // Returning false tells Luban to leave the image uncompressed. For example, "a.GIF" is
        // lowercased to "a.gif" and skipped, while "a.jpg" is compressed.
        return !(TextUtils.isEmpty(imagePath) || imagePath.toLowerCase().endsWith(".gif"));
    }

    /**
     * 将图片以MultiPart的形式上传到服务器上
     */
    private static ObservableSource<BaseEntity<UserAvatarEntity>> uploadFile(List compressImageFiles) {

        // Only the first compressed file is sent. If Luban returned an empty list, get(0) throws
        // and the failure reaches the upload observer's onError as a toast.
        okhttp3.RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), (File) compressImageFiles.get(0));

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("uploadFile", ((File) compressImageFiles.get(0)).getName(), requestFile)
                .setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        // Each response goes through BaseEntityChecker before doOnNext; any exception it throws
        // ends the stream in onError.
        return HttpManager.create(ApiService.class)
                .uploadAvatar(requestBody)
                .map(new BaseEntityChecker<>());
    }

    /**
     * 完成后清除图片缓存,主要是压缩后的图片
     */
    private void clearCache(BaseEntity<UserAvatarEntity> value) {
        // Deletes the whole luban_disk_cache directory, which holds every file compressImage
        // wrote, as soon as the upload response arrives and before the main-thread handling.
        FileUtil.deleteFile(FileUtil.getDiskCacheDir(context, "luban_disk_cache"));
    }

    @Override
    public void detachView() {
        // Disposing here stops a pending upload, so its onNext, which calls getView, no longer
        // fires after the view is detached.
        super.detachView();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * 保存用户头像到服务器上。
     *
     * @param data 包含上传后头像地址的data对象。
     */
    private void saveAvatar(BaseEntity<UserAvatarEntity> data, String path) {
        ApiService apiService = RequestManager.getInstance().getApiService();

        // Combines the URL returned by the upload with the fullPath captured from uploadAvatar.
        ModifyImageBody requestBody = new ModifyImageBody(data.getData().getUrl(), path);

        // Registered under the runtime class's simple name; the string result is passed to the
        // view's showAvatarError.
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                apiService.modifyUserImage(requestBody),
                new SimpleCallback(getView()) {
                    @Override
                    protected void onResponse(Object result) {
                        handleResult((String) result);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    protected void handleResult(String entity) {
                        UserPresenterImpl.this.getView().showAvatarError(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error message as a toast after the base callback's own error
                        // handling.
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }
                });
    }
}
