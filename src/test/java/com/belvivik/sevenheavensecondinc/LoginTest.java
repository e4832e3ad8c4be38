package com.belvivik.sevenheavensecondinc;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.app.Activity;

import com.example.fragment.LocationFragment;
import com.example.util.Utils;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    ContinueActivity continueWith(String code, String phone) {
        Utils.saveCountryCode(app, "param_valid_defaultcountry_code", code);
        ContinueActivity activity = Robolectric.buildActivity(ContinueActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhonenum)).setText(phone);
        activity.findViewById(R.id.tvContinue).performClick();
        return activity;
    }

    Intent nextStarted(final Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().intent;
    }

    @Test
    public void launchWithoutUserLogsInFirstThenShowsTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ContinueActivity.class.getName(), login.getComponent().getClassName());

        Utils.saveUserDefault(app, "user_id", "7");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("location") instanceof LocationFragment);
        assertTrue(main.findViewById(R.id.locationList) instanceof ListView);

        Utils.saveUserDefault(app, "user_id", "");
        MainActivity left = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(left.isFinishing());
    }

    @Test
    public void countryCodeFallsBackToTheSimCountry() {
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("in");
        ContinueActivity activity = Robolectric.buildActivity(ContinueActivity.class).setup().get();
        assertEquals("91", ((CountryCodePicker) activity.findViewById(R.id.spCountryPicker)).getSelectedCountryCode());
    }

    @Test
    public void numberCheckOpensSignUpOrAlreadyRegistered() throws Exception {
        startBackend(new File("stubs/server/apps.json"));
        Intent signUp = nextStarted(continueWith("91", "9123456780"));
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("91", signUp.getStringExtra("cc"));
        assertEquals("9123456780", signUp.getStringExtra("phone"));
        assertEquals("GMT-04:00", Utils.getUserDefault(app, "timezone"));

        Intent registered = nextStarted(continueWith("91", "9876543210"));
        assertEquals(AlreadyRegisterdActivity.class.getName(), registered.getComponent().getClassName());
        assertEquals("1", registered.getStringExtra("userid"));
        assertEquals("Asha Rao", registered.getStringExtra("username"));
        assertEquals("asha.rao@example.com", registered.getStringExtra("email"));
    }

    @Test
    public void aNonJsonAnswerToTheNumberCheckIsShownAsFailure() throws Exception {
        startAnswering("Service busy");
        ContinueActivity activity = continueWith("91", "9123456780");
        waitFor(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shortNumberIsRefusedWithoutRequest() throws Exception {
        startBackend(new File("stubs/server/apps.json"));
        ContinueActivity activity = continueWith("91", "1234");
        assertEquals("Please enter Valid phone number", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void signUpSavesTheUserAndRegistersTheNumber() throws Exception {
        startBackend(new File("stubs/server/apps.json"));
        Intent extras = new Intent(app, SignUpActivity.class).putExtra("cc", "91").putExtra("phone", "9123456780");
        final SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, extras).setup().get();
        signUp.findViewById(R.id.tvSignUp).performClick();
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());

        ((EditText) signUp.findViewById(R.id.etFirstName)).setText("Ravi");
        ((EditText) signUp.findViewById(R.id.etLastName)).setText("Kumar");
        signUp.findViewById(R.id.tvSignUp).performClick();
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("2", Utils.getUserDefault(app, "user_id"));
        assertEquals("Ravi Kumar", Utils.getUserDefault(app, "display_name"));

        Intent again = nextStarted(continueWith("91", "9123456780"));
        assertEquals(AlreadyRegisterdActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("userid"));
    }

    @Test
    public void alreadyRegisteredContinueSavesTheUser() {
        Intent extras = new Intent(app, AlreadyRegisterdActivity.class).putExtra("userid", "1")
                .putExtra("countrycode", "91").putExtra("phone", "9876543210").putExtra("username", "Asha Rao");
        AlreadyRegisterdActivity activity = Robolectric.buildActivity(AlreadyRegisterdActivity.class, extras).setup().get();
        activity.findViewById(R.id.tvContinue).performClick();
        assertEquals("1", Utils.getUserDefault(app, "user_id"));
        assertEquals("Asha Rao", Utils.getUserDefault(app, "display_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsPromptYesOpensLocationSettings() {
        ContinueActivity activity = Robolectric.buildActivity(ContinueActivity.class).setup().get();
        ContinueActivity.displayPromptForEnablingGPS(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(589, settings.requestCode);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialReportsThatItFailedToLoad() throws Exception {
        Robolectric.buildActivity(ContinueActivity.class).setup();
        waitFor(() -> "Ad failed to load: 0".equals(ShadowToast.getTextOfLatestToast()));
    }
}
