package com.sellenex.discovery.shopping;

import android.app.Activity;

/**
 * The shop zone screen that a push opens; its content is not part of this program.
 */
public class OrganicFood extends Activity {
}
