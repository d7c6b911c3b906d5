package com.sellenex.my.setup.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the WebView's loading progress (0 to 100) to the screen.
 */
public class MyWebChromeClient extends WebChromeClient {

    public interface ChromeCallback {
        void updateLoadingProgress(int progress);
    }

    private ChromeCallback callback;

    public MyWebChromeClient(ChromeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        callback.updateLoadingProgress(newProgress);
    }
}
