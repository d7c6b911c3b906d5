/*
 * Stand-in server calls of the home screen: the app's editions (edition/get_edition; each
 * edition's update file is served under /uploads/), the upgrade notice that save tokens carry
 * while the newest edition is announced ("notify"), and the user's friends (user/friends_list)
 * (part of the app server's stand-in, see ApiServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

class HomeApi {

    static void register(final ApiServer s) throws IOException {
        for (JsonElement e : s.data.getAsJsonArray("editions")) {
            String url = e.getAsJsonObject().get("url").getAsString();
            byte[] file = new byte[e.getAsJsonObject().get("size").getAsInt()];
            new Random(url.hashCode()).nextBytes(file);
            Files.write(new File(s.uploads, url.substring(url.lastIndexOf('/') + 1)).toPath(), file);
        }
        s.on("edition/get_edition", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                JsonObject e = newest(s, r.get("type"));
                if (e == null) return ApiServer.fail("没有可用版本");
                JsonObject o = new JsonObject();
                for (String k : new String[]{"version", "url", "is_up", "content"}) o.add(k, e.get(k));
                return ApiServer.ok(o);
            }
        });
        final ApiServer.Call[] issue = new ApiServer.Call[1];
        issue[0] = s.on("user/save_token", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) throws IOException {
                JsonObject reply = issue[0].answer(r);
                JsonObject e = newest(s, "android");
                if ("1".equals(reply.get("state").getAsString()) && e != null && "Y".equals(e.get("notify").getAsString())) {
                    JsonObject info = new JsonObject();
                    info.addProperty("info", "发现新版本 " + e.get("version").getAsString());
                    info.add("url", e.get("url"));
                    info.add("is_force", e.get("is_up"));
                    info.add("update_content", e.get("content"));
                    reply.add("upgrade_info", info);
                }
                return reply;
            }
        });
        s.on("user/friends_list", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonArray out = new JsonArray();
                for (JsonElement e : s.mine("friends", r.member)) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"chat_account", "avatar", "is_at", "nick_name", "sex", "signature"}) {
                        row.add(k, e.getAsJsonObject().get(k));
                    }
                    out.add(row);
                }
                return ApiServer.ok(out);
            }
        });
    }

    /** The newest published edition of the type, or null. */
    private static JsonObject newest(ApiServer s, String type) {
        JsonObject best = null;
        for (JsonElement e : s.data.getAsJsonArray("editions")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("type").getAsString().equals(type) || !"Y".equals(o.get("published").getAsString())) continue;
            if (best == null || compare(o.get("version").getAsString(), best.get("version").getAsString()) > 0) best = o;
        }
        return best;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }
}
