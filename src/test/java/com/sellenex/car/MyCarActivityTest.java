/*
 * Tests the bound-cars list. Two rows from the stub server show their review state and reason,
 * tapping a plate opens AddCarActivity with that Car, and confirming a delete removes the binding
 * from both the list and server.data.
 */
package com.sellenex.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.sellenex.car.bean.Car;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest extends StubServerTest {

    @Test
    public void listsReviewStatesAndCancelsABinding() {
        final MyCarActivity a = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // RecyclerView children are the laid-out rows, so two children means both bindings
                // are on screen.
                return list.getChildCount() == 2;
            }
        });
        assertTrue(texts(list).contains("审核成功"));
        assertTrue(texts(list).contains("审核失败"));
        assertTrue(texts(list).contains("行驶证照片不清晰"));

        View second = list.getChildAt(1);
        // The second row is the 粤BD67890 binding. Its carnumber view opens AddCarActivity with the
        // whole Car as a Serializable extra.
        second.findViewById(R.id.carnumber).performClick();
        Intent view = started(a);
        assertEquals(AddCarActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("粤BD67890", ((Car) view.getSerializableExtra("car")).plate_number);

        second.findViewById(R.id.delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The delete goes through a confirm dialog, and its positive button sends the cancel
        // request.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        assertTrue(texts(list).contains("粤B12345"));
        // The cancelled binding had bind_id 2, and no car left in the stub data carries that id.
        for (JsonElement e : server.data.getAsJsonArray("cars")) {
            assertFalse(e.getAsJsonObject().get("bind_id").getAsString().equals("2"));
        }
    }
}
