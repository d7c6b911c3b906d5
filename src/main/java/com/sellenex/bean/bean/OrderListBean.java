/*
 * Holds rows of the user's order list. Each row carries only gorder_id and is Parcelable, so the
 * order details screen can receive it as an extra.
 */
package com.sellenex.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's shop order list; a row is handed to the order details screen as its "data" extra.
 */
public class OrderListBean {

    public static class ReturnDataBean implements Parcelable {
        private String gorder_id;

        /**
         * Only a Parcel can build a row here, and it reads the single string that writeToParcel
         * writes, so the two methods must change together.
         */
        protected ReturnDataBean(Parcel in) {
            gorder_id = in.readString();
        }

        public String getGorder_id() {
            return gorder_id;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gorder_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReturnDataBean> CREATOR = new Creator<ReturnDataBean>() {
            @Override
            public ReturnDataBean createFromParcel(Parcel in) {
                return new ReturnDataBean(in);
            }

            @Override
            public ReturnDataBean[] newArray(int size) {
                return new ReturnDataBean[size];
            }
        };
    }
}
