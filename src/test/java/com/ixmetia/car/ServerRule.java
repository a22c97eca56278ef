package com.ixmetia.car;

import org.junit.rules.ExternalResource;

import java.util.List;

import standin.server.StandInServer;
import standin.server.Seed;
import standin.server.Store;

/**
 * Starts a stand-in server (stubs/standin/server) on a loopback port for a test and points the app at it
 * (system property "ixmetia.server", read by UrlConfig.getServer()); stops it afterwards and restores the property.
 * Each server has its own seed copy and store, so what one test writes does not reach the next. All tests of a run
 * use the same port, since the app keeps addresses derived from the setting in static fields.
 * <pre>
 * &#64;Rule public ServerRule server = new ServerRule();
 * </pre>
 */
public class ServerRule extends ExternalResource {

    private static int port;
    private StandInServer server;
    private String previous;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(port);
        port = Integer.parseInt(server.getUrl().substring(server.getUrl().lastIndexOf(':') + 1));
        previous = System.getProperty("ixmetia.server");
        System.setProperty("ixmetia.server", server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
        if (previous == null) {
            System.clearProperty("ixmetia.server");
        } else {
            System.setProperty("ixmetia.server", previous);
        }
    }

    public StandInServer server() {
        return server;
    }

    public String url() {
        return server.getUrl();
    }

    public Seed seed() {
        return server.getSeed();
    }

    public Store store() {
        return server.getStore();
    }

    /** The calls answered so far, e.g. "app_client.ixmetia.base_manage/BASE_CONFIG 00000", "act=check_update 1". */
    public List<String> calls() {
        return server.getCalls();
    }
}
