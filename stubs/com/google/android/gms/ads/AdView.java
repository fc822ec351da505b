// Stand-in for Google Mobile Ads' banner view: there is no ad server here, so every load
// reports a network error to the listener. Only the members the app calls are present.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize = AdSize.BANNER;
	private AdListener adListener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	/** No ad server here, so the unit is not used. */
	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	/** No ad server can be reached, so the request fails at once. */
	public void loadAd(AdRequest request) {
		adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
	}

	/**
	 * Empty here, where Google's view pauses, resumes and destroys its ad processing.
	 */
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (int) (adSize.height * density));
	}
}
