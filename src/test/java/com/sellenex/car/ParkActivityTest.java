/*
 * Tests the parking screen: loading the user's spaces, the three buttons that open the scanning,
 * prepay and my-cars screens, the replies for no spaces and for an expired session, and starting
 * with no network. Each test builds the screen through open(). The no-spaces test first switches
 * the preferences to member 1002 and its session key, so the screen's first request uses that
 * user.
 */
package com.sellenex.car;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.sellenex.helinhui.R;
import com.sellenex.qr_codescan.MipcaActivityCapture;
import com.sellenex.test.StubServerTest;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest extends StubServerTest {

    private ParkActivity open() {
        return Robolectric.buildActivity(ParkActivity.class).setup().get();
    }

    @Test
    public void listsTheUsersSpaceAndOpensTheButtonsScreens() {
        final ParkActivity a = open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The plate appears only once the reply has been bound, so its presence marks that
                // loading has finished.
                return texts(a.findViewById(R.id.list)).contains("粤B12345");
            }
        });
        assertTrue(texts(a.findViewById(R.id.list)).contains("车位有效期至:2027-06-30"));
        a.findViewById(R.id.saoyisao).performClick();
        Intent scan = started(a);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scan screen is started with the int extra id set to 520.
        assertEquals(520, scan.getIntExtra("id", 0));
        a.findViewById(R.id.tiqianjiaofei).performClick();
        assertEquals(TiQianJiaoFeiActivity.class.getName(), started(a).getComponent().getClassName());
        a.findViewById(R.id.myCar).performClick();
        assertEquals(MyCarActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void noSpacesShowsThePlaceholderRowAndAToast() {
        // Member 1002 has no parking space in the stub data. Both keys are written to the
        // application's preferences before open(), so the first request already uses them.
        SharedPreUtils.putString("member_id", "1002", AppcationHome.getInstance());
        SharedPreUtils.putString("session_key", "sk-1002", AppcationHome.getInstance());
        final ParkActivity a = open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // When there are no spaces, one item remains: the adapter's placeholder row, shown
        // together with the 没有更多数据 toast.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void stateZeroShowsTheServerTextAndEmptiesTheList() {
        final ParkActivity a = open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a.findViewById(R.id.list)).contains("粤B12345");
            }
        });
        // Swapping in an expired key and calling getData directly gives the reload a failure
        // reply. Its text 登录已失效 is toasted, and after settle() the earlier plate is gone from the
        // list.
        SharedPreUtils.putString("session_key", "expired", a);
        a.getData();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "登录已失效".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        settle();
        assertTrue(!texts(a.findViewById(R.id.list)).contains("粤B12345"));
    }

    @Test
    public void offlineSendsNothingAndSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) AppcationHome.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the screen is built, so its first load already sees no
        // connection. The load toasts 请检查网络 and leaves the refresh spinner stopped.
        shadowOf(cm).setActiveNetworkInfo(null);
        ParkActivity a = open();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.refresh)).isRefreshing());
    }
}
