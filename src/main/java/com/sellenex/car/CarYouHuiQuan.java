/*
 * Shows a coupon screen whose querenchuzu button opens CarYouHuiShiXiaoActivity; onfinsh closes
 * the screen.
 */
package com.sellenex.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellenex.helinhui.R;

public class CarYouHuiQuan extends AppCompatActivity implements View.OnClickListener{

    /**
     * The activity itself, used as the Intent's context in onClick.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_car_you_hui_quan);
        findViewById(R.id.querenchuzu).setOnClickListener(this);


    }



    /******
     退出
     ****/
    public void onfinsh(View view) {

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // querenchuzu is the only view handled, so the case needs no break.
            case R.id.querenchuzu:
                startActivity(new Intent(mContext,CarYouHuiShiXiaoActivity.class));
        }
    }
}
