package com.alnevel.library.net;

import android.support.v4.util.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The http manager: configured once (base URL, request and network interceptors), it creates the
 * Retrofit services and keeps each running request's subscription under its tag.
 */
public class HttpManager {

    /**
     * One manager per process. The static create() always goes through it.
     */
    private static final HttpManager instance = new HttpManager();

    /**
     * Guarded by synchronizing on the map itself.
     */
    private final ArrayMap<Object, Disposable> disposables = new ArrayMap<>();
    /**
     * A shared builder: interceptors accumulate and are never removed, and each rebuild uses every
     * one added so far.
     */
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private String baseUrl;
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return instance;
    }

    /** Sets the base URL of every service. */
    public HttpManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // Dropping the cached Retrofit makes the next create() use the new setting. Services
        // created before keep their old URL and client.
        retrofit = null;
        return this;
    }

    /** Adds an interceptor that sees each request before it is sent. */
    public HttpManager addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        retrofit = null;
        return this;
    }

    /** Adds a network interceptor, which sees what goes over the wire. */
    public HttpManager addNetworkInterceptor(Interceptor interceptor) {
        clientBuilder.addNetworkInterceptor(interceptor);
        retrofit = null;
        return this;
    }

    /** Creates the Retrofit implementation of a service interface. */
    public static <T> T create(Class<T> service) {
        return instance.retrofit().create(service);
    }

    /**
     * Synchronized so that concurrent first calls build a single Retrofit. baseUrl must be set
     * first, because Retrofit rejects a null base URL.
     */
    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(clientBuilder.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** Runs the request on the io scheduler, delivers to the observer on the main thread and keeps it under the tag. */
    public <M> void subscribe(Object tag, Observable<M> observable, DisposableObserver<M> observer) {
        synchronized (disposables) {
            // Stored before subscribing so a cancel right after subscribe finds it. A second
            // request under the same tag replaces the first in the map without disposing it.
            disposables.put(tag, observer);
        }
        // Network work runs on the io scheduler. The observer's callbacks run on the main thread,
        // so they can touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** Cancels the request kept under the tag. */
    public void cancel(Object tag) {
        Disposable disposable;
        synchronized (disposables) {
            disposable = disposables.remove(tag);
        }
        // Entries already disposed are skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** Cancels every request. */
    public void cancelAll() {
        // Disposes everything under the lock, then empties the map so no stale tags remain.
        synchronized (disposables) {
            for (Disposable disposable : disposables.values()) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
    }

    /** The requests by tag. */
    public ArrayMap<Object, Disposable> getDisposables() {
        // This is the live map, not a copy, so callers must lock on it as this class does.
        return disposables;
    }
}
