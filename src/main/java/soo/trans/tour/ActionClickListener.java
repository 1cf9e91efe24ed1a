/*
 * Runs the storage-menu action chosen in the single-choice dialog once its neutral button is
 * pressed, reading the choice from StorageList.selectedMenuItem.
 */
package soo.trans.tour;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
    final StorageList storageList;

    ActionClickListener(StorageList storageList) {
      this.storageList = storageList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// The pressed button's which value is ignored; indexes follow the menu order, and any
    	// value outside 0 to 3 does nothing.
    	if(storageList.selectedMenuItem == 0) {
    		storageList.restoreInput();
    	} else if(storageList.selectedMenuItem == 1) {
    		storageList.shareItem();
    	} else if(storageList.selectedMenuItem == 2) {
    		storageList.confirmDeleteItem();
    	} else if(storageList.selectedMenuItem == 3) {
    		storageList.confirmClearAll();
    	}
    }
}
