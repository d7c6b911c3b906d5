/*
 * Robolectric tests of YinHangKaActivity, the bank card list, run against the bank_cards data of
 * StubServerTest's server. open passes the "from" mode: 0 lists the cards with edit and delete
 * buttons, and 1 returns a tapped card. deleteFirstCard deletes the card with bank_id 1 and checks
 * both the list and the server data. The token test makes the server first hand out a spent save
 * token through user/save_token, then a valid one.
 */
package com.sellenex.yue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;
import com.sellenex.util.Encrypt;
import com.sellenex.yue.bean.YinHangKa;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YinHangKaActivityTest extends StubServerTest {

    /** Opens the card list and waits for the two cards (plus the add-card footer). */
    private YinHangKaActivity open(int from) {
        YinHangKaActivity a = Robolectric.buildActivity(YinHangKaActivity.class,
                new Intent().putExtra("from", from)).setup().get();
        final ListView list = a.findViewById(R.id.lv_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        return a;
    }

    /**
     * Scans server.data rather than the list, so a deletion counts only once the server no longer
     * holds the card.
     */
    private boolean cardStored(String bankId) {
        for (JsonElement e : server.data.getAsJsonArray("bank_cards")) {
            if (e.getAsJsonObject().get("bank_id").getAsString().equals(bankId)) return true;
        }
        return false;
    }

    private void deleteFirstCard(YinHangKaActivity a) {
        final ListView list = a.findViewById(R.id.lv_list);
        // After the delete, one card is left plus the footer, so the list waits for two children.
        list.getChildAt(0).findViewById(R.id.ka_delete).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("招商银行"));
        assertFalse(texts(list).contains("中国工商银行"));
        assertFalse(cardStored("1"));
    }

    @Test
    public void deletesACardWithASaveTokenAndEditsOne() {
        YinHangKaActivity a = open(0);
        assertTrue(texts(a.findViewById(R.id.lv_list)).contains("**** **** **** 3445"));
        deleteFirstCard(a);
        ((ListView) a.findViewById(R.id.lv_list)).getChildAt(0).findViewById(R.id.ka_edit).performClick();
        // Idling lets work posted by the edit click run, so the started intent exists before
        // started(a) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = started(a);
        assertEquals(TianJiaYinHangKaActivity.class.getName(), edit.getComponent().getClassName());
        // After the delete, the first row holds bank_id 2, so the edit screen receives that card
        // with the title 编辑银行卡.
        assertEquals("2", ((YinHangKa.ReturnDataBean) edit.getSerializableExtra("ka")).getBank_id());
        assertEquals("编辑银行卡", edit.getStringExtra("title"));
    }

    @Test
    public void pickModeReturnsTheTappedCard() {
        YinHangKaActivity a = open(1);
        ListView list = a.findViewById(R.id.lv_list);
        // In pick mode, position 1 is 招商银行. The result intent carries it as a serializable "ka"
        // inside the "data" bundle.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        YinHangKa.ReturnDataBean card = (YinHangKa.ReturnDataBean) shadowOf(a).getResultIntent()
                .getBundleExtra("data").getSerializable("ka");
        assertEquals("招商银行", card.getBank_name());
    }

    @Test
    public void aSpentTokenIsReplacedByANewOne() {
        final JSONObject[] reply = new JSONObject[1];
        // A valid token is fetched first, straight through Encrypt.GetSaveToken. The main-looper
        // handler stores the reply object so the wait can end.
        Encrypt.GetSaveToken("1001", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = (JSONObject) msg.obj;
            }
        }, -10000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        final String[] tokens = {"spent", reply[0].optJSONObject("return_data").optString("save_token")};
        final int[] asked = {0};
        server.on("user/save_token", new ApiServer.Call() {
            @Override
            public JsonObject answer(ApiServer.Request r) {
                JsonObject o = new JsonObject();
                // asked counts the token requests, and Math.min caps the index at 1. The first
                // request gets "spent" and every later one gets the valid token.
                o.addProperty("save_token", tokens[Math.min(asked[0]++, 1)]);
                return ApiServer.ok(o);
            }
        });
        deleteFirstCard(open(0));
        // The delete still passes deleteFirstCard's checks after exactly two token requests: the
        // spent token, then the valid one.
        assertEquals(2, asked[0]);
    }
}
