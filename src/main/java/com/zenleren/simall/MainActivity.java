/*
 * Runs a tap-to-earn token counter that doubles as a shop for other screens. The balance lives as
 * text in textview3 and is copied to the "coin" preference file after taps, purchases and gifts.
 * The first launch is detected through the "game" preference and seeds a zero balance. Four
 * feature buttons check a per-feature preference for a permanent unlock; otherwise they show a
 * shared dialog that deducts tokens before starting the target activity. On every creation a
 * random draw may offer a gift of tokens.
 */
package com.zenleren.simall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {
	
	/**
	 * Result of the startup draw; the gift dialog appears only when it equals 25, 50 or 75.
	 */
	private double giftDraw = 0;
	
	private LinearLayout linear2;
	private ScrollView vscroll1;
	private Button paydenga;
	private Button click;
	/**
	 * Holds the current token balance as plain number text; every handler parses it with
	 * Double.parseDouble, so it must contain a numeric string or the parse throws
	 * NumberFormatException.
	 */
	private TextView textview2;
	private TextView textview3;
	private LinearLayout linear1;
	private TextView textview1;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button6;
	/**
	 * Keeps the gift amount as text between the draw and the claim button.
	 */
	private TextView ura;
	private TextView textview4;
	
	private AlertDialog.Builder paycoin;
	/**
	 * Stores the balance under key "coin" as the same string shown in textview3.
	 */
	private SharedPreferences coin;
	/**
	 * Holds "1" under key "game" once first-launch setup has run.
	 */
	private SharedPreferences game;
	/**
	 * One Intent is shared by all buttons; each handler calls setClass before startActivity, so
	 * the target is always replaced rather than accumulated.
	 */
	private Intent intent = new Intent();
	/**
	 * A single builder serves all four feature dialogs; every branch sets title, message and all
	 * three buttons before showing, so no listener from an earlier feature carries over.
	 */
	private AlertDialog.Builder kred;
	/**
	 * The krutom, swsd, dey and pist files each mark a permanent unlock by holding "1" under key
	 * "1"; a missing key reads as "" and counts as locked.
	 */
	private SharedPreferences krutom;
	private SharedPreferences swsd;
	private SharedPreferences dey;
	private SharedPreferences swon;
	private SharedPreferences pist;
	private SharedPreferences pil;
	private AlertDialog.Builder priz;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds views, opens the preference files and attaches the click handlers; the handlers read
	 * the builder fields at click time, so they pick up the themed builders that initializeLogic
	 * assigns later.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		paydenga = (Button) findViewById(R.id.paydenga);
		click = (Button) findViewById(R.id.click);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		textview1 = (TextView) findViewById(R.id.textview1);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button6 = (Button) findViewById(R.id.button6);
		ura = (TextView) findViewById(R.id.ura);
		textview4 = (TextView) findViewById(R.id.textview4);
		paycoin = new AlertDialog.Builder(this);
		coin = getSharedPreferences("coin", Activity.MODE_PRIVATE);
		game = getSharedPreferences("game", Activity.MODE_PRIVATE);
		kred = new AlertDialog.Builder(this);
		krutom = getSharedPreferences("krutom", Activity.MODE_PRIVATE);
		swsd = getSharedPreferences("swsd", Activity.MODE_PRIVATE);
		dey = getSharedPreferences("dey", Activity.MODE_PRIVATE);
		swon = getSharedPreferences("swon", Activity.MODE_PRIVATE);
		pist = getSharedPreferences("pist", Activity.MODE_PRIVATE);
		pil = getSharedPreferences("pil", Activity.MODE_PRIVATE);
		priz = new AlertDialog.Builder(this);
		
		paydenga.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The dialog text is chosen by comparing the balance view to one fixed sentence;
				// while it shows a number, the else branch runs.
				if (textview3.getText().toString().equals("скоро выйдет 2 охуенных игры от меня !")) {
					paycoin.setTitle("Способ:");
					paycoin.setMessage("Бесплатно: \nВыберите просмотреть рекламу , чтобы получить 200 жетонов или выполняйте задания.\nПлатно: \nКупите за каждый 1$, 1500 жетонов или купите за каждый 1₱, 10 жетонов.");
					paycoin.setPositiveButton("Перейти", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							intent.setClass(getApplicationContext(), PayActivity.class);
							startActivity(intent);
						}
					});
					paycoin.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Cancel still adds one token, but only to the view; it is saved
							// later, the next time a handler commits "coin".
							textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
						}
					});
					paycoin.create().show();
				}
				else {
					paycoin.setTitle("Внимание!");
					paycoin.setMessage("Из-за не всех возможностей скетча это функция недоступна.(");
					paycoin.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Adds two tokens to the displayed balance without committing it to
							// the preference file.
							textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 2)));
						}
					});
					paycoin.create().show();
				}
			}
		});
		
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each tier check below reads the already updated value, so the reward grows by
				// one for every threshold passed. From 2000: the base gives 2001, the check above
				// 550 gives 2002, the one above 1800 gives 2003, and the one above 3200 fails, so
				// a tap yields +3. From 549 the base gives 550, which is not above 550, so the tap
				// yields only +1.
				textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
				if (Double.parseDouble(textview3.getText().toString()) > 550) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+2");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 1800) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+3");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 3200) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+4");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 6500) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+5");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 9500) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+6");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 13000) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+7");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 20000) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+8");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 25000) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+9");
				}
				if (Double.parseDouble(textview3.getText().toString()) > 30000) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
					click.setText("+10");
				}
				// Above 50000 this step adds 10 instead of 1; with the base and the nine
				// single-token tiers that makes +20 per tap.
				if (Double.parseDouble(textview3.getText().toString()) > 50000) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 10)));
					click.setText("+20");
				}
				// Above 100000 a tap adds 1 + 9 + 10 + 5 = 25, matching the "+25" label.
				if (Double.parseDouble(textview3.getText().toString()) > 100000) {
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 5)));
					click.setText("+25");
				}
				// commit writes synchronously, so the stored balance matches the view before the
				// handler returns.
				coin.edit().putString("coin", textview3.getText().toString()).commit();
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only the exact string "1" counts as owned; any other stored value shows the
				// purchase dialog.
				if (krutom.getString("1", "").equals("1")) {
					intent.setClass(getApplicationContext(), KrutometrActivity.class);
					startActivity(intent);
				}
				else {
					kred.setTitle("Крутомометр");
					kred.setMessage("Купить навсегда - 20000 жетонов\nНа один раз - 70 жетонов\n");
					kred.setPositiveButton("Купить", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// A balance above 19999 means at least 20000, so the deduction below
							// never leaves a negative balance.
							if (Double.parseDouble(textview3.getText().toString()) > 19999) {
								// The unlock flag is written before the deduction and the launch,
								// so the next press of this button goes straight to the screen.
								krutom.edit().putString("1", "1").commit();
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 20000)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), KrutometrActivity.class);
								startActivity(intent);
								// finish removes this screen from the back stack after a paid
								// launch; the button2 and button3 paid paths leave it open.
								finish();
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					kred.setNeutralButton("Один раз", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Above 69 means at least 70; a one-time use is not recorded, so the
							// next press asks again.
							if (Double.parseDouble(textview3.getText().toString()) > 69) {
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 70)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), KrutometrActivity.class);
								startActivity(intent);
								finish();
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					kred.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
						}
					});
					kred.create().show();
				}
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same flow as button1, with 18000 for a permanent unlock and 100 for one use.
				if (swsd.getString("1", "").equals("1")) {
					intent.setClass(getApplicationContext(), SwisssoundboardActivity.class);
					startActivity(intent);
				}
				else {
					kred.setTitle("Швейцарий soundboard");
					kred.setMessage("Купить навсегда - 18000 жетонов\nНа один раз - 100 жетонов\n");
					kred.setPositiveButton("Купить", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Above 17999 means the 18000 price is covered.
							if (Double.parseDouble(textview3.getText().toString()) > 17999) {
								swsd.edit().putString("1", "1").commit();
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 18000)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), SwisssoundboardActivity.class);
								startActivity(intent);
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					kred.setNeutralButton("Один раз", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							if (Double.parseDouble(textview3.getText().toString()) > 99) {
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 100)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), SwisssoundboardActivity.class);
								startActivity(intent);
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					kred.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
						}
					});
					kred.create().show();
				}
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same flow as button1, with 5000 for a permanent unlock and 20 for one use.
				if (dey.getString("1", "").equals("1")) {
					intent.setClass(getApplicationContext(), SwitzermapActivity.class);
					startActivity(intent);
				}
				else {
					kred.setTitle("Где находится Швейцарий и что он делает");
					kred.setMessage("Купить навсегда - 5000 жетонов\nНа один раз - 20 жетонов\n");
					kred.setPositiveButton("Купить", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Above 4999 means the 5000 price is covered.
							if (Double.parseDouble(textview3.getText().toString()) > 4999) {
								dey.edit().putString("1", "1").commit();
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 5000)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), SwitzermapActivity.class);
								startActivity(intent);
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					kred.setNeutralButton("Один раз", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Above 19 means the 20-token single-use price is covered.
							if (Double.parseDouble(textview3.getText().toString()) > 19) {
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 20)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), SwitzermapActivity.class);
								startActivity(intent);
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					kred.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
						}
					});
					kred.create().show();
				}
			}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With the pist flag set, the pistol screen opens and this activity closes.
				if (pist.getString("1", "").equals("1")) {
					intent.setClass(getApplicationContext(), PistolActivity.class);
					startActivity(intent);
					finish();
				}
				else {
					kred.setTitle("Пистолет");
					kred.setMessage("Бесконечные патроны - 100000 жетонов\n" + "Один патрон - 8 жетонов\n");
					kred.setPositiveButton("Бесконечно", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Above 99999 means the 100000 price for the permanent flag is
							// covered.
							if (Double.parseDouble(textview3.getText().toString()) > 99999) {
								pist.edit().putString("1", "1").commit();
								textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) - 100000)));
								coin.edit().putString("coin", textview3.getText().toString()).commit();
								intent.setClass(getApplicationContext(), PistolActivity.class);
								startActivity(intent);
								finish();
							}
							else {
								SketchwareUtil.showMessage(getApplicationContext(), "Недостаточно жетонов!");
							}
						}
					});
					// This neutral button opens the pistol screen without deducting tokens or
					// setting the flag.
					kred.setNeutralButton("Пистолет", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							intent.setClass(getApplicationContext(), PistolActivity.class);
							startActivity(intent);
							finish();
						}
					});
					kred.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// As in the other dialogs, Cancel adds one token to the view without
							// saving it.
							textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + 1)));
						}
					});
					kred.create().show();
				}
			}
		});
	}
	
	/**
	 * Applies the dialog theme, loads or seeds the balance and runs the gift draw; it needs
	 * initialize to have bound the views and preference files first.
	 */
	private void initializeLogic() {
		// Elevation is in pixels here, not dp.
		linear2.setElevation(10);
		// Replaces the plain builders created in initialize with Holo Light themed ones; the click
		// listeners reach these through the fields.
		paycoin = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		kred = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		priz = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		// With the flag set, the stored balance is shown as is; a missing "coin" key would put ""
		// in the view, and later parses of "" would throw.
		if (game.getString("game", "").equals("1")) {
			textview3.setText(coin.getString("coin", ""));
		}
		else {
			// First launch writes a zero balance and then sets the flag, so this branch runs only
			// once per install unless the preference data is cleared.
			coin.edit().putString("coin", "0").commit();
			textview3.setText("0");
			game.edit().putString("game", "1").commit();
			// Seeds "pil" with "0" on first launch; nothing in this activity reads it.
			pil.edit().putString("pil", "0").commit();
		}
		giftDraw = SketchwareUtil.getRandom(0, 100);
		if (giftDraw == 25 || giftDraw == 50 || giftDraw == 75) {
			// The gift size is drawn separately from the trigger draw and kept as text in ura so
			// the claim handler can parse it.
			ura.setText(String.valueOf(SketchwareUtil.getRandom(1, 1000)));
			priz.setTitle("Подарок!");
			priz.setMessage("Привет, мы дарим вам: ".concat(ura.getText().toString().concat(" жетонов! Если вы их берёте нажмите \"ЗАБРАТЬ\".")));
			priz.setPositiveButton("Забрать", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					// Adds the gift to the current balance and saves it; dismissing the dialog any
					// other way leaves the balance unchanged.
					textview3.setText(String.valueOf((long)(Double.parseDouble(textview3.getText().toString()) + Double.parseDouble(ura.getText().toString()))));
					coin.edit().putString("coin", textview3.getText().toString()).commit();
				}
			});
			priz.create().show();
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
