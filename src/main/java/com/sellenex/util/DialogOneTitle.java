/*
 * The constructor builds the dialog from its layout and fills the message and both button labels.
 * It then wires the buttons, and setTitle can replace the message later. The ok handler reads
 * listener only when it is tapped, so setOnClickListener may be called at any time before the tap.
 * showDialog2, isShowing and dismiss pass straight through to the one Dialog.
 */
package com.sellenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sellenex.helinhui.R;

/**
 * A dialog with one title line and two buttons: cancel closes it, ok calls the listener's confirm()
 * (or closes it when there is no listener).
 */
public class DialogOneTitle {

    public interface OnClickListener {
        void confirm();
    }

    private final Dialog dialog;
    private final TextView title;
    private OnClickListener listener;

    public DialogOneTitle(Activity activity, String msg, String cancel, String ok) {
        dialog = new Dialog(activity, R.style.circularDialog);
        dialog.setContentView(R.layout.dialog_one_title);
        // The layout must contain one_title_text, one_title_cancel and one_title_ok; if it lacks
        // any of them, findViewById gives null and the setText call after it throws.
        title = (TextView) dialog.findViewById(R.id.one_title_text);
        title.setText(msg);
        TextView no = (TextView) dialog.findViewById(R.id.one_title_cancel);
        no.setText(cancel);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView yes = (TextView) dialog.findViewById(R.id.one_title_ok);
        yes.setText(ok);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open after confirm(), and the listener
                // closes it through dismiss().
                if (listener != null) listener.confirm();
                else dialog.dismiss();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void showDialog2() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
