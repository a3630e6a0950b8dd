/*
 * Stand-in for the demo server that DeepLinkActivity downloads a demo from
 * (demo/<id>/configuration, demo/<id>/image, demo/<id>/serialization), which cannot be reached from
 * a build machine. It is a plain HTTP server on the loopback interface that serves the files it
 * is handed and answers 404 for anything else. The app is pointed at it through the "demo.server"
 * system property, which DeepLinkActivity reads as the base address of its downloads.
 */
package com.lanterix.demo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DemoServer implements Closeable {
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;

    /**
     * Starts serving on a free loopback port.
     */
    public DemoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] content = files.get(exchange.getRequestURI().getPath());
                if (content == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, content.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(content);
                    }
                }
                exchange.close();
            }
        });
        server.start();
    }

    /**
     * Serves the content as demo/&lt;id&gt;/&lt;name&gt;, name being configuration, image or serialization.
     */
    public void put(String id, String name, byte[] content) {
        files.put("/demo/" + id + "/" + name, content);
    }

    /**
     * @return the base address to set as the "demo.server" system property
     */
    public String getAddress() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
