/*
 * Displays a static screen from the activity_car_you_hui_shi_xiao layout with no logic of its own;
 * onfinsh simply finishes the activity.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellenex.helinhui.R;

public class CarYouHuiShiXiaoActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_you_hui_shi_xiao);
    }

    /*******
    退出
     */
    public void onfinsh(View view) {

        finish();
    }
}
