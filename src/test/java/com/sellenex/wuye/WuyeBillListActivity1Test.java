/*
 * Robolectric tests for WuyeBillListActivity1, which keeps unpaid bills in BillDatas1 and paid
 * bills in BillDatas2, one page each in a ViewPager, filled from the server that StubServerTest
 * provides. Most tests call open, which runs the activity through setup() and then loaded, which
 * waits until both lists reach exact sizes. With the default data those sizes are 15 unpaid and 4
 * paid. The tests then cover the tabs, the "from" bill-type filter, a missing stored community,
 * paging, the paid-bill date search, picking a room through CellList, tapping a bill, a failed
 * reply and having no network.
 */
package com.sellenex.wuye;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sellenex.bean.DatabaseHelper;
import com.sellenex.bean.bean.Bill_data;
import com.sellenex.bean.bean.Community;
import com.sellenex.helinhui.R;
import com.sellenex.my.district.CellList;
import com.sellenex.test.StubServerTest;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WuyeBillListActivity1Test extends StubServerTest {

    /**
     * Only the count of each list is awaited, not its contents, so callers still assert the
     * cost_id values they rely on.
     */
    private WuyeBillListActivity1 open(final int unpaid, final int paid) {
        final WuyeBillListActivity1 a = Robolectric.buildActivity(WuyeBillListActivity1.class).setup().get();
        loaded(a, unpaid, paid);
        return a;
    }

    /**
     * Sizes must match exactly, so a list that overshoots, for example a page appended twice,
     * never satisfies the condition and the wait does not end.
     */
    private static void loaded(final WuyeBillListActivity1 a, final int unpaid, final int paid) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.BillDatas1.size() == unpaid && a.BillDatas2.size() == paid;
            }
        });
    }

    /**
     * Both pages use the id R.id.listView, and a.findViewById returns the first match, which these
     * tests treat as the unpaid list. Searching from lv_noorder's parent limits the lookup to the
     * paid page.
     */
    private static PullToRefreshListView paidList(WuyeBillListActivity1 a) {
        return (PullToRefreshListView) ((View) a.findViewById(R.id.lv_noorder).getParent()).findViewById(R.id.listView);
    }

    /**
     * DatePickerDialog.updateDate takes a zero-based month, so month 4 means May. Idling the main
     * looper lets the work posted by the positive button run before the caller reads the date
     * fields.
     */
    private static void pick(WuyeBillListActivity1 a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheUnpaidAndPaidTabs() {
        WuyeBillListActivity1 a = open(15, 4);
        assertEquals("账单查询", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(texts(a.findViewById(R.id.address)).contains("和林小区 3栋2单元 501"));
        assertTrue(texts(a.findViewById(R.id.listView)).contains("2025-07-01至2025-07-31"));
        // textView2 is the paid tab. Clicking it moves the pager to page 1 and swaps which
        // indicator, view2 or view1, is visible.
        a.findViewById(R.id.textView2).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.view1).getVisibility());
        assertTrue(texts(paidList(a)).contains("2025-04-01至2025-04-30"));
        assertTrue(texts(paidList(a)).contains("已缴费"));
    }

    @Test
    public void aBillTypeListsOnlyItsBills() {
        // The "from" extra names a bill type, and both lists shrink to that type: one unpaid bill
        // (8023) and one paid bill (8004).
        WuyeBillListActivity1 a = Robolectric.buildActivity(WuyeBillListActivity1.class, new Intent(AppcationHome.getInstance(),
                WuyeBillListActivity1.class).putExtra("from", "清洁费账单")).setup().get();
        loaded(a, 1, 1);
        assertEquals("8023", a.BillDatas1.get(0).cost_id);
        assertEquals("8004", a.BillDatas2.get(0).cost_id);
    }

    @Test
    public void withNoStoredCommunityTheServerIsAskedWithoutARoom() throws Exception {
        // Deleting every Community row leaves no stored room, so the request goes out without one
        // and the server's refusal reaches the user as a toast.
        DatabaseHelper.getHelper(AppcationHome.getInstance()).getDao(Community.class).deleteBuilder().delete();
        Robolectric.buildActivity(WuyeBillListActivity1.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "房屋不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void pullingUpAppendsTheNextPage() {
        WuyeBillListActivity1 a = open(15, 4);
        // A pull-up appends the next page after the first 15 bills. The four new bills land at
        // indexes 14 to 18 as 8019 to 8023, giving 15 + 4 = 19.
        a.onPullUpToRefresh(null);
        loaded(a, 19, 4);
        assertEquals("8019", a.BillDatas1.get(14).cost_id);
        assertEquals("8023", a.BillDatas1.get(18).cost_id);
        // Once the pages are used up, a further pull-up only shows a toast, and the size stays 19.
        a.onPullUpToRefresh(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多账单数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(19, a.BillDatas1.size());
    }

    @Test
    public void searchesPaidBillsByDate() {
        WuyeBillListActivity1 a = open(15, 4);
        a.findViewById(R.id.textView2).performClick();
        // Months are zero-based, so the range is 2025-05-01 to 2025-05-31 (month index 4, day 31),
        // as the assertion on the start field confirms.
        pick(a, R.id.start_time, 2025, 4, 1);
        pick(a, R.id.end_time, 2025, 4, 31);
        assertEquals("2025-05-01", ((TextView) a.findViewById(R.id.start)).getText().toString());
        // The search changes only the paid list: the unpaid list stays at 15, and the paid list
        // narrows to one bill, 8002.
        a.findViewById(R.id.button).performClick();
        loaded(a, 15, 1);
        assertEquals("8002", a.BillDatas2.get(0).cost_id);
    }

    @Test
    public void aRoomPickedThroughCellListReloadsBothLists() throws Exception {
        DatabaseHelper.getHelper(AppcationHome.getInstance()).getDao(Community.class)
                .create(new Gson().fromJson("{\"community_name\":\"和林小区\",\"room_id\":\"502\"}", Community.class));
        final WuyeBillListActivity1 a = open(15, 4);
        // select_cummon starts CellList for a result with tag 519. The test then runs CellList
        // from that same intent and feeds its result back by hand.
        a.findViewById(R.id.select_cummon).performClick();
        ShadowActivity.IntentForResult pickRoom = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CellList.class.getName(), pickRoom.intent.getComponent().getClassName());
        assertEquals(519, pickRoom.intent.getIntExtra("tag", 0));
        CellList cells = Robolectric.buildActivity(CellList.class, pickRoom.intent).setup().get();
        // CellList's row list is the first child of its content view. The click on position 1 sets
        // the result intent that receiveResult passes back with code -1, the value of
        // Activity.RESULT_OK.
        ListView rows = (ListView) ((ViewGroup) cells.findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(pickRoom.intent, -1, shadowOf(cells).getResultIntent());
        // The picked room has no paid bills, so lv_noorder appears and the paid list is GONE. The
        // unpaid list holds one bill, 8024, and the address changes to that room.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.lv_noorder).getVisibility() == View.VISIBLE;
            }
        });
        loaded(a, 1, 0);
        assertEquals("8024", a.BillDatas1.get(0).cost_id);
        assertEquals("和林小区 5栋1单元 1202", ((TextView) a.findViewById(R.id.address)).getText().toString());
        assertEquals(View.GONE, paidList(a).getVisibility());
    }

    @Test
    public void aTapOpensTheTappedBill() {
        WuyeBillListActivity1 a = open(15, 4);
        ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView().performItemClick(null, 2, 0);
        // An unpaid tap opens BillDetailActivity1 and a paid tap opens BillDetail2Activity1. Each
        // receives the tapped Bill_data as the serializable extra "Bill_data".
        Intent unpaid = started(a);
        assertEquals(BillDetailActivity1.class.getName(), unpaid.getComponent().getClassName());
        assertEquals("8006", ((Bill_data) unpaid.getSerializableExtra("Bill_data")).cost_id);
        paidList(a).getRefreshableView().performItemClick(null, 1, 0);
        Intent paid = started(a);
        assertEquals(BillDetail2Activity1.class.getName(), paid.getComponent().getClassName());
        assertEquals("2", ((Bill_data) paid.getSerializableExtra("Bill_data")).is_pay);
    }

    @Test
    public void aFailedReplyIsToldAndShowsNoPaidBills() {
        // With this session_key stored, the reply fails. The activity shows the "登录已失效" toast and
        // also shows lv_noorder for the empty paid list.
        SharedPreUtils.putString("session_key", "expired", AppcationHome.getInstance());
        final WuyeBillListActivity1 a = Robolectric.buildActivity(WuyeBillListActivity1.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "登录已失效".equals(ShadowToast.getTextOfLatestToast())
                        && a.findViewById(R.id.lv_noorder).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void offlineSendsNothingAndSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) AppcationHome.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the activity skip the request: it shows the "无网络"
        // toast and leaves no dialog showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        WuyeBillListActivity1 a = Robolectric.buildActivity(WuyeBillListActivity1.class).setup().get();
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PullToRefreshListView unpaid = (PullToRefreshListView) a.findViewById(R.id.listView);
        // In this pull-to-refresh library the argument is doScroll, so setRefreshing(false) puts
        // the list into the refreshing state without scrolling. The assertion then checks that an
        // offline pull-down ends that state.
        unpaid.setRefreshing(false);
        a.onPullDownToRefresh(unpaid);
        assertFalse(unpaid.isRefreshing());
    }
}
