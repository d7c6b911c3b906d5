/*
 * Fills a RecyclerView with the user's cars, one car_item row per Car in the list it is given.
 * Each row shows the plate, owner and model with colour, plus a review status picked from
 * is_examine. Tapping the plate opens AddCarActivity with that car. The delete area reports the
 * car's bind_id and plate through the Back callback set by the host.
 */
package com.sellenex.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.car.AddCarActivity;
import com.sellenex.car.bean.Car;
import com.sellenex.helinhui.R;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Car> mCars;
    private Context mContext;
    /**
     * Must be set through setBack before a delete tap, because the delete listener calls it
     * directly.
     */
    Back back;

    public void setBack(Back back) {
        this.back = back;
    }

    /**
     * Keeps the caller's list and context. The row count always follows mCars.size().
     */
    public CarAdapter(List<Car> mCars, Context mContext) {
        this.mCars = mCars;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_item, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarViewHolder carViewHolder = (CarViewHolder) holder;
        final Car car = mCars.get(position);
        // Plate length picks the badge: 7 characters uses zntc_1n07 and 8 uses zntc_1n10. Other
        // lengths leave the background as it was.
        if(car.plate_number.length()==7){
            carViewHolder.carnumber.setBackgroundResource(R.drawable.zntc_1n07);
        }
        if(car.plate_number.length()==8){
            carViewHolder.carnumber.setBackgroundResource(R.drawable.zntc_1n10);
        }
        carViewHolder.carnumber.setText(car.plate_number);
        carViewHolder.mName.setText(car.owner_name);
        carViewHolder.mFaDongJi.setText(car.models+"|"+car.color);
        // Codes 1, 2 and 3 mean under review, approved and rejected. Only a rejection shows
        // mCheJia, filled with car.remarks. Any other value leaves the status views unchanged.
        if (car.is_examine == 1) {
            carViewHolder.mChePai.setTextColor(Color.parseColor("#F4EE41"));
            carViewHolder.mChePai.setText("审核中");
            carViewHolder.mCheJia.setVisibility(View.GONE);
        } else if (car.is_examine == 2) {
            carViewHolder.mChePai.setTextColor(Color.parseColor("#6EB92B"));
            carViewHolder.mChePai.setText("审核成功");
            carViewHolder.mCheJia.setVisibility(View.GONE);
        } else if (car.is_examine == 3) {
            carViewHolder.mChePai.setTextColor(Color.parseColor("#ff0000"));
            carViewHolder.mChePai.setText("审核失败");
            carViewHolder.mCheJia.setVisibility(View.VISIBLE);
            carViewHolder.mCheJia.setText(car.remarks);
        }
        // The whole Car is sent as the "car" extra, and is_examine is sent again on its own as
        // "examine".
        carViewHolder.carnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddCarActivity.class);
                intent.putExtra("car", car);
                intent.putExtra("examine",car.is_examine);
                mContext.startActivity(intent);
            }
        });
        // The host gets the binding id and plate number to identify which car to remove.
        carViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // pos is always 0 here, not the row position.
               back.click(0,car.bind_id,car.plate_number);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCars.size();
    }

    private class CarViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mChePai;
        private final TextView mFaDongJi;
        private final TextView mCheJia;
        private TextView carnumber;
        RelativeLayout updata,delete;

        public CarViewHolder(View itemView) {
            super(itemView);
            carnumber = (TextView)itemView.findViewById(R.id.carnumber);
            mName = (TextView) itemView.findViewById(R.id.name);
            mChePai = (TextView) itemView.findViewById(R.id.chepai);
            mFaDongJi = (TextView) itemView.findViewById(R.id.fadongji);
            mCheJia = (TextView) itemView.findViewById(R.id.chejia);
            delete = (RelativeLayout) itemView.findViewById(R.id.delete);
            updata =(RelativeLayout) itemView.findViewById(R.id.updata);
        }
    }

    /**
     * Implemented by the host to handle delete taps.
     */
    public interface Back{
        void click(int pos, String bind_id, String plate_number);
    }
}
