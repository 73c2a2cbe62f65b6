package com.melnovik.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in of the app's backend (the real one can't be had here): the JDK's HTTP server on
 * 127.0.0.1 at the manifest's SERVER_PORT, with in-memory tables seeded from
 * stubs/server/seed.json. Each area's endpoints live in one Api file listed in apis(); every
 * answer is computed from the tables and the request. It also stands in for the SMS gateway
 * (codes are drawn at random and printed), keeps uploads (POST /upload, GET /files/id; the seed's
 * files are in stubs/server/files/) and serves the news pages under /ly/json/hzd/sy/ from the seed.
 * Alone: mvn -q test-compile && java -cp target/test-classes com.melnovik.stubserver.StubServer
 */
public class StubServer {

    /** The areas' endpoints: one line each. */
    static Api[] apis() {
        return new Api[]{
                new AccountApi(),
                new OfficeApi(),
                new DoctorApi(),
                new CommonApi(),
                new ContactsApi(),
                new ChatApi(),
                new PersonalApi(),
                new HomeApi(),
                new HelpHandApi(),
                new RehabApi(),
                new RecordsApi(),
        };
    }

    public static final String NEWS_PATH = "/ly/json/hzd/sy/";
    public static final int SUCCESS = 100;

    /** A raw answer: bytes with their content type. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final int port;
    private final Map<String, Object> seed;
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Raw> files = new HashMap<String, Raw>();
    private final SecureRandom random = new SecureRandom();
    private volatile String lastSmsCode;
    private volatile String lastSmsPhone;
    private HttpServer http;

    @SuppressWarnings("unchecked")
    public StubServer(final File seedFile, int port) throws IOException {
        this.port = port;
        seed = Json.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof List) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Object o : (List<Object>) e.getValue()) {
                    rows.add(o instanceof Map ? (Map<String, Object>) o : row("value", o));
                }
                tables.put(e.getKey(), rows);
            }
        }
        route("/upload", new Handler() {
            public Object handle(Request r) {
                String id = String.valueOf(files.size() + 1);
                files.put(id, new Raw(r.contentType == null ? "application/octet-stream" : r.contentType, r.bytes));
                return row("url", base() + "/files/" + id);
            }
        });
        route("/files/*", new Handler() {
            public Object handle(Request r) throws IOException {
                String name = r.path.substring("/files/".length());
                File f = new File(seedFile.getParentFile(), "files/" + name);
                if (!files.containsKey(name) && !name.contains("..") && f.isFile()) {
                    return new Raw(name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
                return files.get(name);
            }
        });
        route(NEWS_PATH + "*", new Handler() {
            public Object handle(Request r) {
                Object pages = seed.get("newsPages");
                return pages instanceof Map ? ((Map<?, ?>) pages).get(r.path.substring(NEWS_PATH.length())) : null;
            }
        });
        for (Api api : apis()) {
            api.routes(this);
        }
    }

    /** The server with the default seed (stubs/server/seed.json) and the manifest's port. */
    public static StubServer create() throws IOException {
        return new StubServer(new File(System.getProperty("stubserver.seed", "stubs/server/seed.json")), manifestPort());
    }

    /** SERVER_PORT from src/main/AndroidManifest.xml (18766 when it can't be read). */
    public static int manifestPort() {
        try {
            String m = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
            Matcher x = Pattern.compile("\"SERVER_PORT\"\\s+android:value=\"(\\d+)\"").matcher(m);
            if (x.find()) {
                return Integer.parseInt(x.group(1));
            }
        } catch (IOException e) {
            // the default below
        }
        return 18766;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = create();
        s.start();
        System.out.println("[stubserver] listening on " + s.base() + " (tables: " + s.tables.keySet() + ")");
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        }));
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String base() {
        return "http://127.0.0.1:" + port;
    }

    /** Routes a path; a path ending in "*" routes every path with that prefix. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private Handler handlerFor(String path) {
        Handler h = routes.get(path);
        String best = null;
        if (h == null) {
            for (String k : routes.keySet()) {
                if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))
                        && (best == null || k.length() > best.length())) {
                    best = k;
                }
            }
            h = best == null ? null : routes.get(best);
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            Handler h = handlerFor(path);
            Object answer;
            synchronized (this) {
                answer = CommonApi.gate(this, r);
                if (answer == null) {
                    answer = h == null ? null : h.handle(r);
                }
            }
            if (h == null) {
                System.out.println("[stubserver] no route: " + path);
            }
            if (answer instanceof Raw) {
                type = ((Raw) answer).type;
                out = ((Raw) answer).bytes;
            } else if (answer == null) {
                status = 404;
                out = Json.write(fail(404, "not found")).getBytes(StandardCharsets.UTF_8);
            } else {
                out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.write(fail(116, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // ---------------------------------------------------------------- answers

    /** A success: resultCode 100 with resultJson {msgCode, message, data}. */
    public static Map<String, Object> ok(Object data, String msgCode) {
        return ok(data, msgCode, "成功");
    }

    public static Map<String, Object> ok(Object data, String msgCode, String message) {
        return row("resultCode", SUCCESS, "resultMsg", "成功",
                "resultJson", row("msgCode", msgCode, "message", message, "data", data));
    }

    /** A business error: resultCode 100, the error's msgCode and message, no data. */
    public static Map<String, Object> error(String msgCode, String message) {
        return ok(null, msgCode, message);
    }

    /** A system failure: a resultCode other than 100 (e.g. 132 not logged in, 116 error). */
    public static Map<String, Object> fail(int resultCode, String resultMsg) {
        return row("resultCode", resultCode, "resultMsg", resultMsg);
    }

    /** A map of the given keys and values, in order. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put(String.valueOf(kv[k]), kv[k + 1]);
        }
        return m;
    }

    // ---------------------------------------------------------------- tables

    /** A table by name (created empty on first use). */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    /** A seed entry that is no table (e.g. an object of settings). */
    public Object seed(String key) {
        return seed.get(key);
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> all = findAll(table, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    public synchronized List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : table(table)) {
            if (String.valueOf(r.get(field)).equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Adds a row; gives it the next numeric "id" when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            row.put("id", nextId(table, "id"));
        }
        table(table).add(row);
        return row;
    }

    /** One more than the largest number in the field (1 for an empty table). */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(r.get(field))));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        return max + 1;
    }

    /** The user row of the request's account, or null. */
    public Map<String, Object> user(Request r) {
        return r.account() == null ? null : find("users", "account", r.account());
    }

    // ---------------------------------------------------------------- SMS gateway

    /** Draws a code for the phone and prints it, as the SMS gateway would send it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsPhone = phone;
        lastSmsCode = code;
        System.out.println("[SMS] to " + phone + ": 验证码 " + code);
        return code;
    }

    /** True when the code is the one last sent to the phone; a code serves once. */
    public synchronized boolean checkSms(String phone, String code) {
        boolean ok = code != null && code.equals(smsCodes.get(phone));
        if (ok) {
            smsCodes.remove(phone);
        }
        return ok;
    }

    public String lastSmsCode() {
        return lastSmsCode;
    }

    public String lastSmsPhone() {
        return lastSmsPhone;
    }
}
