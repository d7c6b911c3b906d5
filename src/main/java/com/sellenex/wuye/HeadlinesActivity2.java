/*
 * Shows a news article in a WebView and offers a bottom popup menu for sharing, copying, opening
 * in a browser, reporting, reloading and resizing the text. onCreate reads the article bean from
 * the launching Intent, configures the WebView and loads the article URL; the page clients then
 * call pageStarted, pageFinished and updateLoadingProgress to drive the progress bar. Tapping the
 * more icon registers the share platforms and calls showPopupWindow, which builds the menu and
 * passes its view to share to wire every button. The font item opens a second popup around a
 * text-size view inflated once in onCreate. Both popups dim the window through backgroundAlpha and
 * restore it on dismiss.
 */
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

public class HeadlinesActivity2 extends BaseActivity implements
		MyWebViewClient.WebViewCallback, MyWebChromeClient.ChromeCallback {

	private WebView webView;
	private String mVideourl;

	private ImageView back;

	private ProgressBar mProgressBar;

	private boolean jiazaizhong = true;

	/**
	 * Share menu popup, replaced by each showPopupWindow call; every menu button dismisses
	 * whichever instance is current.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Font-size popup, assigned in showPopZiTi and closed by the done button in mContentView.
	 */
	private PopupWindow mPopupWindow1;
	private ImageView mShare;
	private Dialog selectDialog;

	/**
	 * Font popup content, inflated once so the slider listener set in onCreate stays attached
	 * every time the popup is reopened.
	 */
	private View mContentView;

	/**
	 * The activity itself, kept so anonymous listeners can show toasts, build ShareActions and
	 * start activities.
	 */
	private Context context;

	private HeadlinesBean.ReturnDataBean mGuideListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_headlines2);
		context = this;
		mGuideListBean = (HeadlinesBean.ReturnDataBean) getIntent()
				.getParcelableExtra("data");
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mShare = (ImageView) findViewById(R.id.iv_img_more);
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGuideListBean != null) {
					//初始化分享平台
					UMShareAPI.get(context);
					PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
							"YOUR_WEIXIN_APP_SECRET");
					PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
							"YOUR_QQ_APP_KEY");
					PlatformConfig
							.setSinaWeibo("YOUR_SINA_APP_KEY",
									"YOUR_SINA_APP_SECRET",
									"http://sns.whalecloud.com");

					showPopupWindow();
				}
			}
		});
		mContentView = LayoutInflater.from(HeadlinesActivity2.this).inflate(R.layout.pop_head_item2,
				null);
		SetTextSizeView setTextSizeView = (SetTextSizeView) mContentView
				.findViewById(R.id.xuanze);
		// Only reachable while the font popup is shown, so mPopupWindow1 has already been set by
		// showPopZiTi.
		mContentView.findViewById(R.id.wancheng).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow1.dismiss();
			}
		});
		webView = (WebView) findViewById(R.id.protocol_meiLin);
		back = (ImageView) findViewById(io.rong.callkit.R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mVideourl = mGuideListBean.getArticle_url();
		webView.setWebViewClient(new MyWebViewClient(this));

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode makes the page fit the screen width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBlockNetworkImage(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		}
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		setTextSizeView.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
			@Override
			public void onPointResult(int currentPoint) {
				// Maps slider points 0, 1, 2 and 3 to SMALLER, NORMAL, LARGER and LARGEST; any
				// other value leaves the size unchanged.
				switch (currentPoint) {
					case 0:
						webView.getSettings().setTextSize(
								WebSettings.TextSize.SMALLER);
						break;
					case 1:
						webView.getSettings().setTextSize(
								WebSettings.TextSize.NORMAL);
						break;
					case 2:
						webView.getSettings().setTextSize(
								WebSettings.TextSize.LARGER);
						break;
					case 3:
						webView.getSettings().setTextSize(
								WebSettings.TextSize.LARGEST);
						break;
				}
			}
		});

		/**
		 * 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
	/**
	 * Wraps the given view in a full-width popup anchored to the bottom of the content area,
	 * dimming the window while it is open.
	 */
	private void showPopZiTi(View view) {
		mPopupWindow1 = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow1.setTouchable(true);
		mPopupWindow1.setFocusable(true);
		// A background drawable lets the focusable popup be dismissed by outside touches and the
		// back key.
		mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());

		backgroundAlpha(0.5f);
		mPopupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);

		mPopupWindow1.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the popup's normal handling.
				return false;
			}
		});

		mPopupWindow1.showAtLocation((View)getWindow().getDecorView().findViewById(
				android.R.id.content), Gravity.BOTTOM, 0, 0);

		mPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}
	@Override
	public void onBackPressed() {

		// Back first steps through the page's own history and only leaves the activity when there
		// is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void pageStarted(String url) {
		// Called by MyWebViewClient when loading begins; pageFinished hides the bar again.
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void pageFinished(String url) {
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void updateLoadingProgress(int progress) {
		// Progress comes from MyWebChromeClient, normally in the 0 to 100 range the bar uses.
		mProgressBar.setProgress(progress);
	}

	/**
	 * Wires every button of the share menu view; each handler first dismisses the menu and then
	 * acts on the captured arguments or on the activity's fields.
	 */
	private void share(final String share_title, final String share_content,
					   final String share_url, final String share_images,
					   final View mView) {

		final TextView share_fm = (TextView) mView
				.findViewById(R.id.title01);
		String[] split = share_url.split("//");
		if (split.length > 1) {
			String[] split1 = split[1].split("/");
			if (split1.length > 0) {
				share_fm.setText("网页内容来自" + split1[0]);
			}
		}

		//微信
		mView.findViewById(R.id.wx).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						ShareAction share = new ShareAction(
								(Activity) context);
						share.setPlatform(SHARE_MEDIA.WEIXIN);
						// The shared umShareListener reports the outcome of every platform with a
						// toast.
						share.setCallback(umShareListener);
						UMWeb umWeb = new UMWeb(share_url);
						if (!TextUtils.isEmpty(share_title)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_content)) {
							share.withText(share_content);
						}
						if (!TextUtils.isEmpty(share_url)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_images)) {
							umWeb.setThumb(new UMImage(context,
									share_images));
						}
						// Content goes out as a web link card; the text set by withText travels
						// alongside it.
						share.withMedia(umWeb);
						share.share();
					}
				});
		//QQ
		mView.findViewById(R.id.qq).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						ShareAction share = new ShareAction(
								(Activity) context);
						// Same construction as the WeChat handler, targeting QQ; the Moments,
						// Weibo and Qzone handlers below differ only in platform.
						share.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener);
						UMWeb umWeb = new UMWeb(share_url);
						if (!TextUtils.isEmpty(share_title)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_content)) {
							share.withText(share_content);
						}
						if (!TextUtils.isEmpty(share_url)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_images)) {
							umWeb.setThumb(new UMImage(context,
									share_images));
						}
						share.withMedia(umWeb);
						share.share();
					}
				});
		//朋友圈
		mView.findViewById(R.id.wxq).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						ShareAction share = new ShareAction(
								(Activity) context);
						share.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener);
						UMWeb umWeb = new UMWeb(share_url);
						if (!TextUtils.isEmpty(share_title)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_content)) {
							share.withText(share_content);
						}
						if (!TextUtils.isEmpty(share_url)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_images)) {
							umWeb.setThumb(new UMImage(context,
									share_images));
						}
						share.withMedia(umWeb);
						share.share();
					}
				});

		mView.findViewById(R.id.wb).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						ShareAction share = new ShareAction(
								(Activity) context);
						share.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener);
						UMWeb umWeb = new UMWeb(share_url);
						if (!TextUtils.isEmpty(share_title)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_content)) {
							share.withText(share_content);
						}
						if (!TextUtils.isEmpty(share_url)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_images)) {
							umWeb.setThumb(new UMImage(context,
									share_images));
						}
						share.withMedia(umWeb);
						share.share();
					}
				});
		//空间
		mView.findViewById(R.id.kj).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						ShareAction share = new ShareAction(
								(Activity) context);
						share.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener);
						UMWeb umWeb = new UMWeb(share_url);
						if (!TextUtils.isEmpty(share_title)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_content)) {
							share.withText(share_content);
						}
						if (!TextUtils.isEmpty(share_url)) {
							umWeb.setTitle(share_title);
						}
						if (!TextUtils.isEmpty(share_images)) {
							umWeb.setThumb(new UMImage(context,
									share_images));
						}
						share.withMedia(umWeb);
						share.share();
					}
				});

		mView.findViewById(R.id.fuzhi).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mPopupWindow.dismiss();
						String url;
						// Applies the same prefix rule as onCreate; because the field itself is
						// rewritten, the prefix is added at most once across all handlers.
						if (mVideourl.contains("http")) {
							url = mVideourl.trim();
						} else {
							mVideourl = "http://" + mVideourl;
							url = mVideourl.trim();
						}
						Futil.copy(url, context);
					}
				}); // 复制

		mView.findViewById(R.id.liulanqi).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// An implicit VIEW intent lets the system pick an app to open the article
						// URL.
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url;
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
				}); // 浏览器打开

		mView.findViewById(R.id.jubao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// Opens the report screen with the article's id, title and URL plus a
						// fixed tag of 100.
						context.startActivity((new Intent(context,
								LlyReportActivity.class))
								.putExtra("id", mGuideListBean.getArticle_id())
								.putExtra("tip_title", mGuideListBean.getArticle_title())
								.putExtra("tip_url", mGuideListBean.getArticle_url())
								.putExtra("tag", 100));
					}
				});

		mView.findViewById(R.id.shuaxin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// Loads the article URL rather than reloading the current page, so after
						// in-page navigation this returns to the article itself.
						if (mVideourl.contains("http")) {
							webView.loadUrl(mVideourl.trim());
						} else {
							mVideourl = "http://" + mVideourl;
							webView.loadUrl(mVideourl.trim());
						}
					}
				});

		mView.findViewById(R.id.ziti).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// Reuses the single mContentView, so the chosen slider listener and layout
						// persist between openings.
						showPopZiTi(mContentView);
					}
				});
	}

	/**
	 * Inflates a fresh menu view each time, shows it at the bottom with the window dimmed, then
	 * lets share attach the handlers for the current article.
	 */
	private void showPopupWindow() {
		final View mView = LayoutInflater.from(this).inflate(
				R.layout.pop_head_item, null);
		mPopupWindow = new PopupWindow(mView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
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

		mPopupWindow.showAtLocation((View)getWindow().getDecorView().findViewById(
				android.R.id.content), Gravity.BOTTOM, 0, 0);

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});

		String share_title = mGuideListBean.getArticle_title();
		// Both title and text come from the article title; an empty value becomes a single space,
		// while the URL and cover image are passed unchanged.
		String share_content = mGuideListBean.getArticle_title();
		String share_url = mGuideListBean.getArticle_url();
		String share_images = mGuideListBean.getCover_photo();

		share(TextUtils.isEmpty(share_title) ? " " : share_title,
				TextUtils.isEmpty(share_content) ? " " : share_content,
				share_url, share_images, mView);
	}

	/**
	 * 友盟分享回调
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// Toasts name the platform via its string form for result, error and cancel; start does
		// nothing.
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调

		}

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
	};

	/**
	 * 设置背景透明度
	 *
	 * @param alpha
	 */
	public void backgroundAlpha(float alpha) {
		// Alpha applies to the whole activity window: 0.5 dims it behind a popup and 1.0 restores
		// full opacity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
}
