package com.sellenex.lly;

import android.app.Activity;

/**
 * The neighbour's detail screen that a push opens; its content is not part of this program.
 */
public class LlyVipDetailActivity extends Activity {
}
