// Stand-in for the app's backend servers, which can't be had: one small server for every *.example
// host the app names (mapped to this machine through the JVM's hosts file, see hosts). It serves
// https on 443 and http on 80, 8080 and 18080, keeps its data in memory, seeded from data/*.json, and
// stores uploaded files under a folder of its own.
// Run: java -cp <classes>:json.jar Server <keystore.jks> <files-folder> <data-folder> [bind-address]
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;
import org.json.*;

public class Server {
    /** One endpoint: gets the request, returns a JSONObject, JSONArray, String or byte[] reply. */
    public interface Api { Object handle(Req req) throws Exception; }

    static final Map<String, Api> routes = new HashMap<>();
    /** The whole store: every top-level key of every data/*.json file. */
    public static final JSONObject db = new JSONObject();
    static File files;

    /** Path "/School/SignIn.action" or any other full path; "/folder/*" takes every non-GET under /folder/. */
    public static void route(String path, Api api) { routes.put(path, api); }

    /** The usual JsonRequestTask endpoint: /School/<name>.action. */
    public static void action(String name, Api api) { route("/School/" + name + ".action", api); }

    public static void main(String[] args) throws Exception {
        String keystore = args[0];
        files = new File(args[1]);
        files.mkdirs();
        File data = new File(args[2]);
        String ip = args.length > 3 ? args[3] : "127.0.0.1";
        File[] seeds = data.listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(seeds);
        for (File f : seeds) {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (String k : o.keySet()) db.put(k, o.get(k));
        }
        // Each area registers its endpoints here.
        StartApi.register();
        MmChatNewsApi.register();
        HomeworkHelperApi.register();
        RealtimeApi.register();
        MapApi.register();
        QaPayApi.register();
        ChatApi.register();
        OssApi.register();
        HomeworkApi.register();
        AttendApi.register();
        ReviewsApi.register();
        // After ReviewsApi: it wraps that area's notice list.
        MmApi.register();

        HttpHandler handler = Server::serve;
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        for (HttpServer s : new HttpServer[] { https, HttpServer.create(new InetSocketAddress(ip, 80), 50), HttpServer.create(new InetSocketAddress(ip, 8080), 50), HttpServer.create(new InetSocketAddress(ip, 18080), 50) }) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        System.out.println("stub server ready");
    }

    static SSLContext sslContext(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            Api api = routes.get(req.path);
            if (api == null && !"GET".equals(req.method)) api = routes.get(req.path.replaceAll("^(/[^/]+/).*", "$1*"));
            Object r;
            if (api != null) {
                synchronized (db) { r = api.handle(req); }
            } else {
                File f = fileAt(req.path);
                if (f == null) { status = 404; r = "not found: " + req.path; }
                else { r = Files.readAllBytes(f.toPath()); type = "application/octet-stream"; }
            }
            if (r instanceof byte[]) { out = (byte[]) r; if (api != null) type = "application/octet-stream"; }
            else out = String.valueOf(r).getBytes(StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + req.path + " " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Stores bytes under the given folder and name; returns the path that serves them. */
    public static String store(String folder, String name, byte[] bytes) throws IOException {
        String safe = new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/" + folder + "/" + System.nanoTime() + "_" + safe;
        File f = new File(files, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return path;
    }

    static File fileAt(String path) {
        File f = new File(files, path);
        try {
            if (f.isFile() && f.getCanonicalPath().startsWith(files.getCanonicalPath())) return f;
        } catch (IOException e) { }
        return null;
    }

    /** The array stored under key, made on first use. */
    public static JSONArray list(String key) {
        if (!db.has(key)) db.put(key, new JSONArray());
        return db.getJSONArray(key);
    }

    /** The rows of list(key) whose fields equal the given pairs (key1, value1, key2, value2, ...). */
    public static List<JSONObject> where(String key, String... pairs) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            boolean ok = true;
            for (int j = 0; j + 1 < pairs.length; j += 2) ok &= pairs[j + 1].equals(o.optString(pairs[j]));
            if (ok) out.add(o);
        }
        return out;
    }

    public static JSONObject first(String key, String... pairs) {
        List<JSONObject> l = where(key, pairs);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Removes the rows of list(key) that match; returns how many went. */
    public static int remove(String key, String... pairs) {
        List<JSONObject> gone = where(key, pairs);
        JSONArray a = list(key), keep = new JSONArray();
        for (int i = 0; i < a.length(); i++) if (!gone.contains(a.getJSONObject(i))) keep.put(a.get(i));
        db.put(key, keep);
        return gone.size();
    }

    public static JSONObject flag(boolean ok) { return new JSONObject().put("flag", ok ? 1 : 0); }

    public static int nextId(String key) {
        int n = db.optInt("seq_" + key, 100) + 1;
        db.put("seq_" + key, n);
        return n;
    }

    /** One request: path, query and form fields, multipart files, raw body. */
    public static class Req {
        public final String method, path, host;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String body = "";
        public byte[] raw;
        public Headers headers;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            path = uri.getPath();
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            headers = ex.getRequestHeaders();
            if (uri.getRawQuery() != null) form(uri.getRawQuery());
            raw = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]);
            else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (ct.startsWith("application/x-www-form-urlencoded")) form(body);
            }
        }

        /** The request's JSON: the "json" field if there is one, else the body. */
        public JSONObject json() {
            String s = params.containsKey("json") ? params.get("json") : body;
            return s == null || s.trim().isEmpty() ? new JSONObject() : new JSONObject(s);
        }

        public String get(String key) { return params.get(key); }

        void form(String s) throws UnsupportedEncodingException {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(byte[] raw, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 2 > raw.length || (raw[start] == '-' && raw[start + 1] == '-')) break;
                start += 2;
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(raw, sep, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) { files.put(name, content); fileNames.put(name, file); }
                else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }

        static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }
}
