package com.sellenex.yunchart.ovactivity;

import android.app.Activity;

/**
 * The friend requests screen that a push opens; its content is not part of this program.
 */
public class FriRequestActivity extends Activity {
}
