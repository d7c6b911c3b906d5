package com.sellenex.discovery.shopping;

import android.app.Activity;

/**
 * The store screen that a push opens; its content is not part of this program.
 */
public class Store extends Activity {
}
