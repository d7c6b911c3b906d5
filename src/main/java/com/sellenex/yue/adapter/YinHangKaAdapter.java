/*
 * Backs a list over the card list it was given, holding it by reference, so the caller changes
 * that list and then notifies the adapter. Each row shows the bank name and a masked number, and
 * its two buttons post the card object to the handler. Deleting and editing are left to the
 * handler's owner.
 */
package com.sellenex.yue.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellenex.helinhui.R;
import com.sellenex.yue.bean.YinHangKa;

import java.util.List;

/**
 * The user's bank cards. Delete sends -888 and edit -889 to the screen's handler, with the card.
 */
public class YinHangKaAdapter extends BaseAdapter {
    private Activity activity;
    private List<YinHangKa.ReturnDataBean> list;
    private Handler handler;

    public YinHangKaAdapter(Activity activity, List<YinHangKa.ReturnDataBean> list, Handler handler) {
        this.activity = activity;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent without attaching, so the row keeps its layout params; a
        // recycled row is reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.yinhangka_item, parent, false);
        }
        final YinHangKa.ReturnDataBean bean = list.get(position);
        // A null number counts as empty. Only the last four digits show, so 12345678 becomes ****
        // **** **** 5678; the Math.max lets a number shorter than four show whole.
        String no = bean.getCard_no() == null ? "" : bean.getCard_no();
        ((TextView) convertView.findViewById(R.id.ka_name)).setText(bean.getBank_name());
        ((TextView) convertView.findViewById(R.id.ka_number))
                .setText("**** **** **** " + no.substring(Math.max(0, no.length() - 4)));
        // Listeners are set again on each bind, so a recycled row acts on the card it shows now,
        // not an earlier one.
        convertView.findViewById(R.id.ka_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage takes a pooled message with what and obj set, and sendToTarget
                // queues it on the handler's thread.
                handler.obtainMessage(-888, bean).sendToTarget();
            }
        });
        convertView.findViewById(R.id.ka_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(-889, bean).sendToTarget();
            }
        });
        return convertView;
    }
}
