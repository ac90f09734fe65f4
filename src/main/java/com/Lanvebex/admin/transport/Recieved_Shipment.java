/*
 * Lets a user look up a shipment by its AWB number, typed or scanned as a barcode, and show its
 * tracking details. The user then marks it delivered, with an optional picture from the camera or
 * a file sent as Base64 text, or undelivered, with a reason chosen from a list fetched from the
 * server. Each server call puts form fields in a HashMap and passes them to Web_Json with a
 * RequestCallbacks. Its success method hands the raw reply to a parse method, which reads a JSON
 * array, checks each object's "Message" and updates the views. The submit methods read shared
 * fields at send time: uploadImage, filled in onActivityResult after a picture is chosen, and
 * sectionname, filled when a reason is selected. A picture must therefore be picked before insert
 * runs, and a reason selected before the undeliver dialog is confirmed, or empty strings are sent.
 * onActivityResult handles camera, file chooser and barcode results in one method.
 */
package com.Lanvebex.admin.transport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Lanvebex.admin.transport.Webservices.Base_url_service;
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;
import com.Lanvebex.admin.transport.json.Web_Json;
import com.Lanvebex.admin.transport.preferences.UserInfo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recieved_Shipment extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Image-source chooser built in createCustomDilog and dismissed by cameraIntent and
     * onActivityResult; it is null until createCustomDilog first runs, which is why
     * onActivityResult tests it.
     */
    AlertDialog alertD;
    /**
     * AWB field read by find_awb_no, insert and update_UnDelivery, filled by a barcode scan, and
     * cleared after each successful update.
     */
    EditText awb_no;

    /**
     * customer_selection is re-pointed at the spinner inside the undeliver dialog whenever that
     * dialog opens. customer and customer_list are parallel lists with one entry per parsed
     * reason, so a spinner position indexes both.
     */
    Spinner customer_selection;
    List<String> customer_list;
    ArrayList<Sectionname> customer;
    private ConnectionDetector cd;
    /**
     * URI returned by the file chooser.
     */
    private Uri filePath;
    /**
     * Request code for the file chooser, checked in onActivityResult; it equals TAKE_PICTURE.
     */
    private int PICK_IMAGE_REQUEST = 1;
    Button btnSubmit, btnCamera,btn_find;
    ImageView ivImage;
    LinearLayout layout, linearLayout,select_camera;
    private RadioGroup rg1;
    private ImageButton buttonback;
    /**
     * mCurrentPhotoPath holds the "file:"-prefixed path written by createImageFile and parsed back
     * in onActivityResult. sectionname is the reason text sent by update_UnDelivery and stays
     * empty until a spinner item is selected.
     */
    String results, msg, error, barcode, mCurrentPhotoPath, sectionname = "", str_awbno;
    RadioButton rb_deliverd, rb_undeliverd;
    RelativeLayout report;
    Button save,bt_deliverd,bt_undeliverd;
    TextView sudentname, BOOKING_DATE, WEIGHT, CONTENTS, SHIPPER, CONSIGNEE, PCS, MODE, totalawb, totalwait,
            txt_username, Destination, vendorname,toolbarheading,Dest,Origin,Weight,Piece,Content,Status,PickupConsignee,upload_file;
    LinearLayout select_layout,usp_layout, delivery_update;
    ImageView barcode_img, imageview, imageView;

    EditText edittext;
    DatePickerDialog.OnDateSetListener date;
    TextView BookingDate;
    Calendar myCalendar;
    /**
     * uploadImage starts empty, so a delivery sent before any picture is chosen carries an empty
     * image field.
     */
    String image,encodedImage,uploadImage="";

    /**
     * Clears both reason lists before the request, so reopening the dialog does not add the same
     * reasons twice; the reply is handed to parsecustomer1. Only the field ID is posted.
     */
    public void updatecustomerlist() {
        String userId;
        HashMap<String, String> data = new HashMap<>();
        userId = String.valueOf(userInfo.carreeUserId());
        data.put("ID","1");
        customer.clear();
        customer_list.clear();
        RequestCallbacks requestCallbacks = new RequestCallbacks() {
            @Override
            public void success(String response) {
                try {
                    parsecustomer1(response);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        Web_Json service = new Web_Json(Recieved_Shipment.this, requestCallbacks,
                data);
        service.execute(Base_url_service.BaseUrl + Base_url_service.GetUndeliverReason);
    }

    /**
     * Expects a JSON array of objects with "id" and "Reason"; each one becomes a Sectionname in
     * customer and a display string in customer_list. A reply that is not a JSON array shows an
     * alert, and a null reply changes nothing.
     */
    private void parsecustomer1(String response) {
        if (response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // getString throws when a key is absent; the inner catch then skips that
                        // object before either list is appended, so the two lists stay the same
                        // length and in step.
                        Sectionname al = new Sectionname(jsonArray.getJSONObject(i).getString("id"), jsonArray.getJSONObject(i).getString("Reason"));
                        al.setRemarkname(c.optString("Reason"));
                        al.setRemarkid(c.optString("id"));
                        customer.add(al);
                        customer_list.add(c.optString("Reason"));
                        // Ends up holding the id of the last reason parsed.
                        Ac_no_list = c.optString("id");
                        // The adapter and listener are replaced on every item. The adapter wraps
                        // customer_list itself, so after the last item the spinner shows every
                        // parsed reason.
                        customer_selection.setAdapter(new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_dropdown_item, customer_list));
                        customer_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, final View content, int position, long id) {
                                // The position comes from customer_list, and the lookup in
                                // customer is valid because both lists were filled in the same
                                // order.
                                sectionid = String.valueOf(customer.get(position).getRemarkid());
                                sectionname = String.valueOf(customer.get(position).getRemarkname());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                Toast.makeText(Recieved_Shipment.this, "Nothing selected ", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // Reached only when the whole reply cannot be parsed as a JSON array; per-item
                // errors are caught inside the loop.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * sectionid holds the id of the selected reason and Ac_no_list the id of the last reason
     * parsed.
     */
    String destid, sectionid, Ac_no_list;

    /**
     * Id of the checked radio button when onCreate runs, or -1 if none is checked.
     */
    int selectedId;
    UserInfo userInfo;

    /**
     * Key passed to showDialog and matched in onCreateDialog.
     */
    static final int TIME_DIALOG_ID = 0;
    private ProgressDialog pDialog;
    /**
     * Holds the current hour when onCreate runs, then the last value chosen in the time picker.
     */
    private int pHour;
    private int pMinute;
    private TextView displayTime;
    private Button pickTime;
    /**
     * track_list keeps the details from the last successful AWB lookup.
     */
    List<Track_Detail> getdata, getdataAdapter1;
    Track_Detail track_list;

    private static final int TAKE_PICTURE = 1;
    private Uri imageUri;

    private static final int CAMERA_REQUEST = 1888;
    Bitmap photo;

    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    String realPath;
    /**
     * File decoded from the path the file chooser returned.
     */
    File file;
    Button logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recieved__shipment);
        userInfo = new UserInfo(this);
        toolbarheading = findViewById(R.id.toolbar_heading);
        imageview = findViewById(R.id.imageView);
        // ivImage and imageview refer to the same view, so hiding or clearing either affects both.
        ivImage = imageview;
        txt_username = findViewById(R.id.username);
        toolbarheading.setText(R.string.Recieved_shipment);
        sudentname = findViewById(R.id.studentname);
        report = findViewById(R.id.report);
        delivery_update = findViewById(R.id.order);
        buttonback = findViewById(R.id.button_back);
        btnCamera = findViewById(R.id.btnCamera);
        btn_find = findViewById(R.id.but_find);
        layout = findViewById(R.id.customer);
        awb_no = findViewById(R.id.et_awb_no);
        linearLayout = findViewById(R.id.coordinatorLayout);
        cd = new ConnectionDetector(getApplicationContext());
        customer_selection = findViewById(R.id.remark);
        select_camera = findViewById(R.id.camera);
        rb_deliverd = findViewById(R.id.radioButton1);
        upload_file=findViewById(R.id.upload_file);
        rb_undeliverd = findViewById(R.id.radioButton2);
        bt_deliverd = findViewById(R.id.bt_deliver);
        bt_undeliverd = findViewById(R.id.bt_undeliver);
        Destination = findViewById(R.id.text_destination);
        vendorname = findViewById(R.id.text_vendor_name);
        totalwait = findViewById(R.id.text_Recd_Total_AWB);
        SHIPPER = findViewById(R.id.text_shipper);
        CONSIGNEE = findViewById(R.id.text_consigne);
        PCS = findViewById(R.id.text_pcs);
        WEIGHT = findViewById(R.id.total_weight);
        MODE = findViewById(R.id.text_mode);
        CONTENTS = findViewById(R.id.text_content);
        barcode_img = findViewById(R.id.barcode);
        edittext = findViewById(R.id.Birthday);
        BookingDate=findViewById(R.id.BookingDate);
        Origin=findViewById(R.id.Origin);
        Dest=findViewById(R.id.Dest);
        PickupConsignee=findViewById(R.id.PickupConsignee);
        Weight=findViewById(R.id.Weight);
        Piece=findViewById(R.id.Piece);
        Content=findViewById(R.id.Content);
        Status=findViewById(R.id.Status);
        logout=findViewById(R.id.nav_logout);
        save = findViewById(R.id.button_text_header);
        // The header button is labelled Update but starts hidden; a click on it also runs insert.
        save.setText("Update");
        save.setVisibility(View.INVISIBLE);

        myCalendar = Calendar.getInstance();
        // delivery type selection

        rg1 = findViewById(R.id.radioGroup);
        // Checking the first radio button opens the image chooser; checking the second hides the
        // picture preview and the file name.
        rg1.setOnCheckedChangeListener(this);
        selectedId = rg1.getCheckedRadioButtonId();

        rb_deliverd = findViewById(selectedId);
        rb_undeliverd = findViewById(selectedId);
        rg1.check(rg1.getId());
        btnCamera.setOnClickListener(this);
        customer = new ArrayList<>();
        customer_list = new ArrayList<>();

       customer_list.clear();

        // The camera section starts hidden.
        select_camera.setVisibility(View.GONE);
        displayTime = findViewById(R.id.timeDisplay);
        pickTime = findViewById(R.id.pickTime);

        // On button click show a time dialog
        pickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity creates the managed dialog through onCreateDialog on the first call
                // and reuses that same dialog on later calls.
                showDialog(TIME_DIALOG_ID);
            }
        });
        /** Get the current time */
        final Calendar cal = Calendar.getInstance();
        // Starting values for the time picker: the time when the activity was created.
        pHour = cal.get(Calendar.HOUR_OF_DAY);
        pMinute = cal.get(Calendar.MINUTE);
        // Tapping the barcode icon starts a scan; the result fills the AWB field
        barcode_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a ZXing scan with the first camera, any barcode format, a beep and no
                // saved barcode image; the result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(Recieved_Shipment.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setBeepEnabled(true);
                integrator.setCameraId(0);
                integrator.setPrompt("SCAN");
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        String userName = getIntent().getStringExtra("username");
        // The greeting shows the branch name stored in UserInfo.
        txt_username.setText("Welcome :  " + userInfo.get_branchname());
        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               find_awb_no();
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored user data is cleared before the login screen opens, and this activity
                // finishes, so Back does not return to it.
                userInfo.clearAll();
                Intent i = new Intent(Recieved_Shipment.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        /**
         * save button submits the delivery
         */
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insert();
            }
        });
        /**
         * for back button
         */
        buttonback.setVisibility(View.GONE);
        // A view keeps only its latest click listener, so these two are replaced by the listeners
        // set below for the same buttons.
        bt_deliverd.setOnClickListener(this);
        bt_undeliverd.setOnClickListener(this);

        /***
         * for undeliver method
         *
         * */
        bt_undeliverd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog cannot be cancelled with Back or an outside tap, so only its two
                // buttons close it.
                Dialog dialog = new Dialog(Recieved_Shipment.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.newcustom_layout);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // select_layout is later hidden by parseRespons_undelivery after a successful
                // update.
                select_layout = dialog.findViewById(R.id.select);
                // Re-pointing customer_selection before updatecustomerlist makes parsecustomer1
                // fill the spinner inside this dialog, not the one in the main layout.
                customer_selection = dialog.findViewById(R.id.remark);
                Button button1 = dialog.findViewById(R.id.btn_no);
                updatecustomerlist();
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), "Cancel", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                Button button = dialog.findViewById(R.id.btn_yes);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // update_UnDelivery reads the AWB field when it is called, so clearing the
                        // field at the end of this handler does not affect the request. The screen
                        // is reset right away, without waiting for the reply.
                        update_UnDelivery();
                        dialog.cancel();
                        report.setVisibility(View.GONE);
                        imageview.setVisibility(View.GONE);
                        upload_file.setVisibility(View.GONE);
                        awb_no.setText("");
                    }
                });

                dialog.show();
            }
        });
        bt_deliverd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery goes through the same validation and request as the header button.
                insert();
            }
        });

        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button is hidden above, so this runs only if the button is shown again.
                finish();
            }

        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        pHour = hourOfDay;
                        pMinute = minute;
                        displayTime.setText(String.format("%02d:%02d", pHour, pMinute));
                    }
                }, pHour, pMinute, false);
        }
        return null;
    }

    /**
     * Encodes the bitmap as a Base64 PNG string
     *************************************/
    public String getStringImage(Bitmap bmp) {
        // PNG is lossless, so the quality value 50 has no effect. Base64.DEFAULT wraps the output
        // into lines, and insert trims only the ends of this string.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    @Override
    public void onClick(View v) {
        // Only the back-button id is handled; btnCamera also uses this listener, and its clicks
        // fall through the switch without effect.
        switch (v.getId()) {
            case R.id.button_back:
                Intent ia = new Intent(this, Dashboard.class);
                startActivity(ia);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first button stores "call" in op1 and opens the image-source chooser. The second
        // stores "email" and hides any picture preview and file name.
        switch (checkedId) {
            case R.id.radioButton1:
                op1 = "call";
                createCustomDilog();
                break;
            case R.id.radioButton2:

                op1 = "email";

                imageview.setVisibility(View.GONE);
                upload_file.setVisibility(View.GONE);
                break;

        }

    }

    private String op1;


    private void cameraIntent() {
        // Starts the camera if an app can handle the capture intent.
        dispatchTakePictureIntent();
        // alertD is dismissed even when the camera could not be started.
        alertD.dismiss();
    }

    private void ask_permisons() {
        Log.e("permission_ask", "check");
        // All five permissions are requested under ALL_PERMISSIONS (101). createCustomDilog reads
        // the permission state only when it builds the dialog, so a grant is noticed only once the
        // chooser is opened again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.MEDIA_CONTENT_CONTROL}, ALL_PERMISSIONS);
    }

    /**
     * Checks, in order: the AWB is not empty, it has at least 3 characters, and rb_deliverd is not
     * checked; the first failing check shows its Snackbar and nothing is sent. For example, "12"
     * stops at the length check and "123" passes it. Otherwise it posts the AWB and the Base64
     * image, and parsesave handles the reply.
     */
    public void insert() {

        str_awbno = awb_no.getText().toString();

        if (str_awbno.equals("")) {
            Snackbar.make(linearLayout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT).show();
        } else if (!ismobilecheck(str_awbno)) {
            Snackbar.make(linearLayout, "Please provide Min 3 digit Awb Number", Snackbar.LENGTH_SHORT).show();
        }  else if (rb_deliverd.isChecked()){
            Snackbar.make(linearLayout, "Please select Scan Image button", Snackbar.LENGTH_SHORT).show();
        }

        else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("awbno", str_awbno);
            // trim removes only leading and trailing whitespace; an empty uploadImage is sent as
            // an empty field.
            data.put("ImageBase64format",uploadImage.trim());
            Log.d("image",uploadImage);

            RequestCallbacks requestCallback = new RequestCallbacks() {
                @Override
                public void success(String response) {
                    try {
                        parsesave(response);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
            Web_Json req = new Web_Json(this, requestCallback,
                    data);
            req.execute(Base_url_service.BaseUrl + Base_url_service.UpdateDelivery);
        }
    }


    /**
     * Each object's "Message" is compared, ignoring case, with the server's save-success text. A
     * match shows the message and resets the screen for the next AWB; any other message is only
     * shown as a toast.
     */
    private void parsesave(String response) {
        if (response != null) {
            try {

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                    Log.d("length", "length" + jsonArray.length());
                    try {
                        String message = jsonArray.getJSONObject(i).getString("Message");
                        if (!message.equalsIgnoreCase("Data Save Sucess..")) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                            btn_find.setVisibility(View.VISIBLE);
                            save.setVisibility(View.GONE);
                            report.setVisibility(View.GONE);
                            imageview.setVisibility(View.GONE);
                            upload_file.setVisibility(View.GONE);
                            awb_no.setText("");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("")
                        .setMessage("Something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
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
     * This method is used for UnDeliver
     *************************************/

    public void update_UnDelivery() {
        // Only an empty AWB is rejected here, with no length check as in insert. Reason carries
        // sectionname, which is empty if no spinner item was selected.
        str_awbno = awb_no.getText().toString();

        if (str_awbno.equals("")) {
            Snackbar.make(linearLayout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("AWBNO", awb_no.getText().toString().trim());
            data.put("Reason", sectionname);
            RequestCallbacks requestCallback = new RequestCallbacks() {
                @Override
                public void success(String response) {
                    try {
                        parseRespons_undelivery(response);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
            Web_Json req = new Web_Json(this, requestCallback,
                    data);
            req.execute(Base_url_service.BaseUrl + Base_url_service.UpdateUnDelivery);
        }
    }

    /**
     * On the update-success message it hides the report, the picture and the dialog's select
     * layout, then calls clear. select_layout is set whenever the undeliver dialog has opened, and
     * this parser runs only after that dialog's confirm button. Any other message is shown as a
     * long toast.
     */
    private void parseRespons_undelivery(String response) {
        if (response != null) {
            try {

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                    Log.d("length", "length" + jsonArray.length());
                    try {
                        msg = jsonArray.getJSONObject(i).getString("Message");
                        if (msg.equalsIgnoreCase("Record Update Sucessfully..")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
                            btn_find.setVisibility(View.VISIBLE);
                            save.setVisibility(View.GONE);
                            ivImage.setVisibility(View.GONE);
                            report.setVisibility(View.GONE);
                            select_layout.setVisibility(View.GONE);
                            imageview.setVisibility(View.GONE);
                            upload_file.setVisibility(View.GONE);
                            awb_no.setText("");
                            clear();
                        } else {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("")
                        .setMessage("Something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false).show();

                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up the AWB number and shows its tracking details
     **********************************************/

    public void find_awb_no() {
        // Posts the trimmed AWB; parseResponawb fills the detail views from the reply.
        str_awbno = awb_no.getText().toString();
        if (str_awbno.equals("")) {
            Snackbar.make(linearLayout, "Please Enter Awb Number", Snackbar.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("AWBNO", awb_no.getText().toString().trim());

            RequestCallbacks requestCallback = new RequestCallbacks() {
                @Override
                public void success(String response) {
                    try {
                        parseResponawb(response);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
            Web_Json req = new Web_Json(this, requestCallback,
                    data);
            req.execute(Base_url_service.BaseUrl + Base_url_service.FINDAWB);

        }
    }

    /**
     * For each object whose "Message" is "Success" (case ignored), the eight tracking fields are
     * copied into a new Track_Detail and then into the views, and the report panel is shown. A
     * missing key makes getString throw, so that object is skipped before any view changes. A
     * non-success message clears the AWB field and is shown as a toast. If the array holds several
     * successful objects, the last one stays on screen.
     */
    private void parseResponawb(String response) {
        if (response != null) {
            try {

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                    Log.d("length", "length" + jsonArray.length());
                    try {
                        JSONObject c = jsonArray.getJSONObject(i);
                        msg = c.getString("Message");
                        if (msg.equalsIgnoreCase("Success")) {

                           track_list = new Track_Detail();
                           track_list.setPickup_Date_t(c.getString("BookingDate"));
                            track_list.setOrigin(c.getString("Origin"));
                            track_list.setDest(c.getString("Destination"));
                            track_list.setPickupConsignee(c.getString("PickupConsignee"));
                            track_list.setWeight(c.getString("Weight"));
                            track_list.setPiece(c.getString("Piece"));
                            track_list.setContent(c.getString("Content"));
                            track_list.setStatus(c.getString("Status"));

                            Toast.makeText(this,"Success" ,Toast.LENGTH_SHORT).show();
                            BookingDate.setText(track_list.getPickup_Date_t());
                            Origin.setText(track_list.getOrigin());
                            Dest.setText(track_list.getDest());
                            PickupConsignee.setText(track_list.getPickupConsignee());
                            Weight.setText(track_list.getWeight());
                            Piece.setText(track_list.getPiece());
                            Content.setText(track_list.getContent());
                            Status.setText(track_list.getStatus());
                            rb_undeliverd.setChecked(true);
                            report.setVisibility(View.VISIBLE);
                            // A fresh lookup hides any picture or file name left from the previous
                            // shipment.
                            imageview.setVisibility(View.GONE);
                            upload_file.setVisibility(View.GONE);
                        } else {
                           awb_no.setText("");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("")
                        .setMessage("Something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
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


    //==========================================================================================================================
    private boolean isnamechecck(String cstname) {
        // Returns true for strings of at most 5 characters: "abcde" gives true and "abcdef" gives
        // false.
        if (cstname.length() <= 5) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for 2 characters or fewer: "12" gives false and "123" gives true. insert uses
     * it as the minimum-length check for the AWB.
     */
    private boolean ismobilecheck(String cstname) {
        if (cstname.length() <= 2) {
            return false;
        }
        return true;
    }

    /**
     * Request code passed with the permission request in ask_permisons.
     */
    int ALL_PERMISSIONS = 101;

    /**
     * Empties the AWB field and the shipper, consignee, pieces, weight, mode and contents views.
     * The tracking views filled by parseResponawb are separate and are not touched.
     * setImageResource(0) removes the picture from the shared image view.
     */
    public void clear() {
        awb_no.setText("");
        SHIPPER.setText("");
        CONSIGNEE.setText("");
        PCS.setText("");
        WEIGHT.setText("");
        MODE.setText("");
        CONTENTS.setText("");
       ivImage.setImageResource(0);

    }


    /*******************************************
     * Code of Camera ALert Dialog..
     ***********************************************/

    public void createCustomDilog() {

        // Builds the camera-or-file chooser. If the needed permission is missing, a tap requests
        // permissions and leaves the dialog open.
        View layout = LayoutInflater.from(this).inflate(R.layout.fragment_chose_image2, null);
        alertD = new android.app.AlertDialog.Builder(this).create();

        FrameLayout camera = layout.findViewById(R.id.fl_camera);
        FrameLayout gallery = layout.findViewById(R.id.fl_gallery);


        // Both results are read once, when the dialog is built, and the click handlers below use
        // those saved values.
        int camera_res = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        int gallery_res = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera_res == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                } else {
                    ask_permisons();
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gallery_res == PackageManager.PERMISSION_GRANTED) {
                    showFileChooser();
                } else {
                    ask_permisons();
                }
            }
        });

        alertD.setView(layout);
        alertD.show();
    }

    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_IMAGE_REQUEST);
    }

    private String pictureImagePath = "";

    /**
     * Request code for the full-size camera capture started in dispatchTakePictureIntent.
     */
    private int REQUEST_CAMERA = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Closes the chooser whichever result arrives.
            if (alertD != null) alertD.dismiss();
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CAMERA) {
                // mCurrentPhotoPath was set by createImageFile before the camera started; its
                // "file:" prefix makes it parse as a file URI.
                Uri imageUri = Uri.parse(mCurrentPhotoPath);

                File file = new File(imageUri.getPath());

                try {
                    imageview.setVisibility(View.VISIBLE);

                    // Opening and closing a stream checks that the photo file exists. If it does
                    // not, the return below leaves the whole method, so the media scan and the
                    // barcode handling are skipped.
                    new FileInputStream(file).close();
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    final int minSize = 1000;
                    // The photo is centre-cropped and resized to a 1000x1000 square, and that
                    // scaled bitmap, not the original, is shown and encoded.
                    Bitmap scaled = crupAndScale(bmp, minSize);

                    imageview.setVisibility(View.VISIBLE);
                    imageview.setImageBitmap(scaled);

                    uploadImage = getStringImage(scaled);

                } catch (FileNotFoundException e) {
                    return;
                }

                String[] allPath = {imageUri.getPath()};
                // Asks the media scanner to index the photo so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(this, allPath, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
            }

            // The chooser branch runs only for RESULT_OK with a data URI. Unlike the camera
            // branch, this bitmap is decoded at full size and encoded without scaling.
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {

                filePath = data.getData();
                if (filePath != null) {
                    String RealPath = ImageFilePath.getPath(this, filePath);

                    file = new File(RealPath);
                    // The file name is shown under the preview so the user sees what was chosen.
                    String n = file.getName();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    uploadImage = getStringImage(bitmap);


                    imageview.setVisibility(View.VISIBLE);

                    if (uploadImage != null) {
                        imageview.setImageBitmap(bitmap);
                    }
                    upload_file.setVisibility(View.VISIBLE);
                    upload_file.setText(n);

                }
            }
        } catch (Exception e) {
        Log.e("Exception",String.valueOf(e));
            Toast.makeText(this, "File Not Found.\n You can add only Locally stored file", Toast.LENGTH_SHORT).show();
        }


        try {

            // A scan with no contents means the user backed out of the scanner; otherwise the
            // scanned text replaces the AWB field.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // If QRCode has no data.
                if (result.getContents() == null) {
                    Log.d("Load", "cancelled scan");
                    Toast.makeText(this, "cancelled", Toast.LENGTH_SHORT).show();
                }
                // If QRCode contain data.
                else {
                    Log.d("Load", "Scanned");
                    awb_no.setText(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Toast.makeText(this, "No Scanned Item Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void onCaptureImageResult(Intent data) {
        // Takes the small bitmap a capture intent returns in its "data" extra. The preview shows a
        // quality-3 JPEG copy, while the upload encodes the original thumbnail as PNG; the
        // thumbnail is also saved to MediaStore.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        Bitmap codecBitmap = codec(thumbnail, Bitmap.CompressFormat.JPEG, 3);
        imageview.setImageBitmap(codecBitmap);
        uploadImage = getStringImage(thumbnail);
        Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new image's content URI as a string, which is stored in realPath
        // and parsed into a Uri.
        realPath = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(realPath);
    }

    /**
     * Compresses the bitmap into the given format and quality and decodes it back, so the result
     * shows that compression's loss. At JPEG quality 3 out of 100, heavy artifacts show.
     */
    private static Bitmap codec(Bitmap src, Bitmap.CompressFormat format,
                                int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(format, quality, os);

        byte[] array = os.toByteArray();
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }


    /**
     * Set by the first Back press and reset by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            AppExit();
            return;

        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit Northwind Freight", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there 2000 ms later,
        // whether or not Back is pressed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    public void AppExit() {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        finishAffinity();
        super.finish();
    }


    /**
     * createTempFile makes an empty file named "JPEG_" plus a yyyyMMdd_HHmmss stamp, an
     * underscore, random digits and ".jpg" in DCIM/Camera. It throws IOException if the file
     * cannot be created. It also sets mCurrentPhotoPath, which onActivityResult needs after the
     * camera returns.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */);
        // save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    private void openBackCamera() {
    }

    /**
     * If no app can handle the capture intent, nothing starts and no message is shown. If the file
     * cannot be created, a toast appears and the camera is not started.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "Could not create the photo file", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera fills photoFile, which mCurrentPhotoPath points at. The authority must
                // match the provider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(this, "com.Lanvebex.transport.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The camera writes the full-size photo into photoFile, and onActivityResult reads
                // it back under REQUEST_CAMERA.
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Crops a centred square whose side is the shorter edge, then resizes it to scale by scale
     * with nearest-neighbour sampling (filter false). For 4000x3000: shorter 3000, longer 4000, x
     * = 500, y = 0, so a 3000x3000 crop starting at (500,0) becomes 1000x1000. A 3000x4000 image
     * gives x = 0 and y = 500, and a square image gives x = y = 0.
     */
    public static Bitmap crupAndScale(Bitmap source, int scale) {
        int shorter = source.getHeight() <= source.getWidth() ? source.getHeight() : source.getWidth();
        int longer = source.getHeight() >= source.getWidth() ? source.getHeight() : source.getWidth();
        int x = source.getHeight() >= source.getWidth() ? 0 : (longer - shorter) / 2;
        int y = source.getHeight() <= source.getWidth() ? 0 : (longer - shorter) / 2;
        Bitmap bitmap = Bitmap.createBitmap(source, x, y, shorter, shorter);
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, scale, scale, false);
        }
        return bitmap;

    }

}
