package soo.trans.tour;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the shared Config.adLoaded flag in step with interstitial loads started from the storage
 * screen.
 */
class StorageAdListener extends AdListener {
    final StorageList storageList;

    StorageAdListener(StorageList storageList) {
      super();
      this.storageList = storageList;
    }

    @Override
    public void onAdLoaded() {
      Config.adLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
      String errorMsg = storageList.getErrorMessage(errorCode);
      // The formatted message is built but never used.
      String log = String.format("onAdFailedToLoad (%s)", errorMsg);
      Config.adLoaded = false;
    }
}
