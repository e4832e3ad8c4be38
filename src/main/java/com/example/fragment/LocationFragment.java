/*
 * Shows the user's contacts as a list grouped first by country and then by state, with one header
 * per country. Contacts come from a JSON list kept in PrefUtils, and GetContactList parses, sorts
 * and groups them off the main thread. It then flattens the state groups into LocationListAdapter
 * and wraps that adapter in a SimpleSectionedListAdapter whose headers mark where each country
 * begins. A reload starts from init, refresh, a result from SettingActivity, or a "ContactSync"
 * local broadcast. Each reload first resets sections, because onPostExecute appends one header per
 * country to it.
 */
package com.example.fragment;

import android.app.Activity;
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

import com.example.adapter.LocationListAdapter;
import com.example.object.ContactData;
import com.example.object.LastLocationInfo;
import com.example.object.LocationData;
import com.example.object.StateData;
import com.example.sectionedlistview.SimpleSectionedListAdapter;
import com.example.util.DBAdapter;
import com.example.util.PrefUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvivik.sevenheavensecondinc.R;
import com.belvivik.sevenheavensecondinc.SettingActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationFragment extends Fragment {
    View view;
    ProgressBar pb, pb_loading;
    public GetContactList getContactList;
    /**
     * contactDatas receives the parsed contact list on each run of GetContactList.
     */
    ArrayList<ContactData> contactDatas, maincontactDatas, ContactDatas;
    ArrayList<StateData> stateDatas;
    ArrayList<Integer> position;
    DBAdapter dba;
    ArrayList<String> headerLatter;
    ListView listView;
    TextView tvcount, tvLocation;
    Toolbar toolbar;
    LinearLayoutManager mLayoutManager;
    AlertDialog alertDialog;
    /**
     * Header positions for the sectioned list, filled in onPostExecute. Every caller replaces it
     * with an empty list before starting a new task.
     */
    private ArrayList<SimpleSectionedListAdapter.Section> sections;
    LocationListAdapter locationListAdapter;
    LastLocationInfo lastLocationInfo;

    Gson gson = new Gson();
    /**
     * Anonymous TypeToken subclass that keeps the generic List<ContactData> type, so Gson can
     * build a typed list from the stored JSON.
     */
    Type type = new TypeToken<List<ContactData>>() {
    }.getType();
    private InterstitialAd interstitialAds;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_location, container, false);
        init();
        return view;
    }

    public void init() {
        setHasOptionsMenu(true);
        listView = (ListView) view.findViewById(R.id.locationList);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        locationListAdapter = new LocationListAdapter(getActivity());

        // Tapping the location notice opens SettingActivity, flagged as coming from this screen.
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("is_from_location", true);
                // Request code 33 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 33);
            }
        });

        sections = new ArrayList<>();
        // Contacts are loaded at once only when the locally stored data is non-empty. Otherwise
        // onResume registers the sync receiver under the opposite check and waits for it.
        if (!PrefUtils.getLocallyData(getActivity()).equals("")) {
            getContactList = new GetContactList();
            getContactList.execute();
        }
    }

    public void refresh() {
        Log.e("refresh", "true");
        sections = new ArrayList<>();
        if (!PrefUtils.getLocallyData(getActivity()).equals("")) {
            getContactList = new GetContactList();
            getContactList.execute();
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The shared refresh action is hidden while this fragment is shown.
        menu.findItem(R.id.nav_refresh).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on an OK result for request 33 that carries an Intent. A cancelled
        // SettingActivity leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 33 && data != null) {
            sections = new ArrayList<>();
            getContactList = new GetContactList();
            getContactList.execute();
        }

    }


    /**
     * The grouping runs in doInBackground, and all view updates run in onPostExecute on the main
     * thread.
     */
    public class GetContactList extends AsyncTask<Void, Void, Void> {
        ArrayList<LocationData> child;
        ArrayList<ContactData> child2;
        ArrayList<LocationData> childstatedata = new ArrayList<>();
        // The task's own groups and context: a later reload or a detached fragment leaves them as
        // they are while this task runs.
        ArrayList<StateData> stateDatas;
        /**
         * Captured when the task is constructed, so doInBackground still reads preferences after a
         * later change of host.
         */
        Context context = getActivity();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pb_loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            stateDatas = new ArrayList<StateData>();
            headerLatter = new ArrayList<String>();
            position = new ArrayList<Integer>();
            ArrayList<ContactData> stateDatasshort = new ArrayList<ContactData>();

            // An empty stored value gives an empty list, and the grouping is skipped, so
            // onPostExecute sets an empty adapter.
            if (!PrefUtils.getLocationData(context).equals("")) {
                contactDatas = gson.fromJson(PrefUtils.getLocationData(context), type);
            } else {
                contactDatas = new ArrayList<>();
            }

            if (contactDatas != null && contactDatas.size() > 0) {
                // Sorting by country makes all contacts of one country arrive one after another.
                // The grouping below depends on this: `child` still holds the state list of the
                // country group created last.
                Collections.sort(contactDatas, new Comparator<ContactData>() {
                    @Override
                    public int compare(ContactData lhs, ContactData rhs) {
                        return lhs.getCountry().compareToIgnoreCase(rhs.getCountry());
                    }
                });

                // Group contacts by country, then by state; short numbers are collected separately
                for (int i = 0; i < contactDatas.size(); i++) {
                    // Numbers longer than six characters are grouped by country and state. For
                    // example, "12345" has five characters, so it is set aside for the "Social
                    // Network" group, while "5551234567" is grouped normally.
                    if (contactDatas.get(i).getPhonenumber().length() > 6) {
                        StateData stateData = new StateData();
                        stateData.setCountry(contactDatas.get(i).getCountry());

                        // A country not seen yet gets a new group whose first state holds this
                        // contact. State names are trimmed, so "Ohio " and "Ohio" fall into one
                        // state.
                        if (!stateDatas.contains(stateData)) {
                            child = new ArrayList<>();
                            child2 = new ArrayList<>();
                            child2.add(contactDatas.get(i));
                            LocationData locationData = new LocationData();
                            locationData.setState(contactDatas.get(i).getState().trim());
                            locationData.setContactDatas(child2);
                            child.add(locationData);
                            stateData.setsLocationDatas(child);
                            stateDatas.add(stateData);
                        } else if (stateDatas.indexOf(stateData) != -1) {
                            int pos = stateDatas.indexOf(stateData);
                            LocationData locationData = new LocationData();
                            locationData.setState(contactDatas.get(i).getState().trim());

                            // A new state for an existing country is appended to `child`, the
                            // current country's state list, which is then set on the group again.
                            if (!stateDatas.get(pos).getsLocationDatas().contains(locationData)) {
                                child2 = new ArrayList<>();
                                child2.add(contactDatas.get(i));
                                locationData.setContactDatas(child2);
                                child.add(locationData);
                                stateDatas.get(pos).setsLocationDatas(child);
                            } else if (stateDatas.get(pos).getsLocationDatas().indexOf(locationData) != -1) {
                                int p = stateDatas.get(pos).getsLocationDatas().indexOf(locationData);
                                stateDatas.get(pos).getsLocationDatas().get(p).getContactDatas().add(contactDatas.get(i));
                            }
                        }
                    } else {
                        stateDatasshort.add(contactDatas.get(i));
                    }
                }

                // Contacts with short numbers go into a single "Social Network" group
                for (int i = 0; i < stateDatasshort.size(); i++) {
                    // Short-number contacts go through the same country/state matching, with
                    // "Social Network" as both country and state. They all land in one group with
                    // one state, added after the real countries.
                    StateData stateData = new StateData();
                    stateData.setCountry("Social Network");

                    if (!stateDatas.contains(stateData)) {
                        child = new ArrayList<>();
                        child2 = new ArrayList<>();
                        child2.add(stateDatasshort.get(i));
                        LocationData locationData = new LocationData();
                        locationData.setState("Social Network");
                        locationData.setContactDatas(child2);
                        child.add(locationData);
                        stateData.setsLocationDatas(child);
                        stateDatas.add(stateData);
                    } else if (stateDatas.indexOf(stateData) != -1) {
                        int pos = stateDatas.indexOf(stateData);
                        LocationData locationData = new LocationData();
                        locationData.setState("Social Network");

                        if (!stateDatas.get(pos).getsLocationDatas().contains(locationData)) {
                            child2 = new ArrayList<>();
                            child2.add(stateDatasshort.get(i));
                            locationData.setContactDatas(child2);
                            child.add(locationData);
                            stateDatas.get(pos).setsLocationDatas(child);
                        } else if (stateDatas.get(pos).getsLocationDatas().indexOf(locationData) != -1) {
                            int p = stateDatas.get(pos).getsLocationDatas().indexOf(locationData);
                            stateDatas.get(pos).getsLocationDatas().get(p).getContactDatas().add(stateDatasshort.get(i));
                        }
                    }
                }

                Log.e("short size", "" + stateDatasshort.size());
                // Flattens the groups in order, so each state becomes one adapter row. A country's
                // rows are contiguous, and this lets section headers be placed by row index.
                for (int i = 0; i < stateDatas.size(); i++) {
                    for (int j = 0; j < stateDatas.get(i).getsLocationDatas().size(); j++) {
                        childstatedata.add(stateDatas.get(i).getsLocationDatas().get(j));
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

            // The loading indicator is hidden in every case, even when no contacts were found.
            pb_loading.setVisibility(View.GONE);
            int count = 0;
            locationListAdapter.addAll(childstatedata);

            for (int i = 0; i < stateDatas.size(); i++) {
                int ccount = 0;
                for (int j = 0; j < stateDatas.get(i).getsLocationDatas().size(); j++) {
                    ccount = ccount + stateDatas.get(i).getsLocationDatas().get(j).getContactDatas().size();
                    for (int k = 0; k < stateDatas.get(i).getsLocationDatas().get(j).getContactDatas().size(); k++) {
                        // The location notice is shown when a state list holding more than 50
                        // contacts contains a contact whose state is "Not Determine". Once shown,
                        // the notice is not hidden again by this method.
                        if (stateDatas.get(i).getsLocationDatas().get(j).getContactDatas().get(k).getState().equalsIgnoreCase("Not Determine") && stateDatas.get(i).getsLocationDatas().get(j).getContactDatas().size() > 50) {
                            tvLocation.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // A header sits at the row index where its country starts, and its label shows the
                // total contact count. For example, country A with 2 states and 5 contacts, then B
                // with 1 state and 3 contacts, gives "A (5)" at 0 and "B (3)" at 2.
                sections.add(new SimpleSectionedListAdapter.Section(count, stateDatas.get(i).getCountry().toUpperCase() + " (" + ccount + ")"));
                count = count + stateDatas.get(i).getsLocationDatas().size();
            }

            // The section adapter wraps locationListAdapter and inserts the header views at the
            // positions recorded in sections.
            SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(), locationListAdapter, R.layout.list_item_header, R.id.header);
            simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
            listView.setAdapter(simpleSectionedGridAdapter);
        }
    }

    /**
     * Reloads the list when a "ContactSync" local broadcast arrives.
     */
    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("broad cast", "ytrue");
            sections = new ArrayList<>();
            getContactList = new GetContactList();
            getContactList.execute();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered only while no local data is stored. onPause unregisters it on
        // every pause, so each resume must register it again.
        if (PrefUtils.getLocallyData(getActivity()).equals("")) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSyncReceiver, new IntentFilter("ContactSync"));
        }
    }

    @Override
    public void onPause() {
        if (mSyncReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncReceiver);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels a running load with interruption before the fragment goes away.
        if (getContactList != null) {
            getContactList.cancel(true);
        }
        if (mSyncReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncReceiver);
        }

        super.onDestroy();
    }
}
