/*
 * Turns CustomListItem objects into list rows, each showing the item's content, its date and a
 * lock icon. getView reads from the same list that was handed to the ArrayAdapter superclass. The
 * adapter also stores a lock index for callers to set and read.
 */
package com.talnovia.copypaste;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomListAdapter extends ArrayAdapter<CustomListItem> {
    private final Activity context;
    private final List<CustomListItem> items;
    /**
     * Holds 0 until setLockIndex is called; nothing in this class reads it.
     */
    private int lockIndex;

    public CustomListAdapter(Activity context, List<CustomListItem> items) {
        super(context, R.layout.custom_list_row, items);
        this.context = context;
        this.items = items;

    }


    public void setLockIndex(int index)
    {
        lockIndex=index;
    }

    public int getLockIndex()
    {
        return lockIndex;
    }


    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, so the recycled view parameter is never reused.
        View rowView = inflater.inflate(R.layout.custom_list_row, null, true);
        TextView textView_content=(TextView)rowView.findViewById(R.id.textViewContent);
        TextView textView_date=(TextView)rowView.findViewById(R.id.textViewDate);
        textView_content.setText(items.get(position).getContent());
        textView_date.setText(items.get(position).getDate());
        ImageView icon_locked=(ImageView)rowView.findViewById(R.id.iconLocked);
       // Only a value of exactly 1 means locked; 0 or anything else hides the icon, and GONE also
       // frees its space in the row.
       if(items.get(position).getLocked()==1)
           icon_locked.setVisibility(ImageView.VISIBLE);
       else
           icon_locked.setVisibility(ImageView.GONE);

        return rowView;
    }

}
