/*
 * Replacement for the app's servers (config, students, magic space, log upload, update and patch
 * downloads, ad and share-thumbnail images; no h5 pages), serving the data files in stubs/data on
 * this machine. The app is pointed at it by the setting -Dzwwl.host=http://127.0.0.1:18080/ (see AppOptions).
 *   GET  config?keys=a,b  -> {"a": "...", "b": "..."} from stubs/data/config.json, each value as a string
 *   GET  <path>           -> the file stubs/data/<path> (or <path>.json, <path>.html)
 *   POST <path>           -> the body is kept in target/stub-uploads; {"code":0,"msg":"ok","data":{"size":N}}
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {
    private static HttpServer running;

    public static synchronized void ensureStarted() {
        if (running == null) {
            try {
                running = start(URI.create(System.getProperty("zwwl.host", "http://127.0.0.1:18080/")).getPort(), new File("stubs/data"));
            } catch (BindException e) {
                // Already served: by this JVM under another test class loader, or by a running server.
                running = null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            File dir = new File("target/stub-uploads");
            dir.mkdirs();
            Files.write(new File(dir, System.currentTimeMillis() + "-" + path.replace('/', '_')).toPath(), body);
            send(exchange, 200, ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"size\":" + body.length + "}}").getBytes(StandardCharsets.UTF_8), "application/json");
        } else if ("config".equals(path)) {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "config.json").toPath()), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            String query = exchange.getRequestURI().getRawQuery();
            String keys = query == null || !query.startsWith("keys=") ? "" : URLDecoder.decode(query.substring(5), "UTF-8");
            for (String key : keys.split(",")) {
                Object value = all.get(key);
                if (value != null) {
                    answer.put(key, value instanceof String ? value : JSON.toJSONString(value));
                }
            }
            send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            for (String name : new String[]{path, path + ".json", path + ".html"}) {
                File file = new File(dataDir, name);
                if (!path.contains("..") && file.isFile()) {
                    String type = name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html; charset=utf-8"
                            : name.endsWith(".png") ? "image/png" : "application/octet-stream";
                    send(exchange, 200, Files.readAllBytes(file.toPath()), type);
                    return;
                }
            }
            send(exchange, 404, ("no data file for " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ensureStarted();
        System.out.println("stub server on " + System.getProperty("zwwl.host", "http://127.0.0.1:18080/") + " serving stubs/data");
    }
}
