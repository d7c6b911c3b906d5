/*
 * Shows a fixed list of eight bank entries, each a name and a logo drawable, in a vertical
 * RecyclerView, and closes when the back icon is tapped. onCreate runs its steps in a set order:
 * initView creates the empty backing list and finds the views, initData binds an adapter to that
 * same list, and setData fills the list and tells the adapter it changed.
 */
package com.sellenex.yue;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sellenex.helinhui.R;
import com.sellenex.yue.adapter.YinHangKaRecyclerViewAdapter;
import com.sellenex.yue.bean.KaBean;

import java.util.ArrayList;
import java.util.List;

public class XuanZeYinHangKaActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mFinsh;
    private SwipeRefreshLayout mShuaXin;
    private RecyclerView mList;
    /**
     * Backing list shared with mAdapter; entries added here appear only after the adapter is
     * notified.
     */
    private List<KaBean> mBeanList;
    private YinHangKaRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_ze_yin_hang_ka);
        // initView must run first because initData uses mList and mBeanList, and setData needs
        // mAdapter to exist.
        initView();
        initData();
        setOnClick();
        setData();
    }

    private void setOnClick() {
        mFinsh.setOnClickListener(this);
    }

    /**
     * Appends rather than replaces, so calling this a second time would show every bank twice (16
     * rows).
     */
    private void setData() {
        KaBean kaBean = new KaBean();
        kaBean.setName("中国工商银行");
        kaBean.setLogo(R.drawable.gongshang);
        mBeanList.add(kaBean);
        KaBean kaBean1 = new KaBean();
        kaBean1.setName("广发银行");
        kaBean1.setLogo(R.drawable.guangfa);
        mBeanList.add(kaBean1);
        KaBean kaBean2 = new KaBean();
        kaBean2.setName("招商银行");
        kaBean2.setLogo(R.drawable.zhaoshang);
        mBeanList.add(kaBean2);
        KaBean kaBean3 = new KaBean();
        kaBean3.setName("中国农业银行");
        kaBean3.setLogo(R.drawable.nongye);
        mBeanList.add(kaBean3);
        KaBean kaBean4 = new KaBean();
        kaBean4.setName("中国建设银行");
        kaBean4.setLogo(R.drawable.jianshe);
        mBeanList.add(kaBean4);
        KaBean kaBean5 = new KaBean();
        kaBean5.setName("中国银行");
        kaBean5.setLogo(R.drawable.zhongguo);
        mBeanList.add(kaBean5);
        KaBean kaBean6 = new KaBean();
        kaBean6.setName("中国交通银行");
        kaBean6.setLogo(R.drawable.jiaotong);
        mBeanList.add(kaBean6);
        KaBean kaBean7 = new KaBean();
        kaBean7.setName("浦发银行");
        kaBean7.setLogo(R.drawable.pufa);
        mBeanList.add(kaBean7);
        // Needed because the adapter was built over the list while it was still empty in initData.
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mManager);
        mAdapter = new YinHangKaRecyclerViewAdapter(this,mBeanList);
        mList.setAdapter(mAdapter);
    }

    private void initView() {
        mBeanList = new ArrayList<>();
        mList = ((RecyclerView) findViewById(R.id.lv_kalist));
        mShuaXin = ((SwipeRefreshLayout) findViewById(R.id.shuaxin));
        // The back icon id comes from the io.rong.callkit R class, and onClick matches the same
        // id.
        mFinsh = ((ImageView) findViewById(io.rong.callkit.R.id.back));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any other id falls through the switch.
        switch (v.getId()) {
            case io.rong.callkit.R.id.back:
                finish();
                break;
        }
    }
}
