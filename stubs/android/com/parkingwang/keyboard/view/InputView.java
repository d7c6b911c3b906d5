/*
 * Stand-in for the plate keyboard library's InputView (com.parkingwang.keyboard.view), written
 * from its caller AddCarActivity, not from the library. A TextView for layouts that shows the
 * plate number. PopupKeyboard.attach makes a tap open the keyboard and edits the number through
 * updateNumber, which also reports every change to the keyboard's controller (and so to its
 * OnInputChangedListeners). deleteClick() drops that tap handling: AddCarActivity calls it in
 * view mode, next to disabling every other field, so the shown plate can no longer be edited.
 */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class InputView extends TextView {

    public interface OnNumberChangedListener {
        void onNumberChanged(String number);
    }

    private String number = "";
    private OnNumberChangedListener onNumberChangedListener;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getNumber() {
        return number;
    }

    /** Shows this number (null counts as empty) and reports the change. */
    public void updateNumber(String number) {
        this.number = number == null ? "" : number;
        setText(this.number);
        if (onNumberChangedListener != null) {
            onNumberChangedListener.onNumberChanged(this.number);
        }
    }

    /** Stops taps from opening the keyboard; the number stays as it is. */
    public void deleteClick() {
        setOnClickListener(null);
        setClickable(false);
    }

    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        this.onNumberChangedListener = listener;
    }
}
