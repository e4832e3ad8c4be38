package com.belvivik.sevenheavensecondinc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.example.fragment.LocationFragment;
import com.example.object.ContactData;
import com.example.util.PrefUtils;
import com.example.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactSyncTest extends AppTestBase {
    long now = System.currentTimeMillis();
    long march5 = new GregorianCalendar(2020, 2, 5, 14, 7, 9).getTimeInMillis();
    boolean synced;

    @Before
    public void phoneContacts() {
        FakePhoneProvider.contact("1", "Zed", "+1 650-253-0000");
        FakePhoneProvider.contact("2", "Asha", "09876543210");
        FakePhoneProvider.postal("2", "Karnataka");
        FakePhoneProvider.contact("3", "Bank", "12345");
        FakePhoneProvider.contact("4", "Mira", "+91 98765 43211");
        FakePhoneProvider.contact("5", "Mira Work", "+919876543211");
        FakePhoneProvider.call("+16502530000", now - 2 * 60000, 30, CallLog.Calls.OUTGOING_TYPE);
        FakePhoneProvider.call("+16502530000", now - 50 * 3600000L, 30, CallLog.Calls.OUTGOING_TYPE);
        FakePhoneProvider.call("09876543210", now - 30 * 3600000L, 10, CallLog.Calls.INCOMING_TYPE);
        FakePhoneProvider.call("9876543211", march5, 0, CallLog.Calls.MISSED_TYPE);
        Utils.saveCountryCode(app, "param_valid_defaultcountry_code", "91");
        Utils.saveUserDefault(app, "user_id", "1");
    }

    /** The login screen reads the phone's contacts and starts the service that locates them. */
    void sync() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synced = true;
            }
        }, new IntentFilter("ContactSync"));
        Robolectric.buildActivity(ContinueActivity.class).setup();
        waitFor(() -> startedSyncs().size() == 2);
        runStartedServices();
    }

    MainActivity tab(int tab) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setSelectdTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.locationList);
        waitFor(() -> list.getAdapter() != null);
        return main;
    }

    @Test
    public void syncLocatesEachNumberOnce() throws Exception {
        sync();
        assertTrue(synced);
        List<ContactData> located = new Gson().fromJson(PrefUtils.getLocationData(app), new TypeToken<List<ContactData>>() {
        }.getType());
        assertEquals(4, located.size());
        ContactData asha = located.get(0), bank = located.get(1), mira = located.get(2), zed = located.get(3);
        assertEquals(Arrays.asList("India", "Karnataka", "+91", "09876543210"), Arrays.asList(asha.getCountry(), asha.getState(), asha.getCountryCode(), asha.getPhonenumber()));
        assertEquals(Arrays.asList("Not Determine", "Not Determine"), Arrays.asList(bank.getCountry(), bank.getState()));
        assertEquals(Arrays.asList("Mira", "India", "919876543211"), Arrays.asList(mira.getName(), mira.getState(), mira.getPhonenumber()));
        assertEquals(Arrays.asList("United States", "United States", "+1", "16502530000"), Arrays.asList(zed.getCountry(), zed.getState(), zed.getCountryCode(), zed.getPhonenumber()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
        assertEquals(format.format(new Date(now - 2 * 60000)), zed.getTime());
        assertEquals("", bank.getTime());
    }

    @Test
    public void contactsTabListsContactsAtoZ() throws Exception {
        sync();
        MainActivity main = tab(2);
        ListView list = (ListView) main.findViewById(R.id.locationList);
        assertEquals(Arrays.asList("A", "Asha|Karnataka,India|Yesterday", "B", "Bank|Not Determine",
                "M", "Mira|India,India|5/3/2020 2:07:09 PM", "Z", "Zed|United States,United States|2 minute ago"), rows(list.getAdapter()));
        assertTrue(!list.getAdapter().isEnabled(6));

        list.getAdapter().getView(7, null, list).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Zed", detail.getStringExtra("name"));
        assertEquals("16502530000", detail.getStringExtra("phonenum"));
        assertEquals("+1", detail.getStringExtra("code"));
    }

    @Test
    public void locationTabGroupsByCountryAndState() throws Exception {
        sync();
        MainActivity main = tab(0);
        assertEquals(Arrays.asList("INDIA (2)", "Karnataka|Asha", "India|Mira", "UNITED STATES (1)", "United States|Zed",
                "SOCIAL NETWORK (1)", "Social Network|Bank"), rows(((ListView) main.findViewById(R.id.locationList)).getAdapter()));
        assertEquals(android.view.View.GONE, main.findViewById(R.id.tvLocation).getVisibility());
    }

    @Test
    public void eachSyncRebuildsTheOpenLocationTabOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sync();
        LocationFragment location = (LocationFragment) main.getSupportFragmentManager().findFragmentByTag("location");
        waitFor(() -> location.getContactList.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(Arrays.asList("INDIA (2)", "Karnataka|Asha", "India|Mira", "UNITED STATES (1)", "United States|Zed",
                "SOCIAL NETWORK (1)", "Social Network|Bank"), rows(((ListView) main.findViewById(R.id.locationList)).getAdapter()));
    }

    @Test
    public void rotatingWhileTheLocationListReloadsIsSafe() throws Exception {
        sync();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocationFragment location = (LocationFragment) main.get().getSupportFragmentManager().findFragmentByTag("location");
        location.onActivityResult(33, Activity.RESULT_OK, new Intent());
        location.getContactList.get();
        main.recreate();
        waitFor(() -> true);
        assertTrue(location.getContactList.isCancelled());
    }

    @Test
    public void choosingTheDefaultCountryLocatesNationalNumbers() throws Exception {
        Utils.saveCountryCode(app, "param_valid_defaultcountry_code", "1");
        for (int i = 10; i <= 60; i++) {
            FakePhoneProvider.contact("" + (100 + i), "Guest " + i, "07400 1234" + i);
        }
        sync();
        MainActivity main = tab(0);
        ListView list = (ListView) main.findViewById(R.id.locationList);
        assertEquals("NOT DETERMINE (52)", rows(list.getAdapter()).get(2));
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.tvLocation).getVisibility());

        main.findViewById(R.id.tvLocation).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(open.getBooleanExtra("is_from_location", false));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertEquals("1", ((CountryCodePicker) setting.findViewById(R.id.spCountryPicker)).getSelectedCountryCode());
        ((CountryCodePicker) setting.findViewById(R.id.spCountryPicker)).setCountryForPhoneCode(44);
        setting.findViewById(R.id.tvSave).performClick();
        runStartedServices();
        assertTrue(setting.isFinishing());
        assertEquals("44", Utils.getCountryCode(app, "param_valid_defaultcountry_code"));

        shadowOf(main).receiveResult(open, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        waitFor(() -> rows(list.getAdapter()).contains("UNITED KINGDOM (51)"));
    }
}
