/*
 * Hosts a reader built from two Cordova web views: a main view and a details view, laid out side
 * by side or one at a time depending on screen size and the static VIEW_NO state. Startup reads
 * the saved bookmark, font size and theme from default shared preferences and encodes the display
 * settings into the start URL fragment of each web view, then adds a banner ad below. Font and
 * theme changes from the options dialog go to both web views through postOptions and are saved in
 * onStop along with analytics events. The options and feedback dialogs open only after onAppReady
 * sets isReady, which also replaces the loading spinner with the options button. The class is also
 * the CordovaInterface and forwards activity results to the plugin that started them.
 */
package in.ixrovik.PudhumaiPithan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements CordovaInterface {

	public static final String	LOG_TAG							= "Book";
	private static final String	AD_UNIT_ID						= "YOUR_AD_UNIT_ID";
	/**
	 * Static, so it outlives any single instance; 1 is the main view, 2 shows the details view,
	 * and finish sets 10 just before exiting.
	 */
	public static int			VIEW_NO							= 1;
	private static final int	DIALOG_OPTIONS					= 2;
	private static final int	DIALOG_FEEDBACK					= 3;
	/**
	 * All three flags are set in onCreate; e.g. a 1280x800 display on API 17 gives IS_TABLET true
	 * and IS_LANDSCAPE true.
	 */
	private static boolean		IS_TABLET						= false;
	private static boolean		IS_LANDSCAPE					= false;
	/**
	 * Becomes false when either side is under 400 pixels; such screens start full screen and
	 * toggleFullScreen then leaves the window flag alone.
	 */
	private static boolean		IS_BIG_SCREEN					= true;
	/**
	 * Upper bound of the font step; the lower bound is 1, as enforced in the options listener and
	 * OptionsDialog.
	 */
	public static final int		MAX_FONT_SIZE					= 10;
	/**
	 * Number of returns to view 1 that triggers the feedback dialog.
	 */
	private static final int	MAX_READ_COUNT_FOR_FEEDBACK		= 4;

	private AdView				adView;
	protected CordovaWebView	mainView, detailsView;
	/**
	 * Counts setView(1) calls while feedback is still wanted and goes back to 0 each time the
	 * dialog is requested.
	 */
	private int					read_count_for_feedback			= 0;
	private boolean				ask_feedback					= false;
	public SharedPreferences	sharedPreferences;
	/**
	 * Loaded from BOOK_MARK in onCreate, which defaults to 0 rather than this initializer, and
	 * written back in onStop.
	 */
	public int					oBook							= 1;
	/**
	 * oFont and oTheme are loaded in cssStyles and changed by the options dialog; readCount counts
	 * openings of the details view and is reported in onStop.
	 */
	private int					oFont							= 1, oTheme = 1, readCount = 0;
	private DisplayMetrics		dm;
	private boolean				isFullScreen					= false;
	/**
	 * Set once by onAppReady; until then dialogs are ignored and the options item shows a spinner.
	 */
	public Boolean				isReady							= false;
	protected Menu				mOptionsMenu;
	protected ActionBar			mActionBar;
	/**
	 * The following three fields hold CordovaInterface state set by startActivityForResult.
	 */
	protected CordovaPlugin		activityResultCallback			= null;
	protected boolean			activityResultKeepRunning;
	protected boolean			keepRunning						= true;
	final ExecutorService		threadPool						= Executors.newCachedThreadPool();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// ICE_CREAM_SANDWICH_MR1 is API 15, so tablets also need API 16 or later.
		IS_TABLET = (dm.widthPixels > 1000 || dm.heightPixels > 1000) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
		IS_LANDSCAPE = dm.widthPixels > dm.heightPixels;

		// Small screens go full screen from the start, which is why IS_BIG_SCREEN gates the flag
		// changes in toggleFullScreen.
		if (dm.widthPixels < 400 || dm.heightPixels < 400) {
			IS_BIG_SCREEN = false;
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		oBook = sharedPreferences.getInt("BOOK_MARK", 0);
		// A stored 1, or no value at all, means the user is still asked; the rate and "don't ask"
		// buttons store 0.
		ask_feedback = sharedPreferences.getInt("FEEDBACK", 1) == 1;

		iniActionBar();

		mainView = (CordovaWebView) findViewById(R.id.mainView);
		detailsView = (CordovaWebView) findViewById(R.id.detailsView);

		// Must run before Config.getStartUrl below.
		Config.init(this); // initialize Cordova config

		// Besides building the string, cssStyles loads oFont and oTheme from preferences, e.g.
		// "s2-F5-T1-tab".
		String css = cssStyles();

		// Both views load the same start page and differ only by the m- or d- prefix of the
		// fragment, followed by the style string.
		mainView.loadUrl(Config.getStartUrl() + "#m-" + css);
		detailsView.loadUrl(Config.getStartUrl() + "#d-" + css);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mainView.setVerticalScrollBarEnabled(true);
			detailsView.setVerticalScrollBarEnabled(true);
		}
		showToast(R.string.loading);
		// Sizes the panes now that dm and both views exist.
		layoutViews();
		
		
		//Ads loading
		
		adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    
	    
	    LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearLayout);
	    mainLayout.addView(adView);
	    
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    adView.setAdListener(new AdListener() {
		    @Override
			public void onAdFailedToLoad(int errorCode) {
		      // Hide the ad view on error
		      if(errorCode != AdRequest.ERROR_CODE_NO_FILL){ // keep the view when there was just no ad to fill
		    	  adView.setVisibility(View.GONE);
		      }
		      
		    }

		    @Override
			public void onAdLoaded() {
		      // Show the ad view on success
		      if(adView.getVisibility() == View.GONE)adView.setVisibility(View.VISIBLE);
		      
		    }
		  });
	    
	    // The banner starts hidden; onAdLoaded shows it, and errors other than no fill keep it
	    // hidden.
	    adView.setVisibility(View.GONE);
	    adView.loadAd(adRequest);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// commit writes synchronously, so the settings are stored before the activity stops.
		sharedPreferences.edit().putInt("BOOK_MARK", oBook).putInt("FONT_SIZE", oFont).putInt("THEME", oTheme).commit();
		trackEvent("opt", "book", oBook);
		trackEvent("opt", "font", oFont);
		trackEvent("opt", "theme", oTheme);
		trackEvent("read", "count", readCount);
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		mOptionsMenu = menu;
		getMenuInflater().inflate(R.menu.main_menu, menu);
		// Passing true is ignored once isReady is set, so a menu created after onAppReady shows
		// the options button enabled.
		setLoadingActionButtonState(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		// respond to menu item selection
		switch (item.getItemId()) {
		case R.id.action_options:
			doShowDialog(DIALOG_OPTIONS);
			break;

		case android.R.id.home:
			// The up button returns to the main view.
			setView(1);
			break;

		default:
			flag = super.onOptionsItemSelected(item);
		}

		return flag;

	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();

	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mainView != null) {
			mainView.handleDestroy();
		}

		if (detailsView != null) {
			detailsView.handleDestroy();
		}

		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean handled = true;
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU:
			// The hardware menu key opens the same options dialog, which doShowDialog ignores
			// until the app is ready.
			doShowDialog(DIALOG_OPTIONS);
			break;

		default:
			handled = super.onKeyDown(keycode, e);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// Back first leaves full screen, then returns from details to the main view; in any other
		// state the press does nothing.
		if (isFullScreen) {
			toggleFullScreen();
		} else if (VIEW_NO == 2) {
			setView(1);
		}
	}

	@Override
	public void finish() {
		// Finishing proceeds only from the main view, when already exiting, or on a landscape
		// tablet, and never while full screen.
		if (VIEW_NO == 1 || VIEW_NO == 10 || (IS_TABLET && IS_LANDSCAPE)) {
			if (!isFullScreen) {
				VIEW_NO = 10; // Exit
				super.finish();
			}
		}
	}
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// layoutViews reads dm, so the metrics are refreshed before relaying out.
		IS_LANDSCAPE = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		layoutViews();
	}

	public void showToast(CharSequence str) {
		Toast mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showToast(int str_id) {
		Toast mToast = Toast.makeText(this, str_id, Toast.LENGTH_LONG);
		mToast.show();
	}

	public void onAppReady() {
		// The isReady check makes the menu update happen once; it is posted to the UI thread so
		// any thread can call this.
		if (!isReady) {
			isReady = true;
			runOnUiThread(new Runnable() {

				public void run() {
					setLoadingActionButtonState(false);
				}
			});
		}
	}

	void iniActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customNav = inflater.inflate(R.layout.custom_title_view, null);

		TextView custom_title = (TextView) customNav.findViewById(R.id.custom_title);
		// Same bundled font asset that OptionsDialog applies to its buttons.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "www/a.ttf");
		custom_title.setTypeface(typeFace);

		mActionBar.setDisplayShowCustomEnabled(true);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
		mActionBar.setCustomView(customNav, params);
	}

	void enableHomeButton(boolean _enable) {
		mActionBar.setDisplayHomeAsUpEnabled(_enable);
		mActionBar.setHomeButtonEnabled(_enable);
	}

	public void setLoadingActionButtonState(boolean isLoading) {
		if (mOptionsMenu != null) {
			// Once ready, the item is always shown as not loading regardless of the argument.
			isLoading = isReady ? false : isLoading;

			MenuItem optionsItem = mOptionsMenu.findItem(R.id.action_options);
			if (optionsItem != null) {
				if (isLoading) {
					// While loading, a progress spinner replaces the item and the item is
					// disabled.
					MenuItemCompat.setActionView(optionsItem, R.layout.actionbar_indeterminate_progress);
				} else {
					MenuItemCompat.setActionView(optionsItem, null);
				}

				optionsItem.setEnabled(!isLoading);
			}

		}
	}

	public void setView(int _view_no) {

		// Relayout only when the view number changes.
		if (VIEW_NO != _view_no) {
			VIEW_NO = _view_no;
			layoutViews();
		}

		// Each request for the details view scrolls it to the top and counts a read, even if it is
		// already showing.
		if (_view_no == 2 && detailsView != null) {
			detailsView.scrollTo(0, 0);
			readCount++;
		}

		// Example: the fourth return to view 1 requests the dialog and resets the count; if the
		// app is not ready doShowDialog shows nothing but the count still resets.
		if (ask_feedback && _view_no == 1) {
			read_count_for_feedback++;
			if (read_count_for_feedback == MAX_READ_COUNT_FOR_FEEDBACK) {
				doShowDialog(DIALOG_FEEDBACK);
				read_count_for_feedback = 0;
			}
		}
	}

	private void layoutViews() {

		if( mainView != null && detailsView != null ){
			
			final int _width = dm.widthPixels;
			
			// Two panes need more than 1000 pixels of width; e.g. 1280 wide gives main 448
			// (1280*0.35), details 832 with a left margin of 448.
			boolean showTwoPane = _width > 1000;
			
			
			// Tablets resize both panes; other devices only show or hide the details view over the
			// main one.
			if(IS_TABLET ){
				
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							
							int paneWidth = showTwoPane ? (int) (_width*0.35) : _width;
							
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams ) mainView.getLayoutParams();
							params.width = paneWidth ;
							mainView.setLayoutParams(params);
							
							// In single-pane mode away from view 2, the details view is hidden and
							// its scroll reset so it reopens at the top.
							if (!showTwoPane && VIEW_NO != 2) {
								if (detailsView.getVisibility() == View.VISIBLE) {
									Ta.postToDetails(null, null);
									detailsView.scrollTo(0, 0);
									detailsView.setVisibility(View.GONE);
								}
							} else {

								
								if (detailsView.getVisibility() == View.GONE) detailsView.setVisibility(View.VISIBLE);

								FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) detailsView.getLayoutParams();
								
								params1.width = showTwoPane ? _width - paneWidth : _width;
								params1.setMargins(showTwoPane ? paneWidth : 0 , 0, 0, 0);
								detailsView.setLayoutParams(params1);
								
								
							}
							
							// The up button appears only when the details view fills a single
							// pane.
							enableHomeButton(!showTwoPane && VIEW_NO == 2);
							
						} catch (Exception e) {
						}
					}
				});
				
			} else {
				
	
				runOnUiThread(new Runnable() {
					public void run() {
						if (VIEW_NO == 2) {
							
							if (detailsView.getVisibility() == View.GONE) detailsView.setVisibility(View.VISIBLE);
							
						}else {
							if (detailsView.getVisibility() == View.VISIBLE) {
								Ta.postToDetails(null, null);
								detailsView.scrollTo(0, 0);
								detailsView.setVisibility(View.GONE);
							}
							
						}
						enableHomeButton(VIEW_NO == 2);
					}
				});
			}

		}

	}

	private void doShowDialog(int id) {

		// Both dialogs are ignored until onAppReady has run.
		if (isReady) {
			switch (id) {
			case DIALOG_OPTIONS:
				openOptionsDialog();
				break;

			case DIALOG_FEEDBACK:

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.about_feedback, null);

				builder.setView(dialogView)

				.setPositiveButton(R.string.rate_this_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showToast(R.string.thanks);
						startURI(R.string.rate_this_mkt_URI);
						// Rating and "don't ask" both store 0 and stop further prompts; cancel
						// changes nothing, so the counter keeps running.
						sharedPreferences.edit().putInt("FEEDBACK", 0).commit();
						ask_feedback = false;
						trackEvent("feedb", "rate", 0);
					}
				})

				.setNeutralButton(R.string.dontask_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						sharedPreferences.edit().putInt("FEEDBACK", 0).commit();
						ask_feedback = false;
						trackEvent("feedb", "dont", 0);
					}
				})

				.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						trackEvent("feedb", "cncl", 0);
					}
				});

				AlertDialog dlg = builder.create();
				dlg.setCancelable(true);
				dlg.setCanceledOnTouchOutside(true);
				dlg.show();
				trackEvent("feedb", "shw", 0);

				break;
			}
		}
	}

	private void openOptionsDialog() {
		runOnUiThread(new Runnable() {
			public void run() {

				OptionsDialog dlg = new OptionsDialog(MainActivity.this, new OptionsDialogListener() {
					public void buttonClickListener(OptionsDialog optionsDialog, View v) {
						try {

							int button_id = v.getId();

							if (button_id == R.id.font_size_plus_btn || button_id == R.id.font_size_minus_btn) {

								// Example: at oFont 10, plus gives 11, clamped to 10, and
								// "F10"/"F10" is still posted.
								int new_oFont = oFont + ((button_id == R.id.font_size_plus_btn) ? 1 : -1);

								if (new_oFont < 1) {
									new_oFont = 1;
								} else if (new_oFont > MAX_FONT_SIZE) {
									new_oFont = MAX_FONT_SIZE;
								}

								((Button) optionsDialog.findViewById(R.id.font_size_plus_btn)).setEnabled(new_oFont != MAX_FONT_SIZE);
								((Button) optionsDialog.findViewById(R.id.font_size_minus_btn)).setEnabled(new_oFont != 1);

								// Posted before oFont is updated so the old value can be sent
								// alongside the new one.
								postOptions("F", new_oFont, oFont);

								oFont = new_oFont;

								// keep the dialog open while adjusting the font
								return;

							} else if (button_id == R.id.theme_1_btn || button_id == R.id.theme_2_btn || button_id == R.id.theme_3_btn) {

								int newTheme = button_id == R.id.theme_1_btn ? 1 : (button_id == R.id.theme_2_btn ? 2 : 3);

								// ToggleButtons flip themselves on click, so all three are reset
								// to make exactly the chosen one checked.
								optionsDialog.refreshToggleButtonBar(newTheme);

								// Nothing is posted when the current theme is pressed again.
								if (oTheme != newTheme) {
									postOptions("T", newTheme, oTheme);

									oTheme = newTheme;

								}

								// keep the dialog open while choosing a theme
								return;
								
							} else if (button_id == R.id.full_screen_btn ) {
								// Full Screen
								
								toggleFullScreen();

							} else if (button_id == R.id.rate_this_btn || button_id == R.id.gplus_btn) {
								int resId = button_id == R.id.rate_this_btn ? R.string.rate_this_mkt_URI : R.string.gplus_URI;

								showToast(R.string.thanks);
								try {
									trackEvent("opt", button_id == R.id.rate_this_btn  ? "rate"  : "gplus", 0);
									startURI(resId);
								} catch (Exception e) {
									showToast("This action is not supported in your device");
								}

							}

						} catch (Exception e) {
						}
						// Reached for full screen, rate, gplus, unknown buttons and after any
						// exception; font and theme presses returned earlier to keep the dialog
						// open.
						optionsDialog.dismiss();
					}

				});

				// The window sits at the bottom without dimming the reader behind it.
				Window window = dlg.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				window.getAttributes().windowAnimations = R.style.OptionsDialogAnimation; // add animation

				dlg.setCancelable(true);
				dlg.setCanceledOnTouchOutside(true);
				// Must come before show, because the dialog's onCreate reads these values when it
				// is first shown.
				dlg.setValues(oFont, oTheme);

				dlg.show();
			}
		});
	}

	private String cssStyles() {
		StringBuilder css = new StringBuilder();
		// Screen Density
		css.append(dm.density >= 2 ? "s2" : "s1") // s2 for high density
				.append("-F")
				.append(oFont = sharedPreferences.getInt("FONT_SIZE", 5))
				.append("-T")
				.append(oTheme = sharedPreferences.getInt("THEME", 1));

		if (IS_TABLET) {
			css.append("-tab");
		}
		return css.toString();
	}

	private void postOptions(String key, int new_val, int old_val) {
		// Send the new and old option values to both web views
		try {
			JSONObject json = new JSONObject();
			// Key "a" carries the new value and "b" the old one, e.g. {"a":"T2","b":"T1"}.
			json.put("a", key + new_val);
			json.put("b", key + old_val);
			Ta.postToMain(null, json);
			Ta.postToDetails(null, json);
		} catch (JSONException error) {
			error.printStackTrace();
		}
	}

	public void toggleFullScreen() {
		// Toggle FullScreen
		isFullScreen = !isFullScreen;
		if(isFullScreen) trackEvent("opt", "fullScreen", 0);
		runOnUiThread(new Runnable() {
			public void run() {
				if (isFullScreen) {
					getSupportActionBar().hide();
					// Small screens are already full screen from onCreate, so only the action bar
					// is hidden or shown for them.
					if (IS_BIG_SCREEN) {
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
				} else {
					getSupportActionBar().show();
					if (IS_BIG_SCREEN) {
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}

				}
			}
		});

	}

	private void startURI(int resId) {
		try {
			// Opens the URI held in the string resource; if no activity can handle it, the
			// exception is caught and a toast is shown.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(resId)));
			startActivity(viewIntent);
		} catch (Exception e) {
			showToast("This action is not supported in your device");
		}
	}

	public void trackEvent(String category, String action, int label) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {

			// The integer label is sent as a string and no event value is set.
			easyTracker.send(MapBuilder.createEvent(category,
					action, "" + label, // Event label
					null) // No value for event
					.build());
		}
	}
	
	/**
	 * OptionsDialog calls this for each of its button clicks.
	 */
	public interface OptionsDialogListener {
		public void buttonClickListener(OptionsDialog optionsDialog, View v);
	}
	
	/*
	 * 
	 * Cordova Plugin Activity 
	 * 
	 */
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		this.activityResultCallback = plugin;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

		// The plugin is remembered so onActivityResult can forward the result to it, and
		// keepRunning is saved then cleared when a plugin is given.
		this.activityResultCallback = command;

		this.activityResultKeepRunning = this.keepRunning;
		if (command != null) {
			this.keepRunning = false;
		}

		// Start activity
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The result is passed to the plugin last set by startActivityForResult or
		// setActivityResultCallback.
		CordovaPlugin callback = this.activityResultCallback;
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, intent);
		}
	}

}
