/*
 * Declares an empty screen that the main screen starts from its shop.
 */
package com.zenleren.simall;

import android.app.Activity;

public class KrutometrActivity extends Activity {
}
