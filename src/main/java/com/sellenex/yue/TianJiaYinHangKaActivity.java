package com.sellenex.yue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellenex.yue.bean.YinHangKa;

/**
 * The add / edit bank card screen that YinHangKaActivity opens; not part of this program.
 */
public class TianJiaYinHangKaActivity extends Activity {

    /** Opens the screen for the card (extra "ka") with the title (extra "title"). */
    public static void start(Context context, YinHangKa.ReturnDataBean bean, String title) {
        context.startActivity(new Intent(context, TianJiaYinHangKaActivity.class)
                .putExtra("ka", bean).putExtra("title", title));
    }
}
