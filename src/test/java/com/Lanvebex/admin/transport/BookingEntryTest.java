/*
 * Robolectric tests of the booking entry screen after logging in as the DELHI branch. They check
 * the spinners it fills on opening, the date picker and the scanner, and the order in which save
 * refuses missing fields. They also check that a saved booking reaches the service only once and
 * can be found from the delivery screen. Screens supplies the login, typing, clicking and request
 * helpers.
 */
package com.Lanvebex.admin.transport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingEntryTest {
    Usp_Booking_Entry screen;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        login("DELHI", "delhi123");
        screen = Robolectric.buildActivity(Usp_Booking_Entry.class).setup().get();
        idle();
    }

    /**
     * Sets the spinner and then calls its listener directly, so the screen's selection handler
     * runs at once without depending on a layout pass.
     */
    static void select(Activity screen, int id, int position) {
        Spinner spinner = screen.findViewById(id);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void opensWithCustomersDestinationsAndPayments() {
        Spinner customers = screen.findViewById(R.id.et_cust_name);
        Spinner destinations = screen.findViewById(R.id.text_destination);
        Spinner payments = screen.findViewById(R.id.payment);
        assertEquals(2, customers.getCount());
        assertEquals("Patel Electronics", customers.getItemAtPosition(1));
        assertEquals(3, destinations.getCount());
        assertEquals("KOLKATA", destinations.getItemAtPosition(2));
        // Seven payment entries: the placeholder at index 0 and six payment types after it.
        assertEquals(7, payments.getCount());
        assertEquals("--Select Payment--", payments.getItemAtPosition(0));
        assertEquals("COD - CHEQUE ONLY", payments.getItemAtPosition(6));
    }

    @Test
    public void dateFieldAndScan() {
        click(screen, R.id.Birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 11 with day 5 appears in the field as
        // 05/12 in dd/MM/yyyy form.
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/12/2026", text(screen, R.id.Birthday));

        scan(screen, "BK777");
        assertEquals("BK777", text(screen, R.id.et_awb_no));
        assertTrue(screen.findViewById(R.id.et_pcs).isEnabled());
    }

    @Test
    public void saveRefusesAnIncompleteFormInOrder() {
        // Index i of the three arrays pairs a field and value with the refusal expected once that
        // field is filled; index 0 fills nothing, so an empty form first asks for the date. The
        // AWB field appears twice: 12 has only two characters and draws the minimum-length
        // refusal, then BK100 passes.
        String[] refusals = {"Please Select Date", "Please Enter Awb Number", "Please provide Min 3 digit Awb Number",
                "Please Enter No of Pcs", "Please Enter Ch_weight", "Please Select Payment"};
        int[] fields = {0, R.id.Birthday, R.id.et_awb_no, R.id.et_awb_no, R.id.et_pcs, R.id.et_ch_wt};
        String[] values = {null, "01/12/2026", "12", "BK100", "1", "2"};
        saveRefuses(screen, fields, values, refusals);
        // a branch with no destinations, then none of either
        screen.destination_list.clear();
        // Payment is still unset here, yet the destination refusal appears, so destinations are
        // checked before payment; emptying customers too then shows that customers are checked
        // before destinations.
        click(screen, R.id.button_text_header);
        assertEquals("Please Select Destination", snackbar(screen));
        screen.customer_list.clear();
        click(screen, R.id.button_text_header);
        assertEquals("Please select customer", snackbar(screen));
    }

    @Test
    public void saveBooksTheAwbOnceOnly() {
        type(screen, R.id.Birthday, "17/12/2026");
        type(screen, R.id.et_awb_no, "BK500");
        select(screen, R.id.et_cust_name, 1);
        select(screen, R.id.text_destination, 2);
        type(screen, R.id.et_pcs, "3");
        type(screen, R.id.et_ch_wt, "7.5");
        type(screen, R.id.et_bill_weight, "8");
        type(screen, R.id.remark, "Spares");
        select(screen, R.id.payment, 2);
        click(screen, R.id.button_text_header);
        // A successful save clears the AWB and pieces fields.
        assertEquals("Booking saved for AWB BK500", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.et_awb_no));
        assertEquals("", text(screen, R.id.et_pcs));

        // A fresh delivery screen finds the AWB, with destination and customer taken from the
        // chosen spinner entries and origin from the logged-in branch.
        Recieved_Shipment delivery = Robolectric.buildActivity(Recieved_Shipment.class).setup().get();
        type(delivery, R.id.et_awb_no, "BK500");
        click(delivery, R.id.but_find);
        assertEquals("KOLKATA", text(delivery, R.id.Dest));
        assertEquals("Patel Electronics", text(delivery, R.id.PickupConsignee));
        assertEquals("DELHI", text(delivery, R.id.Origin));
        String booked = post("GetAwbDetails", "AWBNO", "BK500");
        assertTrue(booked, booked.contains("\"Piece\":\"3\"") && booked.contains("\"Weight\":\"7.5\"")
                && booked.contains("\"BillWeight\":\"8\""));

        // A second save of the same AWB with other pieces and weight is refused, the AWB stays in
        // the field, and the stored pieces remain 3.
        type(screen, R.id.Birthday, "17/12/2026");
        type(screen, R.id.et_awb_no, "BK500");
        type(screen, R.id.et_pcs, "4");
        type(screen, R.id.et_ch_wt, "8");
        click(screen, R.id.button_text_header);
        assertEquals("AWB BK500 is already booked", ShadowToast.getTextOfLatestToast());
        assertEquals("BK500", text(screen, R.id.et_awb_no));
        assertTrue(post("GetAwbDetails", "AWBNO", "BK500").contains("\"Piece\":\"3\""));
    }
}
