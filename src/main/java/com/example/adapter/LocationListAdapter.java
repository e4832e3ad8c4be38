package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvivik.sevenheavensecondinc.R;
import com.example.object.LocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per state: the state's name and the names of its contacts.
 */
public class LocationListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<LocationData> data = new ArrayList<LocationData>();

    public LocationListAdapter(Activity c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LocationData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_location, null);
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < data.get(position).getContactDatas().size(); i++) {
            names.append(i == 0 ? "" : ", ").append(data.get(position).getContactDatas().get(i).getName());
        }
        ((TextView) convertView.findViewById(R.id.tvState)).setText(data.get(position).getState());
        ((TextView) convertView.findViewById(R.id.tvNames)).setText(names);
        return convertView;
    }

    /**
     * Replaces the rows.
     */
    public void addAll(List<LocationData> files) {
        data.clear();
        data.addAll(files);
        notifyDataSetChanged();
    }
}
