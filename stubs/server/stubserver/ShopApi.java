/*
 * Stand-in server call of the shop's order details: the user's order with its seller and the
 * seller's service accounts, address, products, fees and the sum paid (part of the app server's
 * stand-in, see ApiServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopApi {

    static void register(final ApiServer s) {
        s.on("shop/order_info", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                if (!s.check(r)) return ApiServer.fail("登录已失效");
                JsonObject order = null;
                for (JsonElement e : s.mine("shop_orders", r.member)) {
                    if (e.getAsJsonObject().get("gorder_id").getAsString().equals(r.get("gorder_id"))) order = e.getAsJsonObject();
                }
                if (order == null) return ApiServer.fail("订单不存在");
                JsonObject seller = null;
                for (JsonElement e : s.data.getAsJsonArray("shop_sellers")) {
                    if (e.getAsJsonObject().get("seller_id").equals(order.get("seller_id"))) seller = e.getAsJsonObject();
                }
                if (seller == null) return ApiServer.fail("商家不存在");
                JsonObject out = new JsonObject();
                JsonObject sellerInfo = new JsonObject();
                for (String k : new String[]{"seller_name", "welcomes", "kefu_josn"}) sellerInfo.add(k, seller.get(k));
                out.add("seller_info", sellerInfo);
                for (String k : new String[]{"address_info", "order_no", "order_status", "pay_status", "express_company",
                        "express_no", "post_time", "deliver_method", "pay_method", "is_invoice", "invoice_title",
                        "invoice_content", "courier_fee", "discount_fee", "use_integral", "integral"}) {
                    out.add(k, order.get(k));
                }
                JsonArray products = order.getAsJsonArray("products");
                JsonObject productInfo = new JsonObject();
                productInfo.add("product_list", products);
                out.add("product_info", productInfo);
                double total = order.get("courier_fee").getAsDouble() - order.get("discount_fee").getAsDouble();
                if (!"N".equals(order.get("use_integral").getAsString())) total -= order.get("integral").getAsDouble();
                for (JsonElement e : products) {
                    total += e.getAsJsonObject().get("goods_price").getAsDouble() * e.getAsJsonObject().get("goods_num").getAsInt();
                }
                out.addProperty("total_price", String.format(java.util.Locale.US, "%.2f", total));
                return ApiServer.ok(out);
            }
        });
    }
}
