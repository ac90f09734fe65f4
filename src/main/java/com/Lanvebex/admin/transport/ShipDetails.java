/*
 * Lets the user look up the tracking history of one AWB number and lists its status entries in a
 * horizontal list. onCreate wires the views and keeps the children of the customer layout disabled
 * until the number field holds at least three characters. The find button calls bookingentry,
 * which validates the input and sends the number with a fixed query to the tracking endpoint
 * through Web_Json. Its success callback hands the body to parseResponseLogin1, which turns each
 * non-error JSON object into a Track_Detail row. Rows collect in getdataAdapter1, the list shared
 * with the Ship_ListAdapter set on the RecyclerView after each parse.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Lanvebex.admin.transport.Webservices.Base_url_service;
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;
import com.Lanvebex.admin.transport.json.Web_Json;
import com.Lanvebex.admin.transport.preferences.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipDetails extends AppCompatActivity {
/**
 * results keeps the result text of the last object parsed, whether or not that object was an
 * error.
 */
String msg,error,results;
LinearLayout linearLayout;
        String select;
    LinearLayout layout;
    ImageButton  buttonback;
     String str_tracking;
    Button track,save;
       EditText awb_no;
    UserInfo userInfo;
    RecyclerView.LayoutManager layoutManager ;
     /**
      * This is the row list given to each Ship_ListAdapter built in parseResponseLogin1; the click
      * handler clears it, so it is the one store of the rows shown.
      */
     List<Track_Detail> getdataAdapter1;
    RecyclerView.Adapter recyclerViewadapter ;
    List<String> Tracklist;
    Spinner track_selection;
    TextView toolbarheading;
    Track_Detail track_list ;
 String str_awbno;
   RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ship_detail_tracking);
        save = findViewById(R.id.button_text_header);
        save.setVisibility(View.INVISIBLE);
        track = findViewById(R.id.but_find);
        toolbarheading = findViewById(R.id.toolbar_heading);
        toolbarheading.setText("Shipment Details");


        awb_no = findViewById(R.id.et_awb_no);
        linearLayout = findViewById(R.id.coordinatorLayout);
        layout = findViewById(R.id.customer);

