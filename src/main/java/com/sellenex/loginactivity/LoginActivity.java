package com.sellenex.loginactivity;

import android.app.Activity;

/**
 * The login screen that the home screen opens when no chat login is stored; its content is not part of this program.
 */
public class LoginActivity extends Activity {
}
