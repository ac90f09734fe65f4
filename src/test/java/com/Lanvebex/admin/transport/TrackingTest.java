/*
 * Tests the tracking screen and ShipDetails against the web service: refusing a missing or short
 * AWB, the shipment row, its event list, an unknown AWB, a failed connection, scanning and the
 * back button. setUp logs in as DELHI and opens a fresh Tracking screen, which the tests share
 * through the screen field. Shipments are booked with DeliveryTest.book and given a later event by
 * posting UpdateUnDelivery or UpdateDelivery. track waits for the progress dialog to close instead
 * of relying on click's idle alone, polling for up to 10 s through Screens.waitFor.
 */
package com.Lanvebex.admin.transport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.Lanvebex.admin.transport.preferences.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.Lanvebex.admin.transport.DeliveryTest.book;
import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    Tracking screen;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        login("DELHI", "delhi123");
        screen = Robolectric.buildActivity(Tracking.class).setup().get();
    }

    /**
     * Every child of the customer group must match, so a single field left enabled or disabled
     * fails the check.
     */
    static void assertFieldsEnabled(Activity screen, boolean enabled) {
        ViewGroup fields = screen.findViewById(R.id.customer);
        for (int i = 0; i < fields.getChildCount(); i++) assertEquals(enabled, fields.getChildAt(i).isEnabled());
    }

    /**
     * Shared by Tracking and ShipDetails: with no AWB the fields are disabled and Find refuses;
     * with "12" the fields stay disabled and Find asks for three digits; typing "123" enables
     * them, so the threshold is three characters.
     */
    static void awbRefusals(Activity screen) {
        assertFieldsEnabled(screen, false);
        click(screen, R.id.but_find);
        assertEquals("Please Enter Awb Number", snackbar(screen));
        type(screen, R.id.et_awb_no, "12");
        assertFieldsEnabled(screen, false);
        click(screen, R.id.but_find);
        assertEquals("Please provide Min 3 digit Awb Number", snackbar(screen));
        type(screen, R.id.et_awb_no, "123");
        assertFieldsEnabled(screen, true);
    }

    /**
     * The report panel must be visible right after the tap, and the latest dialog must be a
     * ProgressDialog; its closing marks the end of the request.
     */
    void track(String awb) throws InterruptedException {
        type(screen, R.id.et_awb_no, awb);
        click(screen, R.id.but_find);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.report).getVisibility());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void fieldsFollowTheAwbAndTrackRefusesAShortOne() {
        awbRefusals(screen);
    }

    @Test
    public void trackShowsTheShipmentAndDetailsListItsEvents() throws Exception {
        book("TRK100");
        // Adds an undelivered event after the booking, so the shipment's latest status and the
        // second event carry this reason.
        post("UpdateUnDelivery", "AWBNO", "TRK100", "Reason", "Consignee not available");
        track("TRK100");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detail_hide).getVisibility());
        RecyclerView shipment = list(screen, R.id.recyclerview);
        assertEquals(1, shipment.getAdapter().getItemCount());
        View row = shipment.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("17/12/2026", text(row, R.id.text_mode));
        assertEquals("MUMBAI", text(row, R.id.text_destination));
        assertEquals("Undelivered: Consignee not available", text(row, R.id.no_bag));
        // Tracking stores the found AWB in UserInfo.
        assertEquals("TRK100", new UserInfo(screen).get_awbno());
        // performClick does not idle, so the list is checked empty before the reply, and waitFor
        // then lets the request finish so it does not run into the details tap.
        screen.findViewById(R.id.but_find).performClick();
        assertEquals(0, list(screen, R.id.recyclerview).getChildCount());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(screen, R.id.details);
        RecyclerView events = list(screen, R.id.recyclerview1);
        // Two events in booking order: Booked first, then the undelivered reason.
        assertEquals(2, events.getAdapter().getItemCount());
        View first = events.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Booked", text(first, R.id.status));
        // Only the shape of the date and time is checked, since the booking time is the time of
        // the run.
        assertTrue(text(first, R.id.text_status_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(text(first, R.id.text_status_time).matches("\\d\\d:\\d\\d"));
        assertEquals("Undelivered: Consignee not available",
                text(events.findViewHolderForAdapterPosition(1).itemView, R.id.status));
    }

    @Test
    public void anUnknownAwbGivesAnEmptyListAndNoDetails() throws Exception {
        track("TRK999");
        // An AWB that was never booked gives an empty shipment list.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        click(screen, R.id.details);
        // With nothing found, details toasts No data found and hides itself.
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.details).getVisibility());
    }

    @Test
    public void aServerErrorShowsTheAlertWhoseOkCloses() throws Exception {
        String port = System.getProperty("https.proxyPort");
        // Port 1 sends requests through a proxy port that does not answer, so the request fails;
        // the finally block restores the port, because every later test in the JVM uses the same
        // system property.
        System.setProperty("https.proxyPort", "1");
        try {
            type(screen, R.id.et_awb_no, "TRK100");
            click(screen, R.id.but_find);
            // Waits until the latest alert is no longer the progress dialog, which means the error
            // alert has replaced it.
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("something went wrong, please try again later", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The alert's OK finishes the screen rather than only closing the alert.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scanFillsTheAwbAndBackOpensDashboard() {
        scan(screen, "TRK321");
        assertEquals("TRK321", text(screen, R.id.et_awb_no));
        click(screen, R.id.button_back);
        assertEquals(Dashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shipmentDetailsListTheTypedAwbsEvents() {
        book("SHP100");
        // An empty image string is enough to mark SHP100 delivered.
        post("UpdateDelivery", "awbno", "SHP100", "ImageBase64format", "");
        // UserInfo is set to a different AWB so that the events listed must come from the typed
        // SHP100 and not from the stored value.
        new UserInfo(screen).set_awbno("TRK100");
        ShipDetails details = Robolectric.buildActivity(ShipDetails.class).setup().get();
        awbRefusals(details);
        type(details, R.id.et_awb_no, "SHP100");
        click(details, R.id.but_find);
        RecyclerView events = list(details, R.id.recyclerview);
        assertEquals(2, events.getAdapter().getItemCount());
        assertEquals("Booked", text(events.findViewHolderForAdapterPosition(0).itemView, R.id.status));
        View delivered = events.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Delivered", text(delivered, R.id.status));
        assertTrue(text(delivered, R.id.text_status_time).matches("\\d\\d:\\d\\d"));

        // a second find empties the list shown until its reply lists the events again
        details.findViewById(R.id.but_find).performClick();
        // Zero children right after the tap, before idle lets the reply refill the list with its
        // two events.
        assertEquals(0, list(details, R.id.recyclerview).getChildCount());
        idle();
        assertEquals(2, list(details, R.id.recyclerview).getChildCount());
    }
}
