/*
 * Opens the two paid-bill detail screens against the stub server and checks their visible texts.
 * One screen is opened by bill id, the other by a Bill_data charge. open sets the intent's target
 * class, runs setup and waits for the loading dialog to close. shows checks that the content
 * view's visible texts include every given line.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.sellenex.bean.bean.Bill_data;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paid bill's detail: BillDetail2Activity (by bill) and BillDetail2Activity1 (by charge). */
@RunWith(RobolectricTestRunner.class)
public class BillDetail2ActivityTest extends StubServerTest {

    /**
     * The target class is set here, so callers pass an intent holding only extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return a;
    }

    private static void shows(Activity a, String... lines) {
        List<String> texts = texts(a.findViewById(android.R.id.content));
        // containsAll ignores order and extra texts. The failure message is the whole list, so a
        // mismatch shows what the screen did display.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(lines)));
    }

    @Test
    public void aBillShowsItsItemsPayTypeAndInvoiceRows() {
        // A bill opened by bill_id shows its items, the payment and the invoice rows together.
        BillDetail2Activity a = open(BillDetail2Activity.class, new Intent().putExtra("bill_id", "B5012506"));
        shows(a, "账单号:WY202506501", "张三", "缴费面积:89.50平米", "物业费:178.99", "2025-06-30到期", "卫生费:20.00",
                "￥198.99元", "订单:B5012506", "当前状态:支付成功", "支付方式:支付宝", "支付时间:2025-06-03 11:02:00",
                "发票抬头:深圳和林科技有限公司", "发票类型:增值税专用发票", "联系人:李四", "电话:13800000002",
                "快递方式:送票上门", "自取时间:2025-06-10");
    }

    @Test
    public void aPaidChargeShowsThePaymentWithoutInvoice() {
        // The charge screen gets a Bill_data with cost_id 8002 and is_pay "2". Its invoice block,
        // fapiao, must stay GONE.
        Bill_data charge = new Bill_data();
        charge.cost_id = "8002";
        charge.is_pay = "2";
        BillDetail2Activity1 a = open(BillDetail2Activity1.class, new Intent().putExtra("Bill_data", charge));
        shows(a, "账单号:PZ2505001", "和林小区 3栋2单元 501", "物业费", "2025-05-01至2025-05-31", "￥178.99元",
                "订单:8002", "当前状态:支付成功", "支付方式:微信", "支付时间:2025-05-08 20:15:00");
        assertEquals(View.GONE, a.findViewById(R.id.fapiao).getVisibility());
    }

    @Test
    public void anUnknownBillLeavesTheScreenEmpty() {
        // Neither B0000 nor 9999 matches a row, so the bill number field stays empty on both
        // screens.
        BillDetail2Activity a = open(BillDetail2Activity.class, new Intent().putExtra("bill_id", "B0000"));
        assertEquals("", ((TextView) a.findViewById(R.id.zhangdanhao)).getText().toString());
        Bill_data charge = new Bill_data();
        charge.cost_id = "9999";
        BillDetail2Activity1 b = open(BillDetail2Activity1.class, new Intent().putExtra("Bill_data", charge));
        assertEquals("", ((TextView) b.findViewById(R.id.zhangdanhao)).getText().toString());
    }

    @Test
    public void offlineSendsNothingAndSaysSo() {
        // Clearing the active network makes the first screen toast "无网络". Neither screen leaves a
        // loading dialog showing, so no waiting is needed.
        ConnectivityManager cm = (ConnectivityManager) AppcationHome.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(BillDetail2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillDetail2Activity.class).putExtra("bill_id", "B5012506")).setup();
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(BillDetail2Activity1.class, new Intent(RuntimeEnvironment.getApplication(),
                BillDetail2Activity1.class).putExtra("Bill_data", new Bill_data())).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
