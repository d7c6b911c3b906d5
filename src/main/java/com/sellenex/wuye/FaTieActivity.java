package com.sellenex.wuye;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sellenex.helinhui.R;

/**
 * The post screen: the labels 文字 and 视频 swap writtenWordsFragment (shown first) and videoFragment.
 * Both fragments keep their views, so a swap back shows them as they were left.
 */
public class FaTieActivity extends FragmentActivity implements View.OnClickListener {
    private Fragment mWords = new writtenWordsFragment();
    private Fragment mVideo = new videoFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_tie);
        findViewById(R.id.tv_wenzi).setOnClickListener(this);
        findViewById(R.id.tv_shipin).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fatie, mWords).commit();
    }

    @Override
    public void onClick(View v) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fatie, v.getId() == R.id.tv_shipin ? mVideo : mWords).commit();
    }
}
