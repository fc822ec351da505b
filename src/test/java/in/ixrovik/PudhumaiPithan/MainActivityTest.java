/*
 * Tests MainActivity's own behaviour on a fresh activity from Host. They mix plug-in calls, key
 * presses, menu clicks and dialog buttons with checks on views, toasts, started intents, saved
 * preferences and the EasyTracker stub's log lines. Order matters in several tests: returns from
 * an entry count toward the feedback prompt only after doMain, and saved settings are checked only
 * after the activity is paused and stopped.
 */
package in.ixrovik.PudhumaiPithan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import org.apache.cordova.CordovaPlugin;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The activity's own work (back, feedback, options, full screen, settings, tablets, exit, plug-in
 * results, ads and analytics) and the rules it rests on.
 */
public class MainActivityTest extends Host {

	boolean fullScreen() {
		// Full screen needs both the action bar hidden and FLAG_FULLSCREEN set on the window.
		return !activity.getSupportActionBar().isShowing()
				&& (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so null here means nothing is on screen.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Opens an entry and goes back to the list n times. */
	void readAndReturn(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			open(1);
			key(KeyEvent.KEYCODE_BACK);
		}
	}

	@Test
	public void backAndHomeReturnToTheListAndResetTheDetails() throws Exception {
		Page details = call(activity.detailsView, "doDtl");
		details.result(1);
		open(2);
		details.result(2);
		call(activity.detailsView, "goFS");
		// The first back only leaves full screen; the entry stays shown.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(fullScreen());
		assertEquals(View.VISIBLE, activity.detailsView.getVisibility());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, activity.detailsView.getVisibility());
		// Leaving the entry sends the placeholder again as the details callback's third result.
		assertEquals("<pre>. . .</pre>", details.result(3));
		assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		open(2);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		idle();
		assertEquals(View.GONE, activity.detailsView.getVisibility());
		// Back on the list here neither finishes the activity nor changes VIEW_NO.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, MainActivity.VIEW_NO);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void feedbackIsAskedOnEveryFourthReturnOnceReady() throws Exception {
		// Returns before doMain bring no prompt; after doMain, the fourth return does.
		readAndReturn(4);
		assertNull(dialog());
		call(activity.mainView, "doMain");
		readAndReturn(3);
		assertNull(dialog());
		readAndReturn(1);
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// After the negative button, the prompt comes back after four more returns.
		readAndReturn(4);
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button thanks the reader and opens the app's Play Store page; after that
		// the prompt stops, even across a restart.
		assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=in.ixrovik.PudhumaiPithan", shadowOf(activity).getNextStartedActivity().getDataString());
		readAndReturn(4);
		assertNull(dialog());
		restart();
		call(activity.mainView, "doMain");
		readAndReturn(4);
		assertNull(dialog());
	}

	@Test
	public void dontAskEndsTheFeedbackPrompt() throws Exception {
		call(activity.mainView, "doMain");
		readAndReturn(4);
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// Don't-ask stores FEEDBACK as 0; the default of 1 only tells it apart from an absent key.
		assertEquals(0, activity.sharedPreferences.getInt("FEEDBACK", 1));
		readAndReturn(4);
		assertNull(dialog());
	}

	@Test
	public void optionsChangeFontAndThemeOnBothPagesAndGoFullScreen() throws Exception {
		key(KeyEvent.KEYCODE_MENU);
		// Before doMain, the menu key opens no options.
		assertNull(dialog());
		Page list = call(activity.mainView, "doMain");
		Page details = call(activity.detailsView, "doDtl");
		list.result(1);
		details.result(1);
		shadowOf(activity).clickMenuItem(R.id.action_options);
		idle();
		Dialog options = dialog();
		assertTrue(options instanceof OptionsDialog);
		options.findViewById(R.id.font_size_plus_btn).performClick();
		// Each change goes to both pages' open callbacks as JSON: a is the new value and b the one
		// it replaced (font 5 to 6).
		assertEquals("{\"a\":\"F6\",\"b\":\"F5\"}", list.result(2));
		assertEquals("{\"a\":\"F6\",\"b\":\"F5\"}", details.result(2));
		options.findViewById(R.id.theme_3_btn).performClick();
		assertEquals("{\"a\":\"T3\",\"b\":\"T1\"}", list.result(3));
		assertTrue(((ToggleButton) options.findViewById(R.id.theme_3_btn)).isChecked());
		// Theme buttons are exclusive: checking 3 unchecks 1, and the dialog stays open.
		assertFalse(((ToggleButton) options.findViewById(R.id.theme_1_btn)).isChecked());
		assertTrue(options.isShowing());
		options.findViewById(R.id.gplus_btn).performClick();
		idle();
		// This button closes the dialog, thanks the reader and starts a browser intent.
		assertFalse(options.isShowing());
		assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
		assertEquals("https://plus.google.com/", shadowOf(activity).getNextStartedActivity().getDataString());
		key(KeyEvent.KEYCODE_MENU);
		dialog().findViewById(R.id.full_screen_btn).performClick();
		idle();
		assertNull(dialog());
		// The full-screen button closes the dialog before entering full screen.
		assertTrue(fullScreen());
	}

