/*
 * Lists parking spaces, with one park_item1 row per ParkBean. When the list is empty it shows a
 * single park_miss_item placeholder row instead. Each real row shows the owner, plate, expiry date
 * and a full progress ring labelled with the day value. Tapping the fee label opens
 * TiQianJiaoFeiActivity for that space's parking_car_id.
 */
package com.sellenex.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellenex.car.TiQianJiaoFeiActivity;
import com.sellenex.car.bean.ParkBean;
import com.sellenex.helinhui.R;
import com.sellenex.view.CircularProgressView;

import java.util.List;

public class ParkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ParkBean> mParkBeen;
    private Context mContext;

    public ParkAdapter(List<ParkBean> mParkBeen, Context mContext) {
        this.mParkBeen = mParkBeen;
        this.mContext = mContext;
    }

    /**
     * Real rows use the default type 0. An empty list reports type 1, which onCreateViewHolder
     * turns into the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        if(mParkBeen.size()>0){
            return super.getItemViewType(position);
        }
        return 1;
    }

    /**
     * An empty list still yields one row, so the placeholder can be drawn. For example, 0 items
     * give 1 row of type 1, and 3 items give 3 rows of type 0.
     */
    @Override
    public int getItemCount() {
        int size = mParkBeen.size();
        if(size==0){
            return 1;
        }else {
            return size;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a real space row. Every other type gets the placeholder layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.park_item1, parent, false);
            return new ParkViewHodler(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.park_miss_item, parent, false);
        return new ParkMissViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders are skipped, so mParkBeen.get is never called for the fake row of an
        // empty list.
        if (holder instanceof ParkViewHodler) {
            final ParkBean parkBean = mParkBeen.get(position);
            ((ParkViewHodler) holder).name.setText(parkBean.owner_name);
            ((ParkViewHodler) holder).card_num.setText(parkBean.plate_number);
            // Same badge rule as elsewhere: 7 characters uses zntc_1n07, 8 uses zntc_1n10, and
            // other lengths keep the existing background.
            if(parkBean.plate_number.length()==7){
                ((ParkViewHodler) holder).card_num.setBackgroundResource(R.drawable.zntc_1n07);
            }
            if(parkBean.plate_number.length()==8){
                ((ParkViewHodler) holder).card_num.setBackgroundResource(R.drawable.zntc_1n10);
            }
            ((ParkViewHodler) holder).tv1.setText("车位有效期至:"+parkBean.expires_time);
            ((ParkViewHodler) holder).parktype.setText("车位缴费");
            ((ParkViewHodler) holder).parktype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "id" extra is what TiQianJiaoFeiActivity reads in onCreate and sends to
                    // load the fee details.
                    Intent intent = new Intent(mContext, TiQianJiaoFeiActivity.class);
                    intent.putExtra("id",parkBean.parking_car_id);
                    mContext.startActivity(intent);
                }
            });
            ((ParkViewHodler) holder).mCircularProgressView.setProgress(100);
            ((ParkViewHodler) holder).mCircularProgressView.setText(parkBean.day);
        }
    }

    /**
     * Holds the views of one real parking row.
     */
    private class ParkViewHodler extends RecyclerView.ViewHolder {
        TextView name,card_num,tv1;
        private final CircularProgressView mCircularProgressView;
        TextView parktype;

        public ParkViewHodler(View itemView) {
            super(itemView);
            mCircularProgressView = (CircularProgressView) itemView.findViewById(R.id.progress);
            name = (TextView)itemView.findViewById(R.id.name);
            card_num = (TextView)itemView.findViewById(R.id.card_num);
            tv1 = (TextView)itemView.findViewById(R.id.tv1);
            parktype = (TextView) itemView.findViewById(R.id.parktype);
        }
    }
    /**
     * Has no views to bind, since the placeholder layout is static.
     */
    private class ParkMissViewHodler extends RecyclerView.ViewHolder {

        public ParkMissViewHodler(View itemView) {
            super(itemView);
        }
    }
}
