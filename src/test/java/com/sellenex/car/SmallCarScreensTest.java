/*
 * Smoke test that four small car screens open and that each one's onfinsh handler finishes it. The
 * coupon screen's querenchuzu button also opens the expired-coupons screen.
 */
package com.sellenex.car;

import android.app.Activity;
import android.view.View;

import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallCarScreensTest extends StubServerTest {

    @Test
    public void couponScreensOpenAndGoBack() {
        CarYouHuiQuan quan = Robolectric.buildActivity(CarYouHuiQuan.class).setup().get();
        quan.findViewById(R.id.querenchuzu).performClick();
        assertEquals(CarYouHuiShiXiaoActivity.class.getName(), started(quan).getComponent().getClassName());
        // onfinsh is called directly with a null view; the test only checks that the screen is
        // then finishing.
        quan.onfinsh(null);
        assertTrue(quan.isFinishing());
        CarYouHuiShiXiaoActivity shiXiao = Robolectric.buildActivity(CarYouHuiShiXiaoActivity.class).setup().get();
        shiXiao.onfinsh(null);
        assertTrue(shiXiao.isFinishing());
        ChuZuActivity chuZu = Robolectric.buildActivity(ChuZuActivity.class).setup().get();
        chuZu.onfinsh(null);
        assertTrue(chuZu.isFinishing());
        YuYueActivity yuYue = Robolectric.buildActivity(YuYueActivity.class).setup().get();
        yuYue.onfinsh(null);
        assertTrue(yuYue.isFinishing());
    }
}
