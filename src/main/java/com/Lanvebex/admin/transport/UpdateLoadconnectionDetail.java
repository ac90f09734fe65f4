/*
 * Loads the load connections for the user's branch and shows them in a vertical list as soon as
 * the screen opens. onCreate sets up the views, hides the header button and calls bookingentry,
 * which posts the branch name from UserInfo as 'destination' through Web_Json. The reply goes to
 * parseResponseLogin1. That method turns each non-error row into an updateload_conn, collects the
 * rows in getdataAdapter1 and sets a ViewListAdapter on the recycler, showing the empty view when
 * no row was kept.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

public class UpdateLoadconnectionDetail extends AppCompatActivity {

   updateload_conn track_list;
    /**
     * Scratch row object replaced by a new updateload_conn for each kept element of the response.
     */
    updateload_conn user;

    String select;
    List<String>modelist;
    Spinner track_selection;
    ImageButton buttonback;

    String Ac_no_list;
    String destid;
    ArrayList<Sectionname> destination;
    List<String> destination_list;
    Spinner destination_selection;

    String str_awbno, str_tracking;
    Button track,save;
    TextView toolbarheading,empty_view;
    EditText awb_no;
    UserInfo userInfo;
    /**
     * 'result' text of the last parsed row; kept rows also show it as a toast.
     */
    String  results ;

    String error,msg;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter recyclerViewadapter;

    LinearLayout linearLayout;
    LinearLayout layout;
    /**
     * Rows for the list; it is filled only by parseResponseLogin1 and is not cleared before
     * parsing.
     */
    List<updateload_conn> getdataAdapter1;
    ArrayList<String> mlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        userInfo = new UserInfo(this);
        save =findViewById(R.id.button_text_header);



        empty_view = findViewById(R.id.empty_view);

        track= findViewById(R.id.but_find);
        mlist = new ArrayList<>();

        toolbarheading =findViewById(R.id.toolbar_heading);
        toolbarheading.setText(R.string.UpdateLoad);
        save =findViewById(R.id.button_text_header);
        save.setText("Update");

        getdataAdapter1 = new ArrayList<>();
        getdataAdapter1.clear();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The third argument reverses the layout, so the first row of the response is drawn at the
        // bottom and the list fills from the end.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        linearLayout = findViewById(R.id.coordinatorLayout);


        track_selection = findViewById(R.id.trackdetail);
        buttonback =findViewById(R.id.button_back);
        destination_selection= findViewById(R.id.text_destination) ;
        destination_list = new ArrayList<>();
        destination = new ArrayList<>();

        destination_list.clear();




        // The request is sent once, at creation; this screen has no other trigger that reloads the
        // list.
        bookingentry();
        // Runs right after the request is queued and before its reply, so the parser starts from
        // an empty list.
        getdataAdapter1.clear();
        // Hidden after the 'Update' label is set, so the label is never shown on this screen.
        save.setVisibility(View.GONE);




        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Dashboard on top without finishing this screen.
                Intent intent = new Intent(UpdateLoadconnectionDetail.this,Dashboard.class);
                startActivity(intent);
            }

        });


    }





    public void bookingentry() {

        HashMap<String, String> params = new HashMap<String, String>();
        // The branch name stored in UserInfo selects which load connections the service returns.
        params.put("destination", userInfo.get_branchname());

        Web_Json webJson = new Web_Json(this, new RequestCallbacks() {
            @Override
            public void success(String response) {
                try {

                    parseResponseLogin1(response);

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }, params);

        webJson.execute(Base_url_service.BaseUrl + Base_url_service.showlist);


    }



    /**
     * Rows whose 'error' string contains "true" are skipped. Every other row must carry all the
     * listed keys, each read with getString; a missing key throws, and the inner catch drops only
     * that row.
     */
    private void parseResponseLogin1(String response) {

        if (response != null) {
            try {
                JSONArray jsonObj = new JSONArray(response);

                for (int i = 0; i < jsonObj.length(); i++) {

                    Log.d("length", "length" + jsonObj.length());
                    try {

                        JSONObject jsonObject = jsonObj.getJSONObject(i);

                        if (jsonObject.getString("error").contains("true")) {
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");

                        } else {
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");

                            // One toast per kept row, so a reply of five rows queues five toasts.
                            Toast.makeText(UpdateLoadconnectionDetail.this, results, Toast.LENGTH_SHORT).show();
                            user = new updateload_conn();

                            user.setId(jsonObject.getString("id"));
                            user.setMAWBNO(jsonObject.getString("MAWBNO"));
                            user.setVendorName(jsonObject.getString("VendorName"));

                            user.setMode(jsonObject.getString("Mode"));
                            user.setOrigin(jsonObject.getString("Origin"));
                            user.setDestination(jsonObject.getString("Destination"));
                            user.setNo_of_Bag(jsonObject.getString("No_of_Bag"));

                            user.setNo_of_AWB(jsonObject.getString("No_of_AWB"));
                            user.setTotal_Weight(jsonObject.getString("Total_Weight"));
                            user.setRemarks(jsonObject.getString("Remarks"));

                            user.setRecd_Bag_atDestn(jsonObject.getString("Recd_Bag_atDestn"));
                            user.setRecd_Total_AWB(jsonObject.getString("Recd_Total_AWB"));
                            getdataAdapter1.add(user);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The adapter is set even when the list is empty; the empty view is then shown as
                // well, and this class never hides it again.
                recyclerViewadapter = new ViewListAdapter(UpdateLoadconnectionDetail.this, getdataAdapter1);
                if (getdataAdapter1.size() == 0) {
                    empty_view.setVisibility(View.VISIBLE);
                }
                recyclerView.setAdapter(recyclerViewadapter);
            } catch (JSONException e) {
                // Reached when the reply is not a JSON array; OK only closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("").setMessage("Uh-Oh something went wrong, please try again later").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();

                e.printStackTrace();
            }

        }
    }


    /**
     * True for five or fewer characters; for example, 'abcde' passes and 'abcdef' fails.
     */
    private boolean isnamechecck(String textt) {

        if (textt.length() <= 5) {
            return true;
        }
        return false;
    }

    /**
     * True once the text has three or more characters.
     */
    private boolean ismobilecheck(String textt) {

        if (textt.length() > 2) {
            return true;
        }
        return false;
    }

    public void enableSubmitIfReady()   {
        boolean isReady =  awb_no.getText().toString().length() > 2 ;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view_layout = layout.getChildAt(i);
            view_layout.setEnabled(isReady);
        }
    }

}
