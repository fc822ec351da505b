/*
 * Base of the app's Robolectric tests. Each test gets a freshly set-up MainActivity and then acts
 * as a web page, either by calling the Ta plug-in directly with a Page callback or by pressing
 * keys. The main looper is drained after each step, so posted work has run before anything is
 * asserted.
 */
package in.ixrovik.PudhumaiPithan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Starts MainActivity and plays the page's side: calls to the Ta plug-in Cordova made for a view. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() {
		// VIEW_NO is static and outlives each test's activity, so it is reset before every build.
		MainActivity.VIEW_NO = 1;
		restart();
	}

	void restart() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page in the given view calls Ta's action. */
	Page call(CordovaWebView view, String action, Object... args) throws JSONException {
		Page page = new Page(view);
		// The boolean execute returns, false for an unknown action, is kept as handled.
		page.handled = view.pluginManager.getPlugin("Ta").execute(action, new JSONArray(Arrays.asList(args)), page);
		idle();
		return page;
	}

	/** The list page taps the entry numbered i. */
	void open(int i) throws JSONException {
		call(activity.mainView, "goDtl", "title " + i, "note", "" + i);
	}

	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	/** What reaches the page's callback: strings as they are, objects as JSON. */
	static class Page extends CallbackContext {
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		boolean handled;
		int status;

		Page(CordovaWebView view) {
			super("Ta", view);
		}

		@Override
		public void sendPluginResult(PluginResult result) {
			// Only the latest status is kept.
			status = result.getStatus();
			got.add(result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage());
		}

		/** Waits for the n-th result (from 1). */
		String result(int n) throws InterruptedException {
			// Polls for up to about five seconds (500 × 10 ms), since results may come from
			// another thread; hence the synchronized list.
			for (int i = 0; i < 500 && got.size() < n; i++) {
				Thread.sleep(10);
			}
			assertTrue("result " + n + " of " + got, got.size() >= n);
			// Draining again lets UI work posted alongside the result finish before the caller's
			// checks.
			idle();
			return got.get(n - 1);
		}
	}
}
