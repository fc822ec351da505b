/*
 * Routes JavaScript actions to MainActivity and returns results over two long-lived callback
 * channels, one for the main view and one for the details view. "doMain" and "doDtl" each store
 * the calling context and callback in static fields, and the static post methods later send
 * results through them on Cordova's thread pool, keeping the callback open. A post to a channel
 * that hasn't been registered yet is dropped, so details posted by "goDtl" reach the page only
 * after "doDtl" has run. "goDtl" also records the book number that the next "doMain" renders.
 */
package in.ixrovik.PudhumaiPithan;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ta extends CordovaPlugin {

    public static final String TAG = "Ta";
    private MainActivity mainActivity;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The cast fails with ClassCastException if the hosting activity isn't MainActivity.
        mainActivity = (MainActivity) cordova.getActivity();
    }

    @Override
    public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("goDtl")) {
            mainActivity.setView(2);
            postToDetails(args, null);
            // Parsed in base 10 from the third argument, so "07" gives 7; a non-numeric value
            // throws NumberFormatException after the view switch and details post have already
            // happened.
            mainActivity.oBook = Integer.parseInt(args.getString(2), 10);
        } else if (action.equals("doMain")) {
            mainActivity.onAppReady();
            // These assign static fields, so the latest "doMain" call replaces any earlier main
            // channel for every instance.
            this.main_cordova = cordova;
            this.main_callbackContext = callbackContext;
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread and uses whatever book number the last "goDtl"
                    // stored.
                    String content = Utils.doMain(mainActivity.oBook);
                    postToMain(content, null);
                }
            });
        } else if (action.equals("doDtl")) {
            this.detail_cordova = cordova;
            this.detail_callbackContext = callbackContext;
            postToDetails(null, null);
        } else if (action.equals("goFS")) {
            mainActivity.toggleFullScreen();
        } else return false;

        return true;
    }

    ///////// -- CORDOVA - JS - bridge - and -main-activity -- //////

    private static CallbackContext main_callbackContext;
    private static CordovaInterface main_cordova;

    public static void postToMain(final String content, final JSONObject json) {
        if (main_cordova != null)
            main_cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    PluginResult result;
                    // An empty string counts as no content, so "" sends json instead.
                    if (content != null && content.length() > 0)
                        result = new PluginResult(PluginResult.Status.OK, content);
                    else
                        result = new PluginResult(PluginResult.Status.OK, json);
                    // Keeping the callback lets the same JavaScript callback receive every later
                    // post instead of only the first.
                    result.setKeepCallback(true);
                    main_callbackContext.sendPluginResult(result);
                }
            });
    }

    private static CallbackContext detail_callbackContext;
    private static CordovaInterface detail_cordova;

    /**
     * Does nothing until "doDtl" has registered the channel. A non-null json takes precedence over
     * args. Details that can't be built are sent as an error.
     */
    public static void postToDetails(final JSONArray args, final JSONObject json) {
        if (detail_cordova != null)
            detail_cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PluginResult result;
                        if (json != null)
                            result = new PluginResult(PluginResult.Status.OK, json);
                        else {
                            // A null args, as sent by "doDtl", yields a placeholder until real
                            // details are posted.
                            String html = (args == null) ? "<pre>. . .</pre>" : Utils.goDetail(args);
                            result = new PluginResult(PluginResult.Status.OK, html);
                        }
                        result.setKeepCallback(true);
                        detail_callbackContext.sendPluginResult(result);
                    } catch (Exception e) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.toString());
                        result.setKeepCallback(true);
                        detail_callbackContext.sendPluginResult(result);
                    }
                }
            });
    }
}
