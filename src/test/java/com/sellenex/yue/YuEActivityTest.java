/*
 * Robolectric tests of YuEActivity, the balance screen. The first test sets two advance_fees
 * balances on the server and waits until eight text fields show the expected values, including the
 * two-decimal total. It then clicks each button and checks the screen it opens. The second test
 * removes every stored Community and expects the "暂无账户信息" toast.
 */
package com.sellenex.yue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sellenex.bean.DatabaseHelper;
import com.sellenex.bean.bean.Community;
import com.sellenex.helinhui.R;
import com.sellenex.my.main.Recharge;
import com.sellenex.test.StubServerTest;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class YuEActivityTest extends StubServerTest {

    private static String text(YuEActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalancesWithTheirTotalAndOpensItsScreens() {
        JsonArray fees = server.data.getAsJsonArray("advance_fees");
        // These two balances fix the total: 2468.35 + 131.20 = 2599.55, expected in R.id.total.
        fees.get(0).getAsJsonObject().addProperty("balance", "2468.35");
        fees.get(1).getAsJsonObject().addProperty("balance", "131.20");
        final YuEActivity a = Robolectric.buildActivity(YuEActivity.class).setup().get();
        // prepaid fees with their total (two decimals), then the counters of user/balance
        final int[] ids = {R.id.wyend, R.id.wsend, R.id.total, R.id.yueshu, R.id.tv_leiji, R.id.tv_shouru, R.id.tv_tixian, R.id.tv_jiesuan};
        final String[] values = {"2468.35", "131.20", "2599.55", "520.80", "1280.00", "36.50", "480.00", "759.20"};
        // One condition covers all eight fields, so the wait ends only when every value matches at
        // the same time.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < ids.length; i++) {
                    if (!values[i].equals(text(a, ids[i]))) return false;
                }
                return true;
            }
        });

        a.findViewById(R.id.yinhangka).performClick();
        Intent cards = started(a);
        assertEquals(YinHangKaActivity.class.getName(), cards.getComponent().getClassName());
        // The card list opens with "from" 0, the list mode rather than pick mode.
        assertEquals(0, cards.getIntExtra("from", -1));
        a.findViewById(R.id.chongzhi).performClick();
        assertEquals(Recharge.class.getName(), started(a).getComponent().getClassName());
        a.findViewById(R.id.shenqingtixian).performClick();
        Intent cash = started(a);
        assertEquals(YuETiXianActivity.class.getName(), cash.getComponent().getClassName());
        // The withdrawal screen receives the tv_tixian amount, 480.00, as "jine".
        assertEquals("480.00", cash.getStringExtra("jine"));
        a.findViewById(R.id.tv_mingxi).performClick();
        assertEquals(MingXiActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void opensWithNoStoredCommunity() throws Exception {
        // With no Community rows stored, the screen has no account to show and reports this with a
        // toast.
        DatabaseHelper.getHelper(AppcationHome.getInstance()).getDao(Community.class).deleteBuilder().delete();
        Robolectric.buildActivity(YuEActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "暂无账户信息".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
