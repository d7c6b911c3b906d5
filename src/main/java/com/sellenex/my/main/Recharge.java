/*
 * Lets a resident prepay two fees for the room of the first stored community record: service "1"
 * (property) and service "2" (cleaning). It then passes the chosen totals to the online payment
 * screen. On creation it asks the bill_advance action for current balances, which the handler
 * writes into the two balance views. Checking a fee's box shows its month pickers, and each pick
 * counts the months with mouths and asks bill_advancePrice for a quote whose reply code depends on
 * the shared pay_service_id field. The handler stores each quote, and the next button sums the
 * stored totals and forwards them as extras.
 */
package com.sellenex.my.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.control.Futil;
import com.sellenex.discovery.shopping.OnlinePayment;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.yue.YuEActivity;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back and next buttons, which initListerner wires
 * after initView has found them.
 */
public class Recharge extends Activity implements View.OnClickListener {

    private ImageView back;
    private TextView next;
    /**
     * Show the balances for services 1 and 2 taken from the -250 reply.
     */
    TextView wyend,wsend;
    EditText jine;
    CheckBox acheck,bcheck;
    RelativeLayout acontent,bcontent;
    TextView qjcontent,wycontent;
    TextView astarttime,bstarttime,aendtime,bendtime;
    /**
     * Formats picker results as year-month text, the form every time field holds, which mouths
     * reads back by appending a day and the end picker reads by splitting on the dash.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
    TimeClick timeClick=new TimeClick();
    CommunitDao Cdao;
    Community comun;
    String room_id;
    /**
     * Quoted totals for services 1 and 2. Zero means no quote yet or the box was unchecked, and
     * onClick relies on that zero to leave a fee out.
     */
    double wym,qjm;
    /**
     * Month count, total and server start time from each fee's last quote, joined into the payment
     * extras.
     */
    String anums,amoney,bnums,bmoney,as,bs;//缴费月份数  总金额
    /**
     * Runs on the main thread and dispatches on msg.what, which the request methods choose,
     * treating msg.obj as the parsed JSON reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -250){
                JSONObject obj = (JSONObject) msg.obj;
                try {
                    // Only a state of integer 1 counts as success, and any other value leaves the
                    // views unchanged. A missing or non-numeric state throws JSONException, which
                    // is caught below.
                    if (("" + obj.getInt("state")).equals("1")) {
                        JSONObject return_data = obj.getJSONObject("return_data");
                        JSONArray advance_data = return_data.getJSONArray("advance_data");
                        // Entries with ids other than 1 and 2 are ignored, and if an id repeats,
                        // the last entry's balance is the one shown.
                        for (int i =0;i<advance_data.length();i++){
                            JSONObject jo = advance_data.getJSONObject(i);
                            String pay_service_id = jo.getString("pay_service_id");
                            String balance = jo.getString("balance");
                            if ("1".equals(pay_service_id)){
                                wyend.setText(balance);
                            }
                            if ("2".equals(pay_service_id)){
                                wsend.setText(balance);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == -251 || msg.what == -252){
                // -251 answers the property fee and -252 the cleaning fee (see xutils2)
                String pay_service_id = msg.what == -251 ? "1" : "2";
                // The local above hides the field of the same name, so the reply code decides
                // which fee the quote belongs to, not whichever fee was picked last.
                JSONObject obj = (JSONObject) msg.obj;
                try {
                    if (("" + obj.getInt("state")).equals("1")) {
                        JSONObject return_data = obj.getJSONObject("return_data");
                        String zprice = return_data.getString("zprice");
                        String pay_standard_name = return_data.getString("pay_standard_name");
                        String month = return_data.getString("month");
                        String start_time = return_data.getString("start_time");
                        if ("1".equals(pay_service_id)){
                            // i is recomputed from the current field texts, and zero means start
                            // and end are the same month. In that case the text reads "to this
                            // month" instead of naming a range.
                            int i = mouths(astarttime.getText().toString() + "-01", aendtime.getText().toString() + "-01");
                            anums = month;
                            amoney = zprice;
                            as = start_time;
                            if (i ==0){
                                wycontent.setText(astarttime.getText().toString() + "至当月("+pay_standard_name+"),"+"时长:"+month+"个月,"+"总计:"+zprice);
                            }else {
                                wycontent.setText(astarttime.getText().toString() + "至" + aendtime.getText().toString() + "("+pay_standard_name+"),"+"时长:"+month+"个月,"+"总计:"+zprice);
                            }
                            // wym is what onClick adds up, so this quoted total decides the amount
                            // sent to payment.
                            wym = Double.parseDouble(zprice);
                        }
                        if ("2".equals(pay_service_id)){
                            int i = mouths(bstarttime.getText().toString() + "-01", bendtime.getText().toString() + "-01");
                            bnums = month;
                            bmoney = zprice;
                            bs = start_time;
                            if (i ==0){
                                qjcontent.setText(bstarttime.getText().toString() + "至当月("+pay_standard_name+"),"+"时长:"+month+"个月,"+"总计:"+zprice);
                            }else {
                                qjcontent.setText(bstarttime.getText().toString() + "至" + bendtime.getText().toString() + "("+pay_standard_name+"),"+"时长:"+month+"个月,"+"总计:"+zprice);
                            }
                            qjm = Double.parseDouble(zprice);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    String pay_service_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recharge);
        initView();
        initListerner();
        Cdao = new CommunitDao(this);
        try {
            // Only the first stored community is used. If there is none, the
            // IndexOutOfBoundsException is caught and room_id stays null for both requests.
            comun = Cdao.getCalls().get(0);
            room_id = comun.getRoom_id();
        } catch (SQLException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Called after room_id is read so the balance request carries it.
        xutils();
    }

    public void xutils() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            // Encrypt.setMap fills the map for the bill_advance action before the user and session
            // fields are added.
            Encrypt.setMap(map,"ml_api","bill","bill_advance");
            map.put("user_id", SharedPreUtils.getString("member_id", "", this));
            map.put("session_key",SharedPreUtils.getString("session_key", "", this));
            map.put("room_id",room_id);

            // The reply reaches handler with what -250.
            Futil.xutils("https://api.example/",map,handler, -250);
        } else {
            ToastUtil.show("无网络");
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        next = (TextView) findViewById(R.id.next);
        wyend = (TextView) findViewById(R.id.wyend);
        wsend = (TextView) findViewById(R.id.wsend);
        // Opens YuEActivity on top without closing this screen.
        findViewById(R.id.yue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Recharge.this,YuEActivity.class));
            }
        });
        jine = (EditText) findViewById(R.id.jine);
        acheck = (CheckBox) findViewById(R.id.acheck);
        acontent = (RelativeLayout) findViewById(R.id.acontent);
        // Unchecking clears the fee's months, text and stored quote so onClick leaves it out.
        // Checking only reveals the pickers, and no quote is requested until a month is picked.
        acheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    acontent.setVisibility(View.VISIBLE);
                    wycontent.setVisibility(View.VISIBLE);
                } else {
                    acontent.setVisibility(View.GONE);
                    wycontent.setVisibility(View.GONE);
                    astarttime.setText("");
                    aendtime.setText("");
                    wycontent.setText("");
                    wym = 0;
                    anums = null;
                    amoney = null;
                    as = null;
                }
            }
        });
        bcheck = (CheckBox) findViewById(R.id.bcheck);
        bcontent = (RelativeLayout) findViewById(R.id.bcontent);
        // Same behaviour as the service 1 box, applied to service 2's views and fields.
        bcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bcontent.setVisibility(View.VISIBLE);
                    qjcontent.setVisibility(View.VISIBLE);
                } else {
                    bcontent.setVisibility(View.GONE);
                    qjcontent.setVisibility(View.GONE);
                    bstarttime.setText("");
                    bendtime.setText("");
                    qjcontent.setText("");
                    qjm = 0;
                    bnums = null;
                    bmoney = null;
                    bs =null;
                }
            }
        });
        // These lookups come after the listeners are attached, which works because the listeners
        // read these fields only when a box changes later.
        wycontent = (TextView) findViewById(R.id.wycontent);
        qjcontent = (TextView) findViewById(R.id.qjcontent);
        astarttime = (TextView) findViewById(R.id.astarttime);
        bstarttime = (TextView) findViewById(R.id.bstarttime);
        aendtime = (TextView) findViewById(R.id.aendtime);
        bendtime = (TextView) findViewById(R.id.bendtime);
        astarttime.setOnClickListener(timeClick);
        aendtime.setOnClickListener(timeClick);
        bstarttime.setOnClickListener(timeClick);
        bendtime.setOnClickListener(timeClick);

    }

    /**
     * Reads the pay_service_id field, so callers must set it first. Service 1 gets reply code -251
     * and anything else -252, which tells the handler which fee the quote is for.
     */
    public void xutils2(String start_time /*开始时间*/,String num /*时长*/) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map,"ml_api","bill","bill_advancePrice");
            map.put("user_id", SharedPreUtils.getString("member_id", "", this));
            map.put("session_key",SharedPreUtils.getString("session_key", "", this));
            map.put("advance[room_id]",room_id);
            map.put("advance[start_time]",start_time);
            map.put("advance[num]",num);
            map.put("advance[pay_service_id]",pay_service_id);

            Futil.xutils("https://api.example/", map, handler, "1".equals(pay_service_id) ? -251 : -252);
        } else {
            ToastUtil.show("无网络");
        }
    }

    /**
     * Returns the absolute month gap between two yyyy-MM-dd strings plus their day-of-month
     * difference, which is zero here because every caller appends -01. Example: a start in month
     * 11 of one year and an end in month 2 of the next give Calendar months 10 and 1, so 12 + (1 -
     * 10) = 3. The callers then send 3 + 1 = 4 months. Text not matching the pattern throws
     * ParseException.
     */
    private static int mouths(String time1, String time2) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(simpleDateFormat.parse(time1));
        c2.setTime(simpleDateFormat.parse(time2));
        //计算两个时间相隔天数
        int day = c2.get(Calendar.DAY_OF_MONTH) - c1.get(Calendar.DAY_OF_MONTH);
        //计算两个时间相隔月份
        int month = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        // abs makes argument order irrelevant, and the end picker's minimum already keeps end from
        // preceding start.
        int months = Math.abs((c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + month);
          return months + day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:    //返回
                finish();
                break;
            case R.id.next:    //提交
                // With wym 120.5 and qjm 30 the sum is 150.5, sent as jine "150.50".
                double sum = wym + qjm;
                if (sum!= 0){
                    Intent intent = new Intent(this, OnlinePayment.class)
                            .putExtra("jine", String.format("%.2f", sum))
                            .putExtra("room_id", room_id);
                    // Each quoted fee goes out under its service id as start_time#months#total
                    // from its last quote, so a 4-month quote appears as start#4#total.
                    if (wym!= 0){
                        intent.putExtra("1",as+"#"+anums+"#"+amoney);
                    }
                    if (qjm != 0){
                        intent.putExtra("2",bs+"#"+bnums+"#"+bmoney);
                    }
                    startActivity(intent);
                    // The screen closes after the hand-off, so going back from payment skips it.
                    finish();
                }else {
                    ToastUtil.show("请至少选择一个缴费项目并选择缴费月数");
                }
                break;
        }
    }

    private void initListerner() {
        back.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * Shared by all four month fields: it builds a year-month picker whose lower bound depends on
     * the clicked field. It then writes the pick back and requests a new quote.
     */
    private class TimeClick implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            int id = view.getId();
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();  //起始日期
            // Start fields get a fixed earliest month, while end fields below begin at their fee's
            // chosen start month. This keeps end from coming before start.
            if (id == R.id.astarttime || id == R.id.bstarttime) {
                startDate.set(1970, 0, 1);//设置最小时间
            }
            if (id == R.id.aendtime) {
                String time = astarttime.getText().toString();
                if (TextUtils.isEmpty(time)){
                    ToastUtil.show("请先选择物业费开始时间");
                    return;
                }else {
                    // The month in the text is 1-based and Calendar months are 0-based, hence the
                    // minus one. An empty start stops here with a prompt instead.
                    startDate.set(Integer.parseInt(time.split("-")[0]), Integer.parseInt(time.split("-")[1]) - 1, 1);//设置最小时间
                }
            }
            if (id == R.id.bendtime) {
                String time = bstarttime.getText().toString();
                if (TextUtils.isEmpty(bstarttime.getText().toString())){
                    ToastUtil.show("请先选择清洁费开始时间");
                    return;
                }else {
                    startDate.set(Integer.parseInt(time.split("-")[0]), Integer.parseInt(time.split("-")[1]) - 1, 1);//设置最小时间
                }
            }
            // Calendar month 11 is December, so picks can run through the last month of the year
            // set here.
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 11, 31);//设置最大时间
            TimePickerView pvTime = new TimePickerView.Builder(Recharge.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // view is the field that opened this picker, captured as final for the
                    // callback.
                    TextView textView = (TextView) view;
                    textView.setText(simpleDateFormat.format(date));
                    // Picking a start also resets the end to the same month, so a new start first
                    // quotes a single month.
                    if (textView.getId() == R.id.astarttime){
                        aendtime.setText(simpleDateFormat.format(date));
                    }
                    if (textView.getId() == R.id.bstarttime){
                        bendtime.setText(simpleDateFormat.format(date));
                    }
                    // pay_service_id is set just before xutils2, which reads it to choose the
                    // reply code. i + 1 makes the month count inclusive of both ends.
                    if (textView.getId() == R.id.astarttime || textView.getId() == R.id.aendtime){
                        try {
                            int i = mouths(astarttime.getText().toString() + "-01", aendtime.getText().toString() + "-01");
                            pay_service_id = "1";
                            xutils2(astarttime.getText().toString()+"-01",(i+1)+"");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (textView.getId() == R.id.bstarttime || textView.getId() == R.id.bendtime){
                        try {
                            int i = mouths(bstarttime.getText().toString() + "-01", bendtime.getText().toString() + "-01");
                            pay_service_id = "2";
                            xutils2(bstarttime.getText().toString()+"-01",(i+1)+"");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).setType(new boolean[]{true, true, false, false, false, false})//分别对应年月日时分秒，默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleText("选择时间")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setContentSize(16)//滚轮文字大小
                    .setLabel("年", "月", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                    .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDate(selectedDate)//如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .build();
            // A new picker is built on every click so its range reflects the current start month.
            pvTime.show();
        }
    }
}
