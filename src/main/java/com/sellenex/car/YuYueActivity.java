/*
 * Shows the booking layout with no logic of its own, and onfinsh closes the screen.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellenex.helinhui.R;

/**
 * 预约界面
 */
public class YuYueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue);
    }
    public void onfinsh(View view) {
        finish();
    }
}
