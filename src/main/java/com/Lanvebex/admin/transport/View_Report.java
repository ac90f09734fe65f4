/*
 * Report screen where the user picks a from-date and a to-date and taps Find to fetch records for
 * that range, which are listed in a RecyclerView through PrealertViewListAdapter. On creation it
 * also fetches destination cities for the current user into a spinner, keeping a parallel list of
 * Sectionname objects so a spinner position picks the matching object. Both date pickers write
 * into the same Calendar, and each writes its formatted date into its own field. viewreport sends
 * the two date strings with the user's branch name and user type, and parseResponseLogin turns
 * each non-error reply entry into an ItemLIst row. Back opens Dashboard.
 */
package com.Lanvebex.admin.transport;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_Report extends AppCompatActivity {
    ImageButton buttonback;
    private TextView toolbarheading;
    Spinner customer_selection,destination_selection,payment_selection;
    /**
     * destination and destination_list grow in step: the objects here and the city strings the
     * spinner shows.
     */
    ArrayList<Sectionname>destination;

    List<String>destination_list;
    EditText Mfdate,Mtdate;
    Button save,find;UserInfo userInfo;
    /**
     * destid receives the city text of the chosen spinner entry.
     */
    String str_mfdate,error,msg,str_todate,destid;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    ItemLIst user;
    /**
     * Rows backing the report list; parseResponseLogin appends to it and a new adapter is built
     * over it after each reply.
     */
    List<ItemLIst> getdataAdapter1;
    RecyclerView recyclerView;
    String results;
    TextView detail;
    android.widget.LinearLayout linearLayout,detailreport;
    DatePickerDialog.OnDateSetListener mf_date, mt_date;
    /**
     * Shared by both date pickers, so whichever picker opens next starts at the date last chosen
     * in either one.
     */
    Calendar myCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__report);

        myCalendar = Calendar.getInstance();

        find= findViewById(R.id.but_find);
        Mfdate =findViewById(R.id.mf_sel_date);
        Mtdate =findViewById(R.id.mt_sel_date);
        save= findViewById(R.id.button_text_header);
        detail= findViewById(R.id.report);
        destination_selection = findViewById(R.id.text_destination);
        detailreport= findViewById(R.id.report_data);
        toolbarheading=findViewById(R.id.toolbar_heading);
        buttonback=findViewById(R.id.button_back);
        toolbarheading.setText(R.string.View_report);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not reversed.
        layoutManager = new LinearLayoutManager(View_Report.this, 1, false);
        getdataAdapter1 = new ArrayList<>();
        getdataAdapter1.clear();
        destination_list = new ArrayList<>();
        destination_list.clear();
        // The placeholder sits at index 0 of both the spinner's text list and the parallel
        // destination list, so a spinner position indexes the matching entry.
        destination_list.add("--Select Destination--");
        destination = new ArrayList<Sectionname>();
        destination.add(new Sectionname("", "--Select Destination--"));
        linearLayout= findViewById(R.id.coordinatorLayout);
        recyclerView.setLayoutManager(layoutManager);
        // The header button has no action on this screen, so it is hidden while still taking up
        // its layout space.
        save.setVisibility(View.INVISIBLE);
        userInfo= new UserInfo(this);
        // Destinations are requested as soon as the screen is created, so the spinner fills once
        // the reply is parsed.
        updatedestinationlist();

        // The list is emptied right after the request is made, so rows from an earlier search
        // disappear; the new rows survive only if the reply callback runs after this clear.
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewreport();
                getdataAdapter1.clear();
                if (recyclerViewadapter != null) recyclerViewadapter.notifyDataSetChanged();
            }
        });
        // Copies the picked date into the shared calendar and writes it to the from-date field.
        mf_date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker and Calendar both count months from zero, so monthOfYear can be
                // stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };




        // Same as mf_date but writes the result to the to-date field.
        mt_date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel1();
            }

        };



        Mfdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The picker opens on the shared calendar's date, which is today until a date has
                // been picked.
                new DatePickerDialog(View_Report.this, mf_date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        Mtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new DatePickerDialog(View_Report.this, mt_date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent=new Intent(View_Report.this,Dashboard.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Formats as two-digit day, two-digit month and four-digit year separated by slashes, and
     * Locale.US keeps the digits ASCII; this text is later sent unchanged as MFDATE.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        Mfdate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Same formatting for the to-date field, whose text is sent as MTDATE.
     */
    private void updateLabel1() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        Mtdate.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * Requests the destination cities for the signed-in user; the reply is handled by
     * parsedestination.
     */
    public void updatedestinationlist() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",  String.valueOf(userInfo.carreeUserId()));
        Web_Json web_json = new Web_Json(View_Report.this, new RequestCallbacks() {
            @Override
            public void success(String response) {
                try {
                    parsedestination(response);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, params);
        web_json.execute(Base_url_service.BaseUrl + Base_url_service.Customerdestination);
    }
    /**
     * Each reply entry needs an integer "ID" and a string "City"; if either is missing, the
     * exception is thrown before anything is added, so both lists stay the same length and spinner
     * positions keep matching destination entries.
     */
    private void parsedestination(String response) {
        if (response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Sectionname c = new Sectionname(jsonObject.getInt("ID"),
                                jsonObject.getString("City"));
                        c.setId(jsonObject.getInt("ID"));
                        c.setCity(jsonObject.getString("City"));
                        destination.add(c);
                        destination_list.add(jsonObject.optString("City"));
                        // The spinner adapter and listener are rebuilt for every entry, so the
                        // last pass shows all cities; an empty array leaves the spinner without an
                        // adapter.
                        destination_selection.setAdapter(new ArrayAdapter(View_Report.this,
                                android.R.layout.simple_spinner_dropdown_item, destination_list));
                        destination_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the placeholder, so choosing it sets destid to
                                // "--Select Destination--"; the city text, not the ID, is stored.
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
                // A reply that is not a JSON array shows this alert; unlike the report alert it
                // can be cancelled.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Both dates are required and share one message; their order is not checked, so a from-date
     * after the to-date is still sent.
     */
    public void viewreport(){
        if(Mfdate.getText().toString().equals("")){
            Snackbar.make(linearLayout,"Please Select Date",Snackbar.LENGTH_SHORT).show();

        }
        else  if(Mtdate.getText().toString().equals("")){
            Snackbar.make(linearLayout,"Please Select Date",Snackbar.LENGTH_SHORT).show();

        }
        else{
            HashMap<String, String> params = new HashMap<>();
            params.put("MFDATE", Mfdate.getText().toString());
            params.put("MTDATE", Mtdate.getText().toString());
            // The destination sent is the user's stored branch name from UserInfo, not the spinner
            // choice.
            params.put("destination",userInfo.get_branchname());
            params.put("userType",userInfo.get_UserType());
            Web_Json web_json = new Web_Json(View_Report.this, new RequestCallbacks() {
                @Override
                public void success(String response) {
                    try {
                        parseResponseLogin(response);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, params);
            web_json.execute(Base_url_service.BaseUrl + Base_url_service.showreports);
        }

    }

    /**
     * Entries whose "error" contains "true" only update msg and results; every other entry becomes
     * an ItemLIst row, and any entry missing one of its thirteen keys is skipped whole because the
     * row is added only after all reads succeed.
     */
    private void parseResponseLogin(String response) {
        if (response != null) {

            try {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("length","length"+jsonArray.length());


                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        error=jsonObject.getString("error");
                        if (error.contains("true")){
                            msg=jsonObject.getString("message");
                            results=jsonObject.getString("result");
                        }
                        else {
                            msg=jsonObject.getString("message");
                            results=jsonObject.getString("result");
                            user=new ItemLIst();
                            user.setMAWBNO(jsonObject.getString("MAWBNO"));
                            user.setVendorName(jsonObject.getString("VendorName"));
                            user.setMAWB_DATE(jsonObject.getString("MAWB_DATE"));
                            user.setMode(jsonObject.getString("Mode"));
                            user.setOrigin(jsonObject.getString("Origin"));
                            user.setDestination(jsonObject.getString("Destination"));
                            user.setNo_of_Bag(jsonObject.getString("No_of_Bag"));
                            user.setNo_of_AWB(jsonObject.getString("No_of_AWB"));
                            user.setTotal_Weight(jsonObject.getString("Total_Weight"));
                            user.setRemarks(jsonObject.getString("Remarks"));
                            user.setRecd_Bag_atDestn(jsonObject.getString("Recd_Bag_atDestn"));
                            user.setRecd_Total_AWB(jsonObject.getString("Recd_Total_AWB"));
                            user.setRec_By(jsonObject.getString("Rec_By"));
                            getdataAdapter1.add(user);

                            // The report heading and area are shown only once at least one row has
                            // been parsed.
                            detail.setVisibility(View.VISIBLE);
                            detailreport.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // A new adapter is built over the full row list after the loop, replacing the
                // previous one.
                recyclerViewadapter=new PrealertViewListAdapter(this,getdataAdapter1);
                recyclerView.setAdapter(recyclerViewadapter);
                // The toast shows the result text of the last entry that set it.
                Toast.makeText(View_Report.this,results,

                        Toast.LENGTH_SHORT).show();
            } catch (final JSONException e) {
                new android.app.AlertDialog.Builder(this)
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



    /**
     * Empties both date fields and moves the spinners back to position 0, the placeholder entry.
     */
    public void clear(){
       Mfdate.getText().clear();
       Mtdate.getText().clear();
        customer_selection.setSelection(0);
        destination_selection.setSelection(0);
        payment_selection.setSelection(0);
    }

}
