package com.belvivik.sevenheavensecondinc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.service.CallHistoryService;
import com.example.util.Utils;
import com.hbb20.CountryCodePicker;

/**
 * Chooses the default country code that national numbers are located in; saving locates the
 * contacts again and returns once they are.
 */
public class SettingActivity extends AppCompatActivity {
    CountryCodePicker spCountryPicker;
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        spCountryPicker = (CountryCodePicker) findViewById(R.id.spCountryPicker);
        tvSave = (TextView) findViewById(R.id.tvSave);
        spCountryPicker.setCountryForPhoneCode(Integer.parseInt(Utils.getCountryCode(getApplicationContext(), "param_valid_defaultcountry_code")));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.saveCountryCode(getApplicationContext(), "param_valid_defaultcountry_code", spCountryPicker.getSelectedCountryCode());
                LocalBroadcastManager.getInstance(SettingActivity.this).registerReceiver(mSyncReceiver, new IntentFilter("ContactSync"));
                startService(new Intent(SettingActivity.this, CallHistoryService.class));
            }
        });
    }

    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SettingActivity.this.setResult(RESULT_OK, new Intent());
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncReceiver);
        super.onDestroy();
    }
}
