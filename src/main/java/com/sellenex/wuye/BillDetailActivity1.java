/*
 * Shows one property bill and starts its payment. On create it takes either a bill object or a
 * bare bill id from the launching intent and asks the server for that bill's details, which come
 * back as the -178 reply. It then merges the returned bill and room data into the Bill_data field
 * and fills the views from it. The same Handler receives the later replies: for -60 and -10000,
 * state 1 opens JiaofeiActivity and closes this screen, and state 4 calls getSave_Token again.
 * Invoice choices come back from FapiaoXinxiActivity through onActivityResult and are kept in
 * fields, which xutils sends with the invoice request.
 */
package com.sellenex.wuye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellenex.bean.bean.Bill_data;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.BaseActivity;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.GGson;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类:物业账单详情1
 *
 */
public class BillDetailActivity1 extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout mJiao;
    private RelativeLayout mYiJiao;
    private TextView mFinish;
    private ImageView back;
    TextView fapiao;
    TextView zhangdan_id;
    TextView address;
    TextView yezhu_name;
    TextView area, wuyefei, weishengfei, wuye_time, weisheng_time, total;
    /**
     * Set from the intent, then replaced by the bill parsed from the server; because the field
     * shares its type's name, the cast and Bill_data.class below still refer to the type.
     */
    Bill_data Bill_data;
    private Gson mGson;
    /**
     * Holds Y or N from the invoice form. setdata presets it to N, which is what lets the pay
     * button pass its empty check without the form being opened.
     */
    String is_need_invoice;
    String invoice_type;
    private String title_type;
    String invoice_title;
    String contacts;
    String telephone;
    /**
     * Decides which of delivery_time and address_id is read from the invoice form.
     */
    String delivery_way;
    String delivery_time;
    String address_id;
    String Tax_ID_Number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billdetail_activity);
        mGson = new Gson();
        init();
        getdata();
        setListener();
    }

    /**
     * Runs only from the -178 reply, after Bill_data holds the server bill merged with its room
     * data.
     */
    private void setdata() {
        zhangdan_id.setText("账单号:" + Bill_data.cost_id);
        address.setText(Bill_data.getRoom_address()+"");
        yezhu_name.setText(Bill_data.getOwner_name()+"");
        area.setText("缴费面积:" + Bill_data.getBuilding_area() + "平米");
        wuyefei.setText(Bill_data.getBill_name());
        wuye_time.setText(Bill_data.start_time+"至"+Bill_data.end_time);
        total.setText("￥" + Bill_data.price_receivable + "元");
        is_need_invoice="N";
        fapiao.setText("不需要发票");
        // Only an is_paid of exactly Y shows the paid bar; any other value, including null, shows
        // the pay bar.
        if ("Y".equals(Bill_data.getIs_paid())) {
            //已缴费
            mJiao.setVisibility(View.GONE);
            mYiJiao.setVisibility(View.VISIBLE);
        } else {
            mJiao.setVisibility(View.VISIBLE);
            mYiJiao.setVisibility(View.GONE);
        }
    }

    /**
     * A serializable bill takes precedence over a plain bill_id. With neither, no request is made
     * and the views keep their layout text. The dialog shown here is closed either by the -178
     * reply or by xutils1 when the device is offline.
     */
    private void getdata() {
        Intent intent = getIntent();
        Bill_data = (Bill_data) intent.getSerializableExtra("Bill_data");
        String bill_id = intent.getStringExtra("bill_id");
        if (Bill_data != null) {
            dialog.show();
            xutils1(Bill_data.cost_id);
        } else if (!TextUtils.isEmpty(bill_id)){
            dialog.show();
            xutils1(bill_id);
        }

    }

    /**
     * Requests the details of one bill; the reply reaches handler with what set to -178.
     */
    public void xutils1(String cost_id) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "bill", "bill_detail");
            map.put("user_id", SharedPreUtils.getString("member_id", "", context));
            map.put("session_key", SharedPreUtils.getString("session_key", "", context));
            map.put("bills_id", cost_id);

            // Opened with a bill id alone, there is no bill yet and no is_pay to send.
            map.put("is_pay", Bill_data == null ? null : Bill_data.is_pay+"");
            map.toString();
            Futil.xutils("https://api.service.example/", map, handler, -178);
        } else {
            // No reply will close the dialog, so it is closed here.
            dialog.dismiss();
            ToastUtil.show("无网络");
        }
    }

    private void setListener() {
        back.setOnClickListener(this);
        findViewById(R.id.fapiao_info).setVisibility(View.GONE);

    }

    private void init() {
        context = this;
        mFinish = (TextView) findViewById(R.id.finish);
        mFinish.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        fapiao = (TextView) findViewById(R.id.fapiao);
        zhangdan_id = (TextView) findViewById(R.id.tv_date);

        address = (TextView) findViewById(R.id.address);
        yezhu_name = (TextView) findViewById(R.id.yezhu_name);
        area = (TextView) findViewById(R.id.area);
        wuyefei = (TextView) findViewById(R.id.wuyefei);
        weishengfei = (TextView) findViewById(R.id.weishengfei);
        wuye_time = (TextView) findViewById(R.id.wuye_time);
        weisheng_time = (TextView) findViewById(R.id.weisheng_time);
        total = (TextView) findViewById(R.id.total);
        mJiao = (RelativeLayout) findViewById(R.id.relativelayout_bottom);
        mYiJiao = (RelativeLayout) findViewById(R.id.rl_yijiao);
        //账单详情
        findViewById(R.id.chaming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second detail screen only once a bill with a non-empty bills_id is
                // loaded. The requests in this class send cost_id rather than bills_id.
                String bills_id = Bill_data == null ? null : Bill_data.getBills_id();
                if (!TextUtils.isEmpty(bills_id)) {
                    Intent intent = new Intent(BillDetailActivity1.this, BillDetail2Activity.class);
                    intent.putExtra("bill_id", bills_id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fapiao_info:
                // Online handling is allowed only when is_pay_all is N. A missing bill, an empty
                // value or any other value gives the same no-permission toast.
                if (Bill_data != null && !TextUtils.isEmpty(Bill_data.getIs_pay_all())) {
                    // 判断是否多项目缴费 Y 多项目  N 单项目
                    if (Bill_data.getIs_pay_all().equals("N")) {
                        startActivityForResult(new Intent(context, FapiaoXinxiActivity.class), 101);
                    } else {
                        ToastUtil.show("抱歉!您没有在线缴费权限");
                    }
                } else {
                    ToastUtil.show("抱歉!您没有在线缴费权限");
                }

                break;
            case R.id.finish:
                if (Bill_data != null && !TextUtils.isEmpty(Bill_data.getIs_pay_all())) {
                    // 判断是否多项目缴费 Y 多项目  N 单项目
                    if (Bill_data.getIs_pay_all().equals("N")) {
                        // Null until setdata or the invoice form sets it, so pressing pay before
                        // the details load only shows this toast.
                        if (TextUtils.isEmpty(is_need_invoice)){
                            ToastUtil.show("没有发票信息");
                        }else {
                            // Passes the shared handler, so any reply posted for this call lands
                            // in handleMessage below.
                            getSave_Token(handler);
                        }
                    } else {
                        ToastUtil.show("抱歉!您没有在线缴费权限,请到物业办公室缴费");
                    }
                } else {
                    ToastUtil.show("抱歉!您没有在线缴费权限,请到物业办公室缴费");
                }
                break;
        }
    }

    /**
     * Dispatches replies on msg.what and reads msg.obj as the JSON response in every case. A
     * JSONException is only logged, which leaves the screen unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -178) {
                //详情
                JSONObject obj = (JSONObject) msg.obj;
                // Dismissed before parsing, so a malformed reply still closes the progress dialog.
                dialog.dismiss();
                try {
                    //子对象
                    JSONObject return_data = obj.getJSONObject("return_data");
                    JSONObject room_data = return_data.getJSONObject("room_data");
                    // Throws JSONException unless bill_data is a JSON object, which stops the
                    // update before Gson runs.
                    return_data.getJSONObject("bill_data");
                    String string = return_data.getString("bill_data");
                    // Replaces any bill that came in the intent. The room_data values below then
                    // overwrite the matching fields.
                    Bill_data = GGson.getInstance().fromJson(string, Bill_data.class);
                        Bill_data.setProperty_id(   room_data.getString("property_id"));
                         Bill_data.setProperty_full_name(room_data.getString("property_full_name"));
                         Bill_data.setCommunity_id(room_data.getString("community_id"));
                         Bill_data.setCommunity_name( room_data.getString("community_name"));
                         Bill_data.setRoom_address(room_data.getString("room_address"));
                         Bill_data.setOwner_name(room_data.getString("owner_name"));
                         Bill_data.setBuilding_area(room_data.getString("building_area"));
                         // optString yields an empty string when is_pay_all is absent, which the
                         // pay checks treat as no permission. The getString calls above throw
                         // instead, skipping setdata.
                         Bill_data.setIs_pay_all(room_data.optString("is_pay_all"));

                    setdata();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == -60) {
                //开发票
                JSONObject obj = (JSONObject) msg.obj;
                try {
                    // The int state is compared as text. Only 1 and 4 are acted on; any other
                    // state does nothing.
                    String state = obj.getInt("state") + "";
                    if (state.equals("1")) {
                        // Uses getBills_id and getAmount, while the -10000 case below sends
                        // cost_id and price_receivable.
                        startActivity(new Intent(context, JiaofeiActivity.class).putExtra("bills_id", Bill_data.getBills_id()).putExtra("amount", Bill_data.getAmount()));
                        finish();
                    } else if (state.equals("4")) {
                        getSave_Token(handler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == -10000) {
                JSONObject obj = (JSONObject) msg.obj;
                try {
                    // Same state handling as -60. Here state 1 first requires a save_token in
                    // return_data, or JSONException skips the navigation.
                    int state =obj.getInt("state");
                    if (state == 1) {
                        JSONObject return_data = obj.getJSONObject("return_data");
                        return_data.getString("save_token");
                        startActivity(new Intent(context, JiaofeiActivity.class).putExtra("bills_id", Bill_data.cost_id).putExtra("amount", Bill_data.price_receivable));
                        finish();
                    } else if (state == 4) {
                        getSave_Token(handler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 returning RESULT_OK is handled, so a cancelled form keeps the earlier
        // invoice choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // The form is expected to return is_need_invoice; a null here would throw at
                    // the equals call below.
                    is_need_invoice = data.getStringExtra("is_need_invoice");
                    if (is_need_invoice.equals("N")) {
                        fapiao.setText("不需要发票");

                    } else {
                        fapiao.setText("需要发票");
                        invoice_type = data.getStringExtra("invoice_type");
                        title_type = data.getStringExtra("title_type");
                        invoice_title = data.getStringExtra("invoice_title");
                        contacts = data.getStringExtra("contacts");
                        telephone = data.getStringExtra("telephone");
                        delivery_way = data.getStringExtra("delivery_way");
                        // Only the field matching the delivery way is read; the other keeps
                        // whatever an earlier result stored.
                        if (delivery_way.equals("送票上门")) {
                            delivery_time = data.getStringExtra("delivery_time");
                        } else if (delivery_way.equals("快递")) {
                            address_id = data.getStringExtra("address_id");
                        }
                        Tax_ID_Number = data.getStringExtra("Tax_ID_Number");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 开票
    public void xutils(String save_token) {
        // Sends the invoice request under bill[...] keys, using the fields collected in
        // onActivityResult; fields never set go in as null. It reads cost_id and price_receivable,
        // so Bill_data must already be loaded. The reply comes back as -60, and when offline only
        // a toast is shown.
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_id", SharedPreUtils.getString("member_id", "", context));
            map.put("session_key", SharedPreUtils.getString("session_key", "", context));
            map.put("save_token", save_token);
            map.put("bill[bills_id]", Bill_data.cost_id);
            map.put("bill[is_need_invoice]", is_need_invoice);
            map.put("bill[invoice_type]", invoice_type);
            map.put("bill[title_type]", title_type);
            map.put("bill[invoice_title]", invoice_title);
            map.put("bill[contacts]", contacts);
            map.put("bill[telephone]", telephone);
            map.put("bill[delivery_way]", delivery_way);
            map.put("bill[delivery_time]", delivery_time);
            map.put("bill[address_id]", address_id);
            map.put("bill[Tax_ID_Number]", Tax_ID_Number);
            map.put("bill[invoice_fee]", Bill_data.price_receivable);

            Encrypt.setMap(map, "ml_api", "bill", "do_invoice");
            map.toString();
            Futil.xutils("https://api.service.example/", map, handler, -60);
        } else {
            ToastUtil.show("无网络");
        }
    }

}
