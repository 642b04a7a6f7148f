package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a list of grid items, each in one layout; a subclass binds its kind of item to the layout's views
 */
public abstract class GridViewAdapter<T> extends ArrayAdapter<T> {
    int layoutResourceId;
    ArrayList<T> mGridData;

    GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<T> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public void setGridData(ArrayList<T> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        bind(row, mGridData.get(position));
        return row;
    }

    abstract void bind(View row, T item);

    static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
