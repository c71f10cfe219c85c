/*
 * Robolectric tests for MainActivity, built on helpers that ShopTest and Launch reuse. launch
 * seeds the preference files, then starts the activity from the package's launcher intent. balance
 * reads the count shown in textview3, and saved reads the stored copy. The tests cover
 * first-launch defaults, the gift dialog, click bonuses, and two helpers.
 */
package com.zenleren.simall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * A missing key yields the empty string, so an unwritten value and a stored empty value read
	 * the same.
	 */
	static String saved(String _name, String _key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(_name, Context.MODE_PRIVATE).getString(_key, "");
	}
	
	/**
	 * commit writes synchronously, so a launch that follows at once sees the value.
	 */
	static void save(String _name, String _key, String _value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(_name, Context.MODE_PRIVATE).edit().putString(_key, _value).commit();
	}
	
	/** Starts the app as the launcher does, after a first launch that left this balance. */
	static MainActivity launch(String _balance) {
		// Sets game to 1, as a first launch would, so that the seeded coin value is shown rather
		// than reset to the default 0.
		if (_balance != null) {
			save("game", "game", "1");
			save("coin", "coin", _balance);
		}
		// Starting from the manifest's launcher intent mimics the home screen opening the app.
		Intent _intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenleren.simall");
		// setup runs create, start and resume and makes the window visible, so views and any
		// startup dialog exist on return.
		return Robolectric.buildActivity(MainActivity.class, _intent).setup().get();
	}
	
	static String balance(MainActivity _activity) {
		return ((TextView) _activity.findViewById(R.id.textview3)).getText().toString();
	}
	
	/**
	 * Idling the main looper runs work the click posted, so its effects can be asserted right
	 * after.
	 */
	static void press(AlertDialog _dialog, int _which) {
		_dialog.getButton(_which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void firstLaunchWritesDefaultsAndLaterLaunchShowsSavedBalance() {
		// With nothing stored, the first launch shows 0 and writes game=1, coin=0 and pil=0.
		assertEquals("0", balance(launch(null)));
		assertEquals("1", saved("game", "game"));
		assertEquals("0", saved("coin", "coin"));
		assertEquals("0", saved("pil", "pil"));
		save("coin", "coin", "1234");
		assertEquals("1234", balance(launch(null)));
	}
	
	@Test
	public void giftClaimAddsTheDrawnAmountAndSavesIt() {
		MainActivity _activity = null;
		// The gift appears only on some launches, so this relaunches up to 600 times until ura
		// holds text; each try reseeds the balance to 5.
		for (int _i = 0; _i < 600 && (_activity == null || ((TextView) _activity.findViewById(R.id.ura)).getText().length() == 0); _i++) {
			_activity = launch("5");
		}
		long _gift = Long.parseLong(((TextView) _activity.findViewById(R.id.ura)).getText().toString());
		assertTrue(_gift >= 1 && _gift <= 1000);
		AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Подарок!", shadowOf(_dialog).getTitle().toString());
		// The message must name the same amount that ura shows.
		assertTrue(shadowOf(_dialog).getMessage().toString().contains(" " + _gift + " жетонов!"));
		// The positive button claims the gift: a gift of 300 makes 305, both on screen and in the
		// coin file.
		press(_dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.valueOf(5 + _gift), balance(_activity));
		assertEquals(String.valueOf(5 + _gift), saved("coin", "coin"));
	}
	
	@Test
	public void clickAddsStackedBonusesAndSaves() {
		// The increment grows with the balance. At 549 a click adds 1, and from 550 the next adds
		// 2. The button shows the last increment.
		MainActivity _activity = launch("549");
		Button _click = _activity.findViewById(R.id.click);
		_click.performClick();
		assertEquals("550", balance(_activity));
		assertEquals("+1", _click.getText().toString());
		_click.performClick();
		assertEquals("552", balance(_activity));
		assertEquals("+2", _click.getText().toString());
		// At 600 a click adds 2, and the sum is stored, not only shown.
		_activity = launch("600");
		_click = _activity.findViewById(R.id.click);
		_click.performClick();
		assertEquals("602", saved("coin", "coin"));
		// At 100000 the stacked bonuses reach 25 per click.
		_activity = launch("100000");
		_click = _activity.findViewById(R.id.click);
		_click.performClick();
		assertEquals("100025", balance(_activity));
		assertEquals("+25", _click.getText().toString());
		assertEquals("100025", saved("coin", "coin"));
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void helpersReadCheckedPositionsAndConvertDip() {
		MainActivity _activity = launch("0");
		ListView _list = new ListView(_activity);
		_list.setAdapter(new ArrayAdapter<String>(_activity, android.R.layout.simple_list_item_multiple_choice, new String[] {"a", "b", "c"}));
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setItemChecked(0, true);
		_list.setItemChecked(1, true);
		_list.setItemChecked(2, true);
		// Unchecking leaves a false entry for position 1 in the list's checked states, so the
		// helper must skip false entries; positions come back as doubles.
		_list.setItemChecked(1, false);
		assertEquals(Arrays.asList(0.0, 2.0), _activity.getCheckedItemPositionsToArray(_list));
		assertEquals(20, _activity.getDip(10), 0.001);
	}
	
}
