package com.belvivik.sevenheavensecondinc;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.example.object.CallLogData;
import com.example.object.ContactData;
import com.example.util.PrefUtils;
import com.example.util.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DialerTest extends AppTestBase {

    static ContactData contact(String name, String number) {
        ContactData data = new ContactData();
        data.setName(name);
        data.setPhonenumber(number);
        data.setState("Karnataka");
        data.setCountry("India");
        return data;
    }

    @Test
    public void dialerListsMatchingContactsAndCalls() {
        PrefUtils.setLocationData(app, new Gson().toJson(Arrays.asList(contact("Ravi", "9876500001"),
                contact("Meena", "9871111111"), contact("Om", "9812345678"), contact("Lee", "16502530000"))));
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        ListView list = (ListView) dialer.findViewById(R.id.listContact);
        for (int key : new int[]{R.id.num_9, R.id.num_8, R.id.num_7}) {
            dialer.findViewById(key).performClick();
        }
        assertEquals("987", ((EditText) dialer.findViewById(R.id.etNumber)).getText().toString());
        assertEquals(Arrays.asList("Ravi|Karnataka,India", "Meena|Karnataka,India"), rows(list.getAdapter()));

        dialer.findViewById(R.id.ivCancel).performClick();
        assertEquals("98", ((EditText) dialer.findViewById(R.id.etNumber)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        dialer.findViewById(R.id.num_7).performClick();
        list.performItemClick(null, 1, 1);
        assertEquals("tel:9871111111", shadowOf(dialer).getNextStartedActivity().getDataString());

        dialer.findViewById(R.id.num_hash).performClick();
        dialer.findViewById(R.id.call).performClick();
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("987#", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void leavingTheDialerShowsTheContactsTab() throws Exception {
        Utils.saveUserDefault(app, "user_id", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setSelectdTab(1);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent dialer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DialerActivity.class.getName(), dialer.getComponent().getClassName());
        shadowOf(main).receiveResult(dialer, Activity.RESULT_OK, null);
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void contactDetailShowsItsCallHistory() {
        FakePhoneProvider.call("+16502530000", 2000000000000L, 45, CallLog.Calls.OUTGOING_TYPE);
        FakePhoneProvider.call("+919876543210", 1900000000000L, 10, CallLog.Calls.INCOMING_TYPE);
        FakePhoneProvider.call("6502530000", 1800000000000L, 0, CallLog.Calls.MISSED_TYPE);
        Intent extras = new Intent(app, UserDetailActivity.class).putExtra("name", "Lee").putExtra("phonenum", "16502530000")
                .putExtra("location", "").putExtra("state", "California").putExtra("country", "United States")
                .putExtra("simname", "Jio").putExtra("time", "2 minute ago");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, extras).setup().get();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tvName, R.id.tvNumber, R.id.tvLocation, R.id.tvSimName, R.id.tvTime}) {
            shown.add(text(detail.findViewById(id)));
        }
        assertEquals(Arrays.asList("Lee", "16502530000", "California,United States", "Jio", "2 minute ago"), shown);

        ListView list = (ListView) detail.findViewById(R.id.listCallHistory);
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CallLogData call = (CallLogData) list.getAdapter().getItem(i);
            int image = shadowOf(list.getAdapter().getView(i, null, list).findViewById(R.id.ivCallType).getBackground()).getCreatedFromResId();
            calls.add(call.getPhonenumber() + " " + call.getDuration() + " " + call.getCallType() + " " + (image == R.drawable.iv_outgoingcall ? "out" : image == R.drawable.iv_misscalled ? "missed" : "other"));
        }
        assertEquals(Arrays.asList("+16502530000 45 Outgoing out", "6502530000 0 Missed missed"), calls);
    }
}
