package com.dratalio.talos;

import stubs.server.StubServer;

/**
 * Starts the stand-in server once per JVM and points the app's base URL at it, before the app's
 * start-up reads it.
 */
public final class StandInServer {

    private static StubServer server;

    private StandInServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("talos.baseUrl", server.baseUrl());
        }
        return server;
    }
}
