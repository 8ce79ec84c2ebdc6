package com.alnevel.library.api;

import a.a.l;

import com.alnevel.library.upgrade.UpgradeResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * http interface.
 *
 */
public interface ApiService {

    /**
     * Retrofit sends an absolute URL as written and ignores any base URL set on the Retrofit
     * instance.
     */
    @POST("http://api.example/coachio/iointerface_v2/getversion")
    l<UpgradeResponse> checkVersion(@Body RequestBody params);

}
