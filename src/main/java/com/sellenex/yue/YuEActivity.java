/*
 * Shows the user's account figures as animated counters and links to the bank card, recharge,
 * withdrawal and details screens. onCreate finds the views and reads a room id from the first
 * locally stored community record. Each onResume sends two requests. The -187 reply fills the
 * balance, income, withdrawable and cash counters and keeps the withdrawable amount. The -250
 * reply sets two per-service balances and their sum, and it sends the room id obtained in
 * onCreate.
 */
package com.sellenex.yue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.premnirmal.textcounter.CounterView;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.my.main.Recharge;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

import java.sql.SQLException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuEActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled only by the -250 reply: wyend and wsend get single service balances, and total gets
     * the sum over all entries.
     */
    CounterView total, wyend, wsend;
    private ImageView mFinsh;
    private TextView mYinHangKa;
    private CounterView mYuE;
    private CounterView mLeiJi;
    private CounterView mShouRu;
    private CounterView mTiXian;
    private CounterView mJieSuan;

    private TextView mChongZhi;
    private TextView mShenQing;
    private TextView mMingXi;
    private Context context;
    /**
     * Withdrawable amount from the latest -187 reply, passed as "jine" to the withdrawal screen.
     * It is null if that reply has not arrived yet.
     */
    private String mCan_cash;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (msg.what == -250) {
                JSONObject obj = (JSONObject) msg.obj;
                try {
                    // Read as an int and turned into a string for the "1" comparison; a missing or
                    // non-numeric state throws JSONException, caught below.
                    String state = obj.getInt("state") + "";
                    if (state.equals("1")) {
                        JSONArray jsonArray = obj.getJSONObject("return_data").getJSONArray("advance_data");
                        double total1 = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String pay_service_id = jsonObject.getString("pay_service_id");
                            String balance = jsonObject.getString("balance");
                            // Service id "1" goes to wyend and "2" to wsend; any other id only
                            // adds to the total.
                            if ("1".equals(pay_service_id)) {
                                wyend.setText(balance);
                            }
                            if ("2".equals(pay_service_id)) {
                                wsend.setText(balance);
                            }
                            // Running sum, e.g. balances "12.50" then "7.5" make total1 12.5, then
                            // 20.0.
                            total1 += Double.parseDouble(balance);

                            // Rewritten on every pass, so after the loop it shows the full sum,
                            // e.g. "20.00"; with an empty array it is left unchanged.
                            total.setText(String.format("%.2f", total1));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            if (what == -187) {
                JSONObject obj = (JSONObject) msg.obj;
                String state = obj.optString("state");
                if (state.equals("1")) {
                    JSONObject return_data = obj.optJSONObject("return_data");
                    // optString gives "" for a missing key, and initData turns "" into 0.00.
                    String account_balance = return_data.optString("account_balance");
                    initData(mYuE, account_balance);
                    String total_income = return_data.optString("total_income");
                    initData(mLeiJi, total_income);
                    String today_income = return_data.optString("today_income");
                    initData(mShouRu, today_income);
                    mCan_cash = return_data.optString("can_cash");
                    initData(mTiXian, mCan_cash);
                    String frozen_cash = return_data.optString("frozen_cash");
                    String total_cash = return_data.optString("total_cash");
                    initData(mJieSuan, total_cash);
                    String remarks = return_data.optString("remarks");
                } else {
                    // On failure the server message is shown only when it is non-empty.
                    String data = obj.optString("return_data");
                    if (!TextUtils.isEmpty(data))
                        ToastUtil.show(data);

                }

            }
        }
    };
    private MyDialog mMyDialog;

    /**
     * Animates counterView from 0 up to the parsed value, rising by 10 per step. An empty string
     * counts to 0.00, and a non-numeric one makes parseFloat throw NumberFormatException.
     */
    private void initData(CounterView counterView, String str) {

        counterView.setAutoFormat(true);
        counterView.setStartValue(0f);
        if (TextUtils.isEmpty(str)) str = "0.00";
        counterView.setEndValue(Float.parseFloat(str));
        counterView.setIncrement(10f);
        counterView.setTimeInterval(2);
        counterView.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_e);
        context = this;

        mMyDialog = DialogUtils.GetDialog(this);
        total = ((CounterView) findViewById(R.id.total));
        wyend = ((CounterView) findViewById(R.id.wyend));
        wsend = ((CounterView) findViewById(R.id.wsend));
        initView();
        setOnclick();
        Cdao = new CommunitDao(this);
        try {
            // If the query fails or no record exists, the exception is caught, and room_id stays
            // null and is sent as null by xutils1.
            comun = Cdao.getCalls().get(0);
            room_id = comun.getRoom_id();
        } catch (SQLException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    CommunitDao Cdao;
    Community comun;


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the figures refresh after returning from recharge
        // or withdrawal.
        xutils1();
        xutils();
    }

    String room_id;

    /**
     * Fetches per-service balances for room_id using the stored member id and session key; the
     * reply comes back as -250.
     */
    public void xutils1() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "bill", "bill_advance");
            map.put("user_id", SharedPreUtils.getString("member_id", "", YuEActivity.this));
            map.put("session_key", SharedPreUtils.getString("session_key", "", YuEActivity.this));
            map.put("room_id", room_id);
            Futil.xutils("https://api.example/", map, mHandler, -250);
        } else {
            ToastUtil.show("无网络");
        }

    }

    /**
     * Fetches the account totals, and Futil adds more fields to the map before sending; the reply
     * comes back as -187.
     */
    public void xutils() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",
                    SharedPreUtils.getString("member_id", "", context));
            map.put("session_key",
                    SharedPreUtils.getString("session_key", "", context));
            Encrypt.setMap(map, "ml_api", "user", "balance");
            Futil.addCityIdAndCommCommunityID(map, context, false);
            Futil.xutils("https://api.example/", map, mHandler, -187);
        } else {
            ToastUtil.show("无网络");
        }
    }

    private void setOnclick() {
        mYinHangKa.setOnClickListener(this);
        mFinsh.setOnClickListener(this);
        mChongZhi.setOnClickListener(this);
        mShenQing.setOnClickListener(this);
        mMingXi.setOnClickListener(this);
    }

    private void initView() {

        mYinHangKa = ((TextView) findViewById(R.id.yinhangka));
        mFinsh = ((ImageView) findViewById(io.rong.callkit.R.id.back));
        mChongZhi = ((TextView) findViewById(R.id.chongzhi));
        mShenQing = ((TextView) findViewById(R.id.shenqingtixian));
        mMingXi = ((TextView) findViewById(R.id.tv_mingxi));
        mYuE = ((CounterView) findViewById(R.id.yueshu));
        mShouRu = ((CounterView) findViewById(R.id.tv_shouru));
        mTiXian = ((CounterView) findViewById(R.id.tv_tixian));
        mLeiJi = ((CounterView) findViewById(R.id.tv_leiji));
        mJieSuan = ((CounterView) findViewById(R.id.tv_jiesuan));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinhangka:
                Intent intent = new Intent(YuEActivity.this, YinHangKaActivity.class);
                // "from" 0 opens the card list outside pick mode, so tapping a card there does not
                // return it.
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case io.rong.callkit.R.id.back:
                finish();
                break;
            case R.id.chongzhi:
                startActivity(new Intent(context, Recharge.class));
                break;
            case R.id.shenqingtixian:
                Intent intent1 = new Intent(context, YuETiXianActivity.class);
                // Sends whatever the last -187 reply held; before any reply this extra is null.
                intent1.putExtra("jine", mCan_cash);
                startActivity(intent1);
                break;
            case R.id.tv_mingxi:
                startActivity(new Intent(context, MingXiActivity.class));
                break;
        }
    }
}
