/*
 * Loads one parking space's fee details, lets the user choose how many months to prepay, and
 * passes the amount on to a payment screen. onCreate sends the request, and mHandler routes the
 * reply by message code to setValue, which fills the views, stores the price and enables the time
 * field. The first tap on that field fetches the period options, which are then cached in timeList
 * and shown in a picker. A choice sets month, and bt_next multiplies month by priceStr before
 * starting ParkCostActivity.
 */
package com.sellenex.car;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.sellenex.car.bean.TimeModel;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.CircularProgressView;
import com.terence.net.download.DownFileDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提前交费 界面
 */
public class TiQianJiaoFeiActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView service_name;
    private TextView price;
    private TextView tv_time1;
    private TextView total;
    /**
     * Holds the chosen TimeModel key. It starts at "0", so the amount stays zero and bt_next
     * refuses to continue until a period is picked.
     */
    private String month="0";
    /**
     * Replaced by the "price" field once setValue runs. Until then a zero price also blocks
     * bt_next.
     */
    private String priceStr="0";
    private TextView bt_next;
    private Context mContext;
    private Dialog mDialog;
    private Button mQuXiao;
    private Button mQueDing;
    private TextView tv2;
    private TextView tv1;
    private TextView name;
    private TextView phone;
    private TextView chepai;
    private TextView fadongji;
    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static TiQianJiaoFeiActivity TIQIANAC;
    /**
     * Taken from the loaded details rather than the intent extra, then forwarded to
     * ParkCostActivity.
     */
    private String parking_car_id;
    private CircularProgressView mCircularProgressView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_ti_qian_jiao_fei);
        TIQIANAC=this;
        init();
        // ParkAdapter supplies this extra, and getData sends it as parking_car_id.
        String id = getIntent().getStringExtra("id");
        getData(id);
    }

    /**
     * Binds the views and wires the next button. The button reads month and priceStr only at click
     * time, so it always uses the latest chosen values.
     */
    private void init() {
        tv2 = (TextView)findViewById(R.id.tv2);
        tv1 = (TextView)findViewById(R.id.tv1);
        name = (TextView)findViewById(R.id.name);
        phone = (TextView)findViewById(R.id.phone);
        chepai = (TextView)findViewById(R.id.chepai);
        fadongji = (TextView)findViewById(R.id.fadongji);
        service_name = (TextView)findViewById(R.id.service_name);
        price = (TextView)findViewById(R.id.price);
        tv_time1 = (TextView)findViewById(R.id.tv_time1);
        bt_next = (TextView)findViewById(R.id.bt_next);
        total = (TextView)findViewById(R.id.total);

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is month × price. For example, month "3" and price "120" give 360.00.
                // A zero product keeps the user on this screen. A non-numeric value in either
                // field throws NumberFormatException.
                if(Double.parseDouble(month)*Double.parseDouble(priceStr)==0){
                    ToastUtil.show("当前缴费金额为零，请选择缴费时间");
                }else {
                    Intent intent = new Intent(TiQianJiaoFeiActivity.this, ParkCostActivity.class);
                    intent.putExtra("parking_car_id",parking_car_id);
                    intent.putExtra("month",month);
                    // The amount is rounded to two decimals, so the example above is sent as "360.00".
                    intent.putExtra("pay_amount",String.format("%.2f", Double.parseDouble(month)*Double.parseDouble(priceStr)));
                    startActivity(intent);
                }
            }
        });

        // The ring is filled by setValue after the details load.
        mCircularProgressView = (CircularProgressView) findViewById(R.id.progress);

    }
    /**
     * 设置数据
     */
    private void setValue(String return_data) throws JSONException {
        // Each getString throws JSONException when its key is missing. Fields set before that key
        // keep their values, but later ones, including the time-field listener, are not set. The
        // handler catches the exception.
        JSONObject jsonObject = new JSONObject(return_data);
        parking_car_id = jsonObject.getString("parking_car_id");
        tv2.setText(jsonObject.getString("parking_name"));
        tv1.setText("车位有效期至:"+jsonObject.getString("expires_time"));
        name.setText(jsonObject.getString("owner_name"));
        phone.setText(jsonObject.getString("contact"));
        fadongji.setText(jsonObject.getString("models")+"|"+jsonObject.getString("color"));
        service_name.setText(jsonObject.getString("service_name")+"("+jsonObject.getString("pay_standard_name")+")");
        // Kept as a string so the picker and bt_next can parse it again each time they compute the
        // total.
        priceStr = jsonObject.getString("price");
        price.setText(priceStr+jsonObject.getString("calculation_method"));
        // The time field becomes tappable only once details have loaded, so no period can be
        // chosen before the price is known.
        tv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap requests the options. Later taps reuse the cached list without
                // another request.
                if(timeList==null){
                    getTime();
                }else {
                    setCarmodel(timeList);
                }
            }
        });
        String plate_number = jsonObject.getString("plate_number");
        // A 7-character plate gets zntc_1n07 and an 8-character plate gets zntc_1n10. Any other
        // length keeps the view's existing background.
        if(plate_number.length()==7){
            chepai.setBackgroundResource(R.drawable.zntc_1n07);
        }
        if(plate_number.length()==8){
            chepai.setBackgroundResource(R.drawable.zntc_1n10);
        }
        chepai.setText(plate_number);
        // The ring is always drawn full, and only its text changes, to the "day" value.
        mCircularProgressView.setProgress(100);
        mCircularProgressView.setText(jsonObject.getString("day"));
    }

    /**
     * Kept so setCarmodel can tell whether a picker is already open.
     */
    OptionsPickerView pvOptions;
    /**
     * Null until a successful -2405 reply, and rebuilt on each such reply.
     */
    ArrayList timeList;
    private void setCarmodel(final List list) {
        // Returning here stops a second tap from stacking another picker on top of an open one.
        if(pvOptions!=null&&pvOptions.isShowing()){
            return;
        }
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the list passed in. The TimeModel key becomes month and its
                // value becomes the visible label.
                TimeModel timeModel = (TimeModel) list.get(options1);
                month = timeModel.key;
                tv_time1.setText(timeModel.value);
                // For example, key "6" with price "50" shows 300.00.
                total.setText("待支付￥"+ String.format("%.2f", Double.parseDouble(month)*Double.parseDouble(priceStr)));
            }
        })
                .setTitleText("缴费时间")
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }
    /**
     * With no connection this does nothing and sends no message, so the picker simply does not
     * open.
     */
    public void getTime() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "parkingconfig", "get_paytimes");
            // -2405 is the code mHandler matches to treat the reply as period options.
            Futil.xutils("https://api.parking.example/", map, mHandler,-2405);
        }

    }
    /**
     * The request carries the stored member id and session key. With no connection nothing is sent
     * and the screen keeps its default text.
     */
    public void getData(String id) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "parking", "get_CarCost");
            map.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
            map.put("session_key", SharedPreUtils.getString("session_key", "", TiQianJiaoFeiActivity.this));
            map.put("parking_car_id",id);
            // -2404 routes the reply to the detail branch of mHandler.
            Futil.xutils("https://api.parking.example/", map, mHandler,-2404);
        }

    }
    /**
     * Dispatches replies by msg.what. Each branch expects a JSONObject in msg.obj and acts only
     * when "state" is 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2404:
                    JSONObject json = (JSONObject) msg.obj;
                    // optInt gives 0 when "state" is absent, so such a reply is ignored, the same
                    // as a failure.
                    if(json.optInt("state")==1){
                        try {
                            String return_data = json.getString("return_data");
                            setValue(return_data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -2405:
                    JSONObject json1 = (JSONObject) msg.obj;
                    if(json1.optInt("state")==1){
                        try {
                            String return_data = json1.getString("return_data");
                            // 使用GSON，直接转成Map类型
                            Gson gson = new Gson();
                            // Gson reads the object into a map, so each key becomes a TimeModel
                            // key and each value its label. Values must be JSON strings, as they
                            // are read as Strings below.
                            Map<String, String> retMap = gson.fromJson(return_data, Map.class);
                            Set<String> set = retMap.keySet();
                            // A new list replaces the cache, so the picker shows exactly the keys
                            // of the latest reply.
                            timeList = new ArrayList();
                            for (Iterator iter = set.iterator(); iter.hasNext();) {
                                TimeModel model = new TimeModel();
                                model.key = (String) iter.next();
                                model.value = retMap.get(model.key);
                                timeList.add(model);
                            }
                            setCarmodel(timeList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Builds a centred, non-cancelable dialog from car_pop and routes its two buttons to this
     * activity's onClick.
     */
    private void initDialog(){
        mDialog = new Dialog(mContext, R.style.dialog);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.car_pop, null);
        mDialog.setContentView(layout);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mQuXiao = (Button) mDialog.findViewById(R.id.quxiao);
        mQuXiao.setOnClickListener(this);
        mQueDing = (Button) mDialog.findViewById(R.id.queding);
        mQueDing.setOnClickListener(this);
        // Any dismissal closes the whole screen, not just the dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Its View parameter fits the signature of a layout click handler.
     */
    public void onfinsh(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Handles the two dialog buttons. quxiao closes the screen.
        switch (view.getId()) {
            case R.id.quxiao:
                finish();
                break;
            case R.id.queding:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed late from clearing a newer
        // one's reference.
        if (TIQIANAC == this) TIQIANAC = null;
    }
}
