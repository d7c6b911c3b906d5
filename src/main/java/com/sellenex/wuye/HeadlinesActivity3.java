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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellenex.bean.HelpBean;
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
 * Serves as the callback target of MyWebViewClient (page start and finish) and MyWebChromeClient
 * (load progress), which both receive this activity when constructed in onCreate.
 */
public class HeadlinesActivity3 extends BaseActivity implements MyWebViewClient.WebViewCallback ,MyWebChromeClient.ChromeCallback{

	/**
	 * Set to this activity in onCreate and used by the toasts, the share actions and the clipboard
	 * copy.
	 */
	private Context context;
	private WebView webView;
	/**
	 * Article read from the Intent; it supplies the URL, title, cover photo and id used by
	 * loading, sharing and reporting.
	 */
	private HelpBean mGuideListBean;
	/**
	 * mPopupWindow is the action menu, rebuilt on every share-icon tap; mPopupWindow1 is the
	 * text-size panel, rebuilt on each opening around the same mContentView.
	 */
	private PopupWindow mPopupWindow,mPopupWindow1;
	private ProgressBar mProgressBar;//加载进度
	private String mVideourl;
	private Dialog selectDialog;
	private boolean jiazaizhong = true;
	/**
	 * Text-size panel, inflated once in onCreate, so its slider keeps the chosen position between
	 * openings.
	 */
	private View mContentView;
	private ImageView mShare,back;
	
	/**
	 * One listener for every share platform; it reports success, failure or cancel as a toast
	 * prefixed with the platform name. Start events are ignored.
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


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_headlines3);
		context = this;

		// mGuideListBean is dereferenced below when reading the URL, so this activity expects a
		// "data" extra.
		mGuideListBean=getIntent().getParcelableExtra("data");
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mShare = (ImageView) findViewById(R.id.iv_img_more);
		mShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without an article the tap does nothing; otherwise the share platforms are
				// configured again on each tap before the menu opens.
				if (mGuideListBean!=null){
					UMShareAPI.get(context);
					PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

					PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

					PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
					showPopupWindow();
				}
			}
		});
		webView = (WebView) this.findViewById(R.id.protocol_meiLin);
		// Inflated without a parent and reused by showPopZiTi each time the font panel opens.
		mContentView = LayoutInflater.from(this).inflate(R.layout.pop_head_item2, null);
		SetTextSizeView settxet  = (SetTextSizeView)mContentView.findViewById(R.id.xuanze);
		View wancheng = mContentView.findViewById(R.id.wancheng);
		wancheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The done button lies inside mContentView, which is only visible after
				// showPopZiTi has assigned mPopupWindow1.
				mPopupWindow1.dismiss();
			}
		});
		// The back button id comes from another module's R class.
		back =(ImageView) this.findViewById(io.rong.callkit.R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// mVideourl is read with contains() here and by the menu actions, so the article must
		// carry a URL.
		mVideourl = mGuideListBean.getArticle_url();
		webView.setWebViewClient(new MyWebViewClient(this));

		// The slider starts at position 1, matching the NORMAL size set on the next line;
		// positions 0 to 3 map to SMALLER, NORMAL, LARGER and LARGEST, and any other value leaves
		// the size unchanged.
		settxet.setDefaultPosition(1);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		settxet.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {

			@Override
			public void onPointResult(int num) {
				switch (num) {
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

					default:
						break;
				}
			}
		});
		WebSettings webSettings = webView.getSettings();

		// JavaScript is on, and wide viewport with overview mode fits wide pages to the screen
		// width.
		webSettings.setJavaScriptEnabled(true);
		// 设置自适应屏幕，两者合用
		webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setBlockNetworkImage(false);
		// NARROW_COLUMNS is applied only from API 19 upward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		}
		// 允许https页面加载http资源
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21, https pages may also load http resources.
			webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// The chrome client feeds updateLoadingProgress.
		webView.setWebChromeClient(new MyWebChromeClient(this));
		if (mVideourl.contains("http")){
			webView.loadUrl(mVideourl.trim());
		}else{
			mVideourl = "http://"+mVideourl;
			webView.loadUrl(mVideourl.trim());
		}
	}
	/**
	 * Builds a new full-width popup around the given view, anchored to the bottom of the content
	 * view. Being focusable, it takes key and touch focus, so outside touches and the back key
	 * close it.
	 */
	private void showPopZiTi(View view){
		mPopupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow1.setTouchable(true);
		mPopupWindow1.setFocusable(true);
		// 设置弹出窗体的背景
		mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
		backgroundAlpha(0.5f);
		mPopupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);

