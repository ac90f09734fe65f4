/*
 * Runs a booking-entry screen: it binds the form views, loads customer and destination choices
 * from two web calls, and sends the filled form to the booking endpoint. setGui must run first,
 * because every listener and every check reads the view fields it assigns. The two list requests
 * reach parsecustomer and parsedestination through their success callbacks. Those methods fill
 * index-aligned lists and set up the spinners and their selection listeners. The listeners store
 * sectionid, sectionname, destid and item, which bookingentry later puts into the request. The
 * reply goes to parseResponseLogin1, which shows the server's result and clears the text fields
 * when the booking is not flagged as an error.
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
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usp_Booking_Entry extends AppCompatActivity {
    LinearLayout layout,usp_layout;
    Calendar myCalendar;
    /**
     * Text of the payment spinner's current choice, set by its listener and sent as PYMT_TYPE; it
     * stays null until that listener first fires.
     */
    String item;
    /**
     * sectionname is the selected customer's name, set by the customer spinner's listener;
     * Ac_no_list instead keeps the AC_NO of the last element parsed.
     */
    String sectionname,Ac_no_list;
    /**
     * sectionid is sent as acno; destid holds the chosen destination's city name, not its numeric
     * ID, and is sent as destination.
     */
    String sectionid,destid;
    ImageView barcode_img;
    private TextView toolbarheading;
    UserInfo userInfo;
    private LinearLayout linearLayout;
    /**
     * results holds the result text of the most recent element handled in a booking reply.
     */
    String msg,results;
    /**
     * Snapshots of the form fields, taken at the start of bookingentry.
     */
    String str_date, str_id, str_awbno, str_pcs, str_ch_wts, str_bill, str_remarkss;
    Button save;
    String str_payment;
    private TextView dest;
    String error;
    ImageButton buttonback;
    EditText awb_no;
    EditText no_pcs;
    EditText bill_weight;
    EditText remarks;
    EditText edittext;
    EditText ch_weight;
    /**
     * Fixed payment choices filled at the end of onCreate; the first entry is a placeholder that
     * bookingentry rejects.
     */
    List<String> paymentlist;
    Spinner customer_selection, destination_selection,payment_selection;
    /**
     * customer and customer_list, and likewise destination and destination_list, grow together one
     * element at a time, so a spinner position indexes both lists the same way.
     */
    ArrayList<String> classidlist,worldlist;
    List<String> destination_list, customer_list;
    ArrayList<Sectionname> customer,destination;
    String barcode;
    private static final int REQUEST_CAMERA = 1;
    private static int camId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usp_booking__entry);
        myCalendar = Calendar.getInstance();
        // setGui has to come before everything below, because it assigns the views that the
        // listeners and setText calls use.
        setGui();
        // An AWB value passed by the caller under the barcode extra pre-fills the AWB field.
        barcode = getIntent().getStringExtra("barcode");
        toolbarheading.setText(R.string.booking_entry);
        // userInfo must exist before updatecustomerlist and updatedestinationlist run, because
        // both read the user id from it.
        userInfo = new UserInfo(Usp_Booking_Entry.this);
        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Dashboard as a new activity; this activity is not finished here.
                Intent intent = new Intent(Usp_Booking_Entry.this, Dashboard.class);
                startActivity(intent);
            }
        });
        barcode_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the ZXing scanner for every barcode format, using camera index 0 and
                // saving no barcode image; the result comes back through onActivityResult.
                IntentIntegrator scanintegrator = new IntentIntegrator(Usp_Booking_Entry.this);
                scanintegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                scanintegrator.setBeepEnabled(true);
                scanintegrator.setCameraId(0);
                scanintegrator.setPrompt("SCAN");
                scanintegrator.setBarcodeImageEnabled(false);
                scanintegrator.initiateScan();
            }
        });

        destination_list = new ArrayList<String>();
        worldlist = new ArrayList<String>();
        classidlist = new ArrayList<String>();
        customer_list = new ArrayList<String>();
        customer = new ArrayList<Sectionname>();
        destination = new ArrayList<Sectionname>();
        paymentlist = new ArrayList<String>();
        customer_list.clear();
        worldlist.clear();
        classidlist.clear();
        destination_list.clear();
        paymentlist.clear();

        awb_no.setText(barcode);

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
        }
        /** Enables or disables the customer fields as the AWB number changes **/
        awb_no.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Runs after each later edit, including a scan result or clear(). The barcode
                // pre-fill happens before this watcher is added, so the watcher does not run for
                // that value.
                enableSubmitIfReady();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear is stored
                // without an offset.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date held in myCalendar: today at first, then the last
                // date chosen.
                new DatePickerDialog(Usp_Booking_Entry.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Both requests are started here; their spinners are filled only when the responses arrive
        // in parsecustomer and parsedestination.
        updatecustomerlist();
        updatedestinationlist();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingentry();
            }
        });
        // Payment choices are added after the requests start; the payment spinner's adapter is
        // built over this same list in parsedestination.
        paymentlist.add("--Select Payment--");
        paymentlist.add("CREDIT");
        paymentlist.add("CASH");
        paymentlist.add("TOPAY- CASH");
        paymentlist.add("TO PAY CHEQUE");
        paymentlist.add("TO PAY OTHER");
        paymentlist.add("COD - CHEQUE ONLY");
    }

    // Barcode scan result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for a result that does not come from the scanner, and
        // that result is passed to the superclass; non-null contents are the scanned text.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            // Null contents means the scan was backed out of without reading a code.
            if (scanningResult.getContents() == null) {
                Log.d("Uspbooking", "cancelled scan");
                Toast.makeText(this, "cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("Uspbooking", "Scanned");
                awb_no.setText(scanningResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Requests the customer list for the current user id and hands the response text to
     * parsecustomer; any exception thrown while parsing is caught inside the callback and goes no
     * further.
     */
    public void updatecustomerlist() {
        HashMap<String, String> paramss = new HashMap<>();
        paramss.put("userid", String.valueOf(userInfo.carreeUserId()));
        new Web_Json(Usp_Booking_Entry.this, new RequestCallbacks() {
            @Override
            public void success(String json) {
                try {
                    parsecustomer(json);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, paramss)
                .execute(Base_url_service.BaseUrl + Base_url_service.Customer);
    }

    /**
     * Expects a JSON array of objects with AC_NO and SearchName. A reply that is not an array
     * shows an alert, and a null reply does nothing.
     */
    private void parsecustomer(String result) {
        if (result != null) {
            try {
                JSONArray jsonArr = new JSONArray(result);
                for (int i = 0; i < jsonArr.length(); i++) {
                    try {
                        JSONObject jobj = jsonArr.getJSONObject(i);
                        // getString throws here when either key is missing, before anything is
                        // added, so a bad element is skipped whole and the two customer lists stay
                        // aligned.
                        Sectionname customernames=new Sectionname(jsonArr.getJSONObject(i).getString("AC_NO"),
                                jsonArr.getJSONObject(i).getString("SearchName"));
                                customernames.setSections(jobj.optString("SearchName"));
                                customernames.setSectionid(jobj.optString("AC_NO"));
                                customer.add(customernames);
                                customer_list.add(jobj.optString("SearchName"));
                                Ac_no_list=jobj.optString("AC_NO");
                        // The adapter and listener are set again for every element, and after the
                        // last one the spinner shows the whole list. With an empty array they are
                        // never set.
                        customer_selection
                                .setAdapter(new ArrayAdapter<String>(this,
                                        android.R.layout.simple_spinner_dropdown_item, customer_list));
                        customer_selection
                                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent,
                                                               View view, int position, long id) {
                                        // position indexes customer because customer_list was
                                        // filled in the same order. Example: a reply of two
                                        // objects puts the second name at spinner position 1 and
                                        // its AC_NO at customer index 1.
                                        sectionid = String.valueOf(customer.get(position).getSectionid());
                                        sectionname = String.valueOf(customer.get(position).getSections());

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }

                                });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                new AlertDialog.Builder(this).setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like updatecustomerlist but for destinations; the reply goes to parsedestination.
     */
    public void updatedestinationlist() {
        HashMap<String, String> paramss = new HashMap<>();
        paramss.put("userid", String.valueOf(userInfo.carreeUserId()));
        new Web_Json(Usp_Booking_Entry.this, new RequestCallbacks() {
            @Override
            public void success(String json) {
                try {
                    parsedestination(json);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, paramss)
                .execute(Base_url_service.BaseUrl + Base_url_service.Customerdestination);
    }

    /**
     * Expects a JSON array of objects with an integer ID and a City. Each good element adds to
     * destination and destination_list together, and then the spinner is rebound.
     */
    private void parsedestination(String result){
        if (result != null) {
            try {
                JSONArray jsonArr = new JSONArray(result);
                for (int i = 0; i < jsonArr.length(); i++) {
                    try {
                        JSONObject jobj = jsonArr.getJSONObject(i);
                        // getInt throws when ID is missing or not a number, so that element is
                        // skipped before anything is added.
                        Sectionname customernames=new Sectionname(jobj.getInt("ID"),
                                jobj.getString("City"));
                                customernames.setId(jobj.getInt("ID"));
                                customernames.setCity(jobj.getString("City"));
                        destination.add(customernames);
                        destination_list.add(jobj.optString("City"));
                        destination_selection
                                .setAdapter(new ArrayAdapter<String>(this,
                                        android.R.layout.simple_spinner_dropdown_item, destination_list));
                        destination_selection
                                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent,
                                                               View view, int position, long id) {
                                        // destid takes the city text, not the ID.
                                        destid = String.valueOf(destination.get(position).getCity());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }

                                });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                new AlertDialog.Builder(this).setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
                e.printStackTrace();
            }
        }
        // The payment spinner is bound after the if block, so it is set up whenever the
        // destination callback runs, even with a null or unparsable reply; until then it has no
        // adapter.
        payment_selection
                .setAdapter(new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, paymentlist));
        payment_selection
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // item keeps the chosen text, including the placeholder when position 0 is
                        // chosen; bookingentry refuses that placeholder before item is used.
                        item = parent.getItemAtPosition(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
    }

    /**
     * Reads the form, checks it in a fixed order and shows a Snackbar for the first check that
     * fails; the booking request is sent only when every check passes. Each branch stops the later
     * checks, so, for example, an empty date hides a missing AWB number.
     */
    public void bookingentry() {
        str_awbno = awb_no.getText().toString();
        str_id = userInfo.carreeUserId();
        str_pcs = no_pcs.getText().toString();
        str_ch_wts = ch_weight.getText().toString();
        str_bill = bill_weight.getText().toString();
        str_remarkss = remarks.getText().toString();
        str_payment=paymentlist.toString();
        if (edittext.getText().toString().equals("")) {
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please Select Date", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
         else if (str_awbno.equals("")) {
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
        else if (!ismobilecheck(str_awbno)) {
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please provide Min 3 digit Awb Number", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
        else if(customer_list.size()==0){
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please select customer", Snackbar.LENGTH_SHORT);
            mSnackbar.show();

        }
        else if(destination_list.size()==0){
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please Select Destination", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
        else if (str_pcs.equals("")) {
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please Enter No of Pcs", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
        else if (str_ch_wts.equals("")) {
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please Enter Ch_weight", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
        else if(payment_selection.getSelectedItem().toString()
                .equalsIgnoreCase("--Select Payment--")){
            Snackbar mSnackbar = Snackbar.make(linearLayout, "Please Select Payment", Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }else {
            // Bill weight and remarks are not checked above, so they may be sent empty.
            HashMap<String, String> paramss = new HashMap<>();
            // item holds the text of the last spinner choice, which by this point is not the
            // placeholder.
            str_payment = item.toString();
            paramss.put("userid", str_id);
            paramss.put("awbno", str_awbno);
            paramss.put("bookingdate", edittext.getText().toString());
            paramss.put("acno", sectionid);
            paramss.put("billto", sectionname);
            paramss.put("destination", destid);
            paramss.put("pcs", str_pcs);
            paramss.put("CH_WT", str_ch_wts);
            paramss.put("BILL_WT", str_bill);
            paramss.put("REMARKS", str_remarkss);
            paramss.put("PYMT_TYPE", str_payment);
            paramss.put("branch",userInfo.get_branchname());
            // The reply goes to parseResponseLogin1.
            new Web_Json(Usp_Booking_Entry.this, new RequestCallbacks() {
                @Override
                public void success(String json) {
                    try {
                        parseResponseLogin1(json);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, paramss)
                    .execute(Base_url_service.BaseUrl + Base_url_service.insertBooking);
        }
    }
    /**
     * Expects a JSON array of objects with error, message and result. The result is shown in a
     * toast; when "error" does not contain "true", the form is cleared too.
     */
    private void parseResponseLogin1(String result) {
        if (result != null) {
            try {
                // Every element in the array is handled, so a reply with several objects shows
                // several toasts.
                JSONArray jsonArr = new JSONArray(result);
                for (int i = 0; i < jsonArr.length(); i++) {
                    Log.d("length", "length" + jsonArr.length());
                    try {
                        JSONObject jobj = jsonArr.getJSONObject(i);

                        // The test uses contains, not equals, so any error value that includes the
                        // text true counts as a failure and the form is kept.
                        if (jobj.getString("error").contains("true")) {
                            // getString throws when "message" is missing, so that element is
                            // skipped.
                            jobj.getString("message");
                            results = jobj.getString("result");
                            Toast.makeText(this, results, Toast.LENGTH_SHORT).show();
                        } else {
                            jobj.getString("message");
                            results=jobj.getString("result");
                            Toast.makeText(this, results, Toast.LENGTH_SHORT).show();
                            // The text fields are cleared only on this branch; spinner choices
                            // remain.
                            clear();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // A reply that is not a JSON array shows a non-cancelable alert that has to be
                // closed with OK.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("").setMessage("Uh-Oh something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();
                e.printStackTrace();
            }
        }
    }


    /**
     * Enables the customer fields only when the AWB number has at least 3 characters
     **/
    public void enableSubmitIfReady() {


        // Example: AB gives false and disables every direct child of the customer layout, while
        // AB1 gives true and enables them. Only direct children change, not views nested deeper.
        boolean awb = awb_no.getText().toString().length() > 2;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(awb);
        }
    }

    /**
     * Assigned in onCreate and passed to each DatePickerDialog opened from the date field; it
     * writes the chosen day into myCalendar and refreshes the label.
     */
    DatePickerDialog.OnDateSetListener date;

    private void updateLabel() {
        // Formats the date as a two-digit day, a two-digit month and a four-digit year, separated
        // by slashes; Locale.US keeps the digits ASCII whatever the device locale. This text is
        // what bookingentry sends as bookingdate.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edittext.setText(sdf.format(myCalendar.getTime()));

    }
    /**
     * Empties the six text fields. Clearing awb_no fires the watcher, which disables the customer
     * layout's children again, while spinner selections and the stored ids are kept.
     */
    public void clear()
    {
        awb_no.getText().clear();
        edittext.getText().clear();
        ch_weight.getText().clear();
        no_pcs.getText().clear();
        bill_weight.getText().clear();
        remarks.getText().clear();

    }
    @Override
    public void onBackPressed() {
        // Asks before leaving. Yes calls finishAffinity, which finishes this activity and those
        // below it in the task with the same affinity; No only closes the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                        finish();
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


    /**
     * Looks up every view the screen uses; the other methods read these fields, so this must run
     * right after setContentView.
     */
    public void setGui() {
        linearLayout = findViewById(R.id.coordinatorLayout);
        save=findViewById(R.id.button_text_header);
        edittext=findViewById(R.id.Birthday) ;
        toolbarheading = findViewById(R.id.toolbar_heading);
        buttonback=findViewById(R.id.button_back);
        awb_no=findViewById(R.id.et_awb_no);
        ch_weight=findViewById(R.id.et_ch_wt);
        no_pcs=findViewById(R.id.et_pcs);
        bill_weight=findViewById(R.id.et_bill_weight);
        remarks=findViewById(R.id.remark);
        layout = findViewById(R.id.customer);
        usp_layout =findViewById(R.id.usp_layout);
        customer_selection=findViewById(R.id.et_cust_name);
        destination_selection=findViewById(R.id.text_destination);
        payment_selection=findViewById(R.id.payment);
        barcode_img=findViewById(R.id.barcode);

    }
    private boolean isnamechecck(String name) {
        return name.length() <= 5;
    }

    /**
     * True for three or more characters: 123 passes and 12 fails. The content itself is not
     * checked.
     */
    private boolean ismobilecheck(String name) {
        return name.length() > 2;
    }
}
