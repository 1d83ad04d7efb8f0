package com.norneVio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for TuiA's reward check server, on 127.0.0.1: pushTrackCheck?userId= answers
 * {"ret":1} for a user id that it was told has watched, and {"ret":0} otherwise. TuiAAgent reaches
 * it when the system property tuia.checkServer is set to address().
 */
public class TuiACheckServer {
    private final HttpServer server;
    private final Set<String> watched = ConcurrentHashMap.newKeySet();

    public TuiACheckServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pushTrackCheck", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String userId = "";
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null && query.startsWith("userId=")) {
                    userId = URLDecoder.decode(query.substring("userId=".length()), "UTF-8");
                }
                byte[] body = ("{\"ret\":" + (watched.contains(userId) ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Records that this user has watched a video to its end. */
    public void watched(String userId) {
        watched.add(userId);
    }

    public void stop() {
        server.stop(0);
    }
}
