/*
 * Binds a list of ContactData rows into list_item_contact views for a searchable list, showing
 * name, SIM label, location, time and either a photo or a letter avatar. Unlike a clickable list,
 * it sets no click handling on rows. addAll swaps the whole data set and notifies the view, and
 * getView reuses rows through a ViewHolder stored as the row's tag. Visibility is set on every
 * path, so recycled rows do not carry an earlier contact's state.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.ColorGenerator;
import com.amulyakhare.textdrawable.TextDrawable;
import com.example.object.ContactData;
import com.belvivik.sevenheavensecondinc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {


    LayoutInflater inflater;
    /**
     * Replaced as a whole by addAll, which copies the caller's elements, so search results shown
     * here change only when addAll is called again.
     */
    ArrayList<ContactData> data = new ArrayList<ContactData>();
    Activity ctx;
    String[] monthname = {"Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "July", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

    private TextDrawable.IBuilder mDrawableBuilder;
    /**
     * Colours come from this fixed palette, picked per contact object.
     */
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;




    public SearchListAdapter(Activity c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
        // A single circular builder is shared by all rows.
        mDrawableBuilder=TextDrawable.builder()
                .round();

    }

    /**
     * Fits the bitmap inside a maxImageSize square while keeping its shape. For example, 300x600
     * with max 150 gives min(0.5, 0.25) = 0.25, so 75x150; a smaller source is scaled up the same
     * way.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());

        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Parses the string as epoch milliseconds, so null or non-numeric input throws
     * NumberFormatException before any formatting.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }


    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public ContactData getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a new result list is loaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder Holder;

        // Inflates and looks up child views only for a new row; a recycled row gets its holder
        // from the tag.
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_contact, null);

            Holder.ivTextDrawable = (ImageView) convertView.findViewById(R.id.ivTextDrawable);
            Holder.ivProfile = (ImageView) convertView.findViewById(R.id.ivProfile);
            Holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            Holder.tvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
            Holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            Holder.tvSimName = (TextView) convertView.findViewById(R.id.tvSimName);
            Holder.lout_location = (LinearLayout) convertView.findViewById(R.id.lout_location);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }


        // Any exception while binding, for example from a null location, country or time, is
        // printed, and the row is returned with the fields set so far.
        try {

            Holder.tvName.setText(data.get(position).getName());

            // Hidden for both null and empty SIM names, so a reused row never shows a stale label.
            if (data.get(position).getSimname() != null) {

                if ( ! data.get(position).getSimname().equals("")) {
                    Holder.tvSimName.setVisibility(View.VISIBLE);
                    Holder.tvSimName.setText(data.get(position).getSimname());
                }else
                {
                    Holder.tvSimName.setVisibility(View.GONE);
                }
            }
            else
            {
                Holder.tvSimName.setVisibility(View.GONE);

            }

            // An empty location falls back to the country. The literal "Not Determine" appears
            // alone, and any other country is shown as "state,country", e.g. "Bavaria,Germany".
            if (data.get(position).getLocation().equals("")) {
                if (data.get(position).getCountry().equals("Not Determine")) {
                    Holder.tvLocation.setText(data.get(position).getCountry());

                } else {
                    Holder.tvLocation.setText(data.get(position).getState()+","+data.get(position).getCountry());

                }
            } else {

                Holder.tvLocation.setText(data.get(position).getLocation());

            }

            // Setting the text on both paths clears a time left over from the row's earlier item.
            if (!data.get(position).getTime().equals("")){

                Holder.tvTime.setText(data.get(position).getTime());
            }
            else
            {
                Holder.tvTime.setText("");
            }

            // A non-empty photo id loads through Picasso into the profile view; otherwise the
            // letter avatar is used. Exactly one of the two ImageViews is visible afterwards.
            if (data.get(position).getPhotoId() != null && !data.get(position).getPhotoId().equals("")) {


                Holder.ivTextDrawable.setVisibility(View.GONE);
                Holder.ivProfile.setVisibility(View.VISIBLE);
                Picasso.with(ctx).load(data.get(position).getPhotoId()).into(Holder.ivProfile);

            } else {
                // For the initial below, the name gets a trailing space and is upper-cased before
                // charAt(0): "bob" gives "B", and a null name gives "N" from "NULL ".
                Holder.ivProfile.setVisibility(View.GONE);
                Holder.ivTextDrawable.setVisibility(View.VISIBLE);
                // An empty name gives a blank initial. The avatar colour depends on the item's
                // hashCode.
                TextDrawable drawable = mDrawableBuilder.build(String.valueOf( (data.get(position).getName() + " ").toUpperCase().charAt(0)),mColorGenerator.getColor(data.get(position)));

// set initial
                Holder.ivTextDrawable.setImageDrawable(drawable);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Clears first, so a null argument leaves an empty list. The thrown exception is printed and
     * notifyDataSetChanged still refreshes the view.
     */
    public void addAll(List<ContactData> files) {

        try {
            data.clear();

            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views and lives in that row's tag.
     */
    class ViewHolder {
        TextView tvName, tvTime, tvLocation,tvSimName;
        LinearLayout lout_location;
        ImageView ivProfile,ivTextDrawable;



    }

}
