/*
 * Lists the signed-in user's bank cards from the server and supports deleting, editing and adding
 * cards. In pick mode it also returns the tapped card to the caller. Every server reply arrives in
 * mHandler, keyed by msg.what. Deleting runs as a chain: a -888 message stores the card and
 * requests a save token, the -10000 reply passes that token to delete(), and the -190 reply
 * removes the card locally. A state of "4" in either reply starts the token request again.
 * onResume clears and refetches the list, so returning from the add or edit screen shows fresh
 * data.
 */
package com.sellenex.yue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.sellenex.yue.adapter.YinHangKaAdapter;
import com.sellenex.yue.bean.YinHangKa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YinHangKaActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTianJiaKa;

    private Gson mGson;
    private ImageView mFinsh;

    private List<YinHangKa.ReturnDataBean> mYinHangKas;

    private ListView mList;
    private MyDialog mMyDialog;
    /**
     * Set to 0 when a delete starts and 1 when an edit starts; -10000 token replies act only while
     * it is 0.
     */
    private int tag;
    private YinHangKaAdapter mAdapter;
    /**
     * Card of the current delete or edit; delete() sends its bank id, and a successful -190 reply
     * removes it from mYinHangKas.
     */
    private YinHangKa.ReturnDataBean mReturnDataBean;
    private Context context;
    /**
     * Read from the "from" extra, default 0; only 1 makes a row tap return the card as the result.
     */
    private int mFrom;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Save token reply. State "1" forwards the token to delete(), state "4" requests a
                // fresh token, and any other state does nothing.
                case -10000:
                    if (tag == 0) {
                        JSONObject o = (JSONObject) msg.obj;
                        String s = o.optString("state");
                        if (s.equals("1")) {
                            String save_token = o.optJSONObject("return_data").optString("save_token");
                            delete(save_token);
                        } else if (s.equals("4")) {
                            getSave();
                        }
                    }
                    break;
                case -190://删除卡
                    mMyDialog.dismiss();
                    JSONObject o1 = (JSONObject) msg.obj;
                    String s0 = o1.optString("state");
                    if (s0.equals("1")) {
                        ToastUtil.show(o1.optString("return_data"));
                        // List.remove(Object) drops the first element equal to the stored card,
                        // and the adapter redraws without it.
                        mYinHangKas.remove(mReturnDataBean);
                        mAdapter.notifyDataSetChanged();
                    } else if (s0.equals("4")) {
                        // tag is still 0, so the new token that arrives under -10000 retries the
                        // same deletion.
                        getSave();
                    } else if (s0.equals("0")) {
                        ToastUtil.show(o1.optString("return_data"));
                    }
                    break;
                case -188://获取银行卡列表
                    mMyDialog.dismiss();
                    JSONObject o = (JSONObject) msg.obj;
                    String s = o.optString("state");
                    if (s.equals("1")) {
                        // The whole reply is parsed into YinHangKa and its return_data appended.
                        // Appending is safe because onResume cleared the list before this request.
                        List<YinHangKa.ReturnDataBean> list = mGson.fromJson(o.toString(), YinHangKa.class).getReturn_data();
                        mYinHangKas.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
                case -888://获取安全码
                    tag = 0;
                    // -888 and -889 carry the chosen card itself in msg.obj, not a JSON reply.
                    mReturnDataBean = (YinHangKa.ReturnDataBean) msg.obj;
                    getSave();
                    break;
                case -889://编辑银行卡
                    tag = 1;
                    mReturnDataBean = (YinHangKa.ReturnDataBean) msg.obj;
                    // After the edit screen closes, onResume reloads the list, so edits show
                    // without extra handling here.
                    TianJiaYinHangKaActivity.start(context, mReturnDataBean, "编辑银行卡");
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_hang_ka);
        context = this;
        mMyDialog = DialogUtils.GetDialog(this);
        mGson = new Gson();
        initView();
        setDate();
        setOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog stays up until the -188 reply dismisses it.
        mMyDialog.show();
        mYinHangKas.clear();
        xutils();
    }

    private void getSave() {
        // The token result is posted back to mHandler as -10000, and the dialog covers the wait.
        Encrypt.GetSaveToken(Encrypt.getSaveString(), mHandler, -10000);
        mMyDialog.show();
    }

    private void setOnClick() {
        mFinsh.setOnClickListener(this);
        mTianJiaKa.setOnClickListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside pick mode a row tap does nothing here.
                if (mFrom == 1) {
                    YinHangKa.ReturnDataBean returnDataBean = mYinHangKas.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The card goes into a Bundle under "ka", and the Bundle goes under "data", so
                    // the caller must unpack both levels.
                    bundle.putSerializable("ka", returnDataBean);
                    intent.putExtra("data", bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the member id and session key from shared preferences (empty strings if absent), and
     * Encrypt.setMap adds the route fields. The reply comes back as -188.
     */
    private void xutils() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",
                    SharedPreUtils.getString("member_id", "", context));
            map.put("session_key",
                    SharedPreUtils.getString("session_key", "", context));
            Encrypt.setMap(map, "ml_api", "user", "bank_list");
            Futil.xutils("https://api.example/", map, mHandler, -188);
        } else {
            ToastUtil.show("无网络");
        }
    }

    /**
     * s is the save token from the -10000 reply; mReturnDataBean must already hold the card to
     * delete. The reply comes back as -190.
     */
    private void delete(String s) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",
                    SharedPreUtils.getString("member_id", "", context));
            map.put("session_key",
                    SharedPreUtils.getString("session_key", "", context));
            map.put("bank_id", mReturnDataBean.getBank_id());
            map.put("save_token",s);
            Encrypt.setMap(map, "ml_api", "user", "bank_del");
            Futil.xutils("https://api.example/", map, mHandler, -190);
        } else {
            ToastUtil.show("无网络");
        }
    }

    private void setDate() {
        // The "add card" footer is inflated here; its tianjiaka view is wired in setOnClick, so
        // this must run before that method.
        View view = LayoutInflater.from(this).inflate(R.layout.tianjiakapian_item, null, false);
        mTianJiaKa = ((TextView) view.findViewById(R.id.tianjiaka));
        // addFooterView comes before setAdapter, an order that older ListView versions require.
        mList.addFooterView(view);
        mAdapter = new YinHangKaAdapter(this, mYinHangKas, mHandler);
        mList.setAdapter(mAdapter);
        mFrom = getIntent().getIntExtra("from", 0);
    }

    private void initView() {
        // Created before setDate, so the adapter receives this same list instance.
        mYinHangKas = new ArrayList<>();
        mList = ((ListView) findViewById(R.id.lv_list));
        mFinsh = ((ImageView) findViewById(io.rong.callkit.R.id.back));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case io.rong.callkit.R.id.back:
                finish();
                break;
            case R.id.tianjiaka:
                // Opens the add screen with no extras; the new card shows up through the onResume
                // reload.
                startActivity(new Intent(YinHangKaActivity.this, TianJiaYinHangKaActivity.class));
                break;
        }
    }
}
