/*
 * Application class that only runs BridgeApplication's own startup.
 */
package com.dratalio.talos;

import com.alnevel.library.bridge.core.BridgeApplication;

public class App extends BridgeApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
