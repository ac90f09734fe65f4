/*
 * Records a load connection and posts it to the server. The connection holds an air waybill number
 * (typed or scanned), a vendor, a transport mode, the origin, the destination, a bag count, a
 * waybill count, a weight and remarks. onCreate binds the views, fills the origin from the stored
 * branch name and starts two Web_Json requests. Their callbacks parse the vendor and destination
 * arrays into paired lists that back the spinners. Spinner listeners store the chosen vendor id,
 * destination city and mode in fields that bookingentry reads when Save is pressed. A successful
 * insert resets the form through clear().
 */
package com.Lanvebex.admin.transport;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;
import com.Lanvebex.admin.transport.json.Web_Json;
import com.Lanvebex.admin.transport.preferences.UserInfo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadConnection extends AppCompatActivity implements View.OnClickListener {
    EditText awb_no, remarks;
    TextView toolbarheading, origin;
    EditText no_bag, total_no_awb, total_weight;
    Spinner mode_selection;
    ImageView barcode_img;
    private LinearLayout linearLayout;
    ImageButton buttonback;
    Button save;
    Spinner customer_selection, destination_selection;
    /**
     * customer_list and destination_list hold the spinner labels. customer and destination hold
     * the Sectionname entries at the same indices, so a spinner position indexes both.
     */
    List<String> customer_list, destination_list, modelist;
    ArrayList<Sectionname> customer, destination;
    /**
     * networkid and networkname are set by the vendor spinner, select by the mode spinner and
     * destid by the destination spinner. bookingentry reads all of them.
     */
    String networkid = "", select, networkname = "", destid;
    String str_id, str_remarkss, str_no_bag, str_total_no_awb, str_weight, str_mode, str_origin, msg, error, str_awbno, str_ch_wts, results, Ac_no_list;
    UserInfo userInfo;
    ArrayList<String> worldlist;
    ArrayList<String> classidlist;
    DatePickerDialog.OnDateSetListener date;
    LinearLayout load_layout, layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_connection);
        toolbarheading = findViewById(R.id.toolbar_heading);
        toolbarheading.setText(R.string.uspLoadConnectionProcess);
        setGui();
        // The origin comes from the stored branch name, which LoginActivity sets to the username
        // at sign-in.
        userInfo = new UserInfo(LoadConnection.this);
        str_origin = userInfo.get_branchname();
        origin.setText(str_origin);
        buttonback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dashboard is started on top, and this activity is not finished, so it stays in
                // the back stack.
                Intent intent = new Intent(LoadConnection.this, Dashboard.class);
                startActivity(intent);
            }
        });

        // The lists must exist before the requests below, because the response callbacks append to
        // them.
        destination_list = new ArrayList<>();
        worldlist = new ArrayList<>();
        classidlist = new ArrayList<>();
        customer_list = new ArrayList<>();
        customer = new ArrayList<>();
        destination = new ArrayList<>();
        modelist = new ArrayList<>();
        customer_list.clear();
        worldlist.clear();
        classidlist.clear();
        destination_list.clear();
        modelist.clear();
        HashMap<Object, Object> reg_map = new HashMap<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
        }
        awb_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit of the waybill number first disables all children of the layout with
                // id customer.
                for (int i3 = 0; i3 < layout.getChildCount(); i3++) {
                    View child = layout.getChildAt(i3);
                    child.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The children are enabled again only once the text is longer than two characters.
                enableSubmitIfReady();
            }
        });
        // The two requests are independent, and each callback fills only its own spinner. The mode
        // spinner gets its adapter inside parsedestination, so it stays empty until the
        // destination response has been handled.
        updatecustomerlist();
        updatedestinationlist();
        barcode_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the ZXing scanner for any barcode format on camera 0, with no barcode
                // image kept. The scanned text comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(LoadConnection.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setBeepEnabled(true);
                integrator.setCameraId(0);
                integrator.setPrompt("SCAN");
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingentry();
            }
        });
        // The insertion order fixes the spinner positions: 0 is Air, 1 is Surface, 2 is Train.
        // clear() therefore resets the mode to Air.
        modelist.add("Air");
        modelist.add("Surface");
        modelist.add("Train");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner; those
        // are passed to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            //we have a result
            if (result.getContents() == null) {
                Log.d("Load", "cancelled scan");
                Toast.makeText(this, "cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("Load", "Scanned");
                // Setting the text fires the TextWatcher, so a scanned number of three or more
                // characters also enables the form fields.
                awb_no.setText(result.getContents());

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View view) {
    }


    public void updatecustomerlist() {

        HashMap<String, String> params = new HashMap<String, String>();
        // The user id sent here is the value stored at login, which is the entered username.
        params.put("userid", String.valueOf(userInfo.carreeUserId()));

        new Web_Json(
                LoadConnection.this,
                new RequestCallbacks() {
                    @Override
                    public void success(String value) {
                        try {
                            parsecustomer(value);
                        } catch (Exception err) {
                            // Any exception from parsing is caught and discarded, leaving the
                            // vendor spinner with whatever was added before it.
                            err.getMessage();
                        }
                    }
                },
                params
        ).execute(Base_url_service.BaseUrl + Base_url_service.vendor);

    }

    /**
     * Expects a JSON array of objects with network and networkname keys. Each element is appended
     * to both customer and customer_list, keeping their indices paired.
     */
    private void parsecustomer(String response) {
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // getString throws if either key is missing. The inner catch then skips
                        // the element before anything is added, so the two lists stay aligned.
                        Sectionname sectionname = new Sectionname(array.getJSONObject(i).getString("network"), array.getJSONObject(i).getString("networkname"));
                        sectionname.setNetworkname(jsonObject.optString("networkname"));
                        sectionname.setNetworkid(jsonObject.optString("network"));

                        customer.add(sectionname);
                        customer_list.add(jsonObject.optString("networkname"));
                        // Ac_no_list is overwritten on each pass and ends up holding the network
                        // value of the last element.
                        Ac_no_list = jsonObject.optString("network");
                        // A new adapter is built on every pass, and the final one shows the whole
                        // list.
                        customer_selection.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, customer_list));

                        customer_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // The selected position indexes customer directly. The entry's
                                // getSectionid() becomes networkid, which bookingentry sends as
                                // VendorName.
                                networkid = String.valueOf(customer.get(i).getSectionid());
                                networkname = String.valueOf(customer.get(i).getNetworkname());

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // This dialog is reached only when the response is not a JSON array; OK just
                // dismisses it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(LoadConnection.this);
                builder.setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                e.printStackTrace();
            }

        }


    }

    public void updatedestinationlist() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userInfo.carreeUserId()));

        new Web_Json(
                LoadConnection.this,
                new RequestCallbacks() {
                    @Override
                    public void success(String value) {
                        try {
                            parsedestination(value);
                        } catch (Exception err) {
                            err.getMessage();
                        }
                    }
                },
                params
        ).execute(Base_url_service.BaseUrl + Base_url_service.Customerdestination);

    }

    /**
     * Expects objects with an integer ID and a string City. A missing or non-integer ID throws and
     * skips the element before either list is touched.
     */
    private void parsedestination(String response) {
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Sectionname sectionname = new Sectionname(jsonObject.getInt("ID"), jsonObject.getString("City"));
                        sectionname.setId(jsonObject.getInt("ID"));
                        sectionname.setCity(jsonObject.getString("City"));
                        destination.add(sectionname);
                        destination_list.add(jsonObject.optString("City"));
                        destination_selection.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, destination_list));

                        destination_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // destid keeps the city name of the chosen entry, and bookingentry
                                // sends it as Destination.
                                destid = String.valueOf(destination.get(i).getCity());


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(LoadConnection.this);
                builder.setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                e.printStackTrace();
            }

        }
        // This runs after the if block, so the mode spinner is bound even when the response was
        // null or failed to parse.
        mode_selection.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, modelist));
        mode_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // select holds the label text itself, for example "Surface" for position 1.
                select = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Copies the form into fields, then checks the fields in order and stops at the first failure
     * with a snackbar. Only when every check passes is the insert request sent.
     */
    public void bookingentry() {
        str_awbno = awb_no.getText().toString();
        str_id = userInfo.carreeUserId();
        str_no_bag = no_bag.getText().toString();
        str_total_no_awb = total_no_awb.getText().toString();

        str_weight = total_weight.getText().toString();
        str_mode = select;
        str_remarkss = remarks.getText().toString();
        // Check for empty data in the form

        if (str_awbno.equals("")) {
            Snackbar.make(linearLayout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT).show();
            return;
        } else {
            // ismobilecheck needs at least three characters: "12" is rejected and "123" passes.
            boolean validnumber = ismobilecheck(str_awbno);
            if (!validnumber) {
                Snackbar.make(linearLayout, "Please provide min 3 digit Awb Number", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (customer_list.size() == 0) {
                Snackbar.make(linearLayout, "Please select Vendor", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (select == null || select.equalsIgnoreCase("--Select Mode--")) {
                Snackbar.make(linearLayout, "Please select Mode", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (destination_list.size() == 0) {
                Snackbar.make(linearLayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (str_no_bag.equals("")) {
                Snackbar.make(linearLayout, "Please Enter Bag", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (str_total_no_awb.equals("")) {
                Snackbar.make(linearLayout, "Please Enter No of Awb ", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (str_weight.equals("")) {
                Snackbar.make(linearLayout, "Please Enter Weight ", Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        // VendorName carries the vendor id and Destination carries the city name, not a numeric
        // id. Entry_By is the stored user id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("MAWBNO", str_awbno);
        params.put("VendorName", networkid);
        params.put("Mode", str_mode);
        params.put("Origin", str_origin);
        params.put("Destination", destid);
        params.put("No_of_Bag", str_no_bag);
        params.put("Total_Weight", str_weight);
        params.put("No_of_AWB", str_total_no_awb);
        params.put("Remarks", str_remarkss);
        params.put("Entry_By", userInfo.carreeUserId());

        new Web_Json(
                LoadConnection.this,
                new RequestCallbacks() {
                    @Override
                    public void success(String value) {
                        try {
                            parseResponseLogin1(value);
                        } catch (Exception err) {
                            err.getMessage();
                        }
                    }
                },
                params
        ).execute(Base_url_service.BaseUrl + Base_url_service.insertuspLoadConnection);

    }


    /**
     * Expects an array of objects with error, message and result keys, and shows each result as a
     * toast. When error contains "true" the form is kept for correction; for any other value, such
     * as "false", the form is cleared after the toast.
     */
    private void parseResponseLogin1(String response) {
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    Log.d("length", "length" + array.length());
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject.getString("error").contains("true")) {
                            // The message value is read but not used. If the key is missing,
                            // getString throws, and that element shows no toast.
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");
                            Toast.makeText(LoadConnection.this, results, Toast.LENGTH_SHORT).show();
                        } else {
                            jsonObject.getString("message");
                            results = jsonObject.getString("result");
                            Toast.makeText(LoadConnection.this, results, Toast.LENGTH_SHORT).show();
                            clear();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // This uses the framework dialog with setCancelable(false), so the user must press
                // OK to dismiss it.
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoadConnection.this);
                builder.setTitle("")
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

    /**
     * The threshold of more than two characters matches ismobilecheck: "AB" disables the fields
     * and "ABC" enables them.
     */
    public void enableSubmitIfReady() {
        boolean isReady = awb_no.getText().toString().length() > 2;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(isReady);
        }
    }

    public void clear() {
        // Clearing the waybill text fires the TextWatcher, which disables the layout children
        // again until a new number is entered.
        awb_no.getText().clear();
        no_bag.getText().clear();
        total_no_awb.getText().clear();
        total_weight.getText().clear();
        remarks.getText().clear();
        // Each spinner returns to position 0. For mode that is Air, as set up in onCreate.
        customer_selection.setSelection(0);
        destination_selection.setSelection(0);
        mode_selection.setSelection(0);

    }


    /**
     * Must run before anything else in onCreate touches a view, because it assigns every widget
     * field. linearLayout is the anchor for every snackbar.
     */
    public void setGui() {
        linearLayout = findViewById(R.id.coordinatorLayout);
        save = findViewById(R.id.button_text_header);
        // toolbar heading
        toolbarheading = findViewById(R.id.toolbar_heading);
        toolbarheading.setText(R.string.uspLoadConnectionProcess);
        // back button
        buttonback = findViewById(R.id.button_back);
        //MAWBNo
        awb_no = findViewById(R.id.text_mawb_no);
        //Vendor
        customer_selection = findViewById(R.id.text_vendor_name);
        //Mode
        mode_selection = findViewById(R.id.text_mode);
        //Origin
        origin = findViewById(R.id.text_origin);
        //Destination
        destination_selection = findViewById(R.id.text_destination);

        //No Of Bag
        no_bag = findViewById(R.id.no_bag);
        //Total No of Awb
        total_no_awb = findViewById(R.id.no_awb);
        //Total weight
        total_weight = findViewById(R.id.total_weight);
        //Remark
        remarks = findViewById(R.id.remark);


        //           Layout
        load_layout = findViewById(R.id.usp_layout);
        // layout is the container whose children are toggled on and off by the waybill-number
        // length.
        layout = findViewById(R.id.customer);
        barcode_img = findViewById(R.id.barcode);

    }

    @Override
    public void onBackPressed() {
        // On Yes, finishAffinity closes this activity and the activities below it in the same
        // task.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoadConnection.this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finishAffinity();
                                LoadConnection.this.finish();
                                LoadConnection.this.finish();
                            }
                        })
                .setNegativeButton("No", null)
                .show();
    }


    /**
     * Returns true only for strings of six or more characters.
     */
    private boolean isnamechecck(String pass) {
        if (pass.length() <= 5) {
            return false;
        }
        return true;
    }


    /**
     * Returns true only for strings of three or more characters.
     */
    private boolean ismobilecheck(String mobile) {
        if (mobile.length() <= 2) {
            return false;
        }
        return true;
    }


}
