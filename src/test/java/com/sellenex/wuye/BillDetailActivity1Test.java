/*
 * Covers the unpaid charge screen, which can be started from a Bill_data or from a bill_id alone
 * and loads the charge from the stub server. start builds and sets up the activity, loaded waits
 * for the loading dialog to close, and open combines the two. next polls until the screen starts
 * another activity, for starts that come only after a server reply.
 */
package com.sellenex.wuye;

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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillDetailActivity1Test extends StubServerTest {

    /** The screen for the charge as the unpaid list passes it. */
    private static BillDetailActivity1 start(String costId) {
        // Marks the charge with is_pay "1", as the unpaid list does.
        Bill_data bill = new Bill_data();
        bill.cost_id = costId;
        bill.is_pay = "1";
        return start(new Intent().putExtra("Bill_data", bill));
    }

    private static BillDetailActivity1 start(Intent intent) {
        return Robolectric.buildActivity(BillDetailActivity1.class, intent.setClass(RuntimeEnvironment.getApplication(), BillDetailActivity1.class)).setup().get();
    }

    private static BillDetailActivity1 open(String costId) {
        return loaded(start(costId));
    }

    private static BillDetailActivity1 loaded(BillDetailActivity1 a) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return a;
    }

    /**
     * The one-element array carries the intent out of the anonymous class. Because started()
     * consumes it, the call that finds the intent must keep it.
     */
    private static Intent next(final BillDetailActivity1 a) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (next[0] = started(a)) != null;
            }
        });
        return next[0];
    }

    @Test
    public void paysASingleItemBill() {
        BillDetailActivity1 a = open("8005");
        assertTrue(texts(a.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList(
                "账单号:8005", "和林小区 3栋2单元 501", "缴费面积:89.50平米", "物业费", "2025-07-01至2025-07-31", "￥178.99元")));
        // The paid-amount row, rl_yijiao, is hidden for an unpaid charge.
        assertEquals(View.GONE, a.findViewById(R.id.rl_yijiao).getVisibility());
        // The pay tap starts JiaofeiActivity only after a reply, so it is awaited. bills_id
        // carries the cost id and amount carries the single item's 178.99, and the screen finishes
        // itself.
        a.findViewById(R.id.finish).performClick();
        Intent pay = next(a);
        assertEquals(JiaofeiActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("8005", pay.getStringExtra("bills_id"));
        assertEquals("178.99", pay.getStringExtra("amount"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMultiItemBillCannotBePaidHereButShowsItsDetail() {
        BillDetailActivity1 a = open("8022");
        // Charge 8022 has several items, so paying is refused with a toast. chaming opens the paid
        // detail for bill B5012612 straight away, so started() is read directly.
        a.findViewById(R.id.finish).performClick();
        assertEquals("抱歉!您没有在线缴费权限,请到物业办公室缴费", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.chaming).performClick();
        Intent detail = started(a);
        assertEquals(BillDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B5012612", detail.getStringExtra("bill_id"));
    }

    @Test
    public void aBillIdAloneOpensTheBill() {
        // With only bill_id 9999 nothing loads, and chaming starts nothing. bill_id 8005 loads the
        // same charge that cost id 8005 does.
        BillDetailActivity1 a = loaded(start(new Intent().putExtra("bill_id", "9999")));
        a.findViewById(R.id.chaming).performClick();
        assertEquals(null, started(a));
        a = loaded(start(new Intent().putExtra("bill_id", "8005")));
        assertTrue(texts(a.findViewById(android.R.id.content)).contains("账单号:8005"));
    }

    @Test
    public void anUnknownBillLeavesTheScreenEmpty() {
        // For an unknown charge the date stays empty and the bottom pay bar stays GONE.
        BillDetailActivity1 a = open("9999");
        assertEquals("", ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.relativelayout_bottom).getVisibility());
    }

    @Test
    public void offlineSendsNothingAndSaysSo() {
        // With no active network, starting the screen toasts "无网络" and leaves no loading dialog
        // showing.
        ConnectivityManager cm = (ConnectivityManager) AppcationHome.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start("8005");
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
