/*
 * Shows a room's bills on two swipeable pages. Page 0 lists unpaid bills and page 1 lists paid
 * bills within a chosen date range. onCreate reads the intent extras, derives the bill type and
 * the month window, builds the views and starts both list requests. Each request replies to the
 * shared handler under its own message code, -52 for unpaid and -53 for paid; the handler appends
 * the parsed bills to the matching list and refreshes its adapter. Pull to refresh, the date
 * search button and a room picked in CellList reset or advance the page counters start_num1 and
 * start_num2 and then re-request.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sellenex.adapter.WuyeListAdapter1;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Bill_data;
import com.sellenex.bean.bean.Community;
import com.sellenex.control.Futil;
import com.sellenex.datepicker.DateTimePickDialogUtil2;
import com.sellenex.helinhui.R;
import com.sellenex.my.district.CellList;
import com.sellenex.util.Encrypt;
import com.sellenex.util.GGson;
import com.sellenex.util.ImageLoader;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业账单列表实现类
 */
@SuppressWarnings("deprecation")
public class WuyeBillListActivity1 extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * mFirst and mLast hold the first and last day of the current month as yyyy-MM-dd; initDate
     * sets them, and they are sent only when monthOnly is true.
     */
    private String mFirst = "0", mLast;
    /**
     * Zero-based page indexes for the unpaid and paid lists; each request asks for 15 rows
     * starting at index times 15.
     */
    int start_num1 = 0;
    int start_num2 = 0;
    /**
     * Backing lists handed to adapter1 and adapter2 at construction, so they are changed in place
     * and never reassigned.
     */
    List<Bill_data> BillDatas1 = new ArrayList<Bill_data>();
    List<Bill_data> BillDatas2 = new ArrayList<Bill_data>();
    private View view1, view2;
    private ImageView back;
    private TextView textView2, textView1;
    private TextView mTitle;
    ImageView icon;
    TextView name, address, tv_start, tv_end;
    private ViewPager viewPager;
    private List<View> views;
    private PagerAdapter pagerAdapter;
    WuyeListAdapter1 adapter1, adapter2;
    private View list_View1, list_View2;
    private Context context;
    private PullToRefreshListView listView1;
    CommunitDao Cdao;
    Community comun;
    /**
     * Last selected page, reapplied in onResume.
     */
    int location = 0;
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Defaults for the paid-bill date pickers: yesterday and today, set in init.
     */
    String initEndDateTime1;
    String initEndDateTime2;
    /**
     * Date range sent with every paid-bill request; both stay "0" until the search button copies
     * the picker texts in.
     */
    String start_time = "0";
    String end_time = "0";
    private MyDialog mMyDialog;
    /**
     * Created with the activity, so replies are handled on the main thread and can update views
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unpaid-bills reply: it ends the pull refresh first, then on state 1 shows the owner
            // and address and appends the page of bills.
            if (msg.what == -52) {
                listView1.onRefreshComplete();
                JSONObject obj = (JSONObject) msg.obj;
                JSONObject jsonObject = null;
                try {
                    // state is compared as a string, so only the integer 1 counts as success; a
                    // missing key throws JSONException, and the reply is dropped after the stack
                    // trace.
                    String statues = obj.getInt("state") + "";
                    System.out.println(obj.toString());
                    if (statues.equals("1")) {
                        jsonObject = obj.getJSONObject("return_data");
                        // 信息
                        JSONObject jsonObject1 = jsonObject.getJSONObject("room_data");
                        // getString throws JSONException if room_data lacks a key, which also
                        // skips the bill update for this reply.
                        String owner_name = jsonObject1.getString("owner_name");
                        name.setText(owner_name);
                        String room_address = jsonObject1.getString("room_address");
                        address.setText(room_address);

                        // 账单
                        Type type = new TypeToken<ArrayList<Bill_data>>() {
                        }.getType();
                        // The TypeToken keeps the list's element type at runtime so GGson can
                        // build Bill_data objects from the bill_data array.
                        List<Bill_data> BillDatas = GGson.getInstance().fromJson(
                                jsonObject.getString("bill_data"), type);
                        // Rows are appended, not replaced. Callers clear BillDatas1 before
                        // requesting a fresh first page, so a pull up adds the next 15 rows below
                        // the existing ones.
                        BillDatas1.addAll(BillDatas);
                        // An empty page only shows a toast; start_num1 has already been advanced
                        // by the pull up.
                        if (BillDatas.size() == 0) {
                            ToastUtil.show("没有更多账单数据");
                        }
                        adapter1.notifyDataSetChanged();
                    } else {
                        // On failure, return_data carries a message string, which is shown as the
                        // toast.
                        ToastUtil.show(obj.getString("return_data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == -53) {
                // The loading dialog opened in initTitle is closed here (or by xutils1 when offline),
                // so it stays up until the paid-bills reply arrives.
                mMyDialog.dismiss();
                // Both refresh views are ended because either the list or the empty view may have
                // started this request.
                listView2.onRefreshComplete();
                lv_noorder.onRefreshComplete();
                JSONObject obj = (JSONObject) msg.obj;
                JSONObject jsonObject = null;
                JSONArray jsonArray2 = null;
                try {
                    String statues = obj.getInt("state") + "";
                    System.out.println(obj.toString());
                    if (statues.equals("1")) {
                        jsonObject = obj.getJSONObject("return_data");
                        // 用户信息
                        JSONObject jsonObject1 = jsonObject.getJSONObject("room_data");
                        String owner_name = jsonObject1.getString("owner_name");
                        name.setText(owner_name);
                        String room_address = jsonObject1.getString("room_address");
                        String building_area = jsonObject1.getString("building_area");
                        address.setText(room_address);

                        // 账单
                        jsonArray2 = jsonObject.getJSONArray("bill_data");

                        // A non-empty page shows the list and hides the empty view.
                        if (jsonArray2.length() > 0) {
                            lv_noorder.setVisibility(View.GONE);
                            listView2.setVisibility(View.VISIBLE);
                            Type type = new TypeToken<ArrayList<Bill_data>>() {
                            }.getType();
                            List<Bill_data> BillDatas = GGson.getInstance().fromJson(
                                    jsonObject.getString("bill_data"), type);

                            BillDatas2.addAll(BillDatas);
                            adapter2.notifyDataSetChanged();
                        } else {
                            // When start_num2 is above 0, this was a pull up past the last page,
                            // so the existing rows stay and only a toast shows; on the first page
                            // the empty view replaces the list.
                            if (start_num2 > 0) {
                                ToastUtil.show("没有账单数据");
                            } else {
                                lv_noorder.setVisibility(View.VISIBLE);
                                listView2.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A failure state is handled the same way as an empty page.
                        if (start_num2 > 0) {
                            ToastUtil.show("没有账单数据");
                        } else {
                            lv_noorder.setVisibility(View.VISIBLE);
                            listView2.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        };
    };
    /**
     * Room whose bills are requested. It comes from the first stored community in init and is
     * replaced by CellList's result in onActivityResult.
     */
    String room_id;
    /**
     * Page shown at start, taken from the "tag" extra, 0 when absent.
     */
    private int tag;
    private String bills_type;
    /**
     * Set in initTitle; when true, unpaid requests are limited to mFirst through mLast.
     */
    private boolean monthOnly;
    private PullToRefreshListView listView2;
    private PullToRefreshScrollView lv_noorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuyebill_list_activity);
        // The dialog must exist before initTitle shows it and before either reply path dismisses
        // it.
        mMyDialog = DialogUtils.GetDialog(this);
        tag = getIntent().getIntExtra("tag", 0);
        // initDate and chageQuest run before initTitle because initTitle sends the requests that
        // read mFirst, mLast and bills_type. init runs before it as well, so that room_id, the
        // lists and the title view are ready.
        initDate();// 初始化时间
        String from = getIntent().getStringExtra("from");// 打开此页面的目的
        chageQuest(from);// 确定查询条件
        init();
        initTitle(from);// 根据打开此页面的目的设置标题并加载数据
        setListener();
    }

    /**
     * getActualMaximum gives the true last day of the month, so a 30-day month ends on the 30th
     * and February gets 28 or 29.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance(); // 得到日历
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 当月的第一天
        Date begin = calendar.getTime();
        mFirst = sf.format(begin);


        Calendar calendar2 = Calendar.getInstance(); // 得到日历
        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));// 最后一天
        Date end = calendar2.getTime();
        mLast = sf.format(end);
    }

    /**
     * Maps the label in the "from" extra to a bill type code, which both list requests send. Any
     * unknown label falls back to "0", and an empty label leaves bills_type null (not sent).
     */
    private void chageQuest(String from) {
        if (TextUtils.isEmpty(from)) {
            return;
        }
        switch (from) {
            case "物业账单":
                bills_type = "1";
                break;
            case "清洁费账单":
                bills_type = "2";
                break;
            case "服务费":
                bills_type = "7";
                break;
            case "停车费":
                bills_type = "5";
                break;
            case "取暖费":
                bills_type = "8";
                break;
            case "本月到期账单":
                bills_type = "0";
                break;

            default:
                bills_type = "0";
                break;
        }
    }

    /**
     * Only "本月到期账单" limits the unpaid query to the current month. The loading dialog shows, and
     * both lists then load.
     */
    private void initTitle(String from) {
        if (!TextUtils.isEmpty(from) && from.equals("本月到期账单")) {// 本月到期账单
            monthOnly = true;
            mTitle.setText("本月到期账单");
        } else {
            // 清洁费账单 uses its own label as the title; any other label, or none, shows the generic
            // title.
            if (!TextUtils.isEmpty(from) && from.equals("清洁费账单")) {// 清洁费账单
                monthOnly = false;
                mTitle.setText(from);
            } else {
                monthOnly = false;
                mTitle.setText("账单查询");
            }
        }
        mMyDialog.show();
        xutils();
        xutils1();
    }

    private void setListener() {
        back.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        // Click positions here run one ahead of the data, so position - 1 indexes the tapped bill
        // in BillDatas1.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下面为跳转到账单详情
                startActivity(new Intent(context, BillDetailActivity1.class).putExtra("Bill_data",
                        BillDatas1.get(position - 1)));
            }
        });
        // Paid bills open a different detail screen, with the same one-row offset into BillDatas2.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, BillDetail2Activity1.class).putExtra("Bill_data",
                        BillDatas2.get(position - 1)));
            }
        });
        // The community selector opens CellList, whose result returns to onActivityResult with
        // request code 101.
        findViewById(R.id.select_cummon).setOnClickListener(this);
    }

    /**
     * Builds the two pager pages and wires each one to its list, adapter and refresh listener. It
     * also loads the default room and the avatar.
     */
    private void init() {
        context = this;
        Cdao = new CommunitDao(this);
        try {
            // The first stored community supplies the default room. If the query throws or finds no
            // community, room_id stays null until a room is picked through CellList.
            comun = Cdao.getCalls().get(0);
            room_id = comun.getRoom_id();
        } catch (SQLException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Yesterday is now minus 24*60*60*1000 = 86,400,000 ms, formatted like the month bounds.
        initEndDateTime1=sf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        initEndDateTime2=sf.format(new Date(System.currentTimeMillis()));
        icon = (ImageView) findViewById(R.id.imageView1);
        // The avatar URL comes from preferences and is an empty string when unset.
        String url = SharedPreUtils.getString("avatar", "", context);
        icon.setTag(url);
        Log.d("TAG", url);
        ImageLoader.getImageLoader().showImageView(icon, url, context);

        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        mTitle = (TextView) findViewById(R.id.title);
        textView1.setTextColor(Color.parseColor("#6eb92b"));
        textView2.setTextColor(Color.parseColor("#000000"));

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        back = (ImageView) findViewById(R.id.back);

        views = new ArrayList<View>();
        list_View1 = LayoutInflater.from(context).inflate(R.layout.activity_view1, null);
        listView1 = (PullToRefreshListView) list_View1.findViewById(R.id.listView);
        // Mode BOTH allows a pull down to reload and a pull up for the next page; both go to this
        // activity's OnRefreshListener2 callbacks.
        listView1.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView1.setOnRefreshListener(this);
        list_View2 = LayoutInflater.from(context).inflate(R.layout.activity_view3, null);
        final View button1 = list_View2.findViewById(R.id.button);
        button1.setOnClickListener(this);

        list_View2.findViewById(R.id.start_time).setOnClickListener(this);
        list_View2.findViewById(R.id.end_time).setOnClickListener(this);
        tv_start = (TextView) list_View2.findViewById(R.id.start);
        tv_end = (TextView) list_View2.findViewById(R.id.end);
        tv_start.setText(initEndDateTime1);
        tv_end.setText(initEndDateTime2);

        listView2 = (PullToRefreshListView) list_View2.findViewById(R.id.listView);
        // The empty view starts hidden; the -53 reply shows it only when the first paid page is
        // empty. Pulling it resets start_num2 and reloads the first paid page.
        lv_noorder = (PullToRefreshScrollView) list_View2.findViewById(R.id.lv_noorder);
        lv_noorder.setVisibility(View.GONE);
        lv_noorder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                start_num2 = 0;
                xutils1();
            }
        });
        listView2.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView2.setOnRefreshListener(this);

        // Both adapters use the same class over different lists.
        adapter1 = new WuyeListAdapter1(BillDatas1, context);
        listView1.setAdapter(adapter1);

        adapter2 = new WuyeListAdapter1(BillDatas2, context);
        listView2.setAdapter(adapter2);
        views.add(list_View1);
        views.add(list_View2);
        // Fixed two-page adapter whose pages are the inflated views themselves. Each page is added
        // to or removed from the container on demand, and isViewFromObject matches pages by
        // identity.
        pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {

                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Swiping keeps the tab underline and text colour in step through setVisible.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setVisible(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the page given by the tag extra.
        viewPager.setCurrentItem(tag);

    }

    /**
     * 切换账单显示
     *
     * @param index 序号
     */
    public void setVisible(int index) {
        // Only indexes 0 and 1 are handled; any other index changes nothing.
        if (index == 0) {
            viewPager.setCurrentItem(0);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            textView1.setTextColor(Color.parseColor("#6eb92b"));
            textView2.setTextColor(Color.parseColor("#000000"));
            // location records the page so onResume can reapply it.
            location = 0;
        } else if (index == 1) {
            viewPager.setCurrentItem(1);
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            textView2.setTextColor(Color.parseColor("#6eb92b"));
            textView1.setTextColor(Color.parseColor("#000000"));
            location = 1;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_cummon:
                // Request code 101 is the one onActivityResult checks for a picked room.
                startActivityForResult(
                        new Intent(context, CellList.class).putExtra("flag", "1")
                                .putExtra("tag", 519), 101);
                break;
            case R.id.textView1:
                setVisible(0);

                break;
            case R.id.textView2:
                setVisible(1);

                break;
            case R.id.start_time:
                // The picker writes the chosen date into tv_start; nothing is queried until the
                // search button is pressed.
                new DateTimePickDialogUtil2(this, initEndDateTime1).dateTimePicKDialog(tv_start);
                break;
            case R.id.end_time:
                new DateTimePickDialogUtil2(this, initEndDateTime2).dateTimePicKDialog(tv_end);
                break;
            case R.id.button:
                // Search copies the picker texts into the request range and reloads the paid list
                // from its first page. Clearing first keeps rows from the old range out of the new
                // results.
                start_time=tv_start.getText().toString();
                end_time=tv_end.getText().toString();
                if(BillDatas2.size()>0){
                    BillDatas2.clear();
                }
                start_num2 = 0;
                xutils1();

                break;
        }
    }

    @Override
    protected void onResume() {
        // Reapplies the tab styling for the remembered page, for example after returning from a
        // detail screen.
        setVisible(location);
        super.onResume();
    }

    /**
     * Requests one 15-row page of unpaid bills (is_paid N) for room_id and bills_type. The reply
     * reaches the handler as -52.
     */
    public void xutils() {
        if (Futil.isNetworkConnected()) {
            Map<String, String> map = new HashMap<String, String>();
            Encrypt.setMap(map, "ml_api", "bill", "bill_list");
            String user_id = SharedPreUtils.getString("member_id", "", context);
            String session = SharedPreUtils.getString("session_key", "", context);
            map.put("user_id", user_id);
            map.put("session_key", session);
            map.put("bill[room_id]", room_id);
            map.put("bill[is_paid]", "N");
            map.put("bill[bills_type]", bills_type);
            if (monthOnly) {
                map.put("bill[start_time]", mFirst);
                map.put("bill[end_time]", mLast);
            }
            // Offset in rows: page index 2 sends start_num 30.
            map.put("start_num", start_num1 * 15 + "");
            map.put("per_pager_nums", "15");
            // 日志中不输出会话密钥
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("session_key");
            Log.e("qing", GGson.getInstance().toJson(logMap));
            Futil.xutils("https://api.property.example/", map, handler, -52);

        } else {
            // No -52 reply will end a pull to refresh, so it is ended here.
            listView1.onRefreshComplete();
            ToastUtil.show("无网络");
        }
    }

    /**
     * Same request shape for paid bills (is_paid Y), always sending the start_time/end_time range.
     * The reply reaches the handler as -53.
     */
    public void xutils1() {
        if (Futil.isNetworkConnected()) {
            Map<String, String> map = new HashMap<String, String>();
            Encrypt.setMap(map, "ml_api", "bill", "bill_list");
            String user_id = SharedPreUtils.getString("member_id", "", context);
            String session = SharedPreUtils.getString("session_key", "", context);
            map.put("user_id", user_id);
            map.put("session_key", session);
            map.put("bill[room_id]", room_id);
            map.put("bill[is_paid]", "Y");
            map.put("bill[bills_type]", bills_type);
            map.put("bill[start_time]", start_time);
            map.put("bill[end_time]", end_time);
            // Paging works as for unpaid bills, but it is driven by start_num2.
            map.put("start_num", start_num2 * 15 + "");
            map.put("per_pager_nums", "15");
            // 日志中不输出会话密钥
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("session_key");
            Log.e("qing", GGson.getInstance().toJson(logMap));
            Futil.xutils("https://api.property.example/", map, handler, -53);

        } else {
            // No request goes out, so no -53 reply will close the loading dialog or end a pull to
            // refresh, and they are ended here.
            mMyDialog.dismiss();
            listView2.onRefreshComplete();
            lv_noorder.onRefreshComplete();
            ToastUtil.show("无网络");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull down reloads whichever page is showing. Its list is cleared and its counter reset
        // before the request, so the reply fills from row 0.
        if (viewPager.getCurrentItem() == 0) {// 待支付
            if (BillDatas1.size() > 0) {
                BillDatas1.clear();
            }
            start_num1 = 0;
            xutils();
        } else {

            if (BillDatas2.size() > 0) {
                BillDatas2.clear();
            }
            start_num2 = 0;
            xutils1();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        if (viewPager.getCurrentItem() == 0) {// 待支付
            // A pull up advances the counter first, so the request asks for the next 15 rows and
            // the reply appends them.
            start_num1 += 1;

            xutils();
        } else {// 已支付
            start_num2 += 1;
            xutils1();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked room replaces room_id, and both lists reload from their first page; a cancelled
        // pick changes nothing.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // data is read only on RESULT_OK; getStringExtra returns null if the result has no
                // room_id.
                room_id = data.getStringExtra("room_id");
                if (BillDatas1.size() > 0) {
                    BillDatas1.clear();
                }
                start_num1 = 0;
                xutils();
                if (BillDatas2.size() > 0) {
                    BillDatas2.clear();
                }
                start_num2 = 0;
                xutils1();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
