package com.sellenex.yunchart.ovactivity;

import android.app.Activity;

/**
 * The followers screen that a push opens; its content is not part of this program.
 */
public class GuanZhu2Activity extends Activity {
}
