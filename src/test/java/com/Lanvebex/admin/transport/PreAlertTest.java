/*
 * Tests the load-connection report screen, the screen that records receipt of one MAWB, and the
 * list of branch load connections that are open for update, all against the web service that
 * Screens.setUp points the app at. Each test logs in as DELHI through the login screen. Rows are
 * seeded by posting an insertuspLoadConnection from MUMBAI with loadTo. The screens are then
 * driven by typing, clicking and idling the main looper, and their lists are read after laying the
 * RecyclerView out with Screens.list. Each test seeds its own MAWB number (PA100, PA200, …) so
 * that its row can be picked out by text among any others for the same dates.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.Lanvebex.admin.transport.BookingEntryTest.select;
import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreAlertTest {
    /**
     * Formatted as dd/MM/yyyy, the form the report's date fields and the showreports call take,
     * and computed once when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void setUp() throws Exception {
        // Makes AsyncTasks run on the calling thread, so a click's request has its reply by the
        // time click's idle returns.
        Screens.setUp();
        // The logged-in user is what the receipt records as Rec_By and what the update list is
        // filtered by; updateListShowsTheEmptyViewWithNone logs in again to change it.
        login("DELHI", "delhi123");
    }

    /**
     * Every field is a literal, and the row assertions below check these same values: 6 bags, 80
     * weight, 12 AWBs, vendor N01, Air and remark Express.
     */
    static void loadTo(String mawb, String destination) {
        post("insertuspLoadConnection", "MAWBNO", mawb, "VendorName", "N01", "Mode", "Air", "Origin", "MUMBAI",
                "Destination", destination, "No_of_Bag", "6", "Total_Weight", "80", "No_of_AWB", "12",
                "Remarks", "Express", "Entry_By", "MUMBAI");
    }

    /**
     * Opens a fresh report screen each call, so a later call never sees the rows of an earlier
     * one; click idles, so the list is filled on return.
     */
    View_Report findReport(String from, String to) {
        View_Report screen = Robolectric.buildActivity(View_Report.class).setup().get();
        type(screen, R.id.mf_sel_date, from);
        type(screen, R.id.mt_sel_date, to);
        click(screen, R.id.but_find);
        return screen;
    }

    @Test
    public void destinationSpinnerPicksTheCityShown() {
        View_Report screen = Robolectric.buildActivity(View_Report.class).setup().get();
        Spinner destinations = screen.findViewById(R.id.text_destination);
        // Four items are the prompt plus three cities.
        assertEquals(4, destinations.getCount());
        assertEquals("--Select Destination--", destinations.getItemAtPosition(0));
        select(screen, R.id.text_destination, 1);
        // Position 1 gives DELHI and position 3 gives KOLKATA, so destid follows the city at the
        // picked position rather than holding the index.
        assertEquals("DELHI", screen.destid);
        select(screen, R.id.text_destination, 3);
        assertEquals("KOLKATA", screen.destid);
    }

    @Test
    public void findRefusesAMissingDate() {
        View_Report screen = Robolectric.buildActivity(View_Report.class).setup().get();
        click(screen, R.id.but_find);
        // snackbar lets the bar time out after reading it, so the text read after the second tap
        // comes from that tap and not from the first bar.
        assertEquals("Please Select Date", snackbar(screen));
        type(screen, R.id.mf_sel_date, TODAY);
        click(screen, R.id.but_find);
        assertEquals("Please Select Date", snackbar(screen));
    }

    @Test
    public void findListsTheLoadConnectionsOfTheDatesAndOpensOne() {
        loadTo("PA100", "DELHI");
        View_Report screen = findReport(TODAY, TODAY);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.report).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.report_data).getVisibility());
        // The row is found by its MAWB text, because today's report can also list other tests'
        // load connections.
        View row = row(list(screen, R.id.recyclerview), R.id.text_mawb_no, "PA100");
        assertEquals("MUMBAI", text(row, R.id.text_origin));
        assertEquals("DELHI", text(row, R.id.text_destination));
        assertEquals("6", text(row, R.id.no_bag));
        assertEquals("12", text(row, R.id.no_awb));
        assertEquals("80", text(row, R.id.total_weight));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("load connections"));

        // Tapping the MAWB cell passes the row's vendor and mode on to the receipt screen; the
        // Intent is read from the shadow rather than started.
        row.findViewById(R.id.text_mawb_no).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewReport_AwbNo.class.getName(), open.getComponent().getClassName());
        assertEquals("N01", open.getStringExtra("VendorName"));
        assertEquals("Air", open.getStringExtra("mode"));

        // A range in 2020, before any seeded row, must give an empty adapter rather than the
        // earlier result.
        View_Report empty = findReport("01/01/2020", "02/01/2020");
        assertEquals(0, list(empty, R.id.recyclerview).getAdapter().getItemCount());
        // a second find empties the list shown until its reply lists the rows again
        screen.findViewById(R.id.but_find).performClick();
        // Unlike click, performClick does not idle the looper, which is what lets this check see
        // the list between the tap and its reply.
        assertEquals(0, list(screen, R.id.recyclerview).getChildCount());
        idle();
        assertNotNull(row(list(screen, R.id.recyclerview), R.id.text_mawb_no, "PA100"));
    }

    /**
     * Builds the extras the report row hands to ViewReport_AwbNo; the key spelling and case
     * (mawbno, totalAwb, VendorName) must match what the screen reads.
     */
    Intent viewAwb(String mawb) {
        return new Intent().putExtra("mawbno", mawb).putExtra("origin", "MUMBAI").putExtra("destination", "DELHI")
                .putExtra("no_of_bag", "6").putExtra("total_weight", "80").putExtra("mode", "Air")
                .putExtra("totalAwb", "12").putExtra("VendorName", "N01");
    }

    @Test
    public void viewAwbRecordsWhatWasReceived() {
        loadTo("PA200", "DELHI");
        ViewReport_AwbNo screen = Robolectric.buildActivity(ViewReport_AwbNo.class, viewAwb("PA200")).setup().get();
        assertEquals("PA200", text(screen, R.id.text_mawb_no));
        assertEquals("N01", text(screen, R.id.text_vendor_name));
        assertEquals("Air", text(screen, R.id.text_mode));
        assertEquals("12", text(screen, R.id.no_awb));
        type(screen, R.id.Recd_Bag_atDestn, "5");
        type(screen, R.id.text_Recd_Total_AWB, "11");
        click(screen, R.id.button_text_header);
        assertEquals("Receipt saved for MAWB PA200", ShadowToast.getTextOfLatestToast());
        // After a successful save the MAWB field is cleared and the screen finishes.
        assertEquals("", text(screen, R.id.text_mawb_no));
        assertTrue(screen.isFinishing());
        // Reads the stored receipt straight from the service, bypassing the screen; the empty
        // userType and the DELHI destination are the request's filters.
        String report = post("showreports", "MFDATE", TODAY, "MTDATE", TODAY, "destination", "DELHI", "userType", "");
        // The reply is the failure message, so a mismatch shows what came back; the received
        // counts must sit next to Rec_By DELHI, the user logged in by setUp.
        assertTrue(report, report.contains("\"MAWBNO\":\"PA200\"") && report.contains("\"Recd_Bag_atDestn\":\"5\",\"Recd_Total_AWB\":\"11\",\"Rec_By\":\"DELHI\""));
    }

    @Test
    public void viewAwbRefusesEmptyCountsAndGoesBack() {
        ViewReport_AwbNo screen = Robolectric.buildActivity(ViewReport_AwbNo.class, viewAwb("PA300")).setup().get();
        click(screen, R.id.button_text_header);
        // The bag count is checked before the AWB total, and both messages end with a space.
        assertEquals("Please Enter Rec_Bag ", snackbar(screen));
        type(screen, R.id.Recd_Bag_atDestn, "5");
        click(screen, R.id.button_text_header);
        assertEquals("Please Enter TotalAwb ", snackbar(screen));
        click(screen, R.id.button_back);
        assertEquals(View_Report.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateListShowsTheBranchLoadConnections() {
        loadTo("PA400", "DELHI");
        // Records the receipt directly on the service, so the row shows the received bags (6) in
        // dest and the received AWBs (12) in dest1.
        post("updateuspLoadConnection", "MAWBNO", "PA400", "VendorName", "N01", "Recd_Bag_atDestn", "6",
                "Recd_Total_AWB", "12", "username", "DELHI");
        UpdateLoadconnectionDetail screen = Robolectric.buildActivity(UpdateLoadconnectionDetail.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());
        View row = row(list(screen, R.id.recyclerview), R.id.update_awbno, "PA400");
        assertEquals("N01", text(row, R.id.text_vendor_name));
        assertEquals("Express", text(row, R.id.remark));
        assertEquals("6", text(row, R.id.dest));
        assertEquals("12", text(row, R.id.dest1));

        // Tapping the id cell toasts that same id and opens an edit dialog; edit2 starts with the
        // text Recd_Total_AWB.
        String id = text(row, R.id.update_id);
        row.findViewById(R.id.update_id).performClick();
        assertEquals(id, ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recd_Total_AWB", ((EditText) dialog.findViewById(R.id.edit2)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit1)).setText("6");
        // The positive button with 6 typed into edit1 must close the dialog once the looper is
        // idled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        row.findViewById(R.id.update_id).performClick();
        // A second dialog, dismissed with the negative button, must close as well.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlertDialog")) {
            // Expects an INFO entry under tag AlertDialog carrying the 6 typed before the positive
            // press; the loop ORs over all entries, so any order is accepted.
            logged |= item.type == Log.INFO && item.msg.equals("TextEntry 1 Entered 6");
        }
        assertTrue(logged);

        click(screen, R.id.button_back);
        assertEquals(Dashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateListShowsTheEmptyViewWithNone() {
        // Logging in again as MUMBAI replaces the DELHI session from setUp; no load connection is
        // seeded for that user, so the list shows its empty view.
        login("MUMBAI", "mumbai123");
        UpdateLoadconnectionDetail screen = Robolectric.buildActivity(UpdateLoadconnectionDetail.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }
}
