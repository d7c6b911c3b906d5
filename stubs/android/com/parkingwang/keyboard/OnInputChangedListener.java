/*
 * Stand-in for the plate keyboard library's OnInputChangedListener (com.parkingwang.keyboard),
 * written from its caller AddCarActivity, not from the library. onChanged is called after every
 * change of the number (typed, deleted or set by InputView.updateNumber); isCompleted is true when
 * the number has its full length (7, or 8 for a new-energy plate). onCompleted follows onChanged
 * when the number is complete; the stand-in never completes a number by itself, so
 * isAutoCompleted is always false.
 */
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
