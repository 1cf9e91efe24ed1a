/*
 * Stores each tapped menu row in StorageList.selectedMenuItem; nothing runs until
 * ActionClickListener reads it.
 */
package soo.trans.tour;

import android.content.DialogInterface;

class ChoiceListener implements DialogInterface.OnClickListener {
    final StorageList storageList;

    ChoiceListener(StorageList storageList) {
      this.storageList = storageList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      storageList.selectedMenuItem = which;
    }
}
