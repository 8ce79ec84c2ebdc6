package com.dratalio.talos;

import stubs.server.StubServer;

/**
 * Starts the stand-in server once per JVM and points the app's base URL and upgrade check at it,
 * before the app's start-up reads them.
 */
public final class StandInServer {

    private static StubServer server;

    private StandInServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("talos.baseUrl", server.baseUrl());
            // The upgrade URL is the base URL with its talos/ segment swapped for the
            // version-check path.
            System.setProperty("talos.upgradeUrl", server.baseUrl().replace("talos/", "coachio/iointerface_v2/getversion"));
        }
        return server;
    }
}
