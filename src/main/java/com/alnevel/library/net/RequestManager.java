/*
 * Lazily built singleton that owns the ApiService and routes every subscription through
 * HttpManager under a caller-chosen tag. subscribe first cancels anything under the same tag, so a
 * repeated call replaces the earlier request under that tag. The entity variants insert
 * BaseEntityChecker ahead of the observer. unsubscribe, removeDisposed and disposeAll clean up by
 * tag, one stale entry, or everything.
 */
package com.alnevel.library.net;

import android.support.v4.util.ArrayMap;

import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.marking.MarkingRecordEntity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class RequestManager {

    private ApiService apiService;

    private RequestManager() {
    }

    /**
     * The holder class defers creating the instance until getInstance() first runs, and class
     * initialization makes that creation happen once.
     */
    private static final class RequestManagerHolder {
        private static final RequestManager instance = new RequestManager();
    }

    public static RequestManager getInstance() {
        return RequestManagerHolder.instance;
    }

    public ApiService getApiService() {
        // Built on the first call and reused afterwards.
        return (apiService == null) ? (apiService = HttpManager.create(ApiService.class)) : apiService;
    }

    //<editor-fold desc="subscribe">
    public <M> void subscribe(Object tag, Observable<M> observable, DisposableObserver<M> observer) {
        getInstance().unsubscribe(tag);//防止重复订阅,自动加上取消订阅操作
        HttpManager.getInstance().subscribe(tag, observable, observer);
    }

    public <E> void subscribeEntity(Object tag, Observable<BaseEntity<E>> observable, DisposableObserver<BaseEntity<E>> observer) {
        subscribe(tag, observable.map(new BaseEntityChecker<>()), observer);
    }

    public <E> void subscribeRecord(Object tag, Observable<BaseEntity<MarkingRecordEntity<E>>> observable, DisposableObserver<MarkingRecordEntity<E>> observer) {
        // Strips the BaseEntity wrapper after the code check, so the observer receives only the
        // MarkingRecordEntity.
        subscribe(tag, observable.map(new BaseEntityChecker<>())
                .map(BaseEntity::getData), observer);
    }

    /**
     * 取消订阅
     *
     * @param tags 取消订阅的id数组
     */
    public void unsubscribe(Object... tags) {
        for (Object tmp : tags) {
            if (tmp != null) {
                HttpManager.getInstance().cancel(tmp);
            }
        }
    }
    //</editor-fold>

    /**
     * 移除第一个已取消订阅的操作
     */
    public void removeDisposed() {
        ArrayMap<Object, Disposable> observableMap = HttpManager.getInstance().getDisposables();
        for (Map.Entry<Object, Disposable> entry : observableMap.entrySet()) {
            Disposable value = entry.getValue();
            // Returns right after the first null or disposed entry, so each call removes at most
            // one; call it repeatedly to clear several.
            if (value == null || value.isDisposed()) {
                observableMap.remove(entry.getKey());
                return;
            }
        }
    }


    /**
     * 取消所有订阅,慎用!!!
     */
    public void disposeAll() {
        HttpManager.getInstance().cancelAll();
    }
}
