/*
 * Robolectric tests of MainActivity's shop buttons, using MainActivityTest's helpers. Each case
 * seeds a balance, clicks a button and confirms the dialog by its title, then presses one of its
 * buttons. It then checks the balance on screen and in storage and the per-screen owned flag. It
 * also checks which screen was started and whether main finished.
 */
package com.zenleren.simall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenleren.simall.MainActivityTest.balance;
import static com.zenleren.simall.MainActivityTest.launch;
import static com.zenleren.simall.MainActivityTest.press;
import static com.zenleren.simall.MainActivityTest.save;
import static com.zenleren.simall.MainActivityTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	
	/**
	 * The title check confirms that the latest dialog is the one this click opened, not an earlier
	 * one.
	 */
	private static AlertDialog open(MainActivity _activity, int _button, String _title) {
		_activity.findViewById(_button).performClick();
		AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_title, shadowOf(_dialog).getTitle().toString());
		return _dialog;
	}
	
	/** Checks that main started this screen through the app's manifest, and whether main closed. */
	private static void opened(MainActivity _activity, Class<? extends Activity> _screen, boolean _closed) {
		// getNextStartedActivity consumes the recorded start, so a second call returns the next
		// one or null.
		Intent _intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(_screen.getName(), _intent.getComponent().getClassName());
		// resolveActivity returns null for a screen not declared in the manifest, so the next line
		// fails then.
		ResolveInfo _info = _activity.getPackageManager().resolveActivity(_intent, 0);
		assertEquals(_screen.getName(), _info.activityInfo.name);
		assertEquals(_closed, _activity.isFinishing());
	}
	
	@Test
	public void getTokensDialogs() {
		// At 10 tokens a warning dialog appears; its positive button raises the shown balance to
		// 12 but leaves the stored 10.
		MainActivity _activity = launch("10");
		press(open(_activity, R.id.paydenga, "Внимание!"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("12", balance(_activity));
		assertEquals("10", saved("coin", "coin"));
		// With a stored balance that is not a number, the same button shows a choice dialog whose
		// positive button opens PayActivity and keeps main open.
		_activity = launch("скоро выйдет 2 охуенных игры от меня !");
		press(open(_activity, R.id.paydenga, "Способ:"), AlertDialog.BUTTON_POSITIVE);
		opened(_activity, PayActivity.class, false);
	}
	
	/** Buys a screen forever with exactly its price: sets its flag, spends all, opens it and closes main. */
	private static void buyForever(int _button, String _title, int _price, String _flag, Class<? extends Activity> _screen) {
		// Seeding exactly the price and expecting 0 afterwards proves the full price is charged.
		MainActivity _activity = launch(String.valueOf(_price));
		press(open(_activity, _button, _title), AlertDialog.BUTTON_POSITIVE);
		// Each screen has its own flag file, keyed "1"; a value of "1" marks the screen as owned.
		assertEquals("1", saved(_flag, "1"));
		assertEquals("0", saved("coin", "coin"));
		opened(_activity, _screen, true);
	}
	
	@Test
	public void krutometrBuyOwnAndShortOfTokens() {
		buyForever(R.id.button1, "Крутомометр", 20000, "krutom", KrutometrActivity.class);
		// Once owned, a click at 0 tokens opens the screen directly, with no new dialog, and main
		// stays open.
		MainActivity _activity = launch("0");
		AlertDialog _before = ShadowAlertDialog.getLatestAlertDialog();
		_activity.findViewById(R.id.button1).performClick();
		assertSame(_before, ShadowAlertDialog.getLatestAlertDialog());
		opened(_activity, KrutometrActivity.class, false);
		// Setting the flag back to empty makes the screen unowned again.
		save("krutom", "1", "");
		_activity = launch("69");
		// Neutral is the one-time use; at 69 tokens it is refused with a toast, and balance, flag,
		// screen and main all stay unchanged.
		press(open(_activity, R.id.button1, "Крутомометр"), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Недостаточно жетонов!", ShadowToast.getTextOfLatestToast());
		assertEquals("69", balance(_activity));
		assertEquals("69", saved("coin", "coin"));
		assertEquals("", saved("krutom", "1"));
		assertNull(shadowOf(_activity).getNextStartedActivity());
		assertFalse(_activity.isFinishing());
	}
	
	/**
	 * Seeding exactly the one-time price: neutral spends it all, opens the screen and keeps main
	 * open. The reopened dialog's negative button then leaves the shown balance at 1.
	 */
	private static void onceAndCancel(int _button, String _title, int _price, Class<? extends Activity> _screen) {
		MainActivity _activity = launch(String.valueOf(_price));
		press(open(_activity, _button, _title), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("0", balance(_activity));
		assertEquals("0", saved("coin", "coin"));
		opened(_activity, _screen, false);
		press(open(_activity, _button, _title), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1", balance(_activity));
	}
	
	@Test
	public void soundboardOnceAndCancel() {
		// The soundboard's one-time price is 100.
		onceAndCancel(R.id.button2, "Швейцарий soundboard", 100, SwisssoundboardActivity.class);
	}
	
	@Test
	public void mapOnceAndCancel() {
		// The map's one-time price is 20.
		onceAndCancel(R.id.button3, "Где находится Швейцарий и что он делает", 20, SwitzermapActivity.class);
	}
	
	@Test
	public void pistolUnlimitedAndFree() {
		// The pistol costs 100000 to own. After its flag is cleared, neutral at 5 tokens opens it
		// for free, keeps the 5, and closes main.
		buyForever(R.id.button6, "Пистолет", 100000, "pist", PistolActivity.class);
		save("pist", "1", "");
		MainActivity _activity = launch("5");
		press(open(_activity, R.id.button6, "Пистолет"), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("5", saved("coin", "coin"));
		assertEquals("", saved("pist", "1"));
		opened(_activity, PistolActivity.class, true);
	}
	
}
