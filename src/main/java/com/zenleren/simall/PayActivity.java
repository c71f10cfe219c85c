/*
 * Declares an empty screen that the main screen opens from the token dialog.
 */
package com.zenleren.simall;

import android.app.Activity;

public class PayActivity extends Activity {
}
