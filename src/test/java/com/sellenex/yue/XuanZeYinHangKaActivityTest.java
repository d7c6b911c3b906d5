/*
 * A single Robolectric test of XuanZeYinHangKaActivity, the bank picker. It checks that the eight
 * bank names appear in a fixed order. It checks the logos as a set of drawable resource ids, so
 * which row carries which logo is not tested. It then checks that tapping a row finishes the
 * activity with RESULT_OK, returning that bank's name and logo.
 */
package com.sellenex.yue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sellenex.helinhui.R;
import com.sellenex.test.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XuanZeYinHangKaActivityTest extends StubServerTest {

    @Test
    public void listsTheEightBanksWithTheirLogosAndATapReturnsTheBank() {
        XuanZeYinHangKaActivity a = Robolectric.buildActivity(XuanZeYinHangKaActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.lv_kalist);
        assertEquals(Arrays.asList("中国工商银行", "广发银行", "招商银行", "中国农业银行", "中国建设银行",
                "中国银行", "中国交通银行", "浦发银行"), texts(list));
        Set<Integer> logos = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView logo = list.getChildAt(i).findViewById(R.id.ka_logo);
            // getCreatedFromResId gives the resource id each logo was loaded from, which lets it
            // be compared with the R.drawable ids.
            logos.add(shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.gongshang, R.drawable.guangfa, R.drawable.zhaoshang,
                R.drawable.nongye, R.drawable.jianshe, R.drawable.zhongguo, R.drawable.jiaotong, R.drawable.pufa)), logos);

        // Child 2 is the third name in the expected order, 招商银行, so the result must carry that
        // name and R.drawable.zhaoshang.
        list.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent picked = shadowOf(a).getResultIntent();
        assertEquals("招商银行", picked.getStringExtra("name"));
        assertEquals(R.drawable.zhaoshang, picked.getIntExtra("logo", 0));
        assertTrue(a.isFinishing());
    }
}
