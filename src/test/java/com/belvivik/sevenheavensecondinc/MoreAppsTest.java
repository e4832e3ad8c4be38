package com.belvivik.sevenheavensecondinc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.example.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity appsTab() throws Exception {
        Utils.saveUserDefault(app, "user_id", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setSelectdTab(3);
        waitFor(() -> main.findViewById(R.id.tvNoData) != null);
        return main;
    }

    @Test
    public void moreAppsTabShowsTheAppsAndOpensTheirLinks() throws Exception {
        startBackend(new File("stubs/server/apps.json"));
        MainActivity main = appsTab();
        GridView grid = (GridView) main.findViewById(R.id.locationList);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Call Notes", "Number Lookup"), rows(grid.getAdapter()));

        grid.getAdapter().getView(1, null, grid).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.numberlookup", open.getDataString());
    }

    @Test
    public void withoutNetworkTheTabSaysSoAndAsksNothing() throws Exception {
        startBackend(new File("stubs/server/apps.json"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = appsTab();
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.locationList).getVisibility());
        assertEquals(0, ((GridView) main.findViewById(R.id.locationList)).getAdapter().getCount());
    }

    @Test
    public void anEmptyOrNonJsonAnswerShowsTheNoDataText() throws Exception {
        for (String body : new String[]{"", "Service busy"}) {
            startAnswering(body);
            MainActivity main = appsTab();
            waitFor(() -> main.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(R.id.locationList).getVisibility());
            answering.stop(0);
            answering = null;
        }
    }

    @Test
    public void anAnswerAfterTheScreenIsGoneShowsNoToast() throws Exception {
        startAnswering("{\"status_code\": 0}");
        Utils.saveUserDefault(app, "user_id", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().setSelectdTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        Thread.sleep(1500);
        waitFor(() -> true);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anotherStatusCodeIsShownAsToast() throws Exception {
        File apps = folder.newFile("apps.json");
        Files.write(apps.toPath(), "{\"1\": []}".getBytes(StandardCharsets.UTF_8));
        startBackend(apps);
        appsTab();
        waitFor(() -> "0".equals(ShadowToast.getTextOfLatestToast()));
    }
}
