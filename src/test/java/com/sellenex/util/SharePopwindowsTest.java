/*
 * Checks the share sheet without a server. show() returns a showing PopupWindow and dims the
 * activity window to alpha 0.5. Tapping a platform closes the sheet, restores alpha 1 and builds a
 * ShareAction from the title, text, image and link, which the tests read back as the last share.
 * Both tests expect the failure toast that names the platform.
 */
package com.sellenex.util;

import android.app.Activity;
import android.widget.PopupWindow;

import com.sellenex.helinhui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePopwindowsTest {

    /**
     * The link is only passed through to the share; nothing is requested from it.
     */
    private static final String URL = "http://127.0.0.1:8080/shop/share/5";

    @Test
    public void sheetShowsAndAPlatformTapShares() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow sheet = SharePopwindows.show(activity, "新人红包", "领取红包", "http://127.0.0.1:8080/uploads/h.png", URL);
        assertTrue(sheet.isShowing());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
        sheet.getContentView().findViewById(R.id.qq_share).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.QQ, share.getPlatform());
        assertEquals("新人红包", share.getWeb().getTitle());
        assertEquals("领取红包", share.getText());
        assertEquals(URL, share.getWeb().getUrl());
        assertEquals("http://127.0.0.1:8080/uploads/h.png", share.getWeb().getThumb().getUrl());
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTitleTextAndImageAreLeftOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty title stays an empty string on the web share. An empty text and an empty image
        // are not set at all, so they read back as null.
        PopupWindow sheet = SharePopwindows.show(activity, "", "", "", URL);
        sheet.getContentView().findViewById(R.id.wx_quan_share).performClick();
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals("", share.getWeb().getTitle());
        assertNull(share.getText());
        assertNull(share.getWeb().getThumb());
        assertEquals("WEIXIN_CIRCLE 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
