/*
 * Stand-in for the plate keyboard library's KeyboardInputController (com.parkingwang.keyboard),
 * written from its caller AddCarActivity, not from the library. It edits the attached InputView's
 * number (PopupKeyboard passes it the key presses), keeps the plate type (normal: 7 characters,
 * new energy: 8), lets a lock-type button toggle that type, and tells the listeners about every
 * change. Switching back to normal cuts an 8-character number to 7; a number of 8 characters
 * (typed or set with updateNumber) switches to new energy.
 */
package com.parkingwang.keyboard;

import android.view.View;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    /** The control that switches between normal and new-energy plates. */
    public interface LockTypeProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    /** A LockTypeProxy on a TextView: a click toggles the type; the view is selected for new energy. */
    public static class ButtonProxyImpl implements LockTypeProxy {
        private final TextView button;

        public ButtonProxyImpl(TextView button) {
            this.button = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            button.setSelected(isNewEnergyType);
        }
    }

    private static final int NORMAL_LENGTH = 7;
    private static final int NEW_ENERGY_LENGTH = 8;

    private final List<OnInputChangedListener> listeners = new ArrayList<OnInputChangedListener>();
    private InputView inputView;
    private LockTypeProxy lockTypeProxy;
    private boolean newEnergy;

    KeyboardInputController() {
    }

    /** Accepted and ignored: the stand-in has no debug output. */
    public KeyboardInputController setDebugEnabled(boolean enabled) {
        return this;
    }

    /** Binds the type button and tells it the current type. */
    public KeyboardInputController bindLockTypeProxy(LockTypeProxy proxy) {
        this.lockTypeProxy = proxy;
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewEnergy(!newEnergy);
            }
        });
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    void attach(InputView view) {
        this.inputView = view;
        view.setOnNumberChangedListener(new InputView.OnNumberChangedListener() {
            @Override
            public void onNumberChanged(String number) {
                numberChanged(number);
            }
        });
    }

    /** Appends one character unless the number already has its full length. */
    void append(String key) {
        if (inputView == null) {
            return;
        }
        String number = inputView.getNumber();
        if (number.length() < maxLength()) {
            inputView.updateNumber(number + key);
        }
    }

    /** Removes the last character, if any. */
    void deleteLast() {
        if (inputView == null) {
            return;
        }
        String number = inputView.getNumber();
        if (number.length() > 0) {
            inputView.updateNumber(number.substring(0, number.length() - 1));
        }
    }

    private int maxLength() {
        return newEnergy ? NEW_ENERGY_LENGTH : NORMAL_LENGTH;
    }

    private void setNewEnergy(boolean value) {
        newEnergy = value;
        if (lockTypeProxy != null) {
            lockTypeProxy.onNumberTypeChanged(value);
        }
        if (inputView == null) {
            return;
        }
        String number = inputView.getNumber();
        if (number.length() > maxLength()) {
            inputView.updateNumber(number.substring(0, maxLength()));
        } else {
            numberChanged(number);
        }
    }

    private void numberChanged(String number) {
        if (number.length() == NEW_ENERGY_LENGTH && !newEnergy) {
            newEnergy = true;
            if (lockTypeProxy != null) {
                lockTypeProxy.onNumberTypeChanged(true);
            }
        }
        boolean completed = number.length() == maxLength();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onChanged(number, completed);
        }
        if (completed) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onCompleted(number, false);
            }
        }
    }
}
