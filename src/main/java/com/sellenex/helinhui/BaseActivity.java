package com.sellenex.helinhui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

/**
 * Base of the screens that show a loading dialog and ask for save tokens.
 */
public class BaseActivity extends AppCompatActivity {
    protected MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = DialogUtils.GetDialog(this);
    }

    /** Asks for a save token; the reply reaches the handler as -10000. */
    public void getSave_Token(Handler handler) {
        Encrypt.GetSaveToken(SharedPreUtils.getString("member_id", "", this), handler, -10000);
    }
}
