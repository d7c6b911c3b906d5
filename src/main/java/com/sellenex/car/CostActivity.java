/*
 * Base pay screen. onCreate sets the layout, builds a progress dialog and asks the subclass for
 * the amount through amount(). A tap on one of the four pay buttons shows the dialog and calls
 * xutils with that method's id. The subclass posts the JSON reply to handler as message -2406,
 * which hides the dialog. When state is "1" it toasts and calls success(); otherwise it toasts
 * return_data.
 */
package com.sellenex.car;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellenex.helinhui.R;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

import org.json.JSONObject;

/**
 * Pay screen: shows the amount, offers the four pay methods (ids 11 to 14: 微信, 银联, 支付宝,
 * 龙支付) and calls success() when the server accepts the payment (-2406).
 */
public abstract class CostActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;
    protected TextView jine;
    protected MyDialog dialog;
    /**
     * Created while the activity is built, so it uses the main thread's looper; replies posted
     * from any thread reach the dialog and toasts on the UI thread.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2406:
                    dialog.dismiss();
                    // msg.obj must be a JSONObject; optString returns "" for a missing state,
                    // which falls to the failure branch.
                    JSONObject root = (JSONObject) msg.obj;
                    if (root.optString("state").equals("1")) {
                        ToastUtil.show("支付成功");
                        success();
                    } else {
                        ToastUtil.show(root.optString("return_data"));
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost);
        context = this;
        dialog = DialogUtils.GetDialog(this);
        jine = (TextView) findViewById(R.id.jine);
        findViewById(R.id.pay_weixin).setOnClickListener(this);
        findViewById(R.id.pay_yinlian).setOnClickListener(this);
        findViewById(R.id.pay_zhifubao).setOnClickListener(this);
        findViewById(R.id.pay_long).setOnClickListener(this);
        amount();
    }

    @Override
    public void onClick(View view) {
        // The dialog is shown before dispatch, and only a -2406 reply dismisses it.
        dialog.show();
        switch (view.getId()) {
            case R.id.pay_weixin:
                xutils(11);
                break;
            case R.id.pay_yinlian:
                xutils(12);
                break;
            case R.id.pay_zhifubao:
                xutils(13);
                break;
            case R.id.pay_long:
                xutils(14);
                break;
        }
    }

    public abstract void xutils(int id);

    public abstract void amount();

    public abstract void success();
}
