/*
 * Drives the order detail screen against the stub server, checking what it shows for one order,
 * the customer-service popup and chat, and two ways an order can fail. open puts the order id in
 * the "gorder_id" extra and runs the activity through setup. openShown also pumps the main looper
 * until the order number has text, because the reply is handled after setup returns. order() hands
 * back the first shop_orders row of the server's data, which tests change before opening the
 * screen so the request is answered from the changed row.
 */
package com.sellenex.my.collection;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellenex.bean.bean.ChatUser;
import com.sellenex.bean.bean.utils.dao.ChatUserDao;
import com.sellenex.discovery.shopping.shangchengxiangqing.DetailSortActivity;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityOrderDetails1Test extends StubServerTest {

    /**
     * setup() takes the activity through create, start and resume. The server reply is only
     * applied later, on the main looper, so callers that need the loaded screen must wait.
     */
    private CommodityOrderDetails1 open(String gorderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityOrderDetails1.class);
        intent.putExtra("gorder_id", gorderId);
        return Robolectric.buildActivity(CommodityOrderDetails1.class, intent).setup().get();
    }

    /**
     * Waits on the order number field because it gets text only once the reply has been applied.
     * waitFor fails the test if that takes longer than ten seconds.
     */
    private CommodityOrderDetails1 openShown(String gorderId) {
        final CommodityOrderDetails1 a = open(gorderId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.tv_orderNumber)).length() > 0;
            }
        });
        return a;
    }

    private static String text(CommodityOrderDetails1 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Tests change this row before calling open(), so the screen's request sees the changed data.
     */
    private JsonObject order() {
        return server.data.getAsJsonArray("shop_orders").get(0).getAsJsonObject();
    }

    @Test
    public void showsTheOrderWithOneRowPerProduct() {
        CommodityOrderDetails1 a = openShown("7001");
        // The loading dialog must already be dismissed by the time the texts are filled in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("和林优选生鲜店", text(a, R.id.tv_selletName));
        assertEquals("张三", text(a, R.id.tv_consignee));
        assertEquals("广东省深圳市南山区和林小区5栋501", text(a, R.id.tv_address));
        assertEquals("已发货", text(a, R.id.tv_orderState));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_deliver).getVisibility());
        assertEquals("SF1234567890", text(a, R.id.tv_deliverNumber));
        assertEquals("不开发票", text(a, R.id.tv_invoice));
        // The paid amount is expected to be 5.00 above the goods total: 161.30 against 156.30.
        assertEquals("￥ 156.30", text(a, R.id.tv_totalMoney));
        assertEquals("￥ 161.30", text(a, R.id.tv_realityMoney));
        assertEquals(View.GONE, a.findViewById(R.id.ll_jf).getVisibility());

        // One child is added per product. Each row's visible texts are the name, the unit price,
        // and the quantity written as "X", a tab and the count.
        LinearLayout rows = a.findViewById(R.id.lly_orderDetail);
        assertEquals(2, rows.getChildCount());
        assertEquals("[有机大米 5kg, 59.90, X\t2]", texts(rows.getChildAt(0)).toString());
        assertEquals("[土鸡蛋 30枚, 36.50, X\t1]", texts(rows.getChildAt(1)).toString());

        // Tapping the second row opens the goods detail screen with that row's goods id, 8102.
        rows.getChildAt(1).performClick();
        Intent goods = started(a);
        assertEquals(DetailSortActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("8102", goods.getStringExtra("goods_id"));
    }

    @Test
    public void serviceButtonStoresTheAccountsAndOpensAChat() {
        // Storing kf2001 before the click lets the test check that the click adds the new account
        // without duplicating the known one: afterwards each account appears exactly once.
        ChatUserDao dao = ChatUserDao.getInstance(RuntimeEnvironment.getApplication());
        ChatUser known = new ChatUser();
        known.setChat_account("kf2001");
        dao.add(known);
        CommodityOrderDetails1 a = openShown("7001");
        a.findViewById(R.id.kefu).performClick();
        assertEquals(1, dao.queryByChatAccount("kf2001").size());
        assertEquals(1, dao.queryByChatAccount("kf2002").size());

        // The popup lists the service names in order. Tapping the second closes it and opens a
        // chat keyed by account and name, "kf2002/小和客服".
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ViewGroup list = pop.getContentView().findViewById(R.id.kefu_rows);
        assertEquals("[小林客服, 小和客服]", texts(list).toString());
        list.getChildAt(1).performClick();
        assertFalse(pop.isShowing());
        assertEquals("kf2002/小和客服", RongIM.getInstance().getOpenedChat());
    }

    @Test
    public void aShopWithoutServiceAccountsIsNotOnline() {
        // An empty kefu_josn array leaves the click with no accounts to offer, so it toasts
        // instead of opening a popup.
        JsonObject seller = server.data.getAsJsonArray("shop_sellers").get(0).getAsJsonObject();
        seller.add("kefu_josn", new JsonArray());
        CommodityOrderDetails1 a = openShown("7001");
        a.findViewById(R.id.kefu).performClick();
        assertEquals("当前商家暂不在线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void anOrderTheServerRefusesLeavesTheScreenEmpty() {
        // A member_id other than the logged-in 1001 gets the order refused. The screen stays open
        // with no order number and no product rows.
        order().addProperty("member_id", "1002");
        final CommodityOrderDetails1 a = open("7001");
        // Waits on the dialog rather than the order number, which never gets text in this case.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("", text(a, R.id.tv_orderNumber));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.lly_orderDetail)).getChildCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anOrderThatCannotBeShownClosesWithAnError() {
        // Without address_info the order cannot be shown, so the screen toasts "订单错误" and finishes
        // itself; the test waits for isFinishing.
        order().remove("address_info");
        final CommodityOrderDetails1 a = open("7001");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("订单错误", ShadowToast.getTextOfLatestToast());
    }
}
