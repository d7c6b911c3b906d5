package com.sellenex.wuye;

import android.app.Activity;

/**
 * The full-size preview that the post composer opens ("select" position, "list" of paths); the preview itself is not part of this program.
 */
public class BigImg2 extends Activity {
}
