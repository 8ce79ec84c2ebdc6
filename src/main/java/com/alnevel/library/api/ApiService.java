package com.alnevel.library.api;

import io.reactivex.Observable;

import com.alnevel.library.upgrade.UpgradeResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * http interface.
 *
 */
public interface ApiService {

    /**
     * The upgrade check's absolute URL: the system property "talos.upgradeUrl", else this default.
     */
    static String checkVersionUrl() {
        return System.getProperty("talos.upgradeUrl", "http://api.example/coachio/iointerface_v2/getversion");
    }

    /**
     * Retrofit sends an absolute URL as written and ignores any base URL set on the Retrofit
     * instance.
     */
    @POST
    Observable<UpgradeResponse> checkVersion(@Url String url, @Body RequestBody params);

}
