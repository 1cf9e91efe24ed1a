/*
 * Supplies the rows of a flag selection dialog, each showing a FlagItem's image and label. The
 * screen width given at construction picks one of two row layouts: the 480x800 layout when the
 * width is below 720, otherwise the 720x1280 layout. The list itself is shared with the caller
 * rather than copied, so changes to it show up in the counts and rows.
 */
package soo.trans.tour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FlagDialogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List           items;
    private int            screenWidth;

    FlagDialogAdapter(Context c, List list, int width) {
        inflater = (LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        items = list;
        screenWidth = width;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int idx) {
        return items.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        // The position doubles as the row id.
        return idx;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        TextView tv;
        ImageView iv;
        // A width of 480 takes this branch, and a width of 720 or 1080 takes the else branch. A
        // recycled view is reused as it is, which works because the width, and so the layout,
        // stays fixed for the adapter's lifetime.
        if (screenWidth < 720) {
            if (view == null)
                view = inflater.inflate(R.layout.flag_dialog_item_480_800, parent, false);
            iv = (ImageView) view.findViewById(R.id.flag_dialog_item_iv_480_800);
            tv = (TextView) view.findViewById(R.id.flag_dialog_item_tv_480_800);
            // Items must be FlagItem instances, or the cast throws ClassCastException.
            iv.setImageResource(((FlagItem) items.get(pos)).imageRes);
            tv.setText(((FlagItem) items.get(pos)).label);
        } else {
            if (view == null)
                view = inflater.inflate(R.layout.flag_dialog_item_720_1280, parent, false);
            iv = (ImageView) view.findViewById(R.id.flag_dialog_item_iv);
            tv = (TextView) view.findViewById(R.id.flag_dialog_item_tv);
            iv.setImageResource(((FlagItem) items.get(pos)).imageRes);
            tv.setText(((FlagItem) items.get(pos)).label);
        }
        return view;
    }
}
