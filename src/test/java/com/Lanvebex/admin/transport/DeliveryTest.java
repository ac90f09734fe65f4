/*
 * Robolectric tests of the delivery update screen, started with the intent that the login helper
 * returns. Bookings are posted straight to the service so that find has something to load. The
 * tests cover find and its refusals, delivery with a gallery image or a camera photo, undelivery
 * with a chosen reason, the time picker, the double back press and logout. After each delivery or
 * undelivery, find and tracking read back the new status.
 */
package com.Lanvebex.admin.transport;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.Lanvebex.admin.transport.preferences.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    Recieved_Shipment screen;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        // The intent from login is passed in, so the screen opens with what a real sign-in hands
        // it.
        screen = Robolectric.buildActivity(Recieved_Shipment.class, login("DELHI", "delhi123")).setup().get();
    }

    /**
     * Books an AWB through insertBooking with fixed values: two pieces, weight 5, destination
     * MUMBAI, paid in cash from DELHI.
     */
    static void book(String awb) {
        post("insertBooking", "userid", "DELHI", "awbno", awb, "bookingdate", "17/12/2026", "acno", "C1001",
                "billto", "Sharma Textiles", "destination", "MUMBAI", "pcs", "2", "CH_WT", "5", "REMARKS", "Books",
                "PYMT_TYPE", "CASH", "branch", "DELHI");
    }

    void find(String awb) {
        type(screen, R.id.et_awb_no, awb);
        click(screen, R.id.but_find);
    }

    @Test
    public void findShowsTheBookingOfABookedAwb() {
        book("DLV100");
        find("DLV100");
        // The report section appears after a successful find, and each field mirrors the booking
        // that book posted.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.report).getVisibility());
        assertEquals("17/12/2026", text(screen, R.id.BookingDate));
        assertEquals("DELHI", text(screen, R.id.Origin));
        assertEquals("MUMBAI", text(screen, R.id.Dest));
        assertEquals("Sharma Textiles", text(screen, R.id.PickupConsignee));
        assertEquals("5", text(screen, R.id.Weight));
        assertEquals("2", text(screen, R.id.Piece));
        assertEquals("Books", text(screen, R.id.Content));
        assertEquals("Booked", text(screen, R.id.Status));
        assertTrue(((RadioButton) screen.findViewById(R.id.radioButton2)).isChecked());
    }

    @Test
    public void findAndDeliverRefuseWhatTheyCannotSend() {
        // Find with an empty AWB is refused by snackbar; an unknown AWB gives a toast and empties
        // the field.
        click(screen, R.id.but_find);
        assertEquals("Please Enter Awb Number", snackbar(screen));
        find("NOPE1");
        assertEquals("AWB Number Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.et_awb_no));

        // Deliver checks in this order: an empty AWB, an AWB under three characters such as 12,
        // then a found booking with no image. After these refusals the stored status is still
        // Booked.
        click(screen, R.id.bt_deliver);
        assertEquals("Please Enter Awb Number", snackbar(screen));
        type(screen, R.id.et_awb_no, "12");
        click(screen, R.id.bt_deliver);
        assertEquals("Please provide Min 3 digit Awb Number", snackbar(screen));
        book("DLV110");
        find("DLV110");
        click(screen, R.id.bt_deliver);
        assertEquals("Please select Scan Image button", snackbar(screen));
        assertEquals("Booked", post("GetAwbDetails", "AWBNO", "DLV110").replaceAll(".*\"Status\":\"([^\"]*)\".*", "$1"));
    }

    @Test
    public void scanFillsTheAwbField() {
        scan(screen, "SCN123");
        assertEquals("SCN123", text(screen, R.id.et_awb_no));
    }

    @Test
    public void deliverWithAGalleryImage() throws Exception {
        book("DLV200");
        find("DLV200");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((RadioButton) screen.findViewById(R.id.radioButton1)).setChecked(true);
        // Checking radioButton1 shows a dialog with gallery and camera choices; the gallery choice
        // starts a chooser that wraps an ACTION_GET_CONTENT intent in EXTRA_INTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_gallery).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A real 40 by 30 PNG in the cache directory is returned as a file: Uri, so the screen
        // reads an existing file and shows its name.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "parcel.png");
        write(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, picked);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("parcel.png", text(screen, R.id.upload_file));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView).getVisibility());

        // A successful delivery shows the save toast, empties the AWB field and hides the report.
        click(screen, R.id.bt_deliver);
        assertEquals("Data Save Sucess..", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.et_awb_no));
        assertEquals(View.GONE, screen.findViewById(R.id.report).getVisibility());

        // The uploaded image is then served under the AWB number with status 200.
        HttpURLConnection image = (HttpURLConnection) new URL("https://services.example/image/DLV200").openConnection();
        assertEquals(200, image.getResponseCode());
        find("DLV200");
        assertEquals("Delivered", text(screen, R.id.Status));
        assertTrue(post("Tracking", "AwbNo", "DLV200", "Query", "track_detail").contains("\"Status\":\"Delivered\""));
    }

    @Test
    public void deliverWithACameraPhoto() throws Exception {
        book("DLV300");
        find("DLV300");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve to a
        // camera app, which the Robolectric package manager does not have otherwise.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        // On a device the public DCIM folder lies inside external storage; make it so here too.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());

        ((RadioButton) screen.findViewById(R.id.radioButton1)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_camera).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent carries an EXTRA_OUTPUT Uri from the app's file provider, and its
        // last path segment names the file that the photo is written to in DCIM/Camera.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.Lanvebex.transport.provider", output.getAuthority());

        write(Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG,
                new File(folder, output.getLastPathSegment()));
        // The result intent is null, so the screen must load the photo from the EXTRA_OUTPUT file
        // rather than from returned data.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView preview = screen.findViewById(R.id.imageView);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // A 2000 by 1500 photo is shown as 1000 by 1000, so the preview is scaled to a fixed
        // square rather than keeping the 4:3 shape.
        assertEquals(1000, shown.getWidth());
        assertEquals(1000, shown.getHeight());

        click(screen, R.id.bt_deliver);
        assertEquals("Data Save Sucess..", ShadowToast.getTextOfLatestToast());
        find("DLV300");
        assertEquals("Delivered", text(screen, R.id.Status));
    }

    @Test
    public void undeliverSendsTheChosenReason() {
        book("DLV400");
        find("DLV400");
        // Undeliver opens a dialog whose reason spinner has three entries; its listener is called
        // directly so that picking index 1 takes effect at once.
        click(screen, R.id.bt_undeliver);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner reasons = dialog.findViewById(R.id.remark);
        assertEquals(3, reasons.getCount());
        assertEquals("Address not found", reasons.getItemAtPosition(1));
        reasons.getOnItemSelectedListener().onItemSelected(reasons, null, 1, 1);
        dialog.findViewById(R.id.btn_yes).performClick();
        idle();
        assertEquals("Record Update Sucessfully..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.select).getVisibility());
        assertEquals("", text(screen, R.id.et_awb_no));

        find("DLV400");
        // The stored status becomes Undelivered: followed by the chosen reason, and tracking shows
        // the same text.
        assertEquals("Undelivered: Address not found", text(screen, R.id.Status));
        assertTrue(post("Tracking", "AwbNo", "DLV400", "Query", "track_detail").contains("Undelivered: Address not found"));

        click(screen, R.id.bt_undeliver);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickTimeShowsTheChosenTime() {
        click(screen, R.id.pickTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 show as 09:05, with both padded to two digits.
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:05", text(screen, R.id.timeDisplay));
    }

    @Test
    public void backAndLogout() {
        // The first back press only warns. After two seconds of looper time the warning has
        // lapsed, so the next press warns again instead of leaving, and a third press right after
        // it finishes the screen.
        screen.onBackPressed();
        assertEquals("Please click BACK again to exit Northwind Freight", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // A screen built without the login intent still offers logout, which clears the stored
        // user id, starts login and finishes.
        Recieved_Shipment other = Robolectric.buildActivity(Recieved_Shipment.class).setup().get();
        click(other, R.id.nav_logout);
        assertEquals("", new UserInfo(other).carreeUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    /**
     * Compresses the bitmap at quality 90 into the file, which try-with-resources closes; PNG
     * ignores the quality value.
     */
    static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }
}
