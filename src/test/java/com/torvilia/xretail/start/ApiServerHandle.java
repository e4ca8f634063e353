package com.torvilia.xretail.start;

import com.torvilia.apistub.ApiStubServer;

import java.io.IOException;

/**
 * Starts the API stand-in (stubs/api-server) on a free port of 127.0.0.1 and points the app's
 * request layer at it through its setting, the system property minebex.api.baseUrl.
 */
public final class ApiServerHandle implements AutoCloseable {

    public final ApiStubServer server;

    private ApiServerHandle(ApiStubServer server) {
        this.server = server;
    }

    public static ApiServerHandle start() throws IOException {
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty("minebex.api.baseUrl", server.getBaseUrl());
        return new ApiServerHandle(server);
    }

    /** Ends the run: the app's screens close and its requests on their way are answered (AppDriver.endRun), then the stand-in stops. */
    @Override
    public void close() {
        AppDriver.endRun();
        server.stop();
        System.clearProperty("minebex.api.baseUrl");
    }
}
