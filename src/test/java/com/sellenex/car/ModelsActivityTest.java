/*
 * Tests that the model picker loads five models from the stub server, filters them by the search
 * text, and returns the tapped model to its caller with RESULT_OK.
 */
package com.sellenex.car;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModelsActivityTest extends StubServerTest {

    @Test
    public void filtersOnTypedTextAndReturnsTheTappedModel() {
        ModelsActivity a = Robolectric.buildActivity(ModelsActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list holds five entries once the server reply has been applied; this count
                // is the sign that loading has finished.
                return list.getAdapter().getCount() == 5;
            }
        });
        ((EditText) a.findViewById(R.id.find)).setText("丰");
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.find)).setText("");
        assertEquals(5, list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.find)).setText("丰");
        // Position 0 is taken from the filtered list, so with 丰 typed the picker returns 丰田 rather
        // than the first of the five models.
        list.performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("丰田", shadowOf(a).getResultIntent().getStringExtra("models"));
    }
}
