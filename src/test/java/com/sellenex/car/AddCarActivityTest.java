/*
 * Robolectric tests of the add-car screen against the stub server from StubServerTest. One test
 * walks the empty form: each press of bt_next should name the first field still missing, that
 * field is then filled, and the test ends by binding the car and reading it back from server.data.
 * The other test opens the screen with a Car extra and checks that it is shown read-only. Helpers
 * press bt_next and compare the toast, attach a photo to one of three slots, and find a ListView
 * inside a dialog; the prepay test also uses the last one.
 */
package com.sellenex.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.parkingwang.keyboard.view.InputView;
import com.sellenex.car.bean.Car;
import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;
import com.sellenex.util.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest extends StubServerTest {

    /**
     * Screen under test. Each test builds its own and the helpers read it, so a test must set it
     * before calling next or photo.
     */
    private AddCarActivity a;

    /**
     * Only the latest toast is compared, so order matters: the expected text must be the one
     * raised by the first field that is still empty.
     */
    private void next(String toast) {
        a.findViewById(R.id.bt_next).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Slots 0, 1 and 2 are artificial_positive, artificial_opposite and artificial_other. The
     * dialog's tv_nei_bottem2 option starts an activity for result, which is answered with a list
     * holding one 20×20 JPEG written to a temp file at quality 90.
     */
    private void photo(int slot) throws Exception {
        final View[] slots = {a.findViewById(R.id.artificial_positive), a.findViewById(R.id.artificial_opposite), a.findViewById(R.id.artificial_other)};
        slots[slot].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nei_bottem2).performClick();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        File file = File.createTempFile("photo" + slot, ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        // The slot's fileBack value is captured before the result is delivered. The wait ends only
        // when it is non-null and different, so a slot that already had a value still waits for
        // the new one.
        final String[] before = {a.fileBack1, a.fileBack2, a.fileBack3};
        final int s = slot;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String[] now = {a.fileBack1, a.fileBack2, a.fileBack3};
                return now[s] != null && !now[s].equals(before[s]);
            }
        });
    }

    @Test
    public void saysWhichFieldIsEmptyInOrderThenBindsTheCar() throws Exception {
        a = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        next("车主姓名不能为空");
        ((EditText) a.findViewById(R.id.carname)).setText("王五");
        next("车主电话不能为空");
        ((EditText) a.findViewById(R.id.carphone)).setText("13900000003");
        next("车辆品牌不能为空");
        // carcard opens ModelsActivity for a result, and its reply carries the chosen brand under
        // the models extra.
        a.findViewById(R.id.carcard).performClick();
        ShadowActivity.IntentForResult models = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ModelsActivity.class.getName(), models.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(models.intent, Activity.RESULT_OK, new Intent().putExtra("models", "本田"));
        next("车辆颜色不能为空");
        a.findViewById(R.id.carcolor).performClick();
        // The colour list sits in a dialog that may show later, so the wait needs a showing dialog
        // that already contains a ListView before an item is clicked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && find(d.getWindow().getDecorView()) != null;
            }
        });
        ListView colours = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 2 of the colour list is 银色, which carcolor then shows and which is later sent
        // as the car's color.
        colours.performItemClick(null, 2, 2);
        assertEquals("银色", ((TextView) a.findViewById(R.id.carcolor)).getText().toString());
        next("车牌不能为空");
        ((InputView) a.findViewById(R.id.input_view)).updateNumber("粤A54321");
        // All three photo slots must be filled before the request is sent.
        next("驾驶证、行驶证、保险单必须上传图片");
        photo(0);
        photo(1);
        photo(2);
        // An expired session key makes the server answer with 登录已失效, shown as a toast. The same
        // form is then sent again with the valid key sk-1001.
        SharedPreUtils.putString("session_key", "expired", a);
        a.findViewById(R.id.bt_next).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "登录已失效".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        SharedPreUtils.putString("session_key", "sk-1001", a);
        a.findViewById(R.id.bt_next).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // Success both finishes the screen and toasts 申请成功. The bound car is then looked up in
        // server.data by its plate.
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject bound = null;
        for (JsonElement e : server.data.getAsJsonArray("cars")) {
            if (e.getAsJsonObject().get("plate_number").getAsString().equals("粤A54321")) bound = e.getAsJsonObject();
        }
        assertNotNull(bound);
        assertEquals("王五", bound.get("owner_name").getAsString());
        assertEquals("银色", bound.get("color").getAsString());
        // slot 0, labelled 行驶证, is sent as xs_img; slot 1, labelled 驾驶证, as js_img
        assertEquals(a.fileBack1, bound.get("xs_img").getAsString());
        assertEquals(a.fileBack2, bound.get("js_img").getAsString());
        assertEquals("行驶证", a.findViewById(R.id.artificial_positive).getContentDescription());
        assertEquals("驾驶证", a.findViewById(R.id.artificial_opposite).getContentDescription());
        assertEquals(a.fileBack3, bound.get("bx_img").getAsString());
    }

    @Test
    public void aBoundCarIsShownFilledAndLocked() {
        // A Car passed under the car extra puts the screen in view mode: fields are filled and
        // locked, bt_next is hidden, and the stored image paths become fileBack1 and fileBack2.
        Car car = new Car();
        car.owner_name = "张三";
        car.contact = "13800000001";
        car.models = "大众";
        car.color = "白色";
        car.plate_number = "粤BD67890";
        car.xs_img = "uploads/xs.jpg";
        car.js_img = "uploads/js.jpg";
        car.bx_img = "uploads/bx.jpg";
        a = Robolectric.buildActivity(AddCarActivity.class, new Intent().putExtra("car", car)).setup().get();
        assertEquals("张三", ((EditText) a.findViewById(R.id.carname)).getText().toString());
        assertFalse(a.findViewById(R.id.carname).isEnabled());
        assertEquals("粤BD67890", ((InputView) a.findViewById(R.id.input_view)).getNumber());
        // For this plate the plate-type toggle reads 新能源车牌.
        assertEquals("新能源车牌", ((TextView) a.findViewById(R.id.chage_car_lan)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.bt_next).getVisibility());
        assertEquals("uploads/xs.jpg", a.fileBack1);
        assertEquals("uploads/js.jpg", a.fileBack2);
    }

    /**
     * Depth-first search of a view tree. It returns the view itself if it is a ListView, otherwise
     * the first ListView found among the children in order, or null when there is none.
     */
    static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
