/*
 * Exercises the three article screens under Robolectric by starting each with a parsed article as
 * the "data" extra. Each test then drives the screen's WebView and share sheet. open builds the
 * intent, and web finds the page view. sheet taps the more button, idles the main looper so the
 * popup shows, and returns the popup's content. Each test taps one sheet line and checks what it
 * produced: a new text size, a clipboard entry, a view intent, the report screen, or a share and
 * its failure toast.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellenex.bean.HelpBean;
import com.sellenex.bean.bean.HeadlinesBean;
import com.sellenex.helinhui.R;
import com.sellenex.lly.LlyReportActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.sellenex.test.StubServerTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article pages, started as the article list starts them: the article as the "data" extra. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesActivityTest {

    // The WebView does not fetch pages under Robolectric; a local address stands for the article.
    static final String URL = "http://127.0.0.1:8080/articles/7.html";
    /**
     * Parsed by Gson into the bean, so the test depends on the bean mapping the JSON names
     * article_id, article_title, article_url and cover_photo.
     */
    static final String ARTICLE = "{\"article_id\":\"7\",\"article_title\":\"停车场改造通知\",\"article_url\":\""
            + URL + "\",\"cover_photo\":\"http://127.0.0.1:8080/uploads/7.jpg\"}";

    /**
     * The cast selects the Parcelable overload of putExtra, so both HeadlinesBean.ReturnDataBean
     * and HelpBean must be Parcelable or the cast throws ClassCastException.
     */
    private static <T extends Activity> T open(Class<T> screen, Object article) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("data", (android.os.Parcelable) article);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static HeadlinesActivity openArticle() {
        return open(HeadlinesActivity.class, new Gson().fromJson(ARTICLE, HeadlinesBean.ReturnDataBean.class));
    }

    private static WebView web(Activity a) {
        // All three screens use the protocol_meiLin id for their page view, so this one lookup
        // serves every test.
        return (WebView) a.findViewById(R.id.protocol_meiLin);
    }

    /** Taps the "more" button; returns the share sheet's view. */
    private static View sheet(Activity a) {
        a.findViewById(R.id.iv_img_more).performClick();
        // Showing the sheet goes through the main looper, so posted work is run before the latest
        // popup is read and checked as showing.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void articleOpensWithItsUrlAndProgress() {
        HeadlinesActivity a = openArticle();
        WebView web = web(a);
        // The first screen loads article_url as given, because it already carries a scheme.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        ProgressBar bar = (ProgressBar) a.findViewById(R.id.progress_bar);
        // The clients are called by hand because Robolectric's WebView loads nothing; a progress
        // of 40 must reach the bar unchanged.
        web.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        // A page start shows the bar, and a page finish hides it with GONE rather than INVISIBLE.
        web.getWebViewClient().onPageStarted(web, URL, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.GONE, bar.getVisibility());
        View sheet = sheet(a);
        assertEquals("网页内容来自127.0.0.1:8080", ((TextView) sheet.findViewById(R.id.title01)).getText().toString());
        // Opening the sheet dims the window to alpha 0.5; the font and share tests check that
        // closing restores 1.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void fontPanelChangesTextSize() {
        HeadlinesActivity a = openArticle();
        WebSettings settings = web(a).getSettings();
        // The text size starts at NORMAL before the slider is touched.
        assertEquals(WebSettings.TextSize.NORMAL, settings.getTextSize());
        sheet(a).findViewById(R.id.ziti).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        View slider = panel.getContentView().findViewById(R.id.xuanze);
        // The slider has no size until it is laid out, so it is given 800 px by hand; otherwise
        // the touch x positions would map to nothing.
        slider.layout(0, 0, 800, 80);
        long t = SystemClock.uptimeMillis();
        // A press at 300 and a release at 790, near the right end of the 800 px width, must select
        // LARGEST.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 40, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 790, 40, 0));
        assertEquals(WebSettings.TextSize.LARGEST, settings.getTextSize());
        // A press and release at x 10, at the left end, selects SMALLER rather than the smallest
        // size.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 40, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 40, 0));
        assertEquals(WebSettings.TextSize.SMALLER, settings.getTextSize());
        // wancheng closes the font panel and must bring the window alpha back to 1.
        panel.getContentView().findViewById(R.id.wancheng).performClick();
        assertFalse(panel.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        HeadlinesActivity a = openArticle();
        // fuzhi copies the article URL as plain text, read back as the first item of the primary
        // clip.
        sheet(a).findViewById(R.id.fuzhi).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void browserGetsAViewIntentForTheUrl() {
        HeadlinesActivity a = openArticle();
        sheet(a).findViewById(R.id.liulanqi).performClick();
        // liulanqi hands the URL to any app that handles ACTION_VIEW, with the URL as the intent's
        // data.
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }

    @Test
    public void reportOpensWithTheArticle() {
        HeadlinesActivity a = openArticle();
        sheet(a).findViewById(R.id.jubao).performClick();
        Intent report = started(a);
        assertEquals(LlyReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the article id, title and URL, and a tag of 100; the default of 0
        // would fail if the extra were missing.
        assertEquals("7", report.getStringExtra("id"));
        assertEquals("停车场改造通知", report.getStringExtra("tip_title"));
        assertEquals(URL, report.getStringExtra("tip_url"));
        assertEquals(100, report.getIntExtra("tag", 0));
    }

    @Test
    public void platformTapSharesAndToastsTheOutcome() {
        HeadlinesActivity a = openArticle();
        View sheet = sheet(a);
        sheet.findViewById(R.id.wx).performClick();
        // The last built share must carry the title as both web title and text, the article URL,
        // and the cover photo as the thumbnail.
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("停车场改造通知", share.getWeb().getTitle());
        assertEquals("停车场改造通知", share.getText());
        assertEquals(URL, share.getWeb().getUrl());
        assertEquals("http://127.0.0.1:8080/uploads/7.jpg", share.getWeb().getThumb().getUrl());
        // Sharing does not succeed under Robolectric, so the failure toast, prefixed with the
        // platform name, is the outcome checked; the window alpha returns to 1 once the sheet
        // closes.
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void secondPageUntitledArticleSharesASpaceAndNoThumbnail() {
        // This article has neither a title nor a cover photo, so the second screen must share a
        // single space as title and text and set no thumbnail.
        HeadlinesBean.ReturnDataBean untitled = new Gson().fromJson("{\"article_id\":\"8\",\"article_url\":\"" + URL + "\"}",
                HeadlinesBean.ReturnDataBean.class);
        HeadlinesActivity2 a = open(HeadlinesActivity2.class, untitled);
        assertEquals(URL, shadowOf(web(a)).getLastLoadedUrl());
        sheet(a).findViewById(R.id.kj).performClick();
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.QZONE, share.getPlatform());
        assertEquals(" ", share.getWeb().getTitle());
        assertEquals(" ", share.getText());
        assertEquals(null, share.getWeb().getThumb());
        assertEquals("QZONE 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPageAddsTheSchemeToABareUrl() {
        HelpBean help = new Gson().fromJson("{\"article_id\":\"3\",\"article_title\":\"如何缴费\",\"article_url\":\"127.0.0.1:8080/help/3.html\"}",
                HelpBean.class);
        HeadlinesActivity3 a = open(HeadlinesActivity3.class, help);
        String url = "http://127.0.0.1:8080/help/3.html";
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        // The help screen sets mixed content to always allowed, so http resources may load inside
        // https pages.
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, web(a).getSettings().getMixedContentMode());
        sheet(a).findViewById(R.id.fuzhi).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
