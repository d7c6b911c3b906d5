package com.sellenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellenex.helinhui.R;

/**
 * The home screen's 首页 tab (its content is not part of this program): a page that names itself.
 */
public class Fragment1 extends Fragment {
    private ScrollView page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = (ScrollView) inflater.inflate(R.layout.home_page, container, false);
        ((TextView) page.findViewById(R.id.home_page_name)).setText("首页");
        return page;
    }

    /** Shows the page afresh, from its top. */
    public void setRefresh() {
        if (page != null) page.scrollTo(0, 0);
    }
}
