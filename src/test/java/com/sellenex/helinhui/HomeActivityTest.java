/*
 * Robolectric tests of the home screen against the stub server. They cover tab switching and the
 * bills tab's real-name check, the version check with its update dialog and APK download service,
 * storing chat friends, push messages that open bills, orders or repairs, shake-to-open-door, the
 * unread dot, and back-to-exit. controller() grants the needed runtime permissions and runs the
 * activity through setup. Because the start-up requests reply later, most checks then wait for a
 * dialog or for the save token to be stored. Stub data such as editions is edited before
 * controller(), so the start-up requests see the change.
 */
package com.sellenex.helinhui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellenex.bean.DatabaseHelper;
import com.sellenex.bean.bean.ChatUser;
import com.sellenex.bean.bean.Community;
import com.sellenex.bean.bean.utils.dao.ChatUserDao;
import com.sellenex.loginactivity.IdChangeActivity;
import com.sellenex.my.collection.CommodityOrder;
import com.sellenex.service.DownAPKService;
import com.sellenex.test.StubServerTest;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.wuye.BillDetailActivity;
import com.sellenex.wuye.PropertyBillActivity;
import com.sellenex.wuye.RepairInfoActivity1;
import com.sellenex.zhineng.activity.LLKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.modificator.waterwave_progress.WaterWaveProgress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends StubServerTest {

    /**
     * The application whose preferences, started services and started activities the tests
     * inspect. Preferences are read and written through it as well as through the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The four permissions are granted before setup, so the start-up code that runs from onCreate
     * through onResume finds them already granted.
     */
    private ActivityController<HomeActivity> controller() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Entry i of the stub server's editions array. Setting published to Y on entry 1 makes version
     * 2.0 available to the version check.
     */
    private JsonObject edition(int i) {
        return server.data.getAsJsonArray("editions").get(i).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog only once it is showing, so a dialog that has been created but not
     * yet shown is never returned.
     */
    private static Dialog shownDialog() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the start's save token (its reply comes after the version check's), then lets both settle. */
    private void tokenStored() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SharedPreUtils.getString("save_token", "", app).length() > 0;
            }
        });
        settle();
    }

    /**
     * Checks that one tab is selected. Each fragment f1, f2, f4 and f5 is visible exactly when its
     * tag is the one given, the given icon shows iconRes, and only the given label has the melin
     * colour while the other four use text_content. The looper is idled first because fragment
     * transactions run after the click returns.
     */
    private void assertTab(HomeActivity a, String tag, int icon, int iconRes, int label) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String t : new String[]{"f1", "f2", "f4", "f5"}) {
            android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(t);
            assertEquals(t, t.equals(tag), f != null && f.isVisible());
        }
        assertEquals(iconRes, shadowOf(((ImageView) a.findViewById(icon)).getDrawable()).getCreatedFromResId());
        int melin = a.getResources().getColor(R.color.melin);
        for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5}) {
            assertEquals(id == label ? melin : a.getResources().getColor(R.color.text_content),
                    ((TextView) a.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void tabsSwapPagesAndTabThreeOpensBillsOrAsksForVerification() throws Exception {
        ActivityController<HomeActivity> c = controller();
        HomeActivity a = c.get();
        assertTab(a, "f1", R.id.imageView1, R.drawable.home_image5, R.id.textView1);
        // Each fragment inflates its own view, and the first page's title is 首页.
        assertEquals("首页", text(a.getSupportFragmentManager().findFragmentByTag("f1").getView(), R.id.home_page_name));
        a.findViewById(R.id.linearlayout2).performClick();
        assertTab(a, "f2", R.id.imageView2, R.drawable.home_image6, R.id.textView2);
        // Leaving tab one swaps its icon from home_image5 back to home_image1.
        assertEquals(R.drawable.home_image1, shadowOf(((ImageView) a.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.linearlayout4).performClick();
        assertTab(a, "f4", R.id.imageView4, R.drawable.home_image8, R.id.textView4);
        a.findViewById(R.id.linearlayout5).performClick();
        assertTab(a, "f5", R.id.imageView5, R.drawable.message, R.id.textView5);
        // After recreation there are still four fragments, so the restored ones are reused rather
        // than added again, and the first tab is selected again.
        a = c.recreate().get();
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
        assertTab(a, "f1", R.id.imageView1, R.drawable.home_image5, R.id.textView1);

        // Tab three is not a page. It opens PropertyBillActivity with the community id 11 from the
        // local community table.
        a.findViewById(R.id.linearlayout3).performClick();
        Intent bills = started(a);
        assertEquals(PropertyBillActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals("11", bills.getStringExtra("community_id"));

        // Marking every community as not real-name verified makes tab three show the verification
        // dialog instead.
        DatabaseHelper.getHelper(app).getDao(Community.class).updateRaw("UPDATE community SET is_real = ?", "N");
        a.findViewById(R.id.linearlayout3).performClick();
        Dialog d = shownDialog();
        assertEquals("只有通过实名认证才能使用此功能", text(d.getWindow().getDecorView(), R.id.tv_villagename));
        // Confirming the dialog opens IdChangeActivity, stores the community id and name as
        // Village_id and VillageName, and dismisses the dialog.
        d.findViewById(R.id.tv_njoinvillage).performClick();
        assertEquals(IdChangeActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("11", SharedPreUtils.getString("Village_id", a));
        assertEquals("和林小区", SharedPreUtils.getString("VillageName", a));
        assertFalse(d.isShowing());

        // With no community rows at all, tab three shows the same verification dialog.
        DatabaseHelper.getHelper(app).getDao(Community.class).deleteBuilder().delete();
        a.findViewById(R.id.linearlayout3).performClick();
        assertEquals("只有通过实名认证才能使用此功能", text(shownDialog().getWindow().getDecorView(), R.id.tv_villagename));
    }

    @Test
    public void newerVersionShowsTheDialogAndInstallDownloadsWithProgress() {
        // Publishing edition 1 lets the version check find 2.0; the dialog shows that version and
        // its release notes.
        edition(1).addProperty("published", "Y");
        controller();
        Dialog d = shownDialog();
        assertEquals("2.0", text(d.getWindow().getDecorView(), R.id.tv_villagename));
        assertEquals("1. 物业缴费更快捷\n2. 修复已知问题", text(d.getWindow().getDecorView(), R.id.tv_xinxi));
        // Pressing install relabels the button 后台下载 and starts DownAPKService with apk_url.
        // Robolectric only records started services, so the test runs the service itself.
        d.findViewById(R.id.tv_njoinvillage).performClick();
        assertEquals("后台下载", text(d.getWindow().getDecorView(), R.id.tv_njoinvillage));
        Intent service = shadowOf(app).getNextStartedService();
        assertTrue(service.getStringExtra("apk_url").endsWith("/uploads/helinhui-2.0.apk"));
        Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1);
        final Dialog update = d;
        // The dialog closes when the download ends; its wave progress is left at 100 and the file
        // holds 204800 bytes.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !update.isShowing();
            }
        });
        assertEquals(100, ((WaterWaveProgress) d.findViewById(R.id.waterWaveProgress1)).getProgress());
        File apk = new File(Environment.getExternalStorageDirectory(), "helinhui/helinhui-2.0.apk");
        assertEquals(204800, apk.length());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        // The finished download starts the package installer: ACTION_VIEW on the saved file with
        // the APK MIME type and FLAG_ACTIVITY_NEW_TASK, which is needed when an activity is
        // started from outside an activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A second start, with start id 2 and a URL the server does not have, toasts 下载失败 and
        // starts no installer.
        service.putExtra("apk_url", service.getStringExtra("apk_url").replace("helinhui-2.0", "missing"));
        Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "下载失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }


    @Test
    public void sameVersionShowsNoDialogAndTheFriendsAreStored() {
        // chat_account is set before start, so the current user's own ME row is stored with it.
        SharedPreUtils.putString("chat_account", "u1001", app);
        controller();
        final ChatUserDao dao = ChatUserDao.getInstance(app);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The start stores two friend rows of type F, one each for u1002 and u1003, plus
                // one ME row for u1001.
                return dao.queryByFriendIdType("F").size() == 2;
            }
        });
        assertEquals(1, dao.queryByChatAccount("u1002").size());
        assertEquals(1, dao.queryByChatAccount("u1003").size());
        ChatUser me = dao.queryByFriendIdType("ME").get(0);
        assertEquals("u1001", me.getChat_account());
        // Waiting for the save token makes sure the version check has replied; with the same
        // version, no dialog was ever created.
        tokenStored();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void announcedUpgradeComesWithTheSaveTokenUntilPutOff() {
        // With notify set to Y on the published edition, the upgrade dialog comes back when the
        // screen resumes.
        edition(1).addProperty("published", "Y");
        edition(1).addProperty("notify", "Y");
        ActivityController<HomeActivity> c = controller();
        Dialog d = shownDialog();
        tokenStored();
        // Hiding the dialog does not count as putting the upgrade off: after pause and resume it
        // shows again, now titled 发现新版本 2.0.
        d.hide();
        c.pause().resume();
        d = shownDialog();
        assertEquals("发现新版本 2.0", text(d.getWindow().getDecorView(), R.id.tv_villagename));
        // tv_exit puts the upgrade off, and a later pause and resume leaves the dialog closed.
        d.findViewById(R.id.tv_exit).performClick();
        assertFalse(d.isShowing());
        c.pause().resume();
        settle();
        assertFalse(d.isShowing());
    }

    @Test
    public void billPushShowsTheDialogAndLookOpensTheBill() {
        HomeActivity a = controller().get();
        // A JPush custom message broadcast to the application. The type in its extra JSON decides
        // what one_title_ok opens: type 5 opens BillDetailActivity with the id passed as bill_id.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您有一张新账单")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"5\",\"id\":\"88\"}"));
        Dialog d = shownDialog();
        assertEquals("您有一张新账单", text(d.getWindow().getDecorView(), R.id.one_title_text));
        d.findViewById(R.id.one_title_ok).performClick();
        Intent bill = started(a);
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("88", bill.getStringExtra("bill_id"));
        assertFalse(d.isShowing());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单已发货")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"305\"}"));
        shownDialog().findViewById(R.id.one_title_ok).performClick();
        Intent orders = started(a);
        assertEquals(CommodityOrder.class.getName(), orders.getComponent().getClassName());
        // The order screen opened for type 305 shows only the text 商品订单.
        CommodityOrder page = Robolectric.buildActivity(CommodityOrder.class, orders).setup().get();
        assertEquals("[商品订单]", texts(page.findViewById(android.R.id.content)).toString());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的报修已受理")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"304\",\"id\":\"9\"}"));
        shownDialog().findViewById(R.id.one_title_ok).performClick();
        Intent repair = started(a);
        assertEquals(RepairInfoActivity1.class.getName(), repair.getComponent().getClassName());
        assertEquals("9", repair.getStringExtra("repair_id"));

        // An extra that is not JSON still shows the message dialog, but its ok button starts
        // nothing.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "物业通知")
                .putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        shownDialog().findViewById(R.id.one_title_ok).performClick();
        assertNull(started(a));
    }

    @Test
    public void shakeOpensTheDoorScreenWhenAllowedAndUnreadCountShowsTheDot() {
        // A shadow accelerometer is registered before the screen starts, so the screen's listener
        // is attached to it.
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        HomeActivity a = controller().get();
        // A reading of 12 on x while canJin is not set opens nothing.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{12, 0, 0}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(a));
        // The main looper clock is moved 1500 ms on before canJin is set and the next readings are
        // sent.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        SharedPreUtils.putBoolean("canJin", true, a);
        // A reading of 3 on z opens nothing; the later reading of 11 on y opens LLKActivity with
        // homeCan true.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 3}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(a));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 11, 0}).build());
        shadowOf(Looper.getMainLooper()).idle();
        Intent door = started(a);
        assertEquals(LLKActivity.class.getName(), door.getComponent().getClassName());
        assertTrue(door.getBooleanExtra("homeCan", false));

        // imagePoint follows the unread count: a count of 2 shows it and 0 hides it again.
        assertEquals(View.GONE, a.findViewById(R.id.imagePoint).getVisibility());
        a.onCountChanged(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imagePoint).getVisibility());
        a.onCountChanged(0);
        assertEquals(View.GONE, a.findViewById(R.id.imagePoint).getVisibility());
    }

    @Test
    public void backTwiceExits() {
        HomeActivity a = controller().get();
        // The first back press only toasts 再按一次退出程序; a second press sent straight after finishes
        // the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
