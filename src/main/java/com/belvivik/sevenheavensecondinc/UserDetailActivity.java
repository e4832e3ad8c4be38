package com.belvivik.sevenheavensecondinc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.MainContactListAdapter;
import com.example.adapter.SpecificCallHistoryAdapter;
import com.example.object.CallLogData;

import java.util.ArrayList;

/**
 * A contact's details and its calls in the call log, newest first.
 */
public class UserDetailActivity extends AppCompatActivity {
    TextView tvName, tvNumber, tvLocation, tvSimName, tvTime;
    ListView listCallHistory;
    SpecificCallHistoryAdapter callHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        Intent in = getIntent();
        tvName = (TextView) findViewById(R.id.tvName);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvSimName = (TextView) findViewById(R.id.tvSimName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        listCallHistory = (ListView) findViewById(R.id.listCallHistory);

        String phonenum = in.getStringExtra("phonenum");
        tvName.setText(in.getStringExtra("name"));
        tvNumber.setText(phonenum);
        if (!in.getStringExtra("location").equals("")) {
            tvLocation.setText(in.getStringExtra("location"));
        } else if (in.getStringExtra("country").equals("Not Determine")) {
            tvLocation.setText(in.getStringExtra("country"));
        } else {
            tvLocation.setText(in.getStringExtra("state") + "," + in.getStringExtra("country"));
        }
        tvSimName.setText(in.getStringExtra("simname"));
        tvTime.setText(in.getStringExtra("time"));

        callHistoryAdapter = new SpecificCallHistoryAdapter(this);
        listCallHistory.setAdapter(callHistoryAdapter);
        callHistoryAdapter.addAll(getCallHistory(phonenum));
    }

    public ArrayList<CallLogData> getCallHistory(String phonenum) {
        ArrayList<CallLogData> calls = new ArrayList<>();
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE},
                null, null, CallLog.Calls.DATE + " DESC");
        if (cursor == null) {
            return calls;
        }
        while (cursor.moveToNext()) {
            if (PhoneNumberUtils.compare(cursor.getString(0), phonenum)) {
                CallLogData data = new CallLogData();
                data.setPhonenumber(cursor.getString(0));
                data.setTime(MainContactListAdapter.convertDate(cursor.getString(1), "dd/MM/yyyy hh:mm a"));
                data.setDuration(cursor.getString(2));
                int type = cursor.getInt(3);
                data.setCallType(type == CallLog.Calls.OUTGOING_TYPE ? "Outgoing" : type == CallLog.Calls.INCOMING_TYPE ? "Incoming" : "Missed");
                calls.add(data);
            }
        }
        cursor.close();
        return calls;
    }
}
