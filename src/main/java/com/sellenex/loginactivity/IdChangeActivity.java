package com.sellenex.loginactivity;

import android.app.Activity;

/**
 * The real-name verification screen that the home screen opens; its content is not part of this program.
 */
public class IdChangeActivity extends Activity {
}
