/*
 * Lets a user look up a shipment by its AWB number, typed or scanned as a barcode, and shows two
 * kinds of result: a horizontal list of shipment summaries and a vertical list of status events.
 * onCreate wires the views and listeners. The AWB field's text watcher enables the children of the
 * customer layout only for numbers of three or more characters, and it hides earlier details on
 * every edit. The find button calls bookingentry, which validates the number, shows a blocking
 * progress dialog and sends a Volley GET whose rows fill getdataAdapter1. The details button calls
 * bookingdetails, which posts the number through Web_Json and parses the reply into getdata.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Lanvebex.admin.transport.Webservices.Base_url_service;
import com.Lanvebex.admin.transport.Webservices.MySingleton;
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;
import com.Lanvebex.admin.transport.json.Web_Json;
import com.Lanvebex.admin.transport.preferences.UserInfo;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers its response and error listeners on the main thread, so those callbacks write
 * straight into the lists and views held in these fields.
 */
public class Tracking extends AppCompatActivity{

    /**
     * Scratch row object: each loop iteration in both parsers replaces it with a new Track_Detail
     * before adding it to a list, so no two rows share an instance.
     */
    Track_Detail track_list;
    String select;
    /**
     * Spinner labels; the first entry is a placeholder, and the spinner starts on it.
     */
    List<String> Tracklist;
    Spinner track_selection;
    ImageButton buttonback;
    Button  details;
    LinearLayout  detail_hide;

    /**
     * Created anew by displayLoader for each valid find request and dismissed by whichever Volley
     * callback runs; it is not cancelable, so the screen stays blocked until the request ends.
     */
    private ProgressDialog pDialog;
    /**
     * Untrimmed snapshot of the AWB text taken during validation; loadshipment stores this
     * snapshot in UserInfo, while its URL rereads and trims the field itself.
     */
    String str_awbno, str_tracking;
    ImageButton track;
    ImageView barcode_img;
    TextView toolbarheading,empty_view,report,empty_view1;
    EditText awb_no;
    UserInfo userInfo;
    /**
     * Last 'result' string read from a status row; it is toasted only for rows flagged as errors.
     */
    String  results ;
    Button save;

    String error,msg;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter recyclerViewadapter;

    RecyclerView recyclerView1;
    RecyclerView.LayoutManager layoutManager1;
    RecyclerView.Adapter recyclerViewadapter1;

