/*
 * Shows one master air waybill record that the launching screen passes in as intent extras, and
 * lets the user enter the bags and total AWBs received at the destination. onCreate copies the
 * extras into string fields and read-only text views, then turns the header button into Update.
 * Update calls insert, which checks both entry fields and sends the stored AWB number and vendor,
 * the two typed counts and the current user id through Web_Json to the update endpoint. The
 * callback passes the reply to parseResponseLogin1, which toasts the server's result and, on a
 * non-error entry, clears the form and finishes.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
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

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewReport_AwbNo extends AppCompatActivity {
    TextView toolbarheading;
    ImageButton buttonback;
    Spinner track_selection;
    List<String> Tracklist;
    EditText recBag_dest,rec_total_awb;
    android.widget.LinearLayout linearLayout;
    Button save,track;UserInfo userInfo;
    /**
     * The str_ fields hold the intent extras read in onCreate and the two typed counts read in
     * insert; str_awb_no and str_vendor are reused later as request values.
     */
    String select,str_Dest,str_twait,str_awb_no,str_origin, str_no_bag,str_mode,str_vendor,str_totalawb,str_recBag_dest,str_rec_total_awb;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    Track_Detail track_list;
    List<Track_Detail> getdataAdapter1;
    RecyclerView recyclerView;
    String results,error,msg;
    LinearLayout layout,delivery_update;
    TextView awb_no,origin,Destination,NO_OF_BAG,totalwait,vendor,MODE,totalawb,vendorname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report__awb_no);

        toolbarheading= findViewById(R.id.toolbar_heading);
        toolbarheading.setText("View Awb");
        buttonback=findViewById(R.id.button_back);
        layout= findViewById(R.id.customer);
        linearLayout= findViewById(R.id.coordinatorLayout);

        userInfo= new UserInfo(this);


        awb_no= findViewById(R.id.text_mawb_no);
        origin= findViewById(R.id.text_origin);
        Destination= findViewById(R.id.text_destination);
        NO_OF_BAG= findViewById(R.id.no_bag);
        totalwait= findViewById(R.id.total_weight);
        vendor= findViewById(R.id.text_vendor_name);
        MODE= findViewById(R.id.text_mode);
        totalawb= findViewById(R.id.no_awb);
        recBag_dest= findViewById(R.id.Recd_Bag_atDestn);
        rec_total_awb= findViewById(R.id.text_Recd_Total_AWB);


        // All eight extras must be supplied by the caller, because toString is called directly on
        // whatever getStringExtra returns.
        str_awb_no=getIntent().getStringExtra("mawbno").toString();
        str_origin=getIntent().getStringExtra("origin").toString();
        str_Dest=getIntent().getStringExtra("destination").toString();
        str_no_bag=getIntent().getStringExtra("no_of_bag").toString();
        str_twait=getIntent().getStringExtra("total_weight").toString();
        str_mode=getIntent().getStringExtra("mode").toString();
        str_totalawb=getIntent().getStringExtra("totalAwb").toString();
        str_vendor=getIntent().getStringExtra("VendorName").toString();


        // These views only display the passed-in record; the user types only into recBag_dest and
        // rec_total_awb.
        awb_no.setText(str_awb_no);
        origin.setText(str_origin);
        Destination.setText(str_Dest);
        NO_OF_BAG.setText(str_no_bag);
        totalwait.setText(str_twait);
        vendor.setText(str_vendor);
        MODE.setText(str_mode);
        totalawb.setText(str_totalawb);


        // The shared toolbar header button is relabelled and shown here so it acts as the screen's
        // submit action.
        save=findViewById(R.id.button_text_header);
        save.setText("Update");
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insert();
            }

        });

        // Back starts View_Report as a new activity rather than returning to an existing one.
        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent=new Intent(ViewReport_AwbNo.this,View_Report.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Empties both the displayed record and the two entry fields; it is called only after a
     * successful update, just before finish.
     */
    public void clear(){

        awb_no.setText("");
        origin.setText("");
        Destination.setText("");
        NO_OF_BAG.setText("");
        totalwait.setText("");
        vendor.setText("");
        MODE.setText("");
        totalawb.setText("");
        recBag_dest.setText("");
        rec_total_awb.setText("");

    }

    /**
     * Validation stops at the first blank field, checking received bags before total AWBs; only an
     * exact empty string counts as blank, so "  " or "abc" is sent as typed.
     */
    public void insert() {
        str_recBag_dest=recBag_dest.getText().toString();
        str_rec_total_awb= rec_total_awb.getText().toString();

        if (str_recBag_dest.equals("")) {
            Snackbar.make(linearLayout, "Please Enter Rec_Bag ", Snackbar.LENGTH_SHORT).show();
        } else if (str_rec_total_awb.equals("")) {
            Snackbar.make(linearLayout, "Please Enter TotalAwb ", Snackbar.LENGTH_SHORT).show();
        }
        else {
            // Keys must match what the update endpoint reads; MAWBNO and VendorName identify the
            // record, and the other two carry the received counts.
            HashMap<String, String> params = new HashMap<>();

            params.put("MAWBNO",str_awb_no);
            params.put("VendorName", str_vendor);
            params.put("Recd_Bag_atDestn", str_recBag_dest);
            params.put("Recd_Total_AWB", str_rec_total_awb);

            // The signed-in user's id from UserInfo is sent under the key username.
            params.put("username", userInfo.carreeUserId());

            Web_Json web_json = new Web_Json(ViewReport_AwbNo.this, new RequestCallbacks() {
                @Override
                public void success(String response) {
                    try {
                        parseResponseLogin1(response);
                    } catch (Exception e) {
                        // Any exception thrown while parsing is caught here and ignored, so a bad
                        // reply shows nothing to the user.
                        e.getMessage();
                    }
                }
            }, params);
            // The endpoint URL is the shared base URL with the update path appended.
            web_json.execute(Base_url_service.BaseUrl + Base_url_service.updateuspLoadConnection);

        }
    }
    /**
     * A null reply is ignored. The reply must be a JSON array; each entry whose "error" text
     * contains "true" only shows its result, and any other entry shows its result, then clears and
     * closes the screen.
     */
    private void parseResponseLogin1(String response) {
        if (response != null) {

            try {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("length","length"+jsonArray.length());


                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The check is a case-sensitive substring match, so "true" takes this
                        // branch while "True" or "false" falls to the success branch; on this
                        // branch the screen stays open so the user can correct and resend.
                        if (jsonObject.getString("error").contains("true")){
                            // throws if the "message" key is missing
                            jsonObject.getString("message");
                            results=jsonObject.getString("result");
                            Toast.makeText(ViewReport_AwbNo.this,results, Toast.LENGTH_SHORT).show();

                        }
                        else {


                            // If "message" or "result" is missing, the JSONException below skips
                            // this entry, so no toast appears and the screen is not closed.
                            jsonObject.getString("message");
                            results=jsonObject.getString("result");
                            Toast.makeText(ViewReport_AwbNo.this,results, Toast.LENGTH_SHORT).show();
                            // clear runs before finish so the fields are empty while the activity
                            // closes.
                            clear();
                            finish();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            } catch (final JSONException e) {
                // A reply that is not a JSON array shows this non-cancellable alert; its OK
                // handler does nothing beyond dismissing it.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("Uh-Oh something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();

                e.printStackTrace();

            }
        }

    }
}
