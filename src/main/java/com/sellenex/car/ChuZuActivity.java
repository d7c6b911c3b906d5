/*
 * Displays the rental screen, keeps a reference to its querenchuzu confirm view in mQueRenChuZu,
 * and closes when onfinsh is called.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellenex.helinhui.R;

public class ChuZuActivity extends AppCompatActivity {
    private TextView mQueRenChuZu;//确认出租

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_zu);
        initView();

    }

    /**
     * Looks up views by id, so it must run after setContentView, as onCreate does.
     */
    private void initView() {
        mQueRenChuZu = (TextView) findViewById(R.id.querenchuzu);

    }






    /*****
     退出
     **/
    public void onfinsh(View view) {

        finish();
    }
}