    LinearLayout linearLayout;
    LinearLayout layout;
    /**
     * Rows for the horizontal shipment list; each find click clears it right after the request is
     * queued and before the response arrives.
     */
    List<Track_Detail> getdataAdapter1;
    /**
     * Rows for the vertical status list; it is cleared on every text edit and again before each
     * parse.
     */
    List<Track_Detail> getdata  ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);

        save = findViewById(R.id.button_text_header);
        // The shared header button has no use on this screen; INVISIBLE hides it but keeps its
        // space in the toolbar.
        save.setVisibility(View.INVISIBLE);
        track = findViewById(R.id.but_find);
        empty_view = findViewById(R.id.empty_view);
        report = findViewById(R.id.report);

        toolbarheading = findViewById(R.id.toolbar_heading);
        toolbarheading.setText(R.string.Track_Report);


        awb_no = findViewById(R.id.et_awb_no);


        linearLayout = findViewById(R.id.coordinatorLayout);
        layout  = findViewById(R.id.customer);

        detail_hide = findViewById(R.id.detail_hide);
        // The summary section stays hidden until a shipment response has filled the horizontal
        // list.
        detail_hide.setVisibility(View.GONE);

        track_selection = findViewById(R.id.trackdetail);

        buttonback = findViewById(R.id.button_back);

        userInfo = new UserInfo(this);
        details = findViewById(R.id.details);

        barcode_img = findViewById(R.id.barcode);



        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // Shipment summaries scroll sideways, while status events in recyclerView1 scroll
        // vertically.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView1 = findViewById(R.id.recyclerview1);
        recyclerView1.setHasFixedSize(true);
        layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(layoutManager1);



        getdataAdapter1 = new ArrayList<>();
        getdataAdapter1.clear();
        getdata = new ArrayList<>();
        getdata.clear();



        Tracklist = new ArrayList<>();
        Tracklist.clear();
        Tracklist.add("--Select Track--");
        Tracklist.add("Track_Shipment");
        Tracklist.add("Track_Detail");


        // Children stay disabled until a valid AWB number is entered
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view_layout = layout.getChildAt(i);
            view_layout.setEnabled(false);
        }

        awb_no.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first disables all children here, and afterTextChanged then
                // re-enables them only if the length check passes, so each change ends in a state
                // that matches the current text.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view_layout = layout.getChildAt(i);
                    view_layout.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With '12' the children stay disabled, and with '123' they are enabled.
                enableSubmitIfReady();
                // Any edit discards the status rows and hides the summary section, so results for
                // an earlier number are not left beside a new one.
                getdata.clear();
                detail_hide.setVisibility(View.GONE);


            }

        });

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Tracklist);
        track_selection.setAdapter(aa);

        track_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the chosen label, such as "Track_Detail" for position 2.
                select = parentView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        barcode_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands control to the ZXing scanner; the scanned text comes back through
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(Tracking.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setBeepEnabled(true);
                // Asks for camera index 0, the first camera the device reports.
                integrator.setCameraId(0);
                integrator.setPrompt("SCAN");
                // Only the decoded text is requested, not an image of the barcode.
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();


            }

        });


        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                report.setVisibility(View.VISIBLE);
                // bookingentry only queues the network request, so the clear on the next line runs
                // before the response, and the callback adds the new rows to an empty list. The
                // list is also cleared when validation fails, which removes old summary rows.
                bookingentry();
                getdataAdapter1.clear();
                // The recycler has no adapter until the first successful shipment response, so the
                // null check avoids a crash on the first click.
                if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();

            }

        });


        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingdetails();
            }
        });

        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Dashboard as a new activity without finishing this one, so this screen
                // stays on the back stack.
                Intent intent = new Intent(Tracking.this,Dashboard.class);
                startActivity(intent);
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the result does not belong to the scanner; that
        // case is passed on to super.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            // Null contents means the scan was cancelled without reading a code.
            if (scanningResult.getContents() == null) {
                Log.d("Load", "cancelled scan");
                Toast toast = Toast.makeText(this, "cancelled", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                Log.d("Load", "Scanned");
                // Setting the text fires the TextWatcher, so a scanned number enables the controls
                // and clears old details just as typing would.
                awb_no.setText(scanningResult.getContents());

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Validates before loading. Empty text shows one snackbar, and one or two characters show
     * another. Three or more characters, such as 'A12', show the loader and send the request. The
     * length is checked on the untrimmed text, so '  1' passes.
     */
    public void bookingentry() {

        str_awbno = awb_no.getText().toString();
        // Fixed label recorded for this path; the request itself does not send it.
        str_tracking = "Track_Shipment";


        if (str_awbno.equals("")) {
            Snackbar.make(layout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT).show();
        }
        else if  (!ismobilecheck(str_awbno))  {
            Snackbar.make(layout, "Please provide Min 3 digit Awb Number", Snackbar.LENGTH_SHORT).show();
        } else  {

            displayLoader();
            loadshipment();

        }
    }


    private void displayLoader() {
        pDialog = new ProgressDialog(Tracking.this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }

    private void loadshipment() {
        // The number is trimmed and URL-encoded into the path, so typed spaces or slashes stay
        // inside one segment; for example, ' 12 34 ' becomes '12%2034'.
        String  booking = "https://tracking.example/api/ShifmentInformation/"+ Uri.encode(awb_no.getText().toString().trim());
        // A null body with GET; the response must be a top-level JSON array, or Volley reports a
        // parse error to the error listener.
        JsonArrayRequest reqst = new JsonArrayRequest(Request.Method.GET, booking, null
                , new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                // Dismissed before parsing, so the dialog closes even if a row fails to parse.
                pDialog.dismiss();

                try {

                    StringBuilder usertype = new StringBuilder();
                    // Every key is read with getString, which throws when a key is missing. That
                    // aborts the whole loop: rows already added stay in the list, but the catch
                    // skips setting the adapter and showing the section.
                    for (int i = 0; i < response.length(); i++) {
                        org.json.JSONObject object = response.getJSONObject(i);
                        track_list = new Track_Detail();


                        track_list.setPickup_Date_t(object.getString("BookingDate"));
                        track_list.setOrigin(object.getString("Origin"));
                        track_list.setDest(object.getString("Destination"));

                        track_list.setPickupConsignee(object.getString("PickupConsignee"));
                        track_list.setWeight(object.getString("Weight"));
                        track_list.setPiece(object.getString("Piece"));
                        track_list.setContent(object.getString("Content"));
                        track_list.setStatus(object.getString("Status"));

                        getdataAdapter1.add(track_list);


                        // Written once per parsed row with the same value, so UserInfo gets the
                        // number only when at least one row parses.
                        userInfo.set_awbno(str_awbno);


                    }
                    // A new adapter is built on each response. An empty array still sets an empty
                    // adapter and reveals the section.
                    recyclerView.setAdapter(new TrackLoad_adapter(Tracking.this, getdataAdapter1));
                    detail_hide.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    Toast.makeText(Tracking.this, "something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pDialog.dismiss();

                        // The error dialog cannot be dismissed except by OK, and OK finishes this
                        // activity.
                        AlertDialog alertDialog = new AlertDialog.Builder(Tracking.this).setTitle("").setMessage("something went wrong, please try again later").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                finish();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();

                        error.printStackTrace();
                    }
                });

        // Queued on the app-wide Volley queue held by MySingleton.
        MySingleton.getInstance(this).addToRequestQueue(reqst);


    }


    /**
     * Uses the same validation as bookingentry, then posts AwbNo with Query=track_detail to the
     * tracking endpoint. The reply reaches parseResponsedetails through the RequestCallbacks
     * success method. No loader is shown on this path.
     */
    public void bookingdetails() {

        str_awbno = awb_no.getText().toString();


        if (str_awbno.equals("")) {
            Snackbar.make(layout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT).show();
        }
        else if  (!ismobilecheck(str_awbno))  {
            Snackbar.make(layout, "Please provide Min 3 digit Awb Number", Snackbar.LENGTH_SHORT).show();
        } else  {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("AwbNo", str_awbno);
            params.put("Query", "track_detail");

            Web_Json webJson = new Web_Json(this, new RequestCallbacks() {
                @Override
                public void success(String response) {
                    try {

                        parseResponsedetails(response);

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }, params);

            webJson.execute(Base_url_service.BaseUrl + Base_url_service.Tracking);

        }
    }

    /**
     * Expects a JSON array of row objects. Each row has an 'error' string, plus 'message' and
     * 'result', and non-error rows add 'Status Date', 'Status Time' and 'Status'.
     */
    private void parseResponsedetails(String response) {

        if (response != null) {
            try {
                JSONArray jsonObj = new JSONArray(response);
                // Cleared before parsing, so repeated details clicks replace the rows instead of
                // appending them.
                getdata.clear();

                for (int i = 0; i < jsonObj.length(); i++) {

                    Log.d("length", "length" + jsonObj.length());
                    try {

                        JSONObject jsonObject = jsonObj.getJSONObject(i);
                        // Any 'error' string containing "true" counts as an error row: its
                        // 'result' is toasted and no status row is added.
                        if (jsonObject.getString("error").contains("true")) {
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");
                            Toast.makeText(Tracking.this, results, Toast.LENGTH_SHORT).show();

                        } else {

                            // The message is read only as a presence check; a missing 'message' or
                            // 'result' throws and drops this row through the inner catch.
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");

                            track_list = new Track_Detail();


                            // These keys contain spaces and must match the server's names exactly.
                            track_list.setStatus_Date(jsonObject.getString("Status Date"));
                            track_list.setStatus_Time(jsonObject.getString("Status Time"));



                            track_list.setStatus_s(jsonObject.getString("Status"));

                            getdata.add(track_list);
                        }

                    } catch (JSONException e) {
                        // Only the bad row is skipped; the loop goes on with the next element.
                        e.printStackTrace();
                    }

                }

                recyclerViewadapter1 = new Ship_ListAdapter(Tracking.this, getdata);
                // When no row was kept, for example because every row was an error, the details
                // button is hidden, and nothing in this class shows it again; otherwise the status
                // list gets the new adapter.
                if (getdata.size() == 0) {
                    details.setVisibility(View.GONE);
                    Toast.makeText(Tracking.this, "No data found", Toast.LENGTH_SHORT).show();
                } else {
                    recyclerView1.setAdapter(recyclerViewadapter1);
                }

            } catch (JSONException e) {
                // Reached when the response is not a JSON array; OK only closes the dialog and
                // leaves the screen open.
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("").setMessage("Uh-Oh something went wrong, please try again later").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();

                e.printStackTrace();
            }

        }
    }



       /**
        * True for five or fewer characters, so 'abcde' passes and 'abcdef' fails.
        */
       private boolean isnamechecck(String textt) {

        if (textt.length() <= 5) {
            return true;
        }
        return false;
    }

    /**
     * True for three or more characters, the same threshold enableSubmitIfReady uses.
     */
    private boolean ismobilecheck(String textt) {

        if (textt.length() > 2) {
            return true;
        }
        return false;
    }

    public void enableSubmitIfReady()   {
        // The raw text length is checked here as well, so three spaces count as ready.
        boolean isReady =  awb_no.getText().toString().length() > 2 ;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view_layout = layout.getChildAt(i);
            view_layout.setEnabled(isReady);
        }
    }

    @Override
    public void onBackPressed() {

        // Asks for confirmation. Yes calls finishAffinity, which closes this activity and those
        // below it in the same task, and No just dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finishAffinity();
                finish();
                finish();
            }
        }).setNegativeButton("No", null).show();
    }


}
