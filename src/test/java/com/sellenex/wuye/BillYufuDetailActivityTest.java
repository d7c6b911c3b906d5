/*
 * Drives the BillYufuDetailActivity screen under Robolectric. The test starts it with a two-line
 * bill as the "Bill_data" extra and checks the rendered texts. It picks a payment option and shows
 * that paying without invoice details only toasts. It then follows the invoice button into
 * FapiaoXinxiActivity through the request-101 round trip, fills that form and hands its result
 * back with receiveResult. The next pay tap must start JiaofeiActivity2 carrying the bill id, the
 * amount, a time value and the filled Invoice. The texts and started helpers are inherited from
 * StubServerTest.
 */
package com.sellenex.wuye;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellenex.bean.bean.Bill_content;
import com.sellenex.bean.bean.Bill_data;
import com.sellenex.bean.bean.Invoice;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillYufuDetailActivityTest extends StubServerTest {

    /**
     * Builds one bill line; every line gets the same expiry date, which the screen is expected to
     * render as "2027-01-31到期".
     */
    private static Bill_content item(String name, String fee) {
        Bill_content c = new Bill_content();
        c.setCost_name(name);
        c.setCost_fee(fee);
        c.setExpire_data("2027-01-31");
        return c;
    }

    /**
     * Sets a form field's text by view id, as a user typing would, so the form reads it when its
     * OK button is pressed.
     */
    private static void type(FapiaoXinxiActivity f, int id, String text) {
        ((TextView) f.findViewById(id)).setText(text);
    }

    @Test
    public void anInvoiceChosenInTheFormReachesThePayment() {
        Bill_data bill = new Bill_data();
        bill.setBills_id("Y2701");
        bill.setRoom_address("和林小区 3栋2单元 501");
        bill.setOwner_name("张三");
        bill.setBuilding_area("89.50");
        // The amount is the sum of the two lines, 178.99 + 20.00 = 198.99, and the payment intent
        // must carry exactly this string.
        bill.setAmount("198.99");
        bill.setBill_contents(new ArrayList<>(Arrays.asList(item("物业费", "178.99"), item("卫生费", "20.00"))));
        // setup() runs create, start and resume, so the bill's texts are in the view tree before
        // they are collected.
        BillYufuDetailActivity a = Robolectric.buildActivity(BillYufuDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), BillYufuDetailActivity.class).putExtra("Bill_data", bill)).setup().get();
        List<String> texts = texts(a.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("账单号:Y2701", "物业费:178.99", "卫生费:20.00", "2027-01-31到期", "198.99元")));
        // Checking radio3 must uncheck radio1, so the payment options behave as one group.
        a.findViewById(R.id.radio3).performClick();
        assertTrue(((RadioButton) a.findViewById(R.id.radio3)).isChecked());
        assertFalse(((RadioButton) a.findViewById(R.id.radio1)).isChecked());
        // No invoice has been filled yet, so the pay button must stop at the no-invoice toast.
        a.findViewById(R.id.finish).performClick();
        assertEquals("没有发票信息", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.fapiao_info).performClick();
        // The invoice form is started for a result; the request is kept so the form can be built
        // from the same intent and answered with the same request.
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, ask.requestCode);
        FapiaoXinxiActivity f = Robolectric.buildActivity(FapiaoXinxiActivity.class, ask.intent).setup().get();
        // fp_need marks the invoice as needed. The type and delivery way checked later, 普通发票 and
        // 送票上门, are never typed, so the form supplies them itself.
        f.findViewById(R.id.fp_need).performClick();
        type(f, R.id.fp_title, "张三");
        type(f, R.id.fp_contacts, "张三");
        type(f, R.id.fp_phone, "13800000001");
        type(f, R.id.fp_time, "周六上午");
        f.findViewById(R.id.fp_ok).performClick();
        // -1 is Activity.RESULT_OK; the form must finish with OK for the bill screen to accept its
        // data.
        assertEquals(-1, shadowOf(f).getResultCode());
        // Robolectric does not deliver results between activities, so the form's result intent is
        // passed to the bill screen's onActivityResult by hand.
        shadowOf(a).receiveResult(ask.intent, -1, shadowOf(f).getResultIntent());
        assertEquals("需要发票", ((TextView) a.findViewById(R.id.fapiao)).getText().toString());

        a.findViewById(R.id.finish).performClick();
        // With invoice data present, the same button now starts the payment screen instead of
        // toasting.
        Intent pay = started(a);
        assertEquals(JiaofeiActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals("Y2701", pay.getStringExtra("bills_id"));
        assertEquals("198.99", pay.getStringExtra("amount"));
        assertEquals("6", pay.getStringExtra("time"));
        // The Invoice travels as a Serializable extra, so the cast back to Invoice depends on that
        // type staying serializable.
        Invoice invoice = (Invoice) pay.getSerializableExtra("invoice");
        assertEquals("张三", invoice.getInvoice_title());
        assertEquals("普通发票", invoice.getInvoice_type());
        assertEquals("送票上门", invoice.getDelivery_way());
        assertEquals("周六上午", invoice.getDelivery_time());
    }
}
