package com.sellenex.my.setup.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps pages inside the WebView and tells the screen when a page starts and finishes loading.
 */
public class MyWebViewClient extends WebViewClient {

    public interface WebViewCallback {
        void pageStarted(String url);

        void pageFinished(String url);
    }

    private WebViewCallback callback;

    public MyWebViewClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.pageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.pageFinished(url);
    }
}
