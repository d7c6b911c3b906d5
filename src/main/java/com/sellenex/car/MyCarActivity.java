/*
 * Lists the user's bound cars, lets the user cancel a binding through a confirm dialog, and opens
 * AddCarActivity from a button. A single handler serves two replies: -241 carries the car list
 * from getDate, and -2403 carries the result of delete. A successful cancel triggers a fresh
 * getDate instead of removing the row locally. mCars is shared with CarAdapter and is only mutated
 * in place. The list is reloaded on every onResume, so the data is current after returning from
 * other screens.
 */
package com.sellenex.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellenex.car.adapter.CarAdapter;
import com.sellenex.car.bean.Car;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.terence.net.download.DownFileDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView mListView;
    /**
     * Created in initList and passed to CarAdapter; replies clear and refill this instance so the
     * adapter sees the changes.
     */
    private List<Car> mCars;
    private CarAdapter mCarAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        initView();
        // onCreate always runs before onResume, so mCars and mCarAdapter exist before getDate's
        // reply can touch them.
        initList();
    }

    //获取数据
    private void getDate(){
        // When offline only a toast is shown and the current list is left as it was.
        if (Futil.isNetworkConnected()){
            HashMap<String , String> map = new HashMap<>();
            Encrypt.setMap(map,"ml_api", "parking", "get_Binglist");
            map.put("user_id",SharedPreUtils.getString("member_id", DownFileDao.mContext));
            map.put("session_key",SharedPreUtils.getString("session_key","",this));
            Futil.xutils("https://api.example/",map,mHandler,-241);
        }else {
            ToastUtil.show("请检查网络");
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so its
     * callbacks can update views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case -241:
                    JSONObject jsonObject  = (JSONObject) msg.obj;
                    String string = jsonObject.optString("state");
                    if (string.equals("1")){
                        try {
                            String str = jsonObject.getString("return_data");
                            List<Car> cars = Car.arrayCarFromData(str);
                            // The list is cleared before refilling, so a reload replaces the rows
                            // rather than appending; an empty result leaves it empty and shows a
                            // toast.
                            mCars.clear();
                            if (cars.size()!=0){
                                mCars.addAll(cars);
                            }else {
                                ToastUtil.show("没有更多数据");
                            }
                            mCarAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (string.equals("0")){
                        // State "0" shows the server's return_data text and empties the list.
                        try {
                            ToastUtil.show(jsonObject.getString("return_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCars.clear();
                        mCarAdapter.notifyDataSetChanged();
                    }
                    break;
                case -2403:

                    JSONObject jsonObject3  = (JSONObject) msg.obj;
                    String flag = jsonObject3.optString("state");
                    // A successful cancel reloads the whole list; a failure only shows the message
                    // and keeps the rows.
                    if ("1".equals(flag)){
                        getDate();
                    }else if ("0".equals(flag)){
                        try {
                            ToastUtil.show(jsonObject3.getString("return_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after AddCarActivity or a cancel returns to this
        // screen.
        getDate();
    }

    private void initView() {
        findViewById(R.id.querenchuzu).setOnClickListener(this);
    }

    private void initList() {
        mListView = findViewById(R.id.listview);
        mCars = new ArrayList<>();
        mCarAdapter = new CarAdapter(mCars,this);
        mCarAdapter.setBack(new CarAdapter.Back() {
            @Override
            public void click(int position,String id,String plate) {
                // position is ignored; id is passed on as bind_id, and plate appears only in the
                // dialog text.
                deleteDialog(id,plate);
            }
        });
        mListView.setAdapter(mCarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lets the RecyclerView size itself to its content when it sits in a wrap-content parent.
        linearLayoutManager.setAutoMeasureEnabled(true);
        mListView.setLayoutManager(linearLayoutManager);
    }


    private void deleteDialog(final String id, final String plate){
        new AlertDialog.Builder(this)
                .setTitle("取消绑定")
                .setMessage("正在取消"+plate+"的绑定申请")
                .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel request is sent only from the positive button; the negative
                        // button just closes the dialog.
                        delete(id);
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();//显示对话框
    }

    private void delete(String id){
        if (Futil.isNetworkConnected()){
            HashMap<String , String> map = new HashMap<>();
            Encrypt.setMap(map,"ml_api", "parking", "cancel_ApplyBing");
            map.put("user_id",SharedPreUtils.getString("member_id", DownFileDao.mContext));
            map.put("session_key",SharedPreUtils.getString("session_key","",this));
            // bind_id identifies the binding to cancel; the reply comes back under -2403.
            map.put("bind_id",id);
            Futil.xutils("https://api.example/",map,mHandler,-2403);
        }else {
            ToastUtil.show("请检查网络");
        }

    }
    /**
     * The public single-View signature is the form an XML android:onClick attribute needs.
     */
    public void onfinsh(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.querenchuzu:
                startActivity(new Intent(this,AddCarActivity.class));
                break;
        }
    }


}
