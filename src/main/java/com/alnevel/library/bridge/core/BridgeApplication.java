package com.alnevel.library.bridge.core;

import android.app.Application;

import com.android.library.db.DaoManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.alnevel.library.bridge.album.BridgeAlbum;
import com.alnevel.library.bridge.logging.LoggingInterceptor;
import com.alnevel.library.bridge.logging.RequestInterceptor;
import com.alnevel.library.bridge.view.AlbumLoaders;
import com.alnevel.library.bridge.view.AppInitializer;
import com.alnevel.library.bridge.view.InitOptions;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.BaseUrl;

/**
 * Initialises shared services in order; later steps depend on the context, preferences and logging
 * set up first.
 */
public class BridgeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //初始SharePreferences
        PrefUtils.init(getApplicationContext(), "talos_client");
        //init log utils
        com.d.a.a_2.a(false);
        //初始化数据库
        DaoManager.init(getApplicationContext());
        //toast utils
        ToastUtil.init(getApplicationContext());
        //ok http utils
        a.a.f.a_2.a().a(BaseUrl.getBaseUrl()).b(new RequestInterceptor())
                .a(new LoggingInterceptor());
        BridgeAlbum.getInstance().setLoader(new AlbumLoaders.DefaultLoader());
        //arouter
        if (ToastUtil.isDebug(getApplicationContext())) {
            com.alibaba.android.arouter.d.a_2.d();
            com.alibaba.android.arouter.d.a_2.b();
        } else {
            AppInitializer.getInstance().init(this);
        }
        // Runs after the debug calls so they take effect before initialisation.
        com.alibaba.android.arouter.d.a_2.a(this);
        com.b.a.e.a(this, new InitOptions());
    }
}
