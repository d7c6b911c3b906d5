/*
 * Shows the details of one shop order. onCreate binds the views, then getData takes an order id
 * from the launching Intent and xutils posts the order-info request. The handler receives the JSON
 * reply, parses it with Gson into the data field and calls initData, which fills the receiver,
 * order, invoice, product and settlement views and wires the customer-service button. Every click
 * listener set in initData or showPopWindows reads data, so they only work after a successful
 * reply. The customer-service click rebuilds the agent list, records each agent in the local
 * chat-user store, then opens the agent picker through initPop.
 */
package com.sellenex.my.collection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellenex.bean.bean.ChatUser;
import com.sellenex.bean.bean.DingDanBean1;
import com.sellenex.bean.bean.KeFuBean;
import com.sellenex.bean.bean.OrderListBean;
import com.sellenex.bean.bean.ShangBean;
import com.sellenex.bean.bean.utils.dao.ChatUserDao;
import com.sellenex.control.Futil;
import com.sellenex.discovery.shopping.shangchengxiangqing.DetailSortActivity;
import com.sellenex.helinhui.BaseActivity;
import com.sellenex.helinhui.R;
import com.sellenex.my.hongbao.flake.FlakeView;
import com.sellenex.util.ArithUtil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.PopupWindowPropertyShangKeFu;
import com.sellenex.util.SharePopwindows;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.util.Views;
import com.sellenex.xutlstools.httptools.LoadNetImageView;
import com.sellenex.yunchart.utils.DemoHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城-我的订单-商品订单详情
 */

public class CommodityOrderDetails1 extends BaseActivity implements View.OnClickListener {
    private PopupWindow pop;
    private ImageView back, mHongBao;
    private Activity context;
    private TextView tvConsignee, tvContact, tvAddress;//收货人信息
    private TextView tvOrderNumber, tvOrderState, tvDeliverCompany, tvDeliverNumber;//订单信息
    private TextView tvBuyTime, tvDeliveryTime, tvPayMode, tvInvoice;//购买信息
    private TextView tvTotalMoney, tvDeliveryMoney, tvCouponMoney, tvRealityMoney, tvIntegralMoney;//结算信息
    private RelativeLayout rrPoint;
    private TextView mTui;
    private ImageView ivPoint;
    /**
     * True while the product list is expanded; onClick flips it on each tap of rr_point, together
     * with the arrow icon.
     */
    private boolean isShow = true;
    private LoadNetImageView imgProduct;
    private TextView tvName, tvProductPrice, tvProductNumber;//商品信息
    private LinearLayout llyOrderDetail;
    private TextView mPaystatus;
    /**
     * Parsed order reply, null until the handler succeeds; initData and the share listeners
     * dereference it without checks.
     */
    private DingDanBean1 data;
    private TextView mSelletName;
    private String mGorder_id;
    private LinearLayout mDeliver;
    private LinearLayout mJiFen;
    private TextView mKeFu;
    private ChatUserDao mChatUserDao;
    /**
     * Built on the first initPop call and then reused, so later clicks only show it again.
     */
    private PopupWindowPropertyShangKeFu propertyKeFu;
    /**
     * Agent list shared by the customer-service click, which fills it, and initPop plus its item
     * listener, which read it. It is cleared rather than replaced so the picker built around it
     * keeps seeing the current entries.
     */
    private List<ShangBean> mKefu_josn;
    /**
     * One instance for the activity's life; onPause and onResume pause and resume it with the
     * screen.
     */
    private FlakeView flakeView;//动画
    private Animation mShowAction;
    private LinearLayout mZhuFu;
    /**
     * The pattern always prints two decimals and at least one integer digit, e.g. 12.5 becomes
     * "12.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat mFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_centers_commodity_order_details);
        context = this;
        mChatUserDao = ChatUserDao.getInstance(this);
        flakeView = new FlakeView(this);
        mFormat = new DecimalFormat("######0.00");
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.view_show);
        initView();
        //初始化控件的监听事件
        initListener();
        //获取数据
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flakeView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flakeView.resume();
    }

    /**
     * If the Intent carries a parcelable "data" row, its id wins over a plain "gorder_id" extra.
     * If neither gives a non-empty id, no request is sent and the loading dialog is not shown.
     */
    private void getData() {
        Intent intent = getIntent();
        OrderListBean.ReturnDataBean dataBean = null;
        if (intent.hasExtra("data")) {
            dataBean = intent.getParcelableExtra("data");
        }
        if (intent.hasExtra("gorder_id")) {
            mGorder_id = intent.getStringExtra("gorder_id");
        }
        if (intent.hasExtra("jifen")){
            int jifen = intent.getIntExtra("jifen", -1);
        }
        // The payment section is hidden on this screen regardless of the order's state.
        mZhuFu.setVisibility(View.GONE);
        //订单的Id可以从订单的集合类取,也可以直接从传过来获取
        if(dataBean!=null){
            mGorder_id = dataBean.getGorder_id();
            xutils(mGorder_id);
            // The dialog stays up until the handler receives the reply with what -181.
            dialog.show();
        }else if(!TextUtils.isEmpty(mGorder_id)){
            xutils(mGorder_id);
            dialog.show();
        }
    }

