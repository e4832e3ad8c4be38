package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivik.sevenheavensecondinc.R;
import com.example.object.AppData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells for the maker's other apps: icon and name; a tap opens the app's store link.
 */
public class AppListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<AppData.App> data = new ArrayList<AppData.App>();
    Activity ctx;

    public AppListAdapter(Activity c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AppData.App getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_app, null);
        }
        ImageView ivAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(data.get(position).app_name);
        if (data.get(position).app_icon != null && !data.get(position).app_icon.equals("")) {
            Picasso.with(ctx).load(data.get(position).app_icon).into(ivAppIcon);
        } else {
            ivAppIcon.setImageDrawable(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(position).app_link)));
            }
        });
        return convertView;
    }

    /**
     * Adds the apps after the ones already shown.
     */
    public void addAll(List<AppData.App> apps) {
        data.addAll(apps);
        notifyDataSetChanged();
    }
}
