package com.example.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.adapter.MainContactListAdapter;
import com.example.object.ContactData;
import com.example.object.LastLocationInfo;
import com.example.sectionedlistview.SimpleSectionedListAdapter;
import com.example.util.PrefUtils;
import com.example.util.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvivik.sevenheavensecondinc.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows saved contacts in a list with one section header per first letter, rebuilt on a background
 * task from JSON kept in preferences.
 */
public class ContactsFragment extends Fragment
{
    View view;
    ListView listView;
    ProgressBar pb_loading,pb;
    MainContactListAdapter contactListAdapter;
    ArrayList<ContactData> ContactDatas,contactDatas,maincontactDatas;
    ArrayList<String> headerLatter;
    ArrayList<Integer> position;
    public GetContactList getContactList;
    LastLocationInfo lastLocationInfo;
    Gson gson = new Gson();
    Type type = new TypeToken<List<ContactData>>(){}.getType();
    Toolbar toolbar;

    LinearLayoutManager mLayoutManager;
    private ArrayList<SimpleSectionedListAdapter.Section> sections;
    AlertDialog alertDialog;
    TextView tvcount;
    String[] monthname = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private InterstitialAd interstitialAds;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        view = inflater.inflate(R.layout.fragment_contact,container,false);

        init();

        return view;
    }

    public void init()
    {
        Log.e("init", "true");
        sections = new ArrayList<>();
        setHasOptionsMenu(true);
        listView = (ListView)view.findViewById(R.id.locationList);
        pb_loading =(ProgressBar)view.findViewById(R.id.pb_loading);

        contactListAdapter = new MainContactListAdapter(getActivity());

        // Loading starts here only when local data is flagged; otherwise the list waits for the
        // "ContactSync" broadcast registered in onResume.
        if(!PrefUtils.getLocallyData(getActivity()).equals(""))
        {
            getContactList = new GetContactList();
            getContactList.execute();
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.nav_refresh).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    public void refresh()
    {

        // Sections are replaced, not cleared in place, so a task already running keeps adding to
        // the old list.
        sections = new ArrayList<>();
        if(!PrefUtils.getLocallyData(getActivity()).equals(""))
        {
            getContactList = new GetContactList();
            getContactList.execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with any returned Intent is treated as logout: the host activity returns
        // "is_logout" = "1" and closes.
        if(resultCode == getActivity().RESULT_OK && requestCode == 1) {

            if(data != null) {
                Intent intent = new Intent();
                intent.putExtra("is_logout", "1");
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }


    public class GetContactList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pb_loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }

        }

        @Override
        protected Void doInBackground(Void... params)
        {
            headerLatter = new ArrayList<>();
            position =new ArrayList<>();

            // An empty stored string gives an empty list, so no headers are built and the adapter
            // gets nothing.
            if (!PrefUtils.getLocationData(getActivity()).equals("")) {
                contactDatas = gson.fromJson(PrefUtils.getLocationData(getActivity()),type);
            }else{
                contactDatas = new ArrayList<>();
            }

                if (contactDatas != null && contactDatas.size() > 0) {

                    // Sorting and time rewriting happen only while "reload_data" is empty;
                    // otherwise contacts keep stored order and headers are built as they come.
                    if (Utils.getUserDefault(getActivity(),"reload_data").equals("")) {
                        Collections.sort(contactDatas, new Comparator<ContactData>() {
                            public int compare(ContactData obj1, ContactData obj2) {
                                // Sorting by name, ignoring case, keeps every contact with the
                                // same first letter together, so each letter's first index marks
                                // where its section starts.
                                return obj1.getName().compareToIgnoreCase(obj2.getName());
                            }
                        });
                        for (int i = 0; i < contactDatas.size(); i++) {
                            String time;
                            if (!contactDatas.get(i).getTime().equals("")) {
                                // The stored time is shifted to GMT+05:30, then parsed back in the
                                // same zone before the age is computed.
                                time = getDate(contactDatas.get(i).getTime());

                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    format.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                                    Date past = format.parse(time);

                                    contactDatas.get(i).setTime(getTimeDifferece(past));
                                } catch (Exception j) {
                                    j.printStackTrace();
                                }
                            }

                            // An empty name makes substring throw, ending the background work.
                            String f_val = contactDatas.get(i).getName().substring(0, 1).toUpperCase();
                            if (!headerLatter.contains(f_val)) {
                                headerLatter.add(f_val);
                                // position and headerLatter grow in step, so index i of one
                                // matches index i of the other in onPostExecute.
                                position.add(i);
                            }
                        }
                    }
                    else
                    {
                        for(int k = 0 ; k < contactDatas.size()  ; k++)
                        {
                            String f_val = contactDatas.get(k).getName().substring(0,1).toUpperCase();
                            if (!headerLatter.contains(f_val))
                            {
                                headerLatter.add(f_val);
                                position.add(k);
                            }
                        }
                    }
                }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pb_loading.setVisibility(View.GONE);
            // addAll runs on every task run, so a repeat broadcast or refresh appends the same
            // contacts again unless the adapter replaces its contents.
            contactListAdapter.addAll(contactDatas);

            for (int i = 0; i < position.size(); i++) {
                sections.add(new SimpleSectionedListAdapter.Section(position.get(i), headerLatter.get(i)));
            }

            SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(), contactListAdapter,R.layout.list_item_header,R.id.header);
            simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
            listView.setAdapter(simpleSectionedGridAdapter);
        }
    }

    // Converts a timestamp from GMT-04:00 to GMT+05:30.
    private String getDate(String OurDate)
    {
        // Returned when parsing fails; the caller's parse of this value then throws and the
        // contact keeps its original time.
        String OurDate_ = "00-00-0000 00:00";
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
            Date value = formatter.parse(OurDate);

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            OurDate = dateFormatter.format(value);
            return OurDate;
        }
        catch (Exception e)
        {
            return OurDate_;
        }

    }

    /**
     * Turns an age into text: seconds, minutes or hours ago under one day, "Yesterday" for exactly
     * one whole day, otherwise a full date.
     */
    public String getTimeDifferece(Date date) {


        Date d1 = date;
        Date d2 = null;
        String datestr = null;

        try {

            d2 = new Date();

            long diff = d2.getTime() - d1.getTime();

            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            // Whole days truncate: 47 hours gives 1 ("Yesterday"), 49 hours gives 2 and the full
            // date.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (diffDays > 1) {
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(d1);
                String day = cal1.get(Calendar.DAY_OF_MONTH) + "";
                String month = monthname[cal1.get(Calendar.MONTH)];
                String yr = cal1.get(Calendar.YEAR) + "";
                // HOUR is 12-hour (0–11), so 0 is shown as 12; minutes and seconds are
                // zero-padded, e.g. "5/3/2020 2:07:09 PM".
                String hr = (cal1.get(Calendar.HOUR) == 0 ? 12 : cal1.get(Calendar.HOUR)) + "";
                String sec = String.format("%02d", cal1.get(Calendar.SECOND));
                String min = String.format("%02d", cal1.get(Calendar.MINUTE));
                String ampm = cal1.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
                datestr = day + "/" + (cal1.get(Calendar.MONTH) + 1) + "/" + yr + " " + hr + ":" + min + ":" + sec + " " + ampm;

            } else {
                if (diffDays == 1) {
                    datestr = "Yesterday";
                } else {
                    // A time in the future gives negative differences, all failing these checks
                    // and yielding e.g. "-30 second ago".
                    if (diffHours > 0) {
                        datestr = diffHours + " hour ago";
                    } else {
                        if (diffMinutes > 0) {
                            datestr = diffMinutes + " minute ago";
                        } else {
                            datestr = diffSeconds + " second ago";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datestr;
    }

    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.e("broad cast","ytrue");
            getContactList = new GetContactList();
            getContactList.execute();
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // The receiver is registered only while no local data is flagged; onPause and onDestroy
        // unregister it either way.
        if(PrefUtils.getLocallyData(getActivity()).equals("")) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSyncReceiver,new IntentFilter("ContactSync"));
        }
    }

    @Override
    public void onPause() {
        if(mSyncReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(mSyncReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncReceiver);
        super.onDestroy();
    }


}
