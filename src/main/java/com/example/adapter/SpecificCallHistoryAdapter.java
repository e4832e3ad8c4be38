/*
 * Shows one contact's call history as rows of list_item_specific_callhistory: phone number, call
 * time, duration in parentheses and a call-type icon. addAll and AddMydata both replace the whole
 * data set and then call notifyDataSetChanged; AddMydata accepts only an ArrayList and discards
 * exceptions without printing them. getView reuses rows through a ViewHolder kept in the row's
 * tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.ColorGenerator;
import com.amulyakhare.textdrawable.TextDrawable;
import com.example.object.CallLogData;
import com.belvivik.sevenheavensecondinc.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificCallHistoryAdapter extends BaseAdapter {


    LayoutInflater inflater;
    /**
     * Filled only by addAll or AddMydata, each of which clears it and copies the given elements.
     */
    ArrayList<CallLogData> data = new ArrayList<CallLogData>();
    Context ctx;

    private TextDrawable.IBuilder mDrawableBuilder;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

    public SpecificCallHistoryAdapter(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
        mDrawableBuilder=TextDrawable.builder()
                .round();
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public CallLogData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they are not tied to a particular call entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder Holder;

        // New rows are inflated and their views cached in the holder; recycled rows reuse it from
        // the tag.
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_specific_callhistory, null);

            Holder.ivCallType = (ImageView) convertView.findViewById(R.id.ivCallType);
            Holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            Holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            Holder.tvcallTime=(TextView)convertView.findViewById(R.id.tvcallTime);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }


        try {

            // The phone number goes in the tvName view, and the call's time in tvcallTime.
            Holder.tvName.setText(data.get(position).getPhonenumber());
            Holder.tvcallTime.setText(data.get(position).getTime());
            // The duration is wrapped in parentheses, e.g. "2:15" shows as "(2:15)" and null as
            // "(null)".
            Holder.tvTime.setText("("+data.get(position).getDuration()+")");

            // The match is exact and case-sensitive: only "Outgoing" and "Incoming" get their own
            // icons, and every other value shows the missed-call icon. A null call type throws, is
            // printed, and leaves the icon from the row's earlier item.
            if (data.get(position).getCallType().equals("Outgoing")) {

                Holder.ivCallType.setBackgroundResource(R.drawable.iv_outgoingcall);
            } else if (data.get(position).getCallType().equals("Incoming")) {

                Holder.ivCallType.setBackgroundResource(R.drawable.iv_incomingcall);
            } else {
                Holder.ivCallType.setBackgroundResource(R.drawable.iv_misscalled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void addAll(List<CallLogData> files) {

        try {
            // Clears first, so a null argument leaves the list empty, and the view is still
            // refreshed.
            data.clear();

            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvName, tvTime,tvcallTime;
        ImageView ivCallType;




    }

    /**
     * Same replacement as addAll, but any exception is dropped without a trace, and
     * notifyDataSetChanged runs regardless.
     */
    public void AddMydata(ArrayList<CallLogData> files){

        try {
            data.clear();
            data.addAll(files);
        }
        catch (Exception e){

        }
        notifyDataSetChanged();
    }

}
