/*
 * Each bank in the given list is bound to a row made in onCreateViewHolder, whose views are looked
 * up once per holder. A tap sets the host activity's result and finishes it, so the adapter
 * belongs on a screen that was opened for a result.
 */
package com.sellenex.yue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.helinhui.R;
import com.sellenex.yue.bean.KaBean;

import java.util.List;

/**
 * The banks to choose from: logo and name. A tap returns the bank to the screen's caller (extras
 * "name" and "logo") and closes the screen.
 */
public class YinHangKaRecyclerViewAdapter extends RecyclerView.Adapter<YinHangKaRecyclerViewAdapter.Holder> {
    private Activity activity;
    private List<KaBean> list;

    public YinHangKaRecyclerViewAdapter(Activity activity, List<KaBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row's layout params from its XML
        // apply.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.xuanze_yinhangka_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final KaBean bean = list.get(position);
        // getLogo is a drawable resource id, and the same int goes back as the logo extra.
        holder.logo.setImageResource(bean.getLogo());
        holder.name.setText(bean.getName());
        // Set on every bind and capturing that position's bean, so a recycled row returns the bank
        // it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("name", bean.getName()).putExtra("logo", bean.getLogo()));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the two looked-up views, so binding does not search the row again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.ka_logo);
            name = (TextView) itemView.findViewById(R.id.ka_name);
        }
    }
}
