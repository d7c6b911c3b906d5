/*
 * Stand-in server calls of the balance screens: prepaid fee balances and prices of a room, the
 * user's account balance, and the user's bank cards (part of the app server's stand-in, see
 * ApiServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

class YueApi {

    static void register(final ApiServer s) {
        s.on("bill/bill_advance", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                if (!ownsRoom(s, r, r.get("room_id"))) return ApiServer.fail("房间不存在");
                JsonArray out = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("advance_fees")) {
                    JsonObject fee = e.getAsJsonObject();
                    if (!fee.get("room_id").getAsString().equals(r.get("room_id"))) continue;
                    JsonObject row = new JsonObject();
                    row.add("pay_service_id", fee.get("pay_service_id"));
                    row.add("balance", fee.get("balance"));
                    out.add(row);
                }
                JsonObject o = new JsonObject();
                o.add("advance_data", out);
                return ApiServer.ok(o);
            }
        });
        s.on("bill/bill_advancePrice", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                String room = r.get("advance[room_id]");
                if (!ownsRoom(s, r, room)) return ApiServer.fail("房间不存在");
                JsonObject fee = null;
                for (JsonElement e : s.data.getAsJsonArray("advance_fees")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("room_id").getAsString().equals(room)
                            && f.get("pay_service_id").getAsString().equals(r.get("advance[pay_service_id]"))) fee = f;
                }
                if (fee == null) return ApiServer.fail("该房间没有此收费项目");
                String start = r.get("advance[start_time]");
                if (!start.matches("\\d{4}-(0[1-9]|1[0-2])-01")) return ApiServer.fail("开始时间有误");
                int num;
                try {
                    num = Integer.parseInt(r.get("advance[num]"));
                } catch (NumberFormatException e) {
                    num = 0;
                }
                if (num <= 0) return ApiServer.fail("缴费月数有误");
                JsonObject o = new JsonObject();
                o.addProperty("zprice", String.format(Locale.US, "%.2f", num * fee.get("price").getAsDouble()));
                o.add("pay_standard_name", fee.get("pay_standard_name"));
                o.addProperty("month", String.valueOf(num));
                o.addProperty("start_time", start);
                return ApiServer.ok(o);
            }
        });
        s.on("user/balance", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                for (JsonElement e : s.mine("balances", r.member)) {
                    JsonObject b = e.getAsJsonObject();
                    if (!b.get("community_id").getAsString().equals(r.get("community_id"))) continue;
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"account_balance", "total_income", "today_income", "can_cash",
                            "frozen_cash", "total_cash", "remarks"}) {
                        o.add(k, b.get(k));
                    }
                    return ApiServer.ok(o);
                }
                return ApiServer.fail("暂无账户信息");
            }
        });
        s.on("user/bank_list", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonArray out = new JsonArray();
                for (JsonElement e : s.mine("bank_cards", r.member)) {
                    JsonObject card = e.getAsJsonObject().deepCopy();
                    card.remove("member_id");
                    out.add(card);
                }
                return ApiServer.ok(out);
            }
        });
        s.on("user/bank_del", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                if (!s.spendToken(r)) return ApiServer.reply("4", "save_token无效");
                for (JsonElement e : s.mine("bank_cards", r.member)) {
                    if (e.getAsJsonObject().get("bank_id").getAsString().equals(r.get("bank_id"))) {
                        s.data.getAsJsonArray("bank_cards").remove(e);
                        return ApiServer.ok(new JsonPrimitive("删除成功"));
                    }
                }
                return ApiServer.fail("银行卡不存在");
            }
        });
    }

    /** True when the room is one of the member's (their community rows). */
    private static boolean ownsRoom(ApiServer s, ApiServer.Request r, String room) {
        for (JsonElement e : s.mine("communities", r.member)) {
            if (e.getAsJsonObject().get("room_id").getAsString().equals(room)) return true;
        }
        return false;
    }
}
