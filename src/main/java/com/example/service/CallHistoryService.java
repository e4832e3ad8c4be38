package com.example.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;

import com.example.object.ContactData;
import com.example.object.TempContactData;
import com.example.util.PrefUtils;
import com.example.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Locates the contacts that ContinueActivity read: each number's country, the state from the
 * contact's postal address, and the time of the last call. Saves them as the location data and
 * sends "ContactSync".
 */
public class CallHistoryService extends IntentService {
    Type type2 = new TypeToken<List<TempContactData>>() {
    }.getType();
    Type type = new TypeToken<List<ContactData>>() {
    }.getType();

    public CallHistoryService() {
        super("CallHistoryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (PrefUtils.getLocallyData(getApplicationContext()).equals("")) {
            return;
        }
        ArrayList<ContactData> contactDatas = new Gson().fromJson(PrefUtils.getLocallyData(getApplicationContext()), type2);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(getApplicationContext());
        String region = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(Utils.getCountryCode(getApplicationContext(), "param_valid_defaultcountry_code")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
        ArrayList<String[]> calls = getCalls();

        for (ContactData data : contactDatas) {
            Phonenumber.PhoneNumber number = null;
            try {
                number = phoneUtil.parse(data.getPhonenumber(), region);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            if (number != null && phoneUtil.isValidNumber(number)) {
                data.setCountry(new Locale("", phoneUtil.getRegionCodeForNumber(number)).getDisplayCountry(Locale.ENGLISH));
                data.setCountryCode("+" + number.getCountryCode());
                String state = getRegion(data.getContactID());
                data.setState(state.equals("") ? data.getCountry() : state);
            } else {
                data.setCountry("Not Determine");
                data.setState("Not Determine");
            }
            data.setTime("");
            for (String[] call : calls) {
                if (PhoneNumberUtils.compare(call[0], data.getPhonenumber())) {
                    data.setTime(format.format(new Date(Long.parseLong(call[1]))));
                    break;
                }
            }
            data.setPhonenumber(data.getPhonenumber().replaceAll("[^0-9]", ""));
        }
        PrefUtils.setLocationData(getApplicationContext(), new Gson().toJson(contactDatas, type));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ContactSync"));
    }

    /**
     * The call log's numbers and dates, newest first.
     */
    ArrayList<String[]> getCalls() {
        ArrayList<String[]> calls = new ArrayList<>();
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE}, null, null, CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                calls.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
            cursor.close();
        }
        return calls;
    }

    /**
     * The region of the contact's postal address, "" when it has none.
     */
    String getRegion(String contactId) {
        String region = "";
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.REGION},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                region = cursor.getString(0).trim();
            }
            cursor.close();
        }
        return region;
    }
}
