/*
 * Payment screen for a parking car, built on CostActivity. amount() reads the car id, month and
 * amount from the launching intent and shows the amount. xutils(id) turns the chosen payment
 * option into a pay_type and sends the car_Pay request under code -2406. success() closes the
 * advance-payment screen if it is open, then closes this one.
 */
package com.sellenex.car;

import android.content.Intent;
import android.os.Bundle;

import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;

import java.util.HashMap;

public class ParkCostActivity extends CostActivity{

    /**
     * Filled only by amount(); xutils sends whatever values amount() last stored.
     */
    private String parking_car_id,month,pay_amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void xutils(int id) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();

            map.put("parking_car_id",parking_car_id);
            map.put("month",month);
            map.put("pay_amount",pay_amount);
            map.put("user_id",SharedPreUtils.getString("member_id","", context));
            map.put("session_key",SharedPreUtils.getString("session_key","", context));
            // Option ids 11 to 14 map to pay_type 1, 2, 3 and 8, and each also saves a payment
            // label under "payment_type"; any other id sends no pay_type at all.
            if(id==11){
                map.put("pay_type","1");
                SharedPreUtils.putString("payment_type","微信支付", context);
            }else if(id==12){
                map.put("pay_type","2");
                SharedPreUtils.putString("payment_type","银联支付", context);
            }else if(id==13){
                map.put("pay_type","3");
                SharedPreUtils.putString("payment_type","支付宝支付", context);
            }else if(id==14){
                map.put("pay_type","8");
                SharedPreUtils.putString("payment_type","龙支付支付", context);
            }
            map.put("save_token",SharedPreUtils.getString("save_token","", context));
            // Here the service parameters are added after all request fields have been put.
            Encrypt.setMap(map, "ml_api", "bill", "car_Pay");
            Futil.xutils("https://api.example/",map,handler,-2406);
        } else {
            ToastUtil.show("无网络");
            // Offline, the dialog is closed because no reply will arrive to close it.
            dialog.dismiss();
        }
    }

    @Override
    public void amount() {
        Intent intent = getIntent();
        parking_car_id = intent.getStringExtra("parking_car_id");
        month = intent.getStringExtra("month");
        pay_amount = intent.getStringExtra("pay_amount");
        jine.setText("支付金额: ￥"+pay_amount);
    }

    @Override
    public void success() {
        // The null check lets success() work when the advance-payment screen is not open.
        if (TiQianJiaoFeiActivity.TIQIANAC!=null)
            TiQianJiaoFeiActivity.TIQIANAC.finish();
        finish();
    }
}
