package com.example.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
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

/**
 * Shows a grid of apps fetched from the server; when no connection is detected it shows the
 * no-data text instead and never makes the request.
 */
public class AppFragment extends Fragment
{
    View view;
    GridView locationList;
    ProgressBar pb_loading;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    TextView tvNoData;
    AppListAdapter appListAdapter;
    AppData appData;
    ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_app,container,false);

        init();

        return view;
    }

    public void init()
    {
        locationList = (GridView)view.findViewById(R.id.locationList);
        pb_loading =(ProgressBar)view.findViewById(R.id.pb_loading);
        tvNoData =(TextView)view.findViewById(R.id.tvNoData) ;

        appListAdapter = new AppListAdapter(getActivity());
        locationList.setAdapter(appListAdapter);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // The connection check runs once per view creation, so regaining connectivity later does
        // not reload the list until the view is rebuilt.
        if (isInternetPresent)
        {
            locationList.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            Getapp();
        }
        else
        {
            locationList.setVisibility(View.GONE);
            pb_loading.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }


    public void Getapp() {
        RequestParams params = new RequestParams();
        params.put("group_id", "2");
        Log.e("params", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is in milliseconds, so 60000 gives the request up to one minute.
        client.setTimeout(60000);
        client.post(Constant.GET_APP_LIST, params, new AppListResponseHandler());
    }

    public class AppListResponseHandler extends AsyncHttpResponseHandler
    {
        @Override
        public void onStart() {
            super.onStart();
            pb_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            // Hiding here covers both outcomes, since the handler calls onFinish after success and
            // after failure.
            pb_loading.setVisibility(View.GONE);
            super.onFinish();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String response = new String(bytes);
            Log.e("get app  list list", "" + response);

            // An empty or non-JSON body is handled as a failed request.
            try {
                appData = new Gson().fromJson(response, AppData.class);
            } catch (JsonParseException e) {
                appData = null;
            }
            if (appData == null) {
                onFailure(i, headers, bytes, null);
                return;
            }

            // Only status_code 1 fills the grid; any other value is shown to the user as a bare
            // number in a toast.
            if (appData.status_code == 1) {
                // addAll appends, so a second call of Getapp on the same adapter would duplicate
                // entries.
                appListAdapter.addAll(appData.app_datas);
            }else if (getActivity() != null) {
                Toast.makeText(getActivity(),"" + appData.status_code,Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Failure hides the grid and shows the no-data text.
            pb_loading.setVisibility(View.GONE);
            locationList.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }
}
