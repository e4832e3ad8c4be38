package com.belvivik.sevenheavensecondinc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.object.CheckContactInfo;
import com.example.object.ContactData;
import com.example.object.TempContactData;
import com.example.service.CallHistoryService;
import com.example.util.ConnectionDetector;
import com.example.util.Constant;
import com.example.util.GPSTracker;
import com.example.util.PrefUtils;
import com.example.util.ToastAdListener;
import com.example.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContinueActivity extends AppCompatActivity {
    CountryCodePicker spCountryPicker;
    EditText etPhonenum;
    TextView tvContinue;
    ProgressDialog pd;
    LinearLayout lout_pb_loading;
    ScrollView scroll;
    GPSTracker gps;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    CheckContactInfo checkContactInfo;
    String response;
    GetContactList getContactList;
    ArrayList<TempContactData> tempContactDatas;
    Type type = new TypeToken<List<ContactData>>() {
    }.getType();
    Type type2 = new TypeToken<List<TempContactData>>() {
    }.getType();

    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue);
        init();
        getContactList = new GetContactList();
        getContactList.execute();
        firsttimeloadad();
    }

    public void init() {
        cd = new ConnectionDetector(this);
        spCountryPicker = (CountryCodePicker) findViewById(R.id.spCountryPicker);
        etPhonenum = (EditText) findViewById(R.id.etPhonenum);
        tvContinue = (TextView) findViewById(R.id.tvContinue);
        scroll = (ScrollView) findViewById(R.id.scroll);
        lout_pb_loading = (LinearLayout) findViewById(R.id.lout_pb_loading);
        tvContinue.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        spCountryPicker.setEnabled(false);
        spCountryPicker.setCountryForPhoneCode(Integer.parseInt(Utils.getCountryCode(getApplicationContext(), "param_valid_defaultcountry_code")));
        etPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable log) {
                if (log.length() > 6 && log.length() < 13) {
                    tvContinue.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tvContinue.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spCountryPicker.getSelectedCountryCode().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select country code", Toast.LENGTH_SHORT).show();
                } else if (etPhonenum.getText().toString().equals("") || etPhonenum.getText().length() <= 6 || etPhonenum.getText().length() >= 13) {
                    Toast.makeText(getApplicationContext(), "Please enter Valid phone number", Toast.LENGTH_SHORT).show();
                } else {
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        Utils.saveCountryCode(getApplicationContext(), "param_valid_defaultcountry_code", spCountryPicker.getSelectedCountryCode());
                        GetlatlongLogin();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 1000);
    }

    public class ContactNumResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            // called before request is started
            super.onStart();
            pd.show();
        }

        @Override
        public void onFinish() {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            response = new String(responseBody);
            if (response != null) {
                // An empty or non-JSON body is handled as a failed request.
                try {
                    checkContactInfo = new Gson().fromJson(response, CheckContactInfo.class);
                } catch (JsonParseException e) {
                    checkContactInfo = null;
                }
                if (checkContactInfo == null) {
                    onFailure(statusCode, headers, responseBody, null);
                } else if (checkContactInfo.status_code == 1) {
                    Utils.saveUserDefault(getApplicationContext(), "timezone", checkContactInfo.timezone);
                    Intent regi = new Intent(ContinueActivity.this, SignUpActivity.class);
                    regi.putExtra("cc", spCountryPicker.getSelectedCountryCode());
                    regi.putExtra("phone", etPhonenum.getText().toString());
                    startActivityForResult(regi, 1);
                } else if (checkContactInfo.status_code == 2) {
                    Intent regi = new Intent(ContinueActivity.this, AlreadyRegisterdActivity.class);
                    regi.putExtra("userid", checkContactInfo.userInfo.user_id);
                    regi.putExtra("countrycode", checkContactInfo.userInfo.country_code);
                    regi.putExtra("phone", checkContactInfo.userInfo.phone);
                    regi.putExtra("usertoken", checkContactInfo.userInfo.user_token);
                    regi.putExtra("devicetoken", checkContactInfo.userInfo.device_token);
                    regi.putExtra("profile", checkContactInfo.userInfo.profile_pic);
                    regi.putExtra("firstname", checkContactInfo.userInfo.first_name);
                    regi.putExtra("lastname", checkContactInfo.userInfo.last_name);
                    regi.putExtra("username", checkContactInfo.userInfo.display_name);
                    regi.putExtra("email", checkContactInfo.userInfo.email);
                    regi.putExtra("password", checkContactInfo.userInfo.password);
                    regi.putExtra("timezone", checkContactInfo.timezone);
                    startActivityForResult(regi, 1);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void checkContactNum(String cc, String contactnum) {
        pd = ProgressDialog.show(this, "", "Loading...", true, false);
        RequestParams param = new RequestParams();
        param.put("country_code", cc);
        param.put("phone", contactnum);
        Log.e("params", "" + param);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(Constant.CHECK_NUM_EXIST, param, new ContactNumResponseHandler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                Intent out = new Intent();
                out.putExtra("is_logout", "1");
                setResult(RESULT_OK, out);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startService(new Intent(this, CallHistoryService.class));
    }

    public String getEmail(long aContactId) {
        String email = "";
        final String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.TYPE,};
        final Cursor emailCursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + aContactId,
                null, null);
        Log.e("cursour count", "" + emailCursor.getCount());
        if (emailCursor.moveToFirst()) {
            int dataIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            while (!emailCursor.isAfterLast()) {
                email = email + (email.equals("") ? "" : ",") + emailCursor.getString(dataIndex);
                emailCursor.moveToNext();
            }
        }
        emailCursor.close();
        Log.e("email", "" + email);
        return email;
    }


    public void GetlatlongLogin() {
        Log.e("email", "123");
        double latitude = 0.0, longitude = 0.0;
        Log.e("email", "12345" + latitude);
        Utils.saveLatLong(getApplicationContext(), "param_valid_latitude", "" + latitude);
        Utils.saveLatLong(getApplicationContext(), "param_valid_longitude", "" + longitude);
        Log.e("email", "12345" + latitude + longitude);
        Log.e("lat long", "" + latitude + longitude);
        checkContactNum(spCountryPicker.getSelectedCountryCode(), etPhonenum.getText().toString());
    }

    public static void displayPromptForEnablingGPS(final Activity activity) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View promptsView = inflater.inflate(R.layout.lout_gps_dialogue, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptsView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView no = (TextView) promptsView.findViewById(R.id.tvN0);
        TextView yes = (TextView) promptsView.findViewById(R.id.tvYes);


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 589);
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = (int) (displaymetrics.widthPixels * 0.9);
        int height = (int) (displaymetrics.heightPixels * 0.7);
        alertDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public class GetContactList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String phoneNumber = null;
            String image_uri = "";
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "upper(display_name) ASC");
            if (!PrefUtils.getLocallyData(getApplicationContext()).equals("")) {
                tempContactDatas = new Gson().fromJson(PrefUtils.getLocallyData(getApplicationContext()), type2);
            } else {
                tempContactDatas = new ArrayList<TempContactData>();
            }
            for (int i = 0; i < phones.getCount(); i++) {
                phones.moveToPosition(i);
                String contactid = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                image_uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

                TempContactData data = new TempContactData();
                data.setName(name);
                data.setLat(0.0);
                data.setLongi(0.0);
                data.setTime("");
                data.setEmail(getEmail(Long.parseLong(contactid)));
                data.setContactID(contactid);
                data.setOriginalNumber(phoneNumber);
                String contact = phoneNumber.replaceAll("[^0-9]", "");
                if (image_uri == null) {
                    data.setPhotoId("");
                } else {
                    data.setPhotoId(image_uri);
                }

                data.setSimname("");
                data.setState("");
                data.setCountry("");
                data.setLocation("");
                data.setCountryCode("");
                data.setPhonenumber(contact);
                if (!tempContactDatas.contains(data)) {
                    data.setPhonenumber(phoneNumber);
                    tempContactDatas.add(data);
                }
            }
            phones.close();
            PrefUtils.setLocallyData(getApplicationContext(), new Gson().toJson(tempContactDatas));
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            startService(new Intent(ContinueActivity.this, CallHistoryService.class));
        }
    }

    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded())
                    interstitialAds.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = null;
    }
}
