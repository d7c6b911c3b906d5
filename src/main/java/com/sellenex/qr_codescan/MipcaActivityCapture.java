package com.sellenex.qr_codescan;

import android.app.Activity;

/**
 * The scan screen that ParkActivity opens; the scanner itself is not part of this program.
 */
public class MipcaActivityCapture extends Activity {
}
