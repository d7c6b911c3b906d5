/*
 * Stand-in server calls of the parking screens: parking spaces, bound cars, car models and
 * colours, pay periods and parking payments (part of the app server's stand-in, see ApiServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

class CarApi {

    static void register(final ApiServer s) {
        s.on("parking/get_Carlist", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonArray out = new JsonArray();
                for (JsonElement e : s.mine("parking", r.member)) {
                    JsonObject p = withDay(e.getAsJsonObject());
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"parking_car_id", "owner_name", "plate_number", "expires_time", "day"}) {
                        row.add(k, p.get(k));
                    }
                    out.add(row);
                }
                return ApiServer.ok(out);
            }
        });
        s.on("parking/get_CarCost", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonObject p = space(s, r);
                return p == null ? ApiServer.fail("车位不存在") : ApiServer.ok(withDay(p));
            }
        });
        s.on("parkingconfig/get_paytimes", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                return ApiServer.ok(s.data.get("paytimes"));
            }
        });
        s.on("parkingconfig/get_Carmodels", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                return s.check(r) ? ApiServer.ok(s.data.get("car_models")) : ApiServer.fail("登录已失效");
            }
        });
        s.on("parkingconfig/get_Carcolor", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                return s.check(r) ? ApiServer.ok(s.data.get("car_colors")) : ApiServer.fail("登录已失效");
            }
        });
        s.on("parking/get_Binglist", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                return s.check(r) ? ApiServer.ok(s.mine("cars", r.member)) : ApiServer.fail("登录已失效");
            }
        });
        s.on("parking/cancel_ApplyBing", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonArray cars = s.data.getAsJsonArray("cars");
                for (JsonElement e : s.mine("cars", r.member)) {
                    if (e.getAsJsonObject().get("bind_id").getAsString().equals(r.get("bind_id"))) {
                        cars.remove(e);
                        return ApiServer.ok(new com.google.gson.JsonPrimitive("取消成功"));
                    }
                }
                return ApiServer.fail("没有该绑定");
            }
        });
        s.on("parking/bind_Car", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                if (!s.spendToken(r)) return ApiServer.reply("4", "save_token无效");
                JsonObject car = new JsonObject();
                for (String k : new String[]{"plate_number", "owner_name", "contact", "models", "color", "xs_img", "js_img", "bx_img"}) {
                    String v = r.get("car[" + k + "]");
                    if (v.length() == 0) return ApiServer.fail("请填写完整信息");
                    car.addProperty(k, v);
                }
                for (JsonElement e : s.data.getAsJsonArray("cars")) {
                    if (e.getAsJsonObject().get("plate_number").getAsString().equals(car.get("plate_number").getAsString())) {
                        return ApiServer.fail("该车辆已绑定");
                    }
                }
                int next = 0;
                for (JsonElement e : s.data.getAsJsonArray("cars")) {
                    next = Math.max(next, e.getAsJsonObject().get("bind_id").getAsInt());
                }
                car.addProperty("bind_id", String.valueOf(next + 1));
                car.addProperty("member_id", r.member);
                car.addProperty("is_examine", 1);
                car.addProperty("remarks", "");
                s.data.getAsJsonArray("cars").add(car);
                JsonObject o = new JsonObject();
                o.addProperty("bind_id", car.get("bind_id").getAsString());
                return ApiServer.ok(o);
            }
        });
        s.on("bill/car_Pay", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                if (!s.spendToken(r)) return ApiServer.reply("4", "save_token无效");
                JsonObject p = space(s, r);
                if (p == null) return ApiServer.fail("车位不存在");
                if (!r.get("pay_type").matches("[1238]")) return ApiServer.fail("请选择支付方式");
                int month;
                double amount;
                try {
                    month = Integer.parseInt(r.get("month"));
                    amount = Double.parseDouble(r.get("pay_amount"));
                } catch (NumberFormatException e) {
                    return ApiServer.fail("缴费时间有误");
                }
                if (month <= 0 || Math.abs(month * p.get("price").getAsDouble() - amount) > 0.001) {
                    return ApiServer.fail("缴费金额有误");
                }
                Calendar c = Calendar.getInstance();
                c.setTime(parse(p.get("expires_time").getAsString()));
                c.add(Calendar.MONTH, month);
                p.addProperty("expires_time", DATE.format(c.getTime()));
                JsonObject payment = new JsonObject();
                payment.addProperty("order_no", "P" + (s.data.getAsJsonArray("payments").size() + 1));
                for (String k : new String[]{"parking_car_id", "month", "pay_amount", "pay_type"}) {
                    payment.addProperty(k, r.get(k));
                }
                payment.addProperty("member_id", r.member);
                s.data.getAsJsonArray("payments").add(payment);
                return ApiServer.ok(payment);
            }
        });
    }

    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");

    private static Date parse(String date) {
        try {
            return DATE.parse(date);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject space(ApiServer s, ApiServer.Request r) {
        for (JsonElement e : s.mine("parking", r.member)) {
            if (e.getAsJsonObject().get("parking_car_id").getAsString().equals(r.get("parking_car_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The space with "day": the days left until it expires, 0 once expired. */
    private static JsonObject withDay(JsonObject row) {
        JsonObject p = row.deepCopy();
        p.remove("member_id");
        long ms = parse(p.get("expires_time").getAsString()).getTime() - System.currentTimeMillis();
        p.addProperty("day", String.valueOf(Math.max(0, TimeUnit.MILLISECONDS.toDays(ms) + 1)));
        return p;
    }
}
