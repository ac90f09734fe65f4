package com.Lanvebex.admin.transport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Lanvebex.admin.transport.Webservices.Base_url_service;
import com.Lanvebex.admin.transport.http_converter.Http_converter;
import com.google.zxing.client.android.Intents;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the service stand-in started once in-process with the JVM's proxy setting pointed
 * at it and its certificate trusted, requests run on the calling thread, and ways to read what a
 * screen shows.
 */
class Screens {
    private static boolean started;

    /** Starts the stand-in once and runs each AsyncTask's request in place. */
    static void setUp() throws Exception {
        if (!started) {
            ServiceStub stub = ServiceStub.start(0, "stubs/master-data.txt");
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(stub.tunnel.getLocalPort()));
            HttpsURLConnection.setDefaultSSLSocketFactory(stub.tls.getSocketFactory());
            started = true;
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on other threads, letting the app's clock run on as it does. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("condition not met in 10 s");
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar on the screen, or null; then lets it time out, as a user would. */
    static String snackbar(Activity activity) {
        TextView[] found = new TextView[1];
        find(activity.getWindow().getDecorView(), found);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return found[0] == null ? null : found[0].getText().toString();
    }

    private static void find(View view, TextView[] found) {
        if (view.getId() == R.id.snackbar_text) found[0] = (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Lays a list out on a large screen, so that each of its rows has a view. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /**
     * Taps the header's Save once a step: before each tap, fields[i] (when not 0) is typed with
     * values[i]; after it, the snackbar must be refusals[i].
     */
    static void saveRefuses(Activity screen, int[] fields, String[] values, String[] refusals) {
        for (int i = 0; i < refusals.length; i++) {
            if (fields[i] != 0) type(screen, fields[i], values[i]);
            click(screen, R.id.button_text_header);
            assertEquals(refusals[i], snackbar(screen));
        }
    }

    /** The row of a list whose view id shows the given text, or null. */
    static View row(RecyclerView list, int id, String shown) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, id).equals(shown)) return row;
        }
        return null;
    }

    /** Taps the screen's barcode image and hands it the scanner's result. */
    static void scan(Activity activity, String contents) {
        click(activity, R.id.barcode);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intents.Scan.ACTION, scan.getAction());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    /** Logs in through the login screen, as a user does, and returns the intent it starts. */
    static Intent login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.textemail, user);
        type(login, R.id.textpassword, password);
        click(login, R.id.signin_bn_tv);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Posts one method to the web service, as Web_Json does. */
    static String post(String method, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return new Http_converter().serverData(Base_url_service.BaseUrl + "/" + method, params);
    }
}
