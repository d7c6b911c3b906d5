package com.sellenex.discovery.shopping;

import android.app.Activity;

/**
 * The points shop screen that a push opens; its content is not part of this program.
 */
public class IntegralMall extends Activity {
}
