/*
 * Serves both buttons of the clear-all prompt and acts only on the positive one.
 */
package soo.trans.tour;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final StorageList storageList;

    ClearConfirmListener(StorageList storageList) {
      this.storageList = storageList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
      	// Recreating the table leaves the list on a stale cursor, so refreshList must follow to
      	// requery.
      	storageList.resetTable();
      	storageList.refreshList();
      }
    }
}
