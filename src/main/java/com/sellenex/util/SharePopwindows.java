/*
 * Shows a bottom popup over the host Activity that offers four share targets through the Umeng
 * social SDK: WeChat friend, QQ friend, WeChat moments and QQ zone. Each call to show stores the
 * context in a static field, registers the platform keys, dims the Activity window to half opacity
 * and returns the popup already on screen. A tap on a target dismisses the popup, which restores
 * the opacity, then builds a web-link share and sends it. The outcome reaches one shared static
 * listener that shows a toast. The context must be an Activity, and show must run before the
 * listener or backgroundAlpha reads the stored context.
 */
package com.sellenex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellenex.helinhui.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopwindows {

    /**
     * Holds the context from the latest show call. The toasts and backgroundAlpha read it, so they
     * always act on the most recent caller, which the casts require to be an Activity.
     */
    private static Context mContext;


    public static PopupWindow show(final Context context, final String share_title, final String share_content,
                                   final String share_images, final String share_url){

        mContext = context;
        // 获取分享实例
        UMShareAPI.get(context);
        {
            {
                // Platform keys are set again on every call, before any ShareAction is built.
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
                //微信 appid appsecret
                //新浪微博 appkey appsecret
                // QQ和Qzone appid appkey
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            }

        }

        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor
        // below rather than the layout's root params.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_head_item1,null);

        RelativeLayout wx_share = (RelativeLayout) view.findViewById(R.id.wx_share);
        RelativeLayout qq_share = (RelativeLayout) view.findViewById(R.id.qq_share);
        RelativeLayout wx_quan_share = (RelativeLayout) view.findViewById(R.id.wx_quan_share);
        RelativeLayout qq_zone_share = (RelativeLayout) view.findViewById(R.id.qq_zone_share);


        // The popup fills the screen width and its height wraps the four share rows.
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true); // 设置弹出窗体可触摸
        popupWindow.setFocusable(true);
        // A focusable popup with a background drawable lets an outside touch or the back key
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置弹出窗体的背景
        backgroundAlpha(0.5f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);   //设置动画



        // 设置 PopupWindow 的触摸点击监听
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false intercepts nothing, so every touch goes on to the popup's normal
            // handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Anchors the popup at the bottom of the Activity's content view with zero offsets. This
        // cast fails unless the stored context is an Activity.
        popupWindow.showAtLocation((View)((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        //微信好友分享
        wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, so the opacity is back to 1 before
                // the share screen opens.
                popupWindow.dismiss();
                // Reads mContext, while the other three handlers use the captured context. Both
                // are the same object unless show runs again with another context before this tap.
                ShareAction shareAction = new ShareAction((Activity)mContext);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.setCallback(umShareListener);

                // The link is always the page URL. Title, text and thumbnail are added only when
                // non-empty, so an empty share_images sends the link with no thumbnail.
                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);  //标题
                }

                /*纯文本分享*/
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }

                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(context, share_images));
                }

                // The media is attached only after its optional fields are set, and share() then
                // starts the platform flow.
                shareAction.withMedia(web);  //组装分享对象
                shareAction.share();
            }

        });


        //QQ好友分享
        qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // This and the next two handlers repeat the WeChat friend steps and differ only in
                // the SHARE_MEDIA value passed to setPlatform.
                ShareAction shareAction = new ShareAction((Activity)context);
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener);

                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);  //标题
                }

                /*纯文本分享*/
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }

                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(context, share_images));
                }

                shareAction.withMedia(web);  //组装分享对象
                shareAction.share();
            }

        });


        //微信朋友圈分享
        wx_quan_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareAction shareAction = new ShareAction((Activity)context);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener);

                /*网页分享*/
                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);  //标题
                }

                /*纯文本分享*/
                if (!TextUtils.isEmpty(share_content)) {
                    shareAction.withText(share_content);
                }

                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(context, share_images));
                }

                shareAction.withMedia(web);  //组装分享对象
                shareAction.share();
            }

        });


        //QQ空间分享
        qq_zone_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareAction shareAction = new ShareAction((Activity)context);
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener);

                UMWeb web = new UMWeb(share_url);
                if (!TextUtils.isEmpty(share_title)) {
                    web.setTitle(share_title);  //标题
                }

                /*纯文本分享*/
                if (!TextUtils.isEmpty(share_content)){
                    shareAction.withText(share_content);
                }

                if (!TextUtils.isEmpty(share_url)) {
                    web.setTitle(share_title);
                }
                if (!TextUtils.isEmpty(share_images)) {
                    web.setThumb(new UMImage(context, share_images));
                }

                shareAction.withMedia(web);  //组装分享对象
                shareAction.share();
            }

        });


        // Any dismissal, from a share tap, an outside touch or the back key, restores full window
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });



        // Returned already showing, so the caller only needs it to dismiss it or check its state.
        return popupWindow;

    }






    /**
     * One static listener serves every share. Its toasts use mContext, the context of the latest
     * show call.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The enum value's name is joined to the message, so a WeChat friend share shows
            // "WEIXIN 分享成功啦".
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is not shown to the user. Only the platform name appears in the
            // failure toast.
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sets the alpha of the whole Activity window, from 0.0 (transparent) to 1.0 (opaque). This
     * works only once show has stored an Activity in mContext.
     */
    public static void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(lp);
    }



}
