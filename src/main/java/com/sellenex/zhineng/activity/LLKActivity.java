package com.sellenex.zhineng.activity;

import android.app.Activity;

/**
 * The door-opening screen that a shake on the home screen opens; its content is not part of this program.
 */
public class LLKActivity extends Activity {
}
