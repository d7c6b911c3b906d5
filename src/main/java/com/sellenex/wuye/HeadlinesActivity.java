package com.sellenex.wuye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellenex.bean.bean.HeadlinesBean;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.BaseActivity;
import com.sellenex.helinhui.R;
import com.sellenex.lly.LlyReportActivity;
import com.sellenex.my.setup.web.MyWebChromeClient;
import com.sellenex.my.setup.web.MyWebViewClient;
import com.sellenex.view.SetTextSizeView;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 咨询详情
 */

public class HeadlinesActivity extends BaseActivity implements MyWebViewClient.WebViewCallback, MyWebChromeClient.ChromeCallback {

    private WebView webView;
    private ProgressBar mProgressBar;
    private Dialog selectDialog;
    /**
     * Article URL. After onCreate it is the loaded address, and the copy, browser and refresh
     * actions read it.
     */
    private String mVideourl;
    private boolean jiazaizhong = true;
    private int mDefout;
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindow1;
    /**
     * Text-size panel, inflated once in onCreate. Every new mPopupWindow1 wraps this same view
     * instance, so the selector view is reused each time it opens.
     */
    private View mContentView;
    /**
     * Article bean passed by the launching screen; it supplies the URL, title, id and cover photo.
     */
    private HeadlinesBean.ReturnDataBean mGuideListBean;
    private ImageView mShare;
    private Context context;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        context = this;
        // Inflated up front so that the selector's listener and its done button are wired only
        // once.
        mContentView = LayoutInflater.from(this).inflate(R.layout.pop_head_item2, null);
        SetTextSizeView xuanze = (SetTextSizeView) mContentView.findViewById(R.id.xuanze);
        View wancheng = mContentView.findViewById(R.id.wancheng);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow1 is assigned in showPopZiTi, and this button lives inside that
                // popup's view. It can therefore only be tapped after showPopZiTi has run.
                mPopupWindow1.dismiss();
            }
        });
        Intent intent = getIntent();
        mGuideListBean = intent.getParcelableExtra("data");
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mShare = (ImageView) findViewById(R.id.iv_img_more);

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is built only when a bean arrived. The SDK is obtained for this context
                // and the platform keys are set before the popup that triggers sharing appears.
                if (mGuideListBean != null) {
                    UMShareAPI.get(context);
                    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                    PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
                    showPopupWindow();
                }
            }
        });

        webView = (WebView) findViewById(R.id.protocol_meiLin);


        // Position 1 corresponds to NORMAL in the listener below, so the selector starts in step
        // with the size set on the next line.
        xuanze.setDefaultPosition(1);

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        xuanze.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
            @Override
            public void onPointResult(int i) {
                // Selector positions 0 to 3 map to SMALLER, NORMAL, LARGER and LARGEST. Any other
                // value leaves the text size unchanged.
                switch (i) {
                    case 0:
                        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

                        break;
                    case 1:
                        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                        break;
                    case 2:
                        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                        break;
                    case 3:
                        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                        break;
                }
            }
        });

        // The back button's ID comes from the io.rong.callkit resource class, not from this app's
        // R.
        back = (ImageView) findViewById(io.rong.callkit.R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideourl = mGuideListBean.getArticle_url();
        webView.setWebViewClient(new MyWebViewClient(this));
        WebSettings settings = webView.getSettings();
        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);

        // With a wide viewport and overview mode together, the page is laid out at its own
        // viewport width and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        // Minimums of 1 keep small text from being raised to a larger floor.
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);


        // NARROW_COLUMNS is set only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new MyWebChromeClient(this));

        if (mVideourl.contains("http")) {
            webView.loadUrl(mVideourl.trim());
        } else {
            mVideourl = "http://" + mVideourl;
            webView.loadUrl(mVideourl.trim());
        }

    }

    @Override
    public void onBackPressed() {
        // Pages opened inside the WebView are undone one by one before the activity itself closes.
        if (webView.canGoBack()) {
            /* 按返回键的时候判断webview是否能返回，能则返回webview的上一页 */
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Invoked through the WebViewCallback this activity hands to MyWebViewClient when a page load
     * begins.
     */
    @Override
    public void pageStarted(String url) {
        // 显示进度条
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void pageFinished(String url) {
        // 隐藏进度条
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The ChromeCallback passes the progress value, which goes straight to the bar.
     */
    @Override
    public void updateLoadingProgress(int progress) {
        // 更新进度
        mProgressBar.setProgress(progress);
    }


    /**
     * One listener serves every share button and toasts the platform name with the outcome.
     * Nothing happens on start.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Fills the menu view's source label and binds each of its buttons. Every handler dismisses
     * mPopupWindow first, so the menu closes before any share sheet, browser or new screen
     * appears.
     */
    private void share(final String share_title, final String share_content, final String share_url, final String share_images, View view) {

        TextView title = (TextView) view.findViewById(R.id.title01);
        // 取链接中的主机名作为来源提示
        String[] parts = share_url.split("//");
        if (parts.length > 1) {
            String[] temp = parts[1].split("/");
            if (temp.length > 0) {
                String s = temp[0];
                title.setText("网页内容来自" + s);
            }

        }
        // Each share button follows the same steps: a ShareAction for one platform with the shared
        // listener, a UMWeb link titled with the article title, the title text, and the cover as
        // thumbnail.
        view.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The cast holds because context is set to this activity in onCreate.
                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);

                shareAction.setCallback(umShareListener);
                UMWeb web = new UMWeb(share_url);

                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }
                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                // The cover photo URL becomes the thumbnail only when it is non-empty; otherwise
                // the link is shared without an image.
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(HeadlinesActivity.this, share_images));
                }
                shareAction.withMedia(web);

                shareAction.share();
            }
        });


        // Same steps as above, aimed at SHARE_MEDIA.QQ.
        view.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener);
                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }
                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(HeadlinesActivity.this, share_images));


                }
                shareAction.withMedia(web);

                shareAction.share();
            }
        });
        // Same steps, aimed at SHARE_MEDIA.WEIXIN_CIRCLE.
        view.findViewById(R.id.wxq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener);
                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }
                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(HeadlinesActivity.this, share_images));

                }
                shareAction.withMedia(web);

                shareAction.share();
            }
        });
        // Same steps, aimed at SHARE_MEDIA.SINA.
        view.findViewById(R.id.wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener);
                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }
                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(HeadlinesActivity.this, share_images));

                }

                shareAction.withMedia(web);

                shareAction.share();
            }
        });
        // Same steps, aimed at SHARE_MEDIA.QZONE.
        view.findViewById(R.id.kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener);
                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }
                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(HeadlinesActivity.this, share_images));
                }

                shareAction.withMedia(web);

                shareAction.share();
            }
        });


        view.findViewById(R.id.fuzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                String url;
                // onCreate has already given mVideourl its prefix when needed, so the first branch
                // is taken here. The copied text matches the loaded address.
                if (mVideourl.contains("http")) {
                    url = mVideourl.trim();
                } else {
                    mVideourl = "http://" + mVideourl;
                    url = mVideourl.trim();
                }
                Futil.copy(url, context);
            }
        });

        view.findViewById(R.id.liulanqi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent();
                // A VIEW intent carrying the page URI lets the system pick a browser to open it.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = null;
                if (mVideourl.contains("http")) {
                    content_url = Uri.parse(mVideourl.trim());
                } else {
                    mVideourl = "http://" + mVideourl;
                    content_url = Uri.parse(mVideourl.trim());
                }
                if (content_url != null) {
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });

        view.findViewById(R.id.jubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Opens the report screen with the article's id, title and URL, plus a tag value
                // of 100.
                Intent intent = new Intent(context, LlyReportActivity.class);
                intent.putExtra("id", mGuideListBean.getArticle_id());
                intent.putExtra("tip_title", mGuideListBean.getArticle_title());
                intent.putExtra("tip_url", mGuideListBean.getArticle_url());
                intent.putExtra("tag", 100);
                context.startActivity(intent);
            }
        });

        view.findViewById(R.id.shuaxin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                // Reloads the stored article URL, not the page currently shown. Links followed
                // inside the WebView are left behind.
                if (mVideourl.contains("http")) {
                    webView.loadUrl(mVideourl.trim());
                } else {
                    mVideourl = "http://" + mVideourl;
                    webView.loadUrl(mVideourl.trim());
                }

            }
        });

        view.findViewById(R.id.ziti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Swaps the action menu for the text-size panel.
                showPopZiTi(mContentView);
            }
        });
    }


    private void showPopZiTi(View mCameraContentView) {
        // Builds a new full-width popup around the shared panel view, sized to its content height.
        mPopupWindow1 = new PopupWindow(mCameraContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow1.setTouchable(true);
        mPopupWindow1.setFocusable(true);
        // A non-null background lets outside touches and the Back key dismiss the popup on older
        // platform versions.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window behind the popup.
        backgroundAlpha(0.5f);
        mPopupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow1.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch continue to the popup's normal handling.
                return false;
            }
        });
        // Anchored to the activity's content root and shown against the bottom edge.
        mPopupWindow1.showAtLocation((View)getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // Fires on any dismissal, whether from the done button, an outside touch or Back, so the
        // dim is always undone.
        mPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    /**
     * Each tap inflates a fresh menu view and popup, dims the window, then hands the view to share
     * to wire its buttons with the article's data.
     */
    private void showPopupWindow() {

        View mCameraContentView = LayoutInflater.from(this).inflate(R.layout.pop_head_item, null);

        mPopupWindow = new PopupWindow(mCameraContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        mPopupWindow.showAtLocation((View)getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        /*分享的接口*/
        String share_title = mGuideListBean.getArticle_title();
        // The article title doubles as the share text.
        String share_content = mGuideListBean.getArticle_title();
        String share_url = mGuideListBean.getArticle_url();
        String share_images = mGuideListBean.getCover_photo();

        // A single space is not empty to TextUtils.isEmpty. A missing title or text is therefore
        // still sent to the share SDK.
        if (TextUtils.isEmpty(share_title)) {
            share_title = " ";
        }
        if (TextUtils.isEmpty(share_content)) {
            share_content = " ";
        }

        share(share_title, share_content, share_url, share_images, mCameraContentView);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0.0 to 1.0. The popups pass 0.5 to dim
        // it while open and 1 to restore it when dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
