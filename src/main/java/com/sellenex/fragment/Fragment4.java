package com.sellenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellenex.helinhui.R;

/**
 * The home screen's 发现 tab (its content is not part of this program): a page that names itself.
 */
public class Fragment4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.home_page, container, false);
        ((TextView) page.findViewById(R.id.home_page_name)).setText("发现");
        return page;
    }
}
