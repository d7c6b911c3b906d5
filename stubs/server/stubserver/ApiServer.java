/*
 * Stand-in for the app's server (the ml_api calls that the app makes). Each request names its
 * call with the params app, ctl and act that Encrypt.setMap puts in; the reply is
 * {"state": ..., "return_data": ...} with state "1" on success, "0" with a message on an error
 * and "4" when a save token is missing or spent. State lives in memory, seeded from the JSON
 * files in stubs/server/data (every top-level key of every file). Uploaded files are kept in a
 * temporary folder and served back under /uploads/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    /** One server call. */
    public interface Call {
        JsonObject answer(Request request) throws IOException;
    }

    /** A request's form fields and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The caller's member id once check() has passed. */
        public String member;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    public final JsonObject data = new JsonObject();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    final File uploads;
    private HttpServer http;

    public ApiServer(File dataDir) throws IOException {
        File[] files = dataDir.listFiles();
        for (File f : files) {
            if (!f.getName().endsWith(".json")) continue;
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) data.add(e.getKey(), e.getValue());
        }
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        on("user/save_token", new Call() {
            @Override
            public JsonObject answer(Request r) {
                if (!check(r)) return fail("登录已失效");
                String token = UUID.randomUUID().toString();
                tokens.put(token, r.member);
                JsonObject o = new JsonObject();
                o.addProperty("save_token", token);
                return ok(o);
            }
        });
        on("upload/upload_one", new Call() {
            @Override
            public JsonObject answer(Request r) throws IOException {
                byte[] file = r.files.get("file");
                if (file == null || file.length == 0) return fail("没有上传文件");
                String name = UUID.randomUUID() + ".jpg";
                Files.write(new File(uploads, name).toPath(), file);
                JsonObject o = new JsonObject();
                o.addProperty("save_fileurl", "uploads/" + name);
                return ok(o);
            }
        });
        CarApi.register(this);
        HomeApi.register(this);
        ShopApi.register(this);
        YueApi.register(this);
        WuyeApi.register(this);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(new File(System.getProperty("stub.data", "stubs/server/data")));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server.new Handler());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        for (File f : uploads.listFiles()) f.delete();
        uploads.delete();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
    }

    /** Answers call with answer; returns the call's previous answer, if any. */
    public Call on(String call, Call answer) {
        return calls.put(call, answer);
    }

    /** True when user_id and session_key name a user; sets request.member. */
    public boolean check(Request r) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("member_id").getAsString().equals(r.get("user_id"))
                    && u.get("session_key").getAsString().equals(r.get("session_key"))) {
                r.member = r.get("user_id");
                return true;
            }
        }
        return false;
    }

    /** Spends the request's save token; false when it was not issued to this member or is spent. */
    public boolean spendToken(Request r) {
        String owner = tokens.get(r.get("save_token"));
        if (owner == null || !owner.equals(r.member)) return false;
        tokens.remove(r.get("save_token"));
        return true;
    }

    /** The rows of the array under key that belong to the member. */
    public JsonArray mine(String key, String member) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("member_id").getAsString().equals(member)) out.add(e);
        }
        return out;
    }

    public static JsonObject ok(JsonElement returnData) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.add("return_data", returnData);
        return o;
    }

    public static JsonObject fail(String message) {
        return reply("0", message);
    }

    public static JsonObject reply(String state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("return_data", message);
        return o;
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            if (path.startsWith("/uploads/")) {
                File f = new File(uploads, new File(path).getName());
                if (!f.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                out = Files.readAllBytes(f.toPath());
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            } else {
                Request r = parse(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                Call call = calls.get(r.get("ctl") + "/" + r.get("act"));
                JsonObject reply;
                synchronized (ApiServer.this) {
                    reply = call == null ? fail("未知接口") : call.answer(r);
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    static Request parse(String type, byte[] body) throws IOException {
        Request r = new Request();
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) r.files.put(name, value);
                else r.params.put(name, new String(value, StandardCharsets.UTF_8));
                pos = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return r;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
