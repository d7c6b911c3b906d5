package com.sellenex.datepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A date dialog that starts at the given yyyy-MM-dd date and writes the picked date into a TextView. */
public class DateTimePickDialogUtil2 {
    private final Activity activity;
    private final String initDateTime;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public DateTimePickDialogUtil2(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public DatePickerDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(initDateTime));
        } catch (ParseException | NullPointerException e) {
            // an unreadable date starts the dialog at today
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, day);
                inputDate.setText(format.format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}
