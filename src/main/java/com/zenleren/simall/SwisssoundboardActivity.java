/*
 * Declares an empty screen that the main screen opens from its shop.
 */
package com.zenleren.simall;

import android.app.Activity;

public class SwisssoundboardActivity extends Activity {
}