track_selection=findViewById(R.id.trackdetail);

        buttonback = findViewById(R.id.button_back);

        userInfo = new UserInfo(ShipDetails.this);


        recyclerView = findViewById(R.id.recyclerview) ;
        // setHasFixedSize tells the RecyclerView that its own size does not depend on adapter
        // contents; the layout manager lays rows out horizontally.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(ShipDetails.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getdataAdapter1 = new ArrayList<>();
        getdataAdapter1.clear();

        Tracklist = new ArrayList<String>();
        Tracklist.clear();
        Tracklist.add("--Select Track--");
        Tracklist.add("Track_Shipment");
        Tracklist.add("Track_Detail");

        // The number field is empty at start, so every child of the layout begins disabled.
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setEnabled(false);
        }
        awb_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit first disables all children, and afterTextChanged then re-enables them
                // only if the text is long enough, so the final state follows the current length:
                // "12" leaves them disabled, "123" enables them.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });

            //Fill Track DETAIL in spinner
        track_selection.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Tracklist));
        track_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // select holds the text of the chosen entry, for example "Track_Detail" for
                // position 2.
                select= adapterView.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
       bookingentry();
       // The list is cleared after the request is issued, and the list shown is told so. Rows
       // from parseResponseLogin1 land in the emptied list only if the response arrives after
       // this line.
       getdataAdapter1.clear();
       if (recyclerViewadapter != null) recyclerViewadapter.notifyDataSetChanged();
            }
        });

        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Tracking as a new activity on top; this screen is not finished and stays
                // in the back stack.
                Intent intent = new Intent(ShipDetails.this,Tracking.class);
                startActivity(intent);
            }
        });
    }

    public void bookingentry() {
         str_awbno = awb_no.getText().toString();
         // The query value sent is fixed to Track_Detail.
         str_tracking = "Track_Detail";
        // The empty check comes first so that an empty field gets its own message instead of the
        // length message.
        if (str_awbno.equals("")) {
            Snackbar snackbar =
                    Snackbar.make(layout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT);

            snackbar.show();

        }
        else if (!ismobilecheck(str_awbno)) {
            Snackbar snackbar =
                    Snackbar.make(layout, "Please provide Min 3 digit Awb Number", Snackbar.LENGTH_SHORT);

            snackbar.show();
        }
    else {
            HashMap<String, String> params = new HashMap<>();

            // The AWB number sent is the one typed on this screen.
            params.put("AwbNo",str_awbno );
            params.put("Query",str_tracking);

            // The success callback passes the body to parseResponseLogin1; any exception thrown
            // there is caught here and nothing further is shown.
            new Web_Json(ShipDetails.this, new RequestCallbacks() {
                @Override
                public void success(String body) {
                    try {
                        parseResponseLogin1(body);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            }, params).execute(Base_url_service.BaseUrl + Base_url_service.Tracking);
        }
    }

    /**
     * Expects a JSON array of objects, each with error, message and result keys; non-error objects
     * also need Status Date, Status Time and Status. A null response does nothing. If the body is
     * not a JSON array, an alert is shown and no adapter is set.
     */
    private void parseResponseLogin1(String response) {

        if (response != null) {
            try {
                JSONArray jResults = new JSONArray(response);

                for (int i = 0; i < jResults.length(); i++) {
                    Log.d("length", "length" + jResults.length());
                    // A missing key in one object throws JSONException, which is caught here, so
                    // only that object is skipped and the rest are still read.
                    try {

                        JSONObject jsonObject = jResults.getJSONObject(i);

                        // An object whose error text contains "true" only updates results and adds
                        // no row.
                        if (jsonObject.getString("error").contains("true")) {
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");
                        } else {
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");
                            // A toast with the result text appears for each non-error object, so
                            // three rows give three toasts.
                            Toast.makeText(ShipDetails.this, results, Toast.LENGTH_SHORT).show();


                            track_list = new Track_Detail();

                            track_list.setStatus_Date(jsonObject.getString("Status Date"));
                            track_list.setStatus_Time(jsonObject.getString("Status Time"));
                            track_list.setStatus_s(jsonObject.getString("Status"));
                            getdataAdapter1.add(track_list);

                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                // A new adapter is built over the same shared list on every response and replaces
                // the previous one; an array with no usable objects leaves the list empty.
                recyclerViewadapter = new Ship_ListAdapter(ShipDetails.this, getdataAdapter1);

                recyclerView.setAdapter(recyclerViewadapter);
            } catch (JSONException e) {
                new AlertDialog.Builder(ShipDetails.this)
                        .setTitle("")
                        .setMessage("Uh-Oh something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();

                e.printStackTrace();
            }


        }

    }

    @Override
    public void onBackPressed() {

        // Yes closes this activity and the ones below it in the task through finishAffinity; No
        // only dismisses the dialog.
        new AlertDialog.Builder(this)

                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        ShipDetails.this.finishAffinity();
                        ShipDetails.this.finish();
                        ShipDetails.this.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();

    }


    /**
     * Returns true for strings of at most five characters: "ABCDE" gives true, "ABCDEF" gives
     * false.
     */
    private boolean isnamechecck(String param) {
        boolean check;
        if (param.length() > 5) {
            check = false;
        } else {
            check = true;
        }
        return check;
    }
    /**
     * Returns true for three or more characters, counted by length only: "AB" is rejected and
     * "AB1" is accepted.
     */
    private boolean ismobilecheck(String param) {
        boolean check;
        if (param.length() > 2) {
            check = true;
        } else {
            check = false;
        }
        return check;
     }
    /**
     * Uses the same more-than-two-characters rule as ismobilecheck, so the children are enabled
     * exactly when bookingentry would accept the length.
     */
    public void enableSubmitIfReady() {
        boolean isReady = awb_no.getText().toString().length() > 2;
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setEnabled(isReady);
        }
    }

}
