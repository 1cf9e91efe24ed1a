/*
 * Records whether the latest ad request succeeded by setting the shared Config.adLoaded flag from
 * the ad SDK's load callbacks. A successful load sets it and a failed load clears it.
 */
package soo.trans.tour;

class AdLoadListener extends com.google.android.gms.ads.AdListener {

    final Info info;

    AdLoadListener(Info info) {
        super();

        this.info = info;
    }

    @Override
    public void onAdLoaded() {
        Config.adLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(int ec) {
        String.format("onAdFailedToLoad (%s)", info.getErrorMessage(ec));
        Config.adLoaded = false;
    }
}
