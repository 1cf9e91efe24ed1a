/*
 * Feeds a spinner with rows that pair the image id and the text at the same position. The closed
 * spinner uses one layout and its drop-down list uses another.
 */
package soo.trans.tour;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SpinnerImageAdapter extends BaseAdapter implements SpinnerAdapter {

    private Context context;
    private int[]   images;
    private ArrayList texts;

    public SpinnerImageAdapter(Context context, int[] images, ArrayList al) {
        this.context = context;
        this.images = images;
        texts = al;
    }

    /**
     * The count comes from texts, so images must have at least as many entries, or the image
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores the recycled view, so no old state
        // carries over, at the cost of one inflation per row shown.
        convertView = View.inflate(context, R.layout.sp_dropdown_item, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.sp_dropdown_item_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.sp_dropdown_item_tv);
        iv.setImageResource(images[position]);
        // Entries of texts must be CharSequence values, such as String, or the cast fails.
        tv.setText((CharSequence) texts.get(position));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner also inflates a new row each time, using the sp_item layout and its
        // own view ids.
        convertView = View.inflate(context, R.layout.sp_item, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.sp_item_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.sp_item_tv);
        iv.setImageResource(images[position]);
        tv.setText((CharSequence) texts.get(position));
        return convertView;
    }
}
