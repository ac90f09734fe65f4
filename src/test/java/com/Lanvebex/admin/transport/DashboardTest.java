/*
 * Robolectric tests of the dashboard for a logged-in DELHI user. Each of the five tiles must show
 * its icon and start its screen, and the toolbar menu icon must open and close the navigation
 * drawer. The greeting and logout are checked from the header and the menu, and back must ask
 * before finishing.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.Lanvebex.admin.transport.preferences.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        login("DELHI", "delhi123");
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void eachTileOpensItsScreen() {
        Class<?>[] screens = {Usp_Booking_Entry.class, LoadConnection.class, View_Report.class,
                Recieved_Shipment.class, Tracking.class};
        // Icons and screens are parallel arrays in tile order, so index i of each describes tile
        // i.
        int[] icons = {R.mipmap.bookingg, R.mipmap.booking, R.mipmap.prealeart, R.mipmap.delivery, R.mipmap.tracking};
        RecyclerView tiles = list(dashboard, R.id.listappdashrecycler);
        assertEquals(5, tiles.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            ImageButton icon = tile.findViewById(R.id.imgicon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            tile.performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass checks only the
            // activity that its own click started.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuIconOpensAndClosesTheDrawer() {
        Toolbar toolbar = dashboard.findViewById(R.id.dashtoolbar);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        View menu = null;
        // Toolbar has no getter for its navigation button, so the test scans for the child
        // ImageButton whose drawable is the navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) menu = child;
        }
        assertEquals(R.drawable.menu, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        menu.performClick();
        // The drawer animates, so its state is checked only after the slide has run.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        slide(drawer);
        // isDrawerVisible is false only once the drawer is fully off screen, which is a stronger
        // check than not being open.
        assertFalse(drawer.isDrawerVisible(Gravity.START));
    }

    /** Runs the drawer's slide frame by frame, as drawing the screen does. */
    static void slide(DrawerLayout drawer) {
        // Forty steps of 25 ms move the main looper on by one second in all, and computeScroll
        // advances the drawer by one frame at each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    @Test
    public void welcomesTheUserAndLogsOut() {
        assertEquals("Welcome - DELHI", text(dashboard, R.id.studentname));
        {
            android.support.design.widget.NavigationView nav = dashboard.findViewById(R.id.nav_view);
            assertEquals("Welcome - DELHI", text(nav.getHeaderView(0), R.id.username));
            // Logout from the menu empties the stored user id, starts the login screen and
            // finishes the dashboard.
            nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        }
        assertEquals("", new UserInfo(dashboard).carreeUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        dashboard.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The positive button finishes the dashboard once queued work has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dashboard.isFinishing());
    }
}
