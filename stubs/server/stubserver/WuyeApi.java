/*
 * Stand-in server calls of the property bill screens: bill lists by room (paid or not, date
 * range, bill type as wuye_bill_types maps the charge names, "0" for all; pages) and one bill's
 * detail (part of the app server's stand-in, see ApiServer).
 * Bills (wuye_bills) hold one or more charges (items, each with its cost_id); the lists show
 * one row per charge.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WuyeApi {

    static void register(final ApiServer s) {
        s.on("bill/bill_list", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonObject room = room(s, r.member, r.get("bill[room_id]"));
                if (room == null) return ApiServer.fail("房屋不存在");
                String paid = r.get("bill[is_paid]"), from = r.get("bill[start_time]"), to = r.get("bill[end_time]");
                String type = r.get("bill[bills_type]");
                int start, size;
                try {
                    start = Integer.parseInt(r.get("start_num"));
                    size = Integer.parseInt(r.get("per_pager_nums"));
                } catch (NumberFormatException e) {
                    return ApiServer.fail("分页参数有误");
                }
                JsonArray rows = new JsonArray();
                int n = 0;
                for (JsonElement e : s.data.getAsJsonArray("wuye_bills")) {
                    JsonObject bill = e.getAsJsonObject();
                    if (!str(bill, "room_id").equals(room.get("room_id").getAsString()) || !str(bill, "is_paid").equals(paid)) continue;
                    for (JsonElement i : bill.getAsJsonArray("items")) {
                        String end = str(i.getAsJsonObject(), "end_time");
                        if (given(from) && end.compareTo(from) < 0 || given(to) && end.compareTo(to) > 0) continue;
                        JsonObject types = s.data.getAsJsonObject("wuye_bill_types");
                        if (given(type) && !type.equals(str(types, str(i.getAsJsonObject(), "bill_name")))) continue;
                        if (n++ < start || rows.size() >= size) continue;
                        JsonObject row = charge(bill, i.getAsJsonObject());
                        row.addProperty("bills_id", str(bill, "bills_id"));
                        row.addProperty("is_paid", paid);
                        rows.add(row);
                    }
                }
                JsonObject roomData = new JsonObject();
                for (String k : new String[]{"owner_name", "room_address", "building_area"}) roomData.add(k, room.get(k));
                JsonObject o = new JsonObject();
                o.add("room_data", roomData);
                o.add("bill_data", rows);
                return ApiServer.ok(o);
            }
        });
        s.on("bill/bill_detail", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonObject[] found = find(s, r.member, r.get("bills_id"));
                if (found == null) return ApiServer.fail("账单不存在");
                JsonObject bill = found[0], room = room(s, r.member, str(bill, "room_id"));
                JsonArray items = bill.getAsJsonArray("items");
                JsonObject roomData = new JsonObject();
                for (String k : new String[]{"property_id", "property_full_name", "community_id", "community_name",
                        "room_address", "owner_name", "building_area"}) {
                    roomData.add(k, room.get(k));
                }
                roomData.addProperty("is_pay_all", items.size() > 1 ? "Y" : "N");
                JsonObject billData = charge(bill, found[1]);
                for (String k : new String[]{"bills_id", "bill_no", "bill_data", "is_paid", "paid_time", "pay_type"}) {
                    billData.addProperty(k, str(bill, k));
                }
                double amount = 0;
                JsonArray content = new JsonArray();
                for (JsonElement e : items) {
                    JsonObject i = e.getAsJsonObject(), c = new JsonObject();
                    amount += i.get("price_receivable").getAsDouble();
                    c.addProperty("cost_data", str(i, "start_time"));
                    c.addProperty("cost_name", str(i, "bill_name"));
                    c.addProperty("cost_fee", str(i, "price_receivable"));
                    c.addProperty("expire_data", str(i, "end_time"));
                    content.add(c);
                }
                billData.addProperty("amount", String.format("%.2f", amount));
                billData.add("bill_content", content);
                if (bill.has("invoice")) billData.add("invoice", bill.get("invoice"));
                JsonObject payData = new JsonObject();
                payData.addProperty("voucher_no", str(bill, "voucher_no"));
                JsonObject methods = s.data.getAsJsonObject("wuye_pay_methods");
                payData.addProperty("method_name", methods.has(str(bill, "pay_type")) ? str(methods, str(bill, "pay_type")) : "");
                payData.addProperty("charge_time", str(bill, "paid_time"));
                JsonObject o = new JsonObject();
                o.add("room_data", roomData);
                o.add("bill_data", billData);
                o.add("pay_data", payData);
                return ApiServer.ok(o);
            }
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean given(String date) {
        return date.length() > 0 && !date.equals("0");
    }

    /** The member's room with that id, or null. */
    private static JsonObject room(ApiServer s, String member, String roomId) {
        for (JsonElement e : s.mine("wuye_rooms", member)) {
            if (str(e.getAsJsonObject(), "room_id").equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The bill and charge that id names (a charge's cost_id, else a bill's bills_id and its first charge) in the member's rooms. */
    private static JsonObject[] find(ApiServer s, String member, String id) {
        for (JsonElement e : s.data.getAsJsonArray("wuye_bills")) {
            JsonObject bill = e.getAsJsonObject();
            if (room(s, member, str(bill, "room_id")) == null) continue;
            JsonArray items = bill.getAsJsonArray("items");
            for (JsonElement i : items) {
                if (str(i.getAsJsonObject(), "cost_id").equals(id)) return new JsonObject[]{bill, i.getAsJsonObject()};
            }
            if (str(bill, "bills_id").equals(id)) return new JsonObject[]{bill, items.get(0).getAsJsonObject()};
        }
        return null;
    }

    /** A charge's own fields; is_pay "2" once its bill is paid, else "1". */
    private static JsonObject charge(JsonObject bill, JsonObject item) {
        JsonObject o = item.deepCopy();
        o.addProperty("is_pay", str(bill, "is_paid").equals("Y") ? "2" : "1");
        return o;
    }
}
