package com.sellenex.yue;

import android.app.Activity;

/**
 * The balance details screen that YuEActivity opens; not part of this program.
 */
public class MingXiActivity extends Activity {
}
