/*
 * Tests prepaying a parking space. The prepay screen loads space 301, multiplies the chosen period
 * by the monthly price, and passes the total to the pay screen, which sends the payment with a pay
 * type and then closes itself and the prepay screen. openForSpace waits until the owner's name 张三
 * is shown, which marks the space as loaded. The pay test needs a save token from
 * Encrypt.GetSaveToken stored in preferences before ParkCostActivity is built.
 */
package com.sellenex.car;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiQianJiaoFeiActivityTest extends StubServerTest {

    private TiQianJiaoFeiActivity openForSpace() {
        final TiQianJiaoFeiActivity a = Robolectric.buildActivity(TiQianJiaoFeiActivity.class,
                new Intent().putExtra("id", "301")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(((TextView) a.findViewById(R.id.name)).getText().toString());
            }
        });
        return a;
    }

    @Test
    public void totalIsMonthsTimesPriceAndNextOpensThePayScreen() {
        // The price is changed in the stub data before the screen opens, so the loaded space uses
        // 120.1.
        server.data.getAsJsonArray("parking").get(0).getAsJsonObject().addProperty("price", "120.1");
        final TiQianJiaoFeiActivity a = openForSpace();
        a.findViewById(R.id.bt_next).performClick();
        assertEquals("当前缴费金额为零，请选择缴费时间", ShadowToast.getTextOfLatestToast());
        // With no period chosen the amount is zero and next only toasts. Choosing a period opens a
        // dialog whose list is found with AddCarActivityTest.find.
        a.findViewById(R.id.tv_time1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ListView periods = AddCarActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 is the three-month period, so the total is 3 × 120.1 = 360.3, shown with two
        // decimals as 360.30.
        periods.performItemClick(null, 1, 1);
        assertEquals("3个月", ((TextView) a.findViewById(R.id.tv_time1)).getText().toString());
        assertEquals("待支付￥360.30", ((TextView) a.findViewById(R.id.total)).getText().toString());
        a.findViewById(R.id.bt_next).performClick();
        Intent pay = started(a);
        assertEquals(ParkCostActivity.class.getName(), pay.getComponent().getClassName());
        // All three extras are strings: the space id, the month count and the formatted total.
        assertEquals("301", pay.getStringExtra("parking_car_id"));
        assertEquals("3", pay.getStringExtra("month"));
        assertEquals("360.30", pay.getStringExtra("pay_amount"));
    }

    private Intent payIntent() {
        return new Intent().putExtra("parking_car_id", "301").putExtra("month", "3").putExtra("pay_amount", "360.0");
    }

    @Test
    public void payingSendsThePayTypeAndClosesBothScreens() {
        TiQianJiaoFeiActivity prepay = openForSpace();
        final JSONObject[] token = new JSONObject[1];
        // The handler runs on the main looper and keeps the reply object. Its
        // return_data.save_token is what the pay request reads from preferences.
        Encrypt.GetSaveToken("1001", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                token[0] = (JSONObject) msg.obj;
            }
        }, -10000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return token[0] != null;
            }
        });
        SharedPreUtils.putString("save_token", token[0].optJSONObject("return_data").optString("save_token"), AppcationHome.getInstance());

        // The prepay screen from openForSpace is still open, so a successful payment can finish it
        // as well.
        final ParkCostActivity a = Robolectric.buildActivity(ParkCostActivity.class, payIntent()).setup().get();
        // pay_amount is shown exactly as passed, 360.0 here, with no reformatting to two decimals.
        assertEquals("支付金额: ￥360.0", ((TextView) a.findViewById(R.id.jine)).getText().toString());
        a.findViewById(R.id.pay_zhifubao).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertTrue(prepay.isFinishing());
        JsonObject payment = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        // pay_zhifubao sends pay_type 3 and stores 支付宝支付 as the payment_type preference.
        assertEquals("3", payment.get("pay_type").getAsString());
        assertEquals("支付宝支付", SharedPreUtils.getString("payment_type", "", a));
    }

    @Test
    public void payingOfflineClosesTheDialog() {
        ParkCostActivity a = Robolectric.buildActivity(ParkCostActivity.class, payIntent()).setup().get();
        ConnectivityManager cm = (ConnectivityManager) AppcationHome.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after the screen is built, so only the pay click sees it. The click
        // toasts 无网络, the latest dialog is no longer showing, and the screen stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.pay_weixin).performClick();
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
