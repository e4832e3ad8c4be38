/*
 * Shows a list of ContactData rows in the list_item_contact layout and opens UserDetailActivity
 * for the tapped contact. addAll replaces the adapter's backing list and calls
 * notifyDataSetChanged, and the ListView then reads rows through getCount, getItem and getView.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag. Each branch sets
 * visibility and text explicitly, so a reused row does not keep the previous contact's state. The
 * static scaleDown and convertDate helpers do not touch adapter state.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.belvivik.sevenheavensecondinc.UserDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainContactListAdapter extends BaseAdapter {


    LayoutInflater inflater;
    /**
     * Owned by the adapter and filled only through addAll, which copies the caller's elements, so
     * later changes to the caller's list show up only after another addAll.
     */
    ArrayList<ContactData> data = new ArrayList<ContactData>();
    Activity ctx;
    String[] monthname = {"Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "July", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

    private TextDrawable.IBuilder mDrawableBuilder;
    /**
     * Used with the contact object as key, so the same ContactData instance gets the same palette
     * colour on every bind.
     */
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;


    public MainContactListAdapter(Activity c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
        // One round builder serves every row, and each build call makes a new circular letter
        // drawable.
        mDrawableBuilder = TextDrawable.builder().round();

    }

    /**
     * Uses the smaller of the two ratios, so the longer side becomes maxImageSize and the aspect
     * ratio is kept. For example, 400x200 with max 100 gives min(0.25, 0.5) = 0.25, so 100x50.
     * Smaller images are scaled up: 50x20 with max 100 gives a ratio of 2, so 100x40.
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
     * The string must be epoch milliseconds; Long.parseLong throws NumberFormatException for null
     * or non-numeric input. The pattern follows android.text.format.DateFormat, so "dd/MM/yyyy"
     * turns 0 into the epoch date in the device's time zone.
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
        // The position serves as the id, so ids describe slots, not contacts, and change when
        // addAll reorders the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder Holder;

        // Only a new row pays for inflation and the findViewById lookups; later rows get the
        // cached holder back from the tag.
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


        // An exception from any getter, such as a null location, country or time, is printed. The
        // row is then returned with only the fields set before the throw.
        try {

            Holder.tvName.setText(data.get(position).getName());

            // The SIM label shows only for a non-null, non-empty value; both other paths hide it
            // so a recycled row drops an earlier label.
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

            // The location text falls back when it is empty. The literal country "Not Determine"
            // is shown alone; any other country is joined to the state with a comma and no space,
            // e.g. "Texas" and "USA" give "Texas,USA".
            if (data.get(position).getLocation().equals("")) {
                if (data.get(position).getCountry().equals("Not Determine")) {
                    Holder.tvLocation.setText(data.get(position).getCountry());

                } else {
                    Holder.tvLocation.setText(data.get(position).getState()+","+data.get(position).getCountry());

                }
            } else {

                Holder.tvLocation.setText(data.get(position).getLocation());

            }

            // Both branches set the text, so a recycled row never keeps the previous contact's
            // time.
            if (!data.get(position).getTime().equals("")){

                Holder.tvTime.setText(data.get(position).getTime());
            }
            else
            {
                Holder.tvTime.setText("");
            }

            // A non-empty photo id shows the Picasso-loaded image; otherwise a letter avatar
            // shows. The other ImageView is hidden each time, so exactly one of them is visible.
            if (data.get(position).getPhotoId() != null && !data.get(position).getPhotoId().equals("")) {


                Holder.ivTextDrawable.setVisibility(View.GONE);
                Holder.ivProfile.setVisibility(View.VISIBLE);
                // Picasso loads the photo id asynchronously as a URI string; into() replaces any
                // earlier request for this ImageView.
                Picasso.with(ctx).load(data.get(position).getPhotoId()).into(Holder.ivProfile);

            } else {
                // In the letter drawable below, a trailing space is appended so charAt(0) never
                // fails. "alice" becomes "ALICE " and shows "A", and a null name becomes "NULL "
                // and shows "N".
                Holder.ivProfile.setVisibility(View.GONE);
                Holder.ivTextDrawable.setVisibility(View.VISIBLE);






                // The colour comes from ColorGenerator keyed on the ContactData object, so it
                // follows that object's hashCode. An empty name gives a blank initial.
                TextDrawable drawable = mDrawableBuilder.build(String.valueOf( (data.get(position).getName() + " ").toUpperCase().charAt(0)),mColorGenerator.getColor(data.get(position)));

// set initial
                Holder.ivTextDrawable.setImageDrawable(drawable);

            }


            // A new listener is set on every bind, replacing the one from the row's earlier item,
            // so the captured position always matches what the row shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // Most extras are concatenated with "" so they travel as Strings, and a null
                    // field arrives as the text "null". lat, longi and code are passed with their
                    // getters' own types.
                    Intent in = new Intent(ctx, UserDetailActivity.class);
                    in.putExtra("lat",data.get(position).getLat());
                    in.putExtra("longi",data.get(position).getLongi());
                    in.putExtra("phonenum",""+data.get(position).getPhonenumber());
                    in.putExtra("name",""+data.get(position).getName());
                    in.putExtra("location",""+data.get(position).getLocation());
                    in.putExtra("code",data.get(position).getCountryCode());
                    in.putExtra("simname",""+data.get(position).getSimname());
                    in.putExtra("state",""+data.get(position).getState());
                    in.putExtra("contactId",""+data.get(position).getContactID());
                    in.putExtra("country",""+data.get(position).getCountry());
                    in.putExtra("time",""+data.get(position).getTime());
                    in.putExtra("photo",""+data.get(position).getPhotoId());


                    // ctx is an Activity, so the new screen starts in the current task without
                    // extra intent flags.
                    ctx.startActivity(in);


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Clears before copying, so the list ends up empty if files is null: addAll throws, the
     * exception is printed, and notifyDataSetChanged still runs.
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
     * Holds one row's child views, and getView stores it in the row's tag on inflation.
     */
    class ViewHolder {
        TextView tvName, tvTime, tvLocation,tvSimName;
        LinearLayout lout_location;
        ImageView ivProfile,ivTextDrawable;



    }

}
