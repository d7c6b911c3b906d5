package com.sellenex.yue;

import android.app.Activity;

/**
 * The withdraw screen that YuEActivity opens (extra "jine": the amount that can be withdrawn); not part of this program.
 */
public class YuETiXianActivity extends Activity {
}
