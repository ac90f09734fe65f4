/*
 * Robolectric tests of the load connection screen for the DELHI branch. They check the vendor,
 * destination and mode spinners it fills, and the order of its save refusals. They read the saved
 * record back through the report and list queries. One test checks what save says when only the
 * vendor reply has arrived.
 */
package com.Lanvebex.admin.transport;

import android.widget.Spinner;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.Lanvebex.admin.transport.BookingEntryTest.select;
import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadConnectionTest {
    LoadConnection screen;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        login("DELHI", "delhi123");
        screen = Robolectric.buildActivity(LoadConnection.class).setup().get();
        idle();
    }

    @Test
    public void opensWithVendorsDestinationsModesAndOrigin() {
        Spinner vendors = screen.findViewById(R.id.text_vendor_name);
        Spinner modes = screen.findViewById(R.id.text_mode);
        assertEquals(2, vendors.getCount());
        assertEquals("Coastal Surface Lines", vendors.getItemAtPosition(1));
        assertEquals(3, ((Spinner) screen.findViewById(R.id.text_destination)).getCount());
        // Three modes with Train at index 2; origin is filled from the logged-in branch rather
        // than from a spinner.
        assertEquals(3, modes.getCount());
        assertEquals("Train", modes.getItemAtPosition(2));
        assertEquals("DELHI", text(screen, R.id.text_origin));
    }

    @Test
    public void saveRefusesAnIncompleteFormInOrder() {
        // Two refusals end in a space and must match exactly. Index i pairs a field and value with
        // the refusal expected after it: 12 is too short for the MAWB, and LC001 passes.
        String[] refusals = {"Please Enter Awb Number", "Please provide min 3 digit Awb Number", "Please Enter Bag",
                "Please Enter No of Awb ", "Please Enter Weight "};
        int[] fields = {0, R.id.text_mawb_no, R.id.text_mawb_no, R.id.no_bag, R.id.no_awb};
        String[] values = {null, "12", "LC001", "1", "2"};
        saveRefuses(screen, fields, values, refusals);
        // a branch with no destinations, then none of either
        screen.destination_list.clear();
        // Weight is still empty, yet the destination refusal comes first, so destinations are
        // checked before weight and vendors before destinations.
        click(screen, R.id.button_text_header);
        assertEquals("Please Select Destination", snackbar(screen));
        screen.customer_list.clear();
        click(screen, R.id.button_text_header);
        assertEquals("Please select Vendor", snackbar(screen));
    }

    @Test
    public void saveSendsTheLoadConnection() {
        type(screen, R.id.text_mawb_no, "LC100");
        select(screen, R.id.text_vendor_name, 1);
        select(screen, R.id.text_mode, 1);
        select(screen, R.id.text_destination, 0);
        type(screen, R.id.no_bag, "4");
        type(screen, R.id.no_awb, "10");
        type(screen, R.id.total_weight, "55");
        type(screen, R.id.remark, "Fragile");
        click(screen, R.id.button_text_header);
        assertEquals("Load connection saved for MAWB LC100", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.text_mawb_no));
        assertEquals("", text(screen, R.id.no_bag));

        // The report is queried for today only, in dd/MM/yyyy, so finding the record shows that a
        // save carries the current date.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        String report = post("showreports", "MFDATE", today, "MTDATE", today, "destination", "DELHI", "userType", "");
        // The vendor is stored by its id rather than its display name, mode index 1 is stored as
        // Surface, and destination index 0 as DELHI.
        assertTrue(report, report.contains("\"MAWBNO\":\"LC100\",\"VendorName\":\"N02\",\"Mode\":\"Surface\",\"Origin\":\"DELHI\","
                + "\"Destination\":\"DELHI\",\"No_of_Bag\":\"4\",\"Total_Weight\":\"55\",\"No_of_AWB\":\"10\",\"Remarks\":\"Fragile\""));
        assertTrue(post("showlist", "destination", "DELHI").contains("\"MAWBNO\":\"LC100\""));
    }

    @Test
    public void saveBeforeTheDestinationsReplyAsksForTheMode() {
        List<Runnable> requests = new ArrayList<>();
        // AsyncTask work is collected instead of run; running only the first request fills the two
        // vendor entries, while destinations and modes stay empty.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        LoadConnection early = Robolectric.buildActivity(LoadConnection.class).setup().get();
        requests.get(0).run();
        idle();
        assertEquals(2, ((Spinner) early.findViewById(R.id.text_vendor_name)).getCount());
        type(early, R.id.text_mawb_no, "LC200");
        click(early, R.id.button_text_header);
        // With no mode list yet, a valid MAWB is followed by the mode refusal rather than the bag
        // refusal.
        assertEquals("Please select Mode", snackbar(early));
    }

    @Test
    public void scanFillsTheAwbAndBackOpensDashboard() {
        scan(screen, "LC555");
        assertEquals("LC555", text(screen, R.id.text_mawb_no));
        click(screen, R.id.button_back);
        assertEquals(Dashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
