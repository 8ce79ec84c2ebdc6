package com.alnevel.library.bridge.view;

import android.app.Application;

import com.logging.printer.LogPrinter;

/**
 * Start-up work of a release build, the counterpart of the debug build's router log and debug
 * mode: logging stays off.
 */
public final class AppInitializer {

    /**
     * One eager instance, created when the class loads.
     */
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Log output stays off for the whole release build.
        LogPrinter.init(false);
    }
}
