/*
 * Parking home screen that loads the user's car list into a RecyclerView with pull-to-refresh and
 * links to a QR scanner, an advance-payment screen and the user's cars. mHandler is created first
 * in onCreate, so it exists before getData passes it to Futil.xutils. The -240 reply, and the
 * offline path of getData, both stop the refresh spinner. mParkBeen is shared with ParkAdapter and
 * only changed in place.
 */
package com.sellenex.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellenex.car.adapter.ParkAdapter;
import com.sellenex.car.bean.ParkBean;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.qr_codescan.MipcaActivityCapture;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.StatusBarCompat;
import com.sellenex.util.ToastUtil;
import com.terence.net.download.DownFileDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkActivity extends AppCompatActivity implements View.OnClickListener{
    private Context mContext;
    private RelativeLayout mMyCar;
    private RecyclerView mListView;
    private List<ParkBean> mParkBeen;
    private ParkAdapter mParkAdapter;
    private Handler mHandler;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    ImageView image5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);

        // Built before initView and getData, because getData hands this handler to the request.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -240:
                        // The spinner is stopped before the state is examined, so it also stops
                        // when state is neither "1" nor "0".
                        mSwipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String state = jsonObject.optString("state");
                        if (state.equals("1")) {
                            try {
                                String str = jsonObject.getString("return_data");
                                List<ParkBean> parkBeen = ParkBean.arrayParkBeanFromData(str);
                                // Cleared before adding so a refresh replaces the rows; an empty
                                // result leaves the list empty and shows a toast.
                                mParkBeen.clear();
                                if (parkBeen.size() != 0) {
                                    mParkBeen.addAll(parkBeen);
                                } else {
                                    ToastUtil.show("没有更多数据");
                                }
                                mParkAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (state.equals("0")) {
                            // State "0" shows the server's return_data message and empties the
                            // list.
                            try {
                                ToastUtil.show(jsonObject.getString("return_data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mParkBeen.clear();
                            mParkAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                return false;
            }
        });
        StatusBarCompat.compat(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The top padding equals the height StatusBarCompat reports, so the toolbar content sits
        // below the status bar.
        toolbar.setPadding(0,StatusBarCompat.getStatusBarHeight(this),0,0);
        mContext = this;
        // initView must run first because it assigns mSwipeRefreshLayout, which the next line
        // uses.
        initView();
        // setRefreshing(true) does not call onRefresh, so the initial load shows the spinner here
        // and calls getData directly.
        mSwipeRefreshLayout.setRefreshing(true);
        getData();
    }

    private void initView(){
        mMyCar = (RelativeLayout)findViewById(R.id.myCar);
        mMyCar.setOnClickListener(this);
        image5 = (ImageView) findViewById(R.id.image5);
        image5.setOnClickListener(this);
        findViewById(R.id.saoyisao).setOnClickListener(this);
        findViewById(R.id.tiqianjiaofei).setOnClickListener(this);
        mListView = (RecyclerView)findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(linearLayoutManager);
        mParkBeen = new ArrayList<>();
        mParkAdapter = new ParkAdapter(mParkBeen,this);
        mListView.setAdapter(mParkAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reloads the same list; the handler then turns the spinner off.
                getData();
            }
        });

    }
    //返回
    public void onfinsh(View view) {
        finish();
    }
    /**
     * Changed only in getData's offline branch, where a non-zero value is reduced by 10.
     */
    private int start_num;
    //获取数据
    public void getData(){
        if (Futil.isNetworkConnected()){
            HashMap<String , String> map = new HashMap<>();
            Encrypt.setMap(map,"ml_api", "parking", "get_Carlist");
            map.put("user_id",SharedPreUtils.getString("member_id", DownFileDao.mContext));
            map.put("session_key",SharedPreUtils.getString("session_key","",this));
            Futil.xutils("https://api.example/",map,mHandler,-240);
        }else {
            // With no reply coming, the spinner must be stopped here or it would keep spinning.
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtil.show("请检查网络");
            if(start_num != 0){
                start_num = start_num - 10;
            }
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.saoyisao:
                intent=new Intent(mContext, MipcaActivityCapture.class).putExtra("id",520);
                startActivity(intent);
                break;
            case R.id.tiqianjiaofei:
                intent=new Intent(mContext, TiQianJiaoFeiActivity.class);
                startActivity(intent);
                break;
            // The car row and image5 both fall through to open MyCarActivity.
            case R.id.myCar://我的车辆
            case R.id.image5://我的车辆
                startActivity(new Intent(mContext, MyCarActivity.class));
                break;
        }
    }
}
