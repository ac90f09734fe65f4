/*
 * Main screen shown as an activity with a navigation drawer and a list of dashboard actions.
 * onCreate first calls setGui, which looks up the toolbar, drawer, navigation view and list and
 * creates UserInfo. It then calls setcustomadapter to fill the list with fixed labels and icons
 * through Custom_Dashbord_Adapter. Next it wires a drawer toggle with a custom menu icon and sets
 * the welcome text from the stored user name. That order matters, because later steps use views
 * and userInfo that setGui assigns. Back asks the user to confirm exiting, and the drawer's logout
 * item clears stored user data and opens LoginActivity.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Lanvebex.admin.transport.preferences.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class Dashboard extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    Toolbar dashtoolbar;
    NavigationView navigationView;
    NavigationView.OnNavigationItemSelectedListener mListener;
    private ActionBarDrawerToggle mDrawerToggle;
    TextView user_emailid, username, studentclass, sudentname;
    RecyclerView listappdash;
    Custom_Dashbord_Adapter adapter;
    String results, error, msgs, complainresponse;
    ArrayList<String> centerid, menuid, tittle, button_centerName;
    TextView toolbar_heading;
    ImageButton button_notification_bell;
    TextView notify_count_tv;
    NotificationManager notificationManager;
    UserInfo userInfo;

    ViewPager viewPager;

    TabLayout indicator;
    DrawerLayout drawer;

    /**
     * dashnamelist and dashimage are parallel: the label at index i gets the icon at index i, and
     * both arrays hold five entries. The adapter picks the screen to open by matching these label
     * texts, so renaming a label also changes where its row leads.
     */
    String[] dashnamelist = {"Booking Entry", "Load Connection", "Pre Alert", "Delivery Update", "Track & Trace"};
    int[] dashimage = {R.mipmap.bookingg
            , R.mipmap.booking,
            R.mipmap.prealeart,
            R.mipmap.delivery,
            R.mipmap.tracking};


    List<String> colorName;
    List<Integer> color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Must run before setcustomadapter, which uses listappdash. Called earlier, the list would
        // still be null and the call would throw.
        setGui();

        setcustomadapter();

        sudentname = findViewById(R.id.studentname);
        studentclass = findViewById(R.id.studentclass);

        mDrawerToggle = new ActionBarDrawerToggle(this,
                drawer,
                dashtoolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Drawer Icon as Drawer style
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        // With the drawer indicator turned off, the toolbar shows this drawable instead. Taps on
        // it go to the listener set below rather than to the toggle's built-in handling.
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.menu, getApplication().getTheme());
        mDrawerToggle.setHomeAsUpIndicator(icon);


        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer at the start edge toggles: it closes if it is visible at all, even
                // partly open, and opens otherwise.
                if (drawer.isDrawerVisible(Gravity.START))
                    drawer.closeDrawer(Gravity.START);
                else
                    drawer.openDrawer(Gravity.START);
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

        // The name and email views live in the navigation view's first header, so they are looked
        // up there and not in the activity layout.
        View hView = navigationView.getHeaderView(0);
        user_emailid = hView.findViewById(R.id.user_emailid);
        username = hView.findViewById(R.id.username);
        username.setText("Welcome - " + userInfo.Username());

        toolbar_heading.setText("DashBoard");
        sudentname.setText("Welcome - " + userInfo.Username());
    }

    @Override
    public void onBackPressed() {
        {
            // setCancelable(false) means neither Back nor a touch outside dismisses the prompt, so
            // the user must choose. "No" has no listener and only closes the dialog.
            new android.app.AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // finishAffinity finishes this activity and any activities below it in
                            // the same task.
                            Dashboard.this.finishAffinity();
                            Dashboard.this.finish();
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }

    }

    private void setGui() {

        userInfo = new UserInfo(this);

        dashtoolbar = findViewById(R.id.dashtoolbar);
        toolbar_heading = findViewById(R.id.toolbar_heading);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        listappdash = findViewById(R.id.listappdashrecycler);
        button_notification_bell = findViewById(R.id.button_notification_bell);
        notify_count_tv = findViewById(R.id.notify_count_tv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_dashboard_drawer, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (id == R.id.nav_logout) {
            // Stored user data is cleared before the login screen starts, and the dashboard
            // finishes, so Back does not return to it.
            userInfo.clearAll();
            startActivity(new Intent(Dashboard.this, LoginActivity.class));
            finish();

        }
        // The drawer is closed for every selected item, logout included. This local lookup returns
        // the same layout the drawer field already holds.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    public void setcustomadapter() {

        // The dashboard rows are laid out as a vertical list.
        listappdash.setLayoutManager(new LinearLayoutManager(Dashboard.this));
        adapter = new Custom_Dashbord_Adapter(dashnamelist, Dashboard.this, dashimage);
        listappdash.setAdapter(adapter);
    }

}
