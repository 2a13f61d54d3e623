// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering /mobile/<Controller>/<action> in the app's
// {"state", "errorMsg", "datas"} envelope from in-memory state seeded from data.json, plus placeholder images and the update APK.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Store store = new Store();
    private final Map<String, Action> routes = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "backend");
        thread.setDaemon(true);
        return thread;
    });

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** A running server on 127.0.0.1 (port 0: a free one) with fresh state from data.json. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] serving http://127.0.0.1:" + backend.port() + "/mobile/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code made for phone (also written to the log), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("/{2,}", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    host == null ? "127.0.0.1:" + port() : host,
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()), store);
            boolean mobile = path.startsWith("/mobile");
            String name = mobile ? path.replaceAll("^/mobile/?|/$", "") : path.replaceAll("^(/[^/]*).*", "$1");
            Object answer;
            synchronized (store) {
                answer = answer(r, name, mobile);
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                write(ex, raw.status, raw.type, raw.body);
            } else {
                write(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            write(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The envelope (or a Raw) for one request, logged. */
    private Object answer(Request r, String name, boolean mobile) {
        Action action = route(mobile ? name.replaceAll("/.*", "") : name.substring(1), name);
        if (action == null) {
            System.out.println("[backend] " + r.method + " " + r.path + " -> not served");
            return mobile ? envelope(0, "接口不存在：" + name, "") : new Raw(404, "text/plain", "not found".getBytes());
        }
        try {
            String key = r.get("key");
            if (!key.isEmpty() && store.memberByKey(key) == null) {
                throw new Refusal(-119, "登录已失效，请重新登录");
            }
            Object datas = action.handle(r);
            if (!(datas instanceof Raw)) {
                System.out.println("[backend] " + r.method + " " + r.path + " " + r.params + " -> 1");
            }
            return datas instanceof Raw ? datas : envelope(1, "", datas == null ? "" : datas);
        } catch (Refusal e) {
            System.out.println("[backend] " + r.method + " " + r.path + " " + r.params + " -> " + e.state + " " + e.getMessage());
            return mobile ? envelope(e.state, e.getMessage(), "") : new Raw(404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The action for name, loading the controller class backend.<Controller>Api the first time it is asked for. */
    private Action route(String controller, String name) {
        if (!routes.containsKey(name) && controller.matches("[A-Za-z][A-Za-z0-9_]*") && loaded.add(controller)) {
            String cls = "backend." + Character.toUpperCase(controller.charAt(0)) + controller.substring(1) + "Api";
            try {
                Class<?> type = Class.forName(cls);
                if (Controller.class.isAssignableFrom(type)) {
                    ((Controller) type.getDeclaredConstructor().newInstance()).register(routes);
                }
            } catch (ClassNotFoundException e) {
                // no such controller: the path is not served
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(cls, e);
            }
        }
        return routes.get(name);
    }

    static JsonObject envelope(int state, String message, Object datas) {
        JsonObject out = new JsonObject();
        out.addProperty("state", state);
        out.addProperty("errorMsg", message);
        out.add("datas", GSON.toJsonTree(datas));
        return out;
    }

    private static void write(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
