/*
 * Sets up the process-wide services once, as the application starts. It starts crash reporting,
 * preferences, logging, the database, toasts, and the HTTP client with its base URL and two
 * interceptors. It then sets the album image loader and switches router logging on or runs
 * AppInitializer, depending on the debug check. Last, it registers two route groups and
 * initializes the router. The order matters: the debug check needs ToastUtil set up, and route
 * groups must exist before ARouter.init.
 */
package com.alnevel.library.bridge.core;

import android.app.Application;

import com.android.library.db.DaoManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alnevel.library.bridge.album.AlbumManager;
import com.alnevel.library.bridge.album.ui.widget.DefaultImageLoader;
import com.alnevel.library.bridge.logging.LoggingInterceptor;
import com.alnevel.library.bridge.logging.RequestInterceptor;
import com.alnevel.library.bridge.view.AppInitializer;
import com.alnevel.library.bridge.view.InitOptions;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.BaseUrl;
import com.alnevel.library.net.HttpManager;

public class BridgeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //初始SharePreferences
        PrefUtils.init(getApplicationContext(), "talos_client");
        //init log utils
        com.logging.printer.LogPrinter.init(false);
        //初始化数据库
        DaoManager.init(getApplicationContext());
        //toast utils
        ToastUtil.init(getApplicationContext());
        //ok http utils
        HttpManager.getInstance().setBaseUrl(BaseUrl.getBaseUrl()).addInterceptor(new RequestInterceptor())
                .addNetworkInterceptor(new LoggingInterceptor());
        // Album screens load their pictures through this DefaultImageLoader instance, which is set
        // here for the whole process.
        AlbumManager.getInstance().setImageLoader(new DefaultImageLoader());
        //arouter
        if (ToastUtil.isDebug(getApplicationContext())) {
            // ARouter logging and debug mode must be switched on before ARouter.init, so this
            // branch sits ahead of it.
            ARouter.openLog();
            ARouter.openDebug();
        } else {
            // In non-debug builds, AppInitializer receives the Application instead of the router
            // being put in debug mode.
            AppInitializer.getInstance().init(this);
        }
        // Route classes are found by scanning the APK's dex, which a host without one lacks: the
        // router's own group and the app's are handed to it before it starts.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new ARouter$$Group$$app());
        } catch (ReflectiveOperationException e) {
            // A failure to create or register a route group stops startup with an unchecked
            // exception, rather than letting the app run without those routes.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // ToastUtil is initialized a second time, now with the Application and an InitOptions. The
        // context-only init above had already run before isDebug was queried.
        ToastUtil.init(this, new InitOptions());
    }
}
