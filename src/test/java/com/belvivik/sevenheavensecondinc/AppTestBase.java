package com.belvivik.sevenheavensecondinc;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.service.CallHistoryService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the phone's providers, the backend stand-in, waiting for background
 * work while the main looper runs, and running the services that the app started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app = RuntimeEnvironment.getApplication();
    BackendServer server;
    HttpServer answering;

    @Before
    public void installPhone() {
        FakePhoneProvider.install();
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
        if (answering != null) {
            answering.stop(0);
        }
    }

    void startBackend(File appsFile) throws Exception {
        server = new BackendServer(18080, new File("stubs/server/users.json"), appsFile);
    }

    /** In place of the backend: a server that answers every request, half a second late, with 200 and this body. */
    void startAnswering(final String body) throws Exception {
        answering = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        answering.createContext("/", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's starts of the contact sync (the ads SDK starts services of its own). */
    List<Intent> startedSyncs() {
        List<Intent> syncs = new ArrayList<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(CallHistoryService.class.getName())) {
                syncs.add(intent);
            }
        }
        return syncs;
    }

    /** Runs each contact sync the app has started, as Android would, until it stops itself. */
    void runStartedServices() throws Exception {
        for (Intent intent : startedSyncs()) {
            final ServiceController<CallHistoryService> service = Robolectric.buildService(CallHistoryService.class, intent).create().startCommand(0, 1);
            waitFor(() -> shadowOf(service.get()).getStopSelfId() == 1);
        }
        shadowOf(app).clearStartedServices();
    }

    /** The visible text of each row that a list shows, its TextViews joined by "|". */
    static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, null)));
        }
        return rows;
    }

    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                text.append(text.length() > 0 && child.length() > 0 ? "|" : "").append(child);
            }
        }
        return text.toString();
    }
}