		// Returning false lets every touch reach the popup's normal handling.
		mPopupWindow1.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 显示窗口

		mPopupWindow1.showAtLocation((View)getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
		// Registered after showing; only the later dismissal needs it.
		mPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first and leaves the activity only when there is
		// no earlier page.
		if (webView.canGoBack()) {// 当前webview是否存在前一个页面。canGoBack()
			// 点击手机的回退键使的后退跳转到webview前一个页面 goBack()
			webView.goBack();
			return;
		} else {
			super.onBackPressed();
		}

	}


	@Override
	public void pageStarted(String url) {
		// 在页面开始被调用
		/**
		 * 显示ProgressBar
		 */
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void pageFinished(String url) {
		// 在页面加载结束时调用
		/**
		 * 隐藏ProgressBar
		 */
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void updateLoadingProgress(int newProgress) {
		// 根据网络加载进度，显示ProgressBar的值
		/**
		 * 更新ProgressBar的值
		 */
		mProgressBar.setProgress(newProgress);
	}


	private void share(final String share_title, final String share_content, final String share_url, final String share_images, View view){
		TextView title02 = (TextView) view.findViewById(R.id.title01);
		final String[] urlParts = share_url.split("//");
		if(urlParts.length>1){
			final String[] hostParts= urlParts[1].split("/");
			if(hostParts.length>0){
				title02.setText("网页内容来自" + hostParts[0]);
			}
		}


		// Each of the five platform buttons first closes the menu, then builds a new ShareAction
		// with its platform and the shared listener, wraps share_url in a UMWeb, and adds title,
		// text and thumbnail only when they are non-empty.
		view.findViewById(R.id.wx).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// The cast holds because context is this activity.
				ShareAction action = new ShareAction((Activity) context);
				action.setPlatform(SHARE_MEDIA.WEIXIN);
				action.setCallback(umShareListener);
				UMWeb web = new UMWeb(share_url);
				if(!TextUtils.isEmpty(share_title)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_content)){
					action.withText(share_content);
				}
				if(!TextUtils.isEmpty(share_url)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_images)){
					// The thumbnail is built from the cover-photo string.
					web.setThumb(new UMImage(HeadlinesActivity3.this, share_images));
				}
				action.withMedia(web);
				action.share();

			}
		});
		// QQ share, built the same way as the WeChat one.
		view.findViewById(R.id.qq).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				ShareAction action = new ShareAction((Activity) context);
				action.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener);
				UMWeb web = new UMWeb(share_url);
				if(!TextUtils.isEmpty(share_title)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_content)){
					action.withText(share_content);
				}
				if(!TextUtils.isEmpty(share_url)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_images)){
					web.setThumb(new UMImage(HeadlinesActivity3.this, share_images));
				}
				action.withMedia(web);
				action.share();
			}
		});
		// WeChat moments share, built the same way.
		view.findViewById(R.id.wxq).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				ShareAction action = new ShareAction((Activity) context);
				action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener);
				UMWeb web = new UMWeb(share_url);
				if(!TextUtils.isEmpty(share_title)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_content)){
					action.withText(share_content);
				}
				if(!TextUtils.isEmpty(share_url)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_images)){
					web.setThumb(new UMImage(HeadlinesActivity3.this, share_images));
				}
				action.withMedia(web);
				action.share();
			}
		});
		// Weibo share, built the same way.
		view.findViewById(R.id.wb).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				ShareAction action = new ShareAction((Activity) context);
				action.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener);
				UMWeb web = new UMWeb(share_url);
				if(!TextUtils.isEmpty(share_title)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_content)){
					action.withText(share_content);
				}
				if(!TextUtils.isEmpty(share_url)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_images)){
					web.setThumb(new UMImage(HeadlinesActivity3.this, share_images));
				}
				action.withMedia(web);
				action.share();
			}
		});
		// QZone share, built the same way.
		view.findViewById(R.id.kj).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				ShareAction action = new ShareAction((Activity) context);
				action.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener);
				UMWeb web = new UMWeb(share_url);
				if(!TextUtils.isEmpty(share_title)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_content)){
					action.withText(share_content);
				}
				if(!TextUtils.isEmpty(share_url)){
					web.setTitle(share_title);
				}
				if(!TextUtils.isEmpty(share_images)){
					web.setThumb(new UMImage(HeadlinesActivity3.this, share_images));
				}
				action.withMedia(web);
				action.share();
			}
		});

		// Copies the article link through Futil.copy, normalising the scheme the same way onCreate
		// does.
		view.findViewById(R.id.fuzhi).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				String url;
				if (mVideourl.contains("http")){
					 url = mVideourl.trim();
				}else{
					mVideourl = "http://"+mVideourl;
					 url = mVideourl.trim();
				}
				Futil.copy(url, context);
			}
		});
		// Opens the link in an external app with ACTION_VIEW.
		view.findViewById(R.id.liulanqi).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = null;
				if (mVideourl.contains("http")){
					uri = Uri.parse(mVideourl.trim());
				}else{
					mVideourl = "http://"+mVideourl;
					 uri = Uri.parse(mVideourl.trim());
				}
				if (uri!=null){
					intent.setData(uri);
					startActivity(intent);
				}
			}
		});
		// Opens the report screen with the article id, title and URL, plus tag 100.
		view.findViewById(R.id.jubao).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				context.startActivity(new Intent(context,LlyReportActivity.class)
						.putExtra("id", mGuideListBean.getArticle_id())
						.putExtra("tip_title",mGuideListBean.getArticle_title() )
						.putExtra("tip_url", mGuideListBean.getArticle_url())
						.putExtra("tag",100));
			}
		});
		// Reloads from mVideourl rather than the WebView's current page, so after in-page
		// navigation it returns to the article itself.
		view.findViewById(R.id.shuaxin).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (mVideourl.contains("http")){
					webView.loadUrl(mVideourl.trim());
				}else{
					mVideourl = "http://"+mVideourl;
					webView.loadUrl(mVideourl.trim());
				}
			}
		});
		// Closing the menu restores full alpha through its dismiss listener; showPopZiTi then dims
		// the window again for the font panel.
		view.findViewById(R.id.ziti).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				showPopZiTi(mContentView);
			}
		});
	}

	/**
	 * Inflates a new menu view on every call, so each opening gets fresh listeners built from the
	 * current article fields.
	 */
	private void showPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_head_item, null);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// 设置弹出窗体的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		backgroundAlpha(0.5f);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 显示窗口

		mPopupWindow.showAtLocation((View)getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// The title is used as both share title and share text; an empty title becomes a single
		// space, so the non-empty checks in share still set it.
		String article_title = mGuideListBean.getArticle_title();
		final String share_title =  TextUtils.isEmpty(article_title)?" ":article_title;
		String article_title1 = mGuideListBean.getArticle_title();
		final String share_content =TextUtils.isEmpty(article_title1)?" ":article_title1;
		final String share_url =mGuideListBean.getArticle_url();
		final String share_images =mGuideListBean.getCover_photo();
		share(share_title, share_content, share_url,share_images, view);
	}

	/**
	 * Sets the whole activity window's alpha: 0.5 while a popup is shown and 1 when it is
	 * dismissed.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

}
