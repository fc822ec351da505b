/*
 * Plays each web page against a fresh MainActivity from Host and checks the start state of both
 * views, the list doMain returns, the details callback that doDtl opens and goDtl fills, and the
 * hooks in the bundled index.html. Results arrive through Page.result(n), which waits for the n-th
 * message on that callback.
 */
package in.ixrovik.PudhumaiPithan;

import static org.junit.Assert.*;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/** Start, the list, the details channel, opening an entry, and the page. */
public class AppTest extends Host {

	@Test
	public void startShowsTheViewsOnTheStartPageWithASpinner() {
		// The fragment holds the saved font size and theme, which option changes later report as F
		// and T values; s1 follows the VIEW_NO that Host resets to 1.
		assertEquals("file:///android_asset/www/index.html#m-s1-F5-T1", activity.mainView.getUrl());
		assertEquals("file:///android_asset/www/index.html#d-s1-F5-T1", activity.detailsView.getUrl());
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.linearLayout);
		assertEquals(2, layout.getChildCount());
		assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.custom_title));
		MenuItem options = activity.mOptionsMenu.findItem(R.id.action_options);
		assertNotNull(MenuItemCompat.getActionView(options));
		assertFalse(options.isEnabled());
		assertEquals("Loading…", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doMainMakesTheAppReadyAndSendsTheList() throws Exception {
		Page page = call(activity.mainView, "doMain");
		assertTrue(page.handled);
		// With nothing opened yet, the list equals Utils.doMain(0), which marks no entry.
		assertEquals(Utils.doMain(0), page.result(1));
		assertTrue(page.result(1).contains("data-i=\"5\">Night Train"));
		assertFalse(page.result(1).contains("bm"));
		MenuItem options = activity.mOptionsMenu.findItem(R.id.action_options);
		assertNull(MenuItemCompat.getActionView(options));
		assertTrue(options.isEnabled());
	}

	@Test
	public void doDtlSendsThePlaceholder() throws Exception {
		assertEquals("<pre>. . .</pre>", call(activity.detailsView, "doDtl").result(1));
	}

	@Test
	public void goDtlShowsTheEntryAndKeepsTheBookmark() throws Exception {
		Page details = call(activity.detailsView, "doDtl");
		// The first result is the placeholder. The callback stays open, so goDtl's page arrives as
		// result 2.
		details.result(1);
		assertEquals(View.GONE, activity.detailsView.getVisibility());
		Page tap = call(activity.mainView, "goDtl", "Market Day", "A sketch", "4");
		assertTrue(tap.handled);
		// The title and note come from the tap's arguments, and the paragraphs come from the
		// book's fourth entry, one per line.
		assertEquals("<h2>Market Day</h2><h4>A sketch</h4><p>Onions, brass pots, a parrot that told fortunes for one anna.</p>"
				+ "<p>By noon the square was loud; by dusk only the parrot was still talking.</p>", details.result(2));
		assertEquals(View.VISIBLE, activity.detailsView.getVisibility());
		assertEquals(0, activity.detailsView.getScrollY());
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The tap stores 4 as the bookmark, which the next doMain marks with class bm.
		assertEquals(4, activity.oBook);
		assertTrue(call(activity.detailsView, "doDtl").result(1).startsWith("<pre>"));
		assertTrue(call(activity.mainView, "doMain").result(1).contains("<li class=\"bm\" data-t=\"Market Day\""));
		// An entry the book lacks reaches the details page as an error.
		Page error = call(activity.detailsView, "doDtl");
		error.result(1);
		// Utils.goDetail throws for 9, past the book's end, and the exception text comes back on
		// the waiting callback with ERROR status.
		call(activity.mainView, "goDtl", "Lost", "", "9");
		assertTrue(error.result(2).contains("IndexOutOfBoundsException"));
		assertEquals(PluginResult.Status.ERROR.ordinal(), error.status);
	}

	@Test
	public void anUnknownActionIsNotHandled() throws Exception {
		assertFalse(call(activity.mainView, "goHome").handled);
	}

	@Test
	public void thePageLoadsCordovaAndCallsEachAction() throws Exception {
		// Opening and closing only proves that cordova.js is bundled; a missing asset throws
		// IOException.
		activity.getAssets().open("www/cordova.js").close();
		InputStream in = activity.getAssets().open("www/index.html");
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		for (String part : new String[] { "src=\"cordova.js\"", "'deviceready'", "'doMain'", "'doDtl'", "'goDtl'", "'goFS'",
				"dataset.i", "result.a", ".F10", ".T3", "a.ttf" }) {
			assertTrue(part, page.contains(part));
		}
	}
}
