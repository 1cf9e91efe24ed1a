/*
 * A value pair of a drawable resource id and a label for FlagDialogAdapter rows.
 */
package soo.trans.tour;

class FlagItem {

    int    imageRes;
    String label;

    FlagItem(int imageRes, String label) {
        this.imageRes = imageRes;
        this.label = label;
    }
}
