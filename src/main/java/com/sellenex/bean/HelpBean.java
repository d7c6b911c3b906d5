package com.sellenex.bean;

import android.os.Parcel;

import com.sellenex.bean.bean.HeadlinesBean;

/**
 * One help article, with the same fields as an article row; filled with Gson (the field names are
 * the JSON keys) and passed to HeadlinesActivity3 as the "data" extra.
 */
public class HelpBean extends HeadlinesBean.ReturnDataBean {

    public HelpBean() {
    }

    protected HelpBean(Parcel in) {
        super(in);
    }

    public static final Creator<HelpBean> CREATOR = new Creator<HelpBean>() {
        @Override
        public HelpBean createFromParcel(Parcel in) {
            return new HelpBean(in);
        }

        @Override
        public HelpBean[] newArray(int size) {
            return new HelpBean[size];
        }
    };
}
