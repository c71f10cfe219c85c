/*
 * Prints the visible text of a launched MainActivity by walking its view tree depth-first in child
 * order, then prints the title and message of any dialog still showing.
 */
package com.zenleren.simall;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The start: opens the app as the launcher does and prints what its screen shows. Run: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	
	@Test
	public void start() {
		// Passing null seeds nothing, so what is already stored decides whether this counts as a
		// first launch.
		MainActivity _activity = MainActivityTest.launch(null);
		print(_activity.getWindow().getDecorView());
		AlertDialog _gift = ShadowAlertDialog.getLatestAlertDialog();
		if (_gift != null && _gift.isShowing()) {
			System.out.println(shadowOf(_gift).getTitle() + ": " + shadowOf(_gift).getMessage());
		}
	}
	
	private void print(View _v) {
		// isShown also requires every ancestor to be visible, so text inside hidden containers is
		// skipped.
		if (_v instanceof TextView && _v.isShown()) {
			System.out.println(((TextView) _v).getText());
		}
		if (_v instanceof ViewGroup) {
			for (int _i = 0; _i < ((ViewGroup) _v).getChildCount(); _i++) {
				print(((ViewGroup) _v).getChildAt(_i));
			}
		}
	}
	
}
