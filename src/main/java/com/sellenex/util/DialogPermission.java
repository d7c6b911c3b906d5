package com.sellenex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Says that permissions are denied and offers the app's settings page, where the user can allow
 * them. setTitle sets the text; showDialog2 shows it (the dialog is built once and reused).
 */
public class DialogPermission {

    private Context context;
    private String title;
    private AlertDialog dialog;

    public DialogPermission(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showDialog2() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setMessage(title).setNegativeButton("取消", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }).create();
        } else {
            dialog.setMessage(title);
        }
        dialog.show();
    }
}
