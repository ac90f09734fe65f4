/*
 * Tests the image viewer, the Zoom view, SharedPrefManager, ConnectionDetector,
 * Web_json_background and the dashboard slider adapter, without logging in. The image test books
 * an AWB, posts a 64×48 PNG as its delivery image and opens ImageReadActivity with an image_url
 * extra, waiting until the bitmap arrives. pinch and event then synthesise two-finger
 * MotionEvents, so the viewer's scaling can be measured. The other tests drive their class
 * directly against the Robolectric application and its shadows, such as the connectivity manager
 * and the dialog shadows.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Lanvebex.admin.transport.json.Web_json_background;
import com.Lanvebex.admin.transport.zoom.ImageReadActivity;
import com.Lanvebex.admin.transport.zoom.Zoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import static com.Lanvebex.admin.transport.DeliveryTest.book;
import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerAndHelpersTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void viewerShowsADeliveredAwbsImageAndCloses() throws Exception {
        book("IMG100");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64×48 bitmap, PNG-compressed and Base64-encoded, becomes the delivery image; its
        // size is what later identifies it in the viewer.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        post("UpdateDelivery", "awbno", "IMG100", "ImageBase64format", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

        Intent intent = new Intent().putExtra("image_url", "https://services.example/image/IMG100");
        ImageReadActivity viewer = Robolectric.buildActivity(ImageReadActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image_view);
        // Waits until the drawable is a bitmap exactly 64 wide, that is, the posted image rather
        // than any other drawable.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        pinch(viewer, 200, 400);
        // Spreading the fingers from 200 to 400 must scale the image by more than 1.5 and keep
        // both axes equal.
        assertTrue(image.getScaleX() > 1.5f);
        assertEquals(image.getScaleX(), image.getScaleY(), 0.001f);

        // A second viewer starts at scale 1, so the pinch-in is not compounded with the first
        // viewer's zoom.
        ImageReadActivity other = Robolectric.buildActivity(ImageReadActivity.class, intent).setup().get();
        // a long pinch-in: the detector scales from the first move's span, 740, down to 200
        pinch(other, 800, 200);
        // 200 / 740 ≈ 0.270, checked within 0.001.
        assertEquals(200f / 740, ((ImageView) other.findViewById(R.id.image_view)).getScaleX(), 0.001f);

        // Cancel finishes the viewer.
        click(viewer, R.id.cancel_view);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerWithoutAnImageLoadsNothing() {
        ImageReadActivity viewer = Robolectric.buildActivity(ImageReadActivity.class).setup().get();
        // With no image_url extra, nothing is loaded into the ImageView.
        assertNull(((ImageView) viewer.findViewById(R.id.image_view)).getDrawable());
    }

    /** Two fingers moving apart from span from to span to, in steps, as a pinch does. */
    static void pinch(android.app.Activity activity, float from, float to) {
        // All events share one down time: ACTION_DOWN with pointer 0, ACTION_POINTER_DOWN for
        // index 1 10 ms later, then ten moves 20 ms apart with the span interpolated linearly; for
        // pinch(200, 400), step 1 gives 220 and step 10 gives 400.
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps the default id 0; the second pointer needs its own id 1.
        ids[1].id = 1;
        activity.onTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 1, ids, from));
        // The pointer index is packed into the action's index bits, so the detector sees the
        // second finger go down.
        activity.onTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, from));
        for (int step = 1; step <= 10; step++) {
            activity.onTouchEvent(event(down, down + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, ids, from + (to - from) * step / 10));
        }
    }

    static MotionEvent event(long down, long time, int action, int count, MotionEvent.PointerProperties[] ids, float span) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Both pointers sit on y = 500, symmetric about x = 500, so their distance is the span;
        // span 200 puts them at x 400 and 600.
        at[0].x = 500 - span / 2;
        at[1].x = 500 + span / 2;
        at[0].y = at[1].y = 500;
        // count limits how many of the two pointers go into the event, so ACTION_DOWN carries only
        // the first; precision is 1 and all flags, device and source are 0.
        return MotionEvent.obtain(down, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomDrawsACentredSquareThatTheKeysResize() throws Exception {
        Zoom zoom = new Zoom(RuntimeEnvironment.getApplication());
        // A 200×200 layout fixes the centre the square is placed around.
        zoom.layout(0, 0, 200, 200);
        // The drawable is read by reflection; its bounds are set during draw, so each check
        // follows a draw call.
        Field image = Zoom.class.getDeclaredField("image");
        image.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        zoom.draw(canvas);
        assertEquals(40, ((Drawable) image.get(zoom)).getBounds().width());
        // Initial width 40, centred: left = (200 − 40) / 2 = 80.
        assertEquals(80, ((Drawable) image.get(zoom)).getBounds().left);
        zoom.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        zoom.draw(canvas);
        // One DPAD_UP grows the square by 20, from 40 to 60.
        assertEquals(60, ((Drawable) image.get(zoom)).getBounds().width());
        for (int i = 0; i < 3; i++) {
            zoom.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        }
        zoom.draw(canvas);
        // Three DPAD_DOWN presses from 60 are expected to leave width 20, not 0.
        assertEquals(20, ((Drawable) image.get(zoom)).getBounds().width());
        // top = (200 − 20) / 2 = 90, so the shrunk square stays centred.
        assertEquals(90, ((Drawable) image.get(zoom)).getBounds().top);
    }

    @Test
    public void sharedPrefManagerKeepsTheUserUntilLogout() {
        Dashboard activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        SharedPrefManager manager = SharedPrefManager.getInstance(activity);
        // Logs out first so the test starts from no user; that logout starts an activity, which
        // the next line drains.
        manager.logout();
        shadowOf(activity).getNextStartedActivity();
        assertFalse(manager.isLoggedIn());
        manager.userLogin(new User(7, "DELHI", "admin", "S1"));
        assertTrue(manager.isLoggedIn());
        assertEquals(7, manager.getUser().getId());
        assertEquals("DELHI", manager.getUser().getUsername());
        manager.logout();
        assertFalse(manager.isLoggedIn());
        // After logout getUser still returns a User, with id −1.
        assertEquals(-1, manager.getUser().getId());
        // Logout opens LoginActivity from the application context, read from the application's
        // shadow.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectionDetectorFollowsTheNetworkAndShowsItsAlert() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectionDetector detector = new ConnectionDetector(context);
        // Both mobile and Wi-Fi are set disconnected, so no network counts as connected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(detector.isConnectingToInternet());
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connecting Wi-Fi alone is enough for the detector to report a connection.
        assertTrue(detector.isConnectingToInternet());

        Dashboard activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The alert is shown with the given title and message.
        detector.showAlertDialog(activity, "No Internet", "Check your connection", false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("No Internet", shadowOf(alert).getTitle().toString());
        assertEquals("Check your connection", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void webJsonBackgroundPostsWithoutADialog() {
        String[] body = new String[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("ID", "1");
        new Web_json_background(RuntimeEnvironment.getApplication(), response -> body[0] = response, params)
                .execute("https://services.example/TestService.asmx/GetUndeliverReason");
        // The request runs in place, and idling the looper delivers the reply to the callback.
        idle();
        // The reply is the undelivered reason with id 1, the same text UpdateUnDelivery uses in
        // TrackingTest.
        assertTrue(body[0], body[0].startsWith("[{\"id\":\"1\",\"Reason\":\"Consignee not available\"}"));
        // No dialog of any kind was shown during the call.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sliderPageShowsItsNameOnItsColour() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        Dashboard_Slider_adapter adapter = new Dashboard_Slider_adapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(Color.RED, Color.BLUE), Arrays.asList("Red", "Blue"));
        assertEquals(2, adapter.getCount());
        // Position 1 takes the second name and colour, and the page is added to the pager.
        View page = (View) adapter.instantiateItem(pager, 1);
        assertEquals("Blue", text(page, R.id.textView));
        assertEquals(Color.BLUE, ((ColorDrawable) page.findViewById(R.id.linearLayout).getBackground()).getColor());
        assertTrue(adapter.isViewFromObject(page, page));
        adapter.destroyItem(pager, 1, page);
        // destroyItem removes the page, leaving the pager with no children.
        assertEquals(0, pager.getChildCount());
    }
}
