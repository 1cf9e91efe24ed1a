/*
 * Serves both buttons of the delete prompt and acts only on the positive one.
 */
package soo.trans.tour;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final StorageList storageList;

  DeleteConfirmListener(StorageList storageList) {
    this.storageList = storageList;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
    	// selectedId holds the tapped row's _id text; the requery then drops the deleted row from
    	// the list.
    	storageList.deleteRow(storageList.selectedId);
    	storageList.refreshList();
    }
  }
}
