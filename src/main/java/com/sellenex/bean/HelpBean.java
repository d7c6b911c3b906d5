package com.sellenex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One help article, filled with Gson (the field names are the JSON keys) and passed to
 * HeadlinesActivity3 as the "data" extra.
 */
public class HelpBean implements Parcelable {
    private String article_id;
    private String article_title;
    private String article_url;
    private String cover_photo;

    public HelpBean() {
    }

    protected HelpBean(Parcel in) {
        article_id = in.readString();
        article_title = in.readString();
        article_url = in.readString();
        cover_photo = in.readString();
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

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article_id);
        dest.writeString(article_title);
        dest.writeString(article_url);
        dest.writeString(cover_photo);
    }
}
