package soo.trans.tour;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the shared Config.adLoaded flag in step with interstitial loads started from the
 * translator screen.
 */
class TransAdListener extends AdListener {
	final TransMs translator;

	TransAdListener(TransMs translator) {
		super();
		this.translator = translator;
	}

	@Override
	public void onAdLoaded() {
		Config.adLoaded = true;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String errorMsg = translator.getErrorMessage(errorCode);
		String log = String.format("onAdFailedToLoad (%s)", errorMsg);
		Config.adLoaded = false;
	}
}
