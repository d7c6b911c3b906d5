/*
 * Stand-in for the pickerview library's TimePickerView (com.bigkoo.pickerview), written from its
 * caller Recharge, not from the library. It offers only what Recharge calls: the Builder with its
 * setters, build() and show(). The picker is a dialog with a title, a year column and a month
 * column (number pickers, shown as the first two setType flags say; the stand-in has no day or
 * time columns), every value carrying its label, and cancel / submit buttons (ids
 * android.R.id.button2 / button1). Months stay within setRangDate's range (Recharge always sets
 * one); the first selection is setDate's month. Submit calls
 * onTimeSelect with the first day of the picked month (00:00) and the submit button, then closes.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private String title = "";
        private boolean outsideCancelable = true;
        private boolean cyclic;
        private int contentSize = 18;
        private String yearLabel = "";
        private String monthLabel = "";
        private Calendar date = Calendar.getInstance();
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        /** Labels of year, month, day, hour, minute and second; the stand-in uses the first two. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            yearLabel = year;
            monthLabel = month;
            return this;
        }

        /** Recharge passes false (every value carries the label), the only layout offered. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final int startYear, startMonth, endYear, endMonth;

    private TimePickerView(final Builder builder) {
        b = builder;
        Context context = builder.context;
        startYear = builder.start.get(Calendar.YEAR);
        startMonth = builder.start.get(Calendar.MONTH) + 1;
        endYear = builder.end.get(Calendar.YEAR);
        endMonth = builder.end.get(Calendar.MONTH) + 1;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button(context, builder.cancelText, android.R.id.button2);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(builder.contentSize + 2);
        title.setGravity(Gravity.CENTER);
        Button submit = button(context, builder.submitText, android.R.id.button1);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        content.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        columns.setPadding(pad, 0, pad, pad);
        year = column(context, columns, startYear, endYear, builder.yearLabel, builder.type.length > 0 && builder.type[0]);
        month = column(context, columns, 1, 12, builder.monthLabel, builder.type.length > 1 && builder.type[1]);
        content.addView(columns);

        int y = Math.max(startYear, Math.min(endYear, builder.date.get(Calendar.YEAR)));
        year.setValue(y);
        limitMonths(y);
        month.setValue(Math.max(month.getMinValue(), Math.min(month.getMaxValue(), builder.date.get(Calendar.MONTH) + 1)));
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMonths(newVal);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitMonths(year.getValue());
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year.getValue(), month.getValue() - 1, 1);
                if (builder.listener != null) builder.listener.onTimeSelect(picked.getTime(), v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
    }

    private Button button(Context context, String text, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(b.contentSize);
        return button;
    }

    private NumberPicker column(Context context, LinearLayout columns, int min, int max, String label, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        range(picker, min, max, label);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        return picker;
    }

    /** Keeps the month column inside the range for the given year. */
    private void limitMonths(int y) {
        range(month, y == startYear ? startMonth : 1, y == endYear ? endMonth : 12, b.monthLabel);
    }

    /** Sets the column's values min..max, each shown with the label. */
    private void range(NumberPicker picker, int min, int max, String label) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        String[] shown = new String[max - min + 1];
        for (int i = 0; i < shown.length; i++) shown[i] = (min + i) + label;
        picker.setDisplayedValues(shown);
        picker.setWrapSelectorWheel(b.cyclic);
    }

    public void show() {
        dialog.show();
    }
}
