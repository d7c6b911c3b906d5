/*
 * Holds the article rows of a list reply. Each ReturnDataBean carries an article's id, title, URL
 * and cover photo, and is Parcelable so it can travel as an Intent extra. writeToParcel and the
 * Parcel constructor use one field order, which subclasses such as HelpBean reuse through
 * super(in).
 */
package com.sellenex.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article list reply's rows: each row is one article, which the article list fills with Gson
 * (the field names are the JSON keys) and passes to the article pages as the "data" extra.
 */
public class HeadlinesBean {

    public static class ReturnDataBean implements Parcelable {
        private String article_id;
        private String article_title;
        private String article_url;
        private String cover_photo;

        /**
         * Gson builds rows through this no-argument constructor.
         */
        public ReturnDataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A new field must be
         * added at the same position in both methods, or the strings after it land in the wrong
         * fields.
         */
        protected ReturnDataBean(Parcel in) {
            article_id = in.readString();
            article_title = in.readString();
            article_url = in.readString();
            cover_photo = in.readString();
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
}
