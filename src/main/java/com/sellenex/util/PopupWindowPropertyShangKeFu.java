/*
 * Rows are rebuilt from the stored list on every showPop, so changes the caller makes to that same
 * list between shows appear the next time. The cancel button and a row tap both dismiss the
 * window, and a row tap then hands its index to the listener set through setItemOnClickListener.
 */
package com.sellenex.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellenex.bean.bean.ShangBean;
import com.sellenex.helinhui.R;

import java.util.List;

/**
 * A bottom popup listing a shop's customer-service accounts by nick name; a tap closes it and
 * reports the row's position.
 */
public class PopupWindowPropertyShangKeFu extends PopupWindow {
    private final Activity activity;
    private final List<ShangBean> list;
    private final LinearLayout rows;
    private Views.OnClickListener listener;

    public PopupWindowPropertyShangKeFu(Activity activity, List<ShangBean> list) {
        // Width fills the screen and height wraps the rows; the final true makes the window
        // focusable, so it takes key input such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_shang_kefu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.list = list;
        rows = (LinearLayout) getContentView().findViewById(R.id.kefu_rows);
        getContentView().findViewById(R.id.kefu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // On older Android a touch outside only closes a PopupWindow that has a background, so the
        // white drawable goes with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setItemOnClickListener(Views.OnClickListener listener) {
        this.listener = listener;
    }

    /** Shows the list's current accounts at the bottom of anchor's window. */
    public void showPop(View anchor) {
        // Clears the previous show's rows so they are not added twice.
        rows.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.pop_shang_kefu_item, rows, false);
            row.setText(list.get(i).getNick_name());
            // A final copy of the index, because the anonymous listener cannot capture the
            // changing loop variable.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the listener runs; with no listener set, a tap
                    // only closes it.
                    dismiss();
                    if (listener != null) listener.onClick(position);
                }
            });
            rows.addView(row);
        }
        // With Gravity.BOTTOM and zero offsets the popup sits on the bottom edge of the anchor's
        // window; the anchor only supplies that window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
