/*
 * Stand-in for the plate keyboard library's PopupKeyboard (com.parkingwang.keyboard), written from
 * its caller AddCarActivity, not from the library. attach(InputView, Activity) makes a tap on the
 * InputView show the keyboard: a KeyboardView added at the bottom of the activity's content frame
 * (android.R.id.content), over the screen. Key presses go to the controller, which edits the
 * InputView's number; the delete key removes the last character. dismiss(Activity) removes the
 * keyboard; it is safe when hidden.
 */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

public class PopupKeyboard {

    private final KeyboardView keyboardView;
    private final KeyboardEngine keyboardEngine = new KeyboardEngine();
    private final KeyboardInputController controller = new KeyboardInputController();
    private InputView inputView;

    public PopupKeyboard(Context context) {
        keyboardView = new KeyboardView(context);
        controller.addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                refreshKeys();
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
            }
        });
    }

    public void attach(InputView view, final Activity activity) {
        this.inputView = view;
        controller.attach(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(activity);
            }
        });
    }

    public KeyboardEngine getKeyboardEngine() {
        return keyboardEngine;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public void dismiss(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
            content.removeView(keyboardView);
        }
    }

    private void show(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        refreshKeys();
        if (keyboardView.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(keyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
    }

    private void refreshKeys() {
        if (inputView == null) {
            return;
        }
        keyboardView.setKeys(keyboardEngine.keyRows(inputView.getNumber().length()),
                new KeyboardView.OnKeyPressListener() {
                    @Override
                    public void onKeyPress(String key) {
                        if (KeyboardEngine.KEY_DELETE.equals(key)) {
                            controller.deleteLast();
                        } else {
                            controller.append(key);
                        }
                    }
                });
    }
}
