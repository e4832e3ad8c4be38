/*
 * Loads and shows a grid of apps fetched from a remote list. init checks for a network connection.
 * With a connection, it shows the grid and a spinner and posts a request. Without one, it shows
 * only the no-data text. AppListResponseHandler parses the JSON reply. A status code of 1 adds the
 * apps to the adapter, any other code is shown in a toast, and a failure or an unparseable body
 * switches the screen to the no-data text.
 */
package com.example.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.AppListAdapter;
import com.example.object.AppData;
import com.example.util.ConnectionDetector;
import com.example.util.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvivik.sevenheavensecondinc.R;

import cz.msebera.android.httpclient.Header;

public class MoreAppFragment extends Fragment {
    View view;
    GridView locationList;
    ProgressBar pb_loading;
    TextView tvNoData;
    AppListAdapter appListAdapter;
    Toolbar toolbar;
    AppData appData;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app, container, false);
        init();
        return view;
    }

    public void init() {
        setHasOptionsMenu(true);
        locationList = (GridView) view.findViewById(R.id.locationList);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        appListAdapter = new AppListAdapter(getActivity());
        locationList.setAdapter(appListAdapter);
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked only once, when the view is created. The screen does not retry
        // if the network appears later.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            locationList.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            Getapp();
        } else {
            locationList.setVisibility(View.GONE);
            pb_loading.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.nav_refresh).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    public void Getapp() {

        RequestParams params = new RequestParams();
        // The request always asks for group_id "2".
        params.put("group_id", "2");

        Log.e("params", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 60 * 1000 = 60000 ms, i.e. one minute.
        client.setTimeout(60 * 1000);
        client.post(Constant.GET_APP_LIST, params, new AppListResponseHandler());
    }

    public class AppListResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pb_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure, so the spinner is always hidden once the
            // request ends.
            pb_loading.setVisibility(View.GONE);
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            Log.e("get app  list list", "" + response);
            // An empty or non-JSON body is handled as a failed request.
            try {
                appData = new Gson().fromJson(response, AppData.class);
            } catch (JsonParseException e) {
                appData = null;
            }
            if (appData == null) {
                // A null parse result reuses the failure path, with a null error, so the no-data
                // text replaces the grid.
                onFailure(statusCode, headers, responseBody, null);
                return;
            }
            // Items are added only when status_code is 1. Any other code is shown as a raw number
            // in a toast, while the screen is still shown.
            if (appData.status_code == 1) {
                appListAdapter.addAll(appData.app_datas);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), String.valueOf(appData.status_code), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Hides the grid and shows the no-data text for network errors, non-success HTTP
            // statuses and unparseable replies alike.
            pb_loading.setVisibility(View.GONE);
            locationList.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }
}
