/*
 * Drives the fee prepayment screen, which loads fee prices from the stub server, lets the user
 * tick a fee, pick its start and end months in a date dialog, prices each ticked fee and passes
 * the sums to payment. pick() taps a month field and collects the dialog's NumberPickers from its
 * view tree. It sets the first picker to the year and the second to the month, then confirms. If a
 * priced text is given, it pumps the looper until that fee's content text matches it. Tests set
 * advance_fees prices in the server data before opening the screen.
 */
package com.sellenex.my.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sellenex.bean.DatabaseHelper;
import com.sellenex.bean.bean.Community;
import com.sellenex.discovery.shopping.OnlinePayment;
import com.google.gson.JsonArray;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends StubServerTest {

    private static String text(Recharge a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first walk, so pickers are collected in layout order; pick() relies on the year
     * column coming before the month column.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the month field, picks year and month in the picker and waits for the priced text (if given). */
    private static void pick(final Recharge a, int field, int year, int month, final int content, final String priced) {
        a.findViewById(field).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(picker, columns);
        columns.get(0).setValue(year);
        columns.get(1).setValue(month);
        // android.R.id.button1 is the dialog's positive button; the chosen months apply only when
        // it is clicked.
        picker.findViewById(android.R.id.button1).performClick();
        // Passing null skips the wait, for a pick whose price is checked later.
        if (priced == null) return;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return priced.equals(text(a, content));
            }
        });
    }

    @Test
    public void pricesTheChosenMonthsAndHandsTheSumsToPayment() {
        // Sets the prices for the first two fees: 388.85 per month for the property fee and 66.60
        // for the second fee.
        JsonArray fees = server.data.getAsJsonArray("advance_fees");
        fees.get(0).getAsJsonObject().addProperty("price", "388.85");
        fees.get(1).getAsJsonObject().addProperty("price", "66.60");
        final Recharge a = Robolectric.buildActivity(Recharge.class).setup().get();
        // Waits for wyend to read 1350.00 as the sign that the initial data is in; wsend must then
        // read 90.50.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1350.00".equals(text(a, R.id.wyend));
            }
        });
        assertEquals("90.50", text(a, R.id.wsend));
        a.findViewById(R.id.acheck).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.acontent).getVisibility());
        pick(a, R.id.astarttime, 2030, 1, R.id.wycontent, "2030-01至当月(2.5元/㎡/月),时长:1个月,总计:388.85");
        // An end month of 2030-02 makes the span two months, so the total is 2 × 388.85 = 777.70.
        pick(a, R.id.aendtime, 2030, 2, R.id.wycontent, "2030-01至2030-02(2.5元/㎡/月),时长:2个月,总计:777.70");
        a.findViewById(R.id.bcheck).performClick();
        pick(a, R.id.bstarttime, 2030, 2, R.id.qjcontent, "2030-02至当月(30元/户/月),时长:1个月,总计:66.60");

        // jine must be 777.70 + 66.60 = 844.30. Each fee goes into its own numbered extra as start
        // date, month count and amount, joined by "#".
        a.findViewById(R.id.next).performClick();
        Intent pay = started(a);
        assertEquals(OnlinePayment.class.getName(), pay.getComponent().getClassName());
        assertEquals("844.30", pay.getStringExtra("jine"));
        assertEquals("501", pay.getStringExtra("room_id"));
        assertEquals("2030-01-01#2#777.70", pay.getStringExtra("1"));
        assertEquals("2030-02-01#1#66.60", pay.getStringExtra("2"));
    }

    @Test
    public void aLatePriceIsBookedUnderItsOwnFee() {
        // Uses the server's default prices: 225.00 for one month of the property fee and 30.00 for
        // the second fee.
        final Recharge a = Robolectric.buildActivity(Recharge.class).setup().get();
        a.findViewById(R.id.acheck).performClick();
        a.findViewById(R.id.bcheck).performClick();
        // The property fee's price is not awaited before the second fee is picked. It must still
        // land in wycontent when it arrives, not in the second fee's text.
        pick(a, R.id.astarttime, 2030, 1, R.id.wycontent, null);
        pick(a, R.id.bstarttime, 2030, 1, R.id.qjcontent, "2030-01至当月(30元/户/月),时长:1个月,总计:30.00");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2030-01至当月(2.5元/㎡/月),时长:1个月,总计:225.00".equals(text(a, R.id.wycontent));
            }
        });
    }

    @Test
    public void opensWithNoStoredCommunity() throws Exception {
        // Deletes every stored Community row; the test passes as long as setup finishes without
        // throwing.
        DatabaseHelper.getHelper(AppcationHome.getInstance()).getDao(Community.class).deleteBuilder().delete();
        Robolectric.buildActivity(Recharge.class).setup();
    }

    @Test
    public void asksForAFeeAndForTheStartMonthFirst() {
        Recharge a = Robolectric.buildActivity(Recharge.class).setup().get();
        // Next with nothing chosen gives one toast. Picking the end month before the start month
        // gives another toast and opens no dialog.
        a.findViewById(R.id.next).performClick();
        assertEquals("请至少选择一个缴费项目并选择缴费月数", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.acheck).performClick();
        a.findViewById(R.id.aendtime).performClick();
        assertEquals("请先选择物业费开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
