/*
 * Wraps ArrayAdapter for Tag items, passing every constructor straight through and adding only
 * stable row ids.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixmetia.car.bean.Tag;

import java.util.List;

public class TagArrayAdapter extends ArrayAdapter<Tag>{
    public TagArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public TagArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public TagArrayAdapter(Context context, int textViewResourceId, Tag[] objects) {
        super(context, textViewResourceId, objects);
    }

    public TagArrayAdapter(Context context, int resource, int textViewResourceId, Tag[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public TagArrayAdapter(Context context, int textViewResourceId, List<Tag> objects) {
        super(context, textViewResourceId, objects);
    }

    public TagArrayAdapter(Context context, int resource, int textViewResourceId, List<Tag> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its Tag id parsed as an int, so ids must be numeric strings that fit an
        // int and differ between tags.
        return Integer.parseInt(this.getItem(position).id);
    }

    @Override
    public boolean hasStableIds() {
        // Declaring stable ids lets the list keep items identified across data changes, which
        // holds only if the parsed ids are unique.
        return true;
    }
}