	@Test
	public void fontSizeStaysWithinOneToTen() throws Exception {
		// 10 is the top size, so plus starts disabled; nine minus steps reach 1, where minus is
		// disabled.
		activity.sharedPreferences.edit().putInt("FONT_SIZE", 10).commit();
		restart();
		call(activity.mainView, "doMain");
		key(KeyEvent.KEYCODE_MENU);
		Dialog options = dialog();
		assertFalse(options.findViewById(R.id.font_size_plus_btn).isEnabled());
		for (int i = 0; i < 9; i++) {
			options.findViewById(R.id.font_size_minus_btn).performClick();
		}
		assertFalse(options.findViewById(R.id.font_size_minus_btn).isEnabled());
		assertTrue(options.findViewById(R.id.font_size_plus_btn).isEnabled());
		controller.pause().stop();
		// The size is checked in preferences after pause and stop.
		assertEquals(1, activity.sharedPreferences.getInt("FONT_SIZE", 0));
	}

	@Test
	public void goFSTogglesFullScreen() throws Exception {
		call(activity.detailsView, "goFS");
		assertTrue(fullScreen());
		// A second goFS undoes both parts of full screen.
		call(activity.detailsView, "goFS");
		assertTrue(activity.getSupportActionBar().isShowing());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void settingsAreKeptForTheNextStart() throws Exception {
		call(activity.mainView, "doMain");
		key(KeyEvent.KEYCODE_MENU);
		dialog().findViewById(R.id.theme_2_btn).performClick();
		open(3);
		// Clearing the log leaves only what stopping sends: a bookmark hit labelled 3 and a read
		// count of 1, for the one entry opened.
		ShadowLog.clear();
		controller.pause().stop();
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").toString().contains("action=book, label=3"));
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").toString().contains("category=read, action=count, label=1"));
		// Reset by hand, as Host does before each test, so the restart's URL shows s1.
		MainActivity.VIEW_NO = 1;
		restart();
		assertEquals("file:///android_asset/www/index.html#m-s1-F5-T2", activity.mainView.getUrl());
		// The bookmark, entry 3, survives the restart and is marked in the new list.
		assertTrue(call(activity.mainView, "doMain").result(1).contains("<li class=\"bm\" data-t=\"The Clerk's Umbrella\""));
	}

	@Test
	@Config(qualifiers = "w640dp-h400dp-xhdpi")
	public void aTabletShowsTwoPanesUntilItTurnsNarrow() throws Exception {
		// 640 dp at xhdpi (density 2) is 1280 px. The list takes 448 px (35%), and the details
		// pane, shown at once, takes the other 832 px, offset by 448.
		assertEquals("file:///android_asset/www/index.html#m-s2-F5-T1-tab", activity.mainView.getUrl());
		assertEquals(448, activity.mainView.getLayoutParams().width);
		FrameLayout.LayoutParams details = (FrameLayout.LayoutParams) activity.detailsView.getLayoutParams();
		assertEquals(832, details.width);
		assertEquals(448, details.leftMargin);
		assertEquals(View.VISIBLE, activity.detailsView.getVisibility());
		open(1);
		RuntimeEnvironment.setQualifiers("w400dp-h640dp-xhdpi");
		controller.configurationChange();
		idle();
		// At 400 dp (800 px) both views fill the width and the details pane has no margin, so back
		// can hide it.
		assertEquals(800, activity.mainView.getLayoutParams().width);
		assertEquals(800, activity.detailsView.getLayoutParams().width);
		assertEquals(0, ((FrameLayout.LayoutParams) activity.detailsView.getLayoutParams()).leftMargin);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, activity.detailsView.getVisibility());
		RuntimeEnvironment.setQualifiers("w640dp-h400dp-xhdpi");
		controller.configurationChange();
		open(1);
		// At two-pane width, finish goes ahead even with an entry open, unlike the narrow case.
		activity.finish();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void finishIsRefusedOffTheListAndInFullScreen() throws Exception {
		open(1);
		// Finish is refused while an entry is open and while in full screen, and allowed on the
		// list once full screen is left.
		activity.finish();
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		call(activity.detailsView, "goFS");
		activity.finish();
		assertFalse(activity.isFinishing());
		call(activity.detailsView, "goFS");
		activity.finish();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPluginGetsItsActivityResult() {
		final int[] got = new int[2];
		CordovaPlugin plugin = new CordovaPlugin() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {
				got[0] = requestCode;
				got[1] = resultCode;
			}
		};
		Intent pick = new Intent(Intent.ACTION_PICK);
		// No plug-in is passed here; the one set afterwards still gets request code 7 and the
		// result code.
		activity.startActivityForResult(null, pick, 7);
		activity.setActivityResultCallback(plugin);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertArrayEquals(new int[] { 7, Activity.RESULT_OK }, got);
	}

	@Test
	public void theBannerIsHiddenUntilAnAdLoadsAndTheTrackerHearsTheActivity() {
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.linearLayout);
		AdView banner = (AdView) layout.getChildAt(1);
		// The stub's loadAd always fails, so the banner shows only when onAdLoaded is called by
		// hand.
		assertEquals(View.GONE, banner.getVisibility());
		banner.getAdListener().onAdLoaded();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The tracker stub logs start when the activity starts and stop when it stops.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").toString().contains("start MainActivity"));
		controller.pause().stop();
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").toString().contains("stop MainActivity"));
	}
}