    /**
     * 网络请求订单
     *
     * @param gorder_id 订单id
     */
    public void xutils(String gorder_id) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<String, String>();
            Encrypt.setMap(map, "ml_api", "shop", "order_info");
            map.put("user_id", SharedPreUtils.getString("member_id", "", context));
            map.put("session_key", SharedPreUtils.getString("session_key", "", context));
            map.put("gorder_id", gorder_id);
            map.toString();
            Futil.xutils("https://api.shop.example/", map, handler, -181);
        } else {
            ToastUtil.show("无网络");
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            //订单详情
            if (msg.what == -181) {
                // Dismissed before parsing so the dialog closes even when the reply is bad.
                dialog.dismiss();
                //获取到网络数据
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {
                    String state = jsonObject.getString("state");
                    //请求成功
                    if (state.equals("1")) {
                        try {
                            data = new Gson().fromJson(jsonObject.toString(), DingDanBean1.class);
                            // initData runs inside this try, so any exception it throws, such as a
                            // missing nested object or an unparseable price, also shows the error
                            // message and closes the screen.
                            if (data != null) {
                                //初始化数据
                                initData();
                            }
                        } catch (Exception e) {
                            Futil.showErrorMessage(context, "订单错误");
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * 客服选择弹窗
     */
    private void initPop() {
        if (mKefu_josn != null) {
            if (propertyKeFu == null) {
                propertyKeFu = new PopupWindowPropertyShangKeFu(context, mKefu_josn);
                propertyKeFu.setItemOnClickListener(new Views.OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        ShangBean shangBean = mKefu_josn.get(position);
                        String nick_name = shangBean.getNick_name();
                        String chat_account = shangBean.getChat_account();
                        DemoHelper.getInstance().SendToUser(context, chat_account, nick_name);
                    }
                });
            }
            // The picker is shown again on every call, anchored on the root layout.
            propertyKeFu.showPop(findViewById(R.id.llll_allRoot));
        }
    }

    /**
     * 网络请求成功。初始化数据
     */
    private void initData() {
        // The listener rebuilds the agent list from data on each click, so repeated taps do not
        // duplicate entries.
        mKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mKefu_josn == null) {
                    mKefu_josn = new ArrayList<>();
                } else {
                    mKefu_josn.clear();
                }
                DingDanBean1.ReturnDataBean.SellerInfoBean seller_info = data.getReturn_data().getSeller_info();
                List<DingDanBean1.ReturnDataBean.SellerInfoBean.KefuJosnBean> kefu_josn = seller_info.getKefu_josn();
                // An empty agent list from the server means no chat is possible.
                if (kefu_josn.size() > 0) {
                    // Only the first agent's account decides the online check further down, even
                    // when later agents have accounts.
                    String chat_account = kefu_josn.get(0).getChat_account();

                    String welcomes = seller_info.getWelcomes();
                    KeFuBean keFuBean = new KeFuBean();

                    List<ShangBean> mShangBeen = new ArrayList<ShangBean>();
                    // Copies each server agent into a ShangBean; the same beans go to mKefu_josn
                    // for the picker and to keFuBean for the store sync.
                    for (int i = 0; i < kefu_josn.size(); i++) {
                        DingDanBean1.ReturnDataBean.SellerInfoBean.KefuJosnBean shang = kefu_josn.get(i);
                        String avatar = shang.getAvatar();
                        String chat_account1 = shang.getChat_account();
                        String chat_pwd = shang.getChat_pwd();
                        String nick_name = shang.getNick_name();
                        String ture_name = shang.getTure_name();
                        String user_id = shang.getUser_id();

                        ShangBean shangBean = new ShangBean();
                        shangBean.setAvatar(avatar);
                        shangBean.setChat_account(chat_account1);
                        shangBean.setChat_pwd(chat_pwd);
                        shangBean.setNick_name(nick_name);
                        shangBean.setTure_name(ture_name);
                        shangBean.setUser_id(user_id);
                        mShangBeen.add(shangBean);
                    }
                    mKefu_josn.addAll(mShangBeen);
                    keFuBean.setShangBean(mShangBeen);
                    keFuBean.setWelcomes(welcomes);
                    if (!TextUtils.isEmpty(chat_account)) {
                        List<ShangBean> shangBean1 = keFuBean.getShangBean();
                        for (int i = 0; i < shangBean1.size(); i++) {
                            ShangBean shangBean=shangBean1.get(i);
                            String andr_account=shangBean.getChat_account();
                            // Existing rows for an account get the current nickname and avatar;
                            // unknown accounts get a new row. The local store then matches the
                            // server before the chat opens.
                            List<ChatUser> chatUsers=mChatUserDao.queryByChatAccount(andr_account);
                            if (chatUsers!=null&&chatUsers.size()>0){
                                ChatUser chatUser=chatUsers.get(0);
                                String avatar=shangBean.getAvatar();
                                chatUser.setNick_name(shangBean.getNick_name());
                                chatUser.setAvatar(avatar);
                                mChatUserDao.update(chatUser);
                            }else{
                                ChatUser chatUser=new ChatUser();
                                String avatar = shangBean.getAvatar();
                                String nick_name = shangBean.getNick_name();
                                String chat_account1 = shangBean.getChat_account();
                                chatUser.setAvatar(avatar);
                                chatUser.setNick_name(nick_name);
                                chatUser.setChat_account(chat_account1);
                                mChatUserDao.add(chatUser);
                            }
                        }
                        initPop();
                    } else {
                        ToastUtil.show("当前商家暂不在线");
                    }
                } else {
                    ToastUtil.show("当前商家暂不在线");
                }
            }
        });
        // All getters are chained on return_data, seller_info and address_info, so a missing
        // object throws and the handler closes the screen.
        mSelletName.setText(data.getReturn_data().getSeller_info().getSeller_name());
        tvConsignee.setText(data.getReturn_data().getAddress_info().getConsignee());
        tvContact.setText(data.getReturn_data().getAddress_info().getContact());
        DingDanBean1.ReturnDataBean.AddressInfoBean address_info = data.getReturn_data().getAddress_info();
        //拼接地址
        tvAddress.setText(address_info.getProvince()
                +address_info.getCity()
                +address_info.getArea()
                +address_info.getDetailed());
        tvOrderNumber.setText(data.getReturn_data().getOrder_no());
        tvOrderState.setText(data.getReturn_data().getOrder_status());
        mPaystatus.setText(data.getReturn_data().getPay_status());//是否支付
        tvDeliverCompany.setText(data.getReturn_data().getExpress_company());
        tvDeliverNumber.setText(data.getReturn_data().getExpress_no());
        // A null status throws here, and the handler's catch turns it into the error message.
        String order_status = data.getReturn_data().getOrder_status();
        // The courier section shows only for the exact status "已发货".
        if (order_status.equals("已发货")){
            mDeliver.setVisibility(View.VISIBLE);
        }else{
            mDeliver.setVisibility(View.GONE);
        }
        tvBuyTime.setText(data.getReturn_data().getPost_time());
        tvDeliveryTime.setText(data.getReturn_data().getDeliver_method());
        tvPayMode.setText(data.getReturn_data().getPay_method());

        // "N" means no invoice; any other value, including null, shows the invoice title and
        // content joined by a comma.
        if (TextUtils.equals(data.getReturn_data().getIs_invoice(),"N")){
            tvInvoice.setText("不开发票");
        }else{
            tvInvoice.setText(data.getReturn_data().getInvoice_title()
                    +","+data.getReturn_data().getInvoice_content());
        }
        // 商品
        List<DingDanBean1.ReturnDataBean.ProductInfoBean.ProductListBean> product_list = data.getReturn_data().getProduct_info().getProduct_list();
        // The goods total is computed here from price times quantity, separately from the server's
        // total_price shown as the amount paid. Example: 19.90 × 2 plus 5 × 1 gives 39.80 + 5 =
        // 44.80, displayed as "￥ 44.80".
        Double total=0.0;
        for (int i = 0; i < product_list.size(); i++) {
            final DingDanBean1.ReturnDataBean.ProductInfoBean.ProductListBean Product = product_list.get(i);
            // One row is inflated per product and appended to llyOrderDetail. Tapping a row opens
            // DetailSortActivity with that product's goods_id, which is why Product is final.
            View view = LayoutInflater.from(context).inflate(R.layout.orderproduct, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, DetailSortActivity.class);
                    intent.putExtra("goods_id",Product.getGoods_id());
                    context.startActivity(intent);
                }
            });
            mTui = (TextView) view.findViewById(R.id.tv_tui);
            if (order_status.equals("已完成")){
                mTui.setVisibility(View.GONE);
            }else{
                mTui.setVisibility(View.GONE);
            }
            // These fields are reassigned for every row, so after the loop they refer to the last
            // product's views.
            imgProduct = (LoadNetImageView) view.findViewById(R.id.img_product);
            tvName = (TextView) view.findViewById(R.id.tv_Name);
            tvProductPrice = (TextView) view.findViewById(R.id.tv_productPrice);
            tvProductNumber = (TextView) view.findViewById(R.id.tv_productNumber);
            imgProduct.setImageUrl(context, Product.getGoods_images());
            tvName.setText(Product.getGoods_name());
            tvProductPrice.setText(Product.getGoods_price());
            tvProductNumber.setText("X\t" + Product.getGoods_num());
            llyOrderDetail.addView(view);


            DingDanBean1.ReturnDataBean.ProductInfoBean.ProductListBean product_listBean = product_list.get(i);
            String goods_price = product_listBean.getGoods_price();
            String goods_num = product_listBean.getGoods_num();
            // Items with an empty price or quantity are left out of the total. Non-numeric text
            // makes Double.valueOf throw, which ends in the handler's catch.
            if (!TextUtils.isEmpty(goods_price)&&!TextUtils.isEmpty(goods_num)){
                Double num1 = Double.valueOf(goods_price);
                Double num2 = Double.valueOf(goods_num);
                double mul = ArithUtil.mul(num1, num2);
                total=ArithUtil.add(total,mul);
            }
        }
        String we="";
        // A total of zero is shown as "0.00".
        if (total==0){
                we="0.00";
            }else {
                we = mFormat.format(total);
            }
            tvTotalMoney.setText("￥ " + we);
        tvDeliveryMoney.setText("￥ " + data.getReturn_data().getCourier_fee());
        tvCouponMoney.setText("- ￥" + data.getReturn_data().getDiscount_fee());
        tvRealityMoney.setText("￥ " + data.getReturn_data().getTotal_price());
        // "N" hides the points row; otherwise the points deduction is shown with a minus sign. A
        // null value throws here.
        if (data.getReturn_data().getUse_integral().equals("N")){
            mJiFen.setVisibility(View.GONE);
        }else{
            mJiFen.setVisibility(View.VISIBLE);
            tvIntegralMoney.setText("- " + data.getReturn_data().getIntegral());
        }
    }




    /**
     * 初始化View
     */
    private void initView() {
        // The back button id comes from io.rong.callkit.R, and onClick matches the same id.
        // initView must run before initListener and getData, which use these fields.
        back = (ImageView) this.findViewById(io.rong.callkit.R.id.back);
        mHongBao = (ImageView) this.findViewById(R.id.img_hongbao);
        mHongBao.setVisibility(View.GONE);
        tvConsignee = (TextView) this.findViewById(R.id.tv_consignee);
        tvContact = (TextView) this.findViewById(R.id.tv_contact);
        tvAddress = (TextView) this.findViewById(R.id.tv_address);
        //订单信息
        tvOrderNumber = (TextView) this.findViewById(R.id.tv_orderNumber);
        mSelletName = (TextView) this.findViewById(R.id.tv_selletName);
        tvOrderState = (TextView) this.findViewById(R.id.tv_orderState);
        tvDeliverCompany = (TextView) this.findViewById(R.id.tv_deliverCompany);
        tvDeliverNumber = (TextView) this.findViewById(R.id.tv_deliverNumber);
        //购买信息
        tvBuyTime = (TextView) this.findViewById(R.id.tv_buyTime);
        tvDeliveryTime = (TextView) this.findViewById(R.id.tv_deliveryTime);
        tvPayMode = (TextView) this.findViewById(R.id.tv_payMode);
        tvInvoice = (TextView) this.findViewById(R.id.tv_invoice);
        rrPoint = (RelativeLayout) this.findViewById(R.id.rr_point);
        ivPoint = (ImageView) this.findViewById(R.id.iv_point);
        llyOrderDetail = (LinearLayout) this.findViewById(R.id.lly_orderDetail);
        //结算信息
        tvTotalMoney = (TextView) this.findViewById(R.id.tv_totalMoney);
        tvDeliveryMoney = (TextView) this.findViewById(R.id.tv_deliveryMoney);
        tvCouponMoney = (TextView) this.findViewById(R.id.tv_couponMoney);
        tvIntegralMoney = (TextView) this.findViewById(R.id.tv_integralMoney);
        tvRealityMoney = (TextView) this.findViewById(R.id.tv_realityMoney);
        mPaystatus = (TextView) this.findViewById(R.id.tv_paystatus);
        mDeliver = (LinearLayout) this.findViewById(R.id.ll_deliver);
        mJiFen = (LinearLayout) this.findViewById(R.id.ll_jf);
        mKeFu = (TextView) findViewById(R.id.kefu);
        mZhuFu = (LinearLayout) this.findViewById(R.id.zhifu);
    }


    /**
     * 初始化控件的监听事件
     */
    private void initListener() {
        back.setOnClickListener(this);
        rrPoint.setOnClickListener(this);
    }

    /**
     * 红包弹窗
     */
    private PopupWindow showPopWindows(boolean flag) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.view_login_reward, null);
        LinearLayout container = (LinearLayout) popupWindow_view.findViewById(R.id.container);
        // flakeView is a single view, and a View can have only one parent. It must be removed from
        // container, which the image tap and the timer do, before it can be added to another
        // popup.
        container.addView(flakeView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        flakeView.addFlakes(14);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        View img = popupWindow_view.findViewById(com.lzy.widget.R.id.image);
        //拆一拆
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (container != null) {
                    container.removeAllViews();
                }
                pop.dismiss();
                DingDanBean1.ReturnDataBean.ShareCouponBean share_coupon = data.getReturn_data().getShare_coupon();
                if (share_coupon!=null){
                    String shareImg = share_coupon.getShare_img();
                    String text = share_coupon.getShare_intro();
                    String shareTitle = share_coupon.getShare_title();
                    String shareUrl = share_coupon.getShare_url();
                    // Sharing goes ahead only when the title, intro, image and URL are all
                    // non-empty; otherwise the tap just closes the popup.
                    if (TextUtils.isEmpty(shareTitle)
                            || TextUtils.isEmpty(text)
                            || TextUtils.isEmpty(shareImg) || TextUtils.isEmpty(shareUrl)) {
                        return;
                    }
                    SharePopwindows.show(CommodityOrderDetails1.this, shareTitle, text, shareImg, shareUrl);
                }
            }
        });
        pop = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.half_color));
        pop.setBackgroundDrawable(color);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.hongbao);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHongBao.setAnimation(mShowAction);
                mHongBao.setVisibility(View.VISIBLE);
            }

        });
        mHongBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DingDanBean1.ReturnDataBean.ShareCouponBean share_coupon = data.getReturn_data().getShare_coupon();
                if (share_coupon!=null){
                    String shareImg = share_coupon.getShare_img();
                    String text = share_coupon.getShare_intro();
                    String shareTitle = share_coupon.getShare_title();
                    String shareUrl = share_coupon.getShare_url();
                    if (TextUtils.isEmpty(shareTitle)
                            || TextUtils.isEmpty(text)
                            || TextUtils.isEmpty(shareImg) || TextUtils.isEmpty(shareUrl)) {
                        return;
                    }
                    SharePopwindows.show(CommodityOrderDetails1.this, shareTitle, text, shareImg, shareUrl);
                }
            }
        });
        // Removes the flakes after two seconds. removeAllViews is posted back with runOnUiThread
        // because views may only change on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // With flag true the flakes stay until the image is tapped.
        if (flag == false) {
            thread.start();
        }
        MediaPlayer mp;
        // The shake sound plays each time the popup is built.
        mp = MediaPlayer.create(this, R.raw.shake);
        mp.start();
        return pop;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case io.rong.callkit.R.id.back:
                finish();
                break;
            case R.id.rr_point:
                if (isShow == true) {
                    llyOrderDetail.setVisibility(View.GONE);
                    ivPoint.setImageResource(R.drawable.sj1x_011);
                    isShow = false;
                } else {
                    llyOrderDetail.setVisibility(View.VISIBLE);
                    ivPoint.setImageResource(R.drawable.sj1x_012);
                    isShow = true;
                }
                break;
            default:
                break;
        }
    }

}
