/*
 * Feeds a list view with one row per Bill_data. It inflates wuye_bill_item only when no recycled
 * row is passed in, then fills the row's four text views on every call. A bill counts as paid only
 * when is_paid is exactly "Y". Paid rows show the paid label in green; any other value, null
 * included, shows the unpaid label in orange-red.
 */
package com.sellenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellenex.bean.bean.Bill_data;
import com.sellenex.helinhui.R;

import java.util.List;

/** One row per bill charge: name, period, amount and whether it is paid. */
public class WuyeListAdapter1 extends BaseAdapter {
    private final List<Bill_data> list;
    private final Context context;

    public WuyeListAdapter1(List<Bill_data> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Recycled rows keep the previous bill's texts and colour, so each field and the state
        // colour below is set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wuye_bill_item, parent, false);
        }
        // The period is shown as start_time + "至" + end_time and the price as "￥" followed by
        // price_receivable, unformatted; Java string joining prints a null part as "null".
        Bill_data bill = list.get(position);
        // Calling equals on the literal means a null is_paid gives false, so the row shows as
        // unpaid.
        boolean paid = "Y".equals(bill.getIs_paid());
        ((TextView) convertView.findViewById(R.id.bill_name)).setText(bill.getBill_name());
        ((TextView) convertView.findViewById(R.id.bill_time)).setText(bill.start_time + "至" + bill.end_time);
        ((TextView) convertView.findViewById(R.id.bill_price)).setText("￥" + bill.price_receivable);
        TextView state = (TextView) convertView.findViewById(R.id.bill_state);
        state.setText(paid ? "已缴费" : "待缴费");
        // The colour is set in both branches, so a recycled paid row that is reused for an unpaid
        // bill loses its green.
        state.setTextColor(Color.parseColor(paid ? "#6eb92b" : "#FF5722"));
        return convertView;
    }
}
