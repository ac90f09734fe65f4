/*
 * Signs a user in, skipping straight to Recieved_Shipment when UserInfo already records a
 * logged-in state. Loginvalidater checks that both fields are non-blank, and loadJsonArray posts
 * UserName and Password through Web_Json. parseLogin then reads the Message of each returned
 * object. Any message other than the invalid-user text stores the username as user id, display
 * name and branch name, marks the session logged in and opens Recieved_Shipment.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.Lanvebex.admin.transport.Webservices.Base_url_service;
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;
import com.Lanvebex.admin.transport.json.Web_Json;
import com.Lanvebex.admin.transport.preferences.UserInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    String results, msg, error, userid, password, token_id, device_id, pass, usertype, id, email;
    TextView signin_bn_tv, forgot_password, sign_up;
    EditText textemail, textpassword, editTextname, editTextPassword;
    ProgressBar progressBar;
    // User Information Preference
    UserInfo userInfo;
    private LinearLayout linearLayout;
    String repassword, name, username;
    VideoView videoview;
    RelativeLayout relativeLayout;
    Boolean validation = true;
    boolean isbuttonclicked = false;
    int ALL_PERMISSIONS = 101;
    Handler handler;
    private ProgressDialog pDialog;

    public static final String PREFS_NAME = "MyPref";
    private TextView mTxtDisplay;
    private String obj_url;
    private static final String KEY_NAME = "ID";
    private static final String NEW_LINE = "\n\n";
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        linearLayout = findViewById(R.id.coordinatorLayout);

        userInfo = new UserInfo(this);
        handler = new Handler();

        if (userInfo.getLoggedStatus(getApplicationContext())) {
            // finish() does not return from onCreate, so setGui and the click listener below still
            // run before the activity closes.
            startActivity(new Intent(getApplicationContext(), Recieved_Shipment.class));
            finish();
        }
        setGui();
        signin_bn_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Loginvalidater();
            }
        });


    }

    private void setGui() {
        signin_bn_tv = findViewById(R.id.signin_bn_tv);


        forgot_password = findViewById(R.id.forgot_password);
        textemail = findViewById(R.id.textemail);
        textpassword = findViewById(R.id.textpassword);
        sign_up = findViewById(R.id.sign_up);

        videoview = findViewById(R.id.videoview);
        relativeLayout = findViewById(R.id.relative);
    }

    /**
     * Function to Handle Login
     */

    private void Loginvalidater() {
        // The raw values are kept in fields because loadJsonArray sends them and parseLogin stores
        // the username later.
        username = textemail.getText().toString();
        password = textpassword.getText().toString();

        // Check for empty data in the form
        if (textemail.getText().toString().trim().length() == 0) {
            Snackbar.make(linearLayout, "Please Enter UserId", Snackbar.LENGTH_SHORT).show();
        } else if (textpassword.getText().toString().trim().length() == 0) {
            Snackbar.make(linearLayout, "Please Enter Password", Snackbar.LENGTH_SHORT).show();
        } else {
            loadJsonArray();

        }
    }


    private void loadJsonArray() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The keys UserName and Password are what the LOGIN endpoint receives.
        params.put("UserName", username);
        params.put("Password", password);


        new Web_Json(
                LoginActivity.this,
                new RequestCallbacks() {
                    @Override
                    public void success(String value) {
                        parseLogin(value);
                    }
                },
                params
        ).execute(Base_url_service.BaseUrl + Base_url_service.LOGIN);

    }


    private void parseLogin(String response) {
        Log.e("resopnse_by er==", response);

        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {

                    try {
                        JSONObject jsonObject = array.getJSONObject(i);

                        // getString throws if Message is missing; the inner catch prints the error
                        // and skips that element.
                        String msg = jsonObject.getString("Message");

                        // The invalid-user message is matched ignoring case. Every other message,
                        // whatever its wording, takes the success branch.
                        if (msg.equalsIgnoreCase("Error !!! Invalid User")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            // The username becomes the user id and the branch name. LoadConnection
                            // later sends it as userid and shows it as the origin.
                            userInfo.carreeUserId(username);
                            userInfo.Username(username);
                            userInfo.setLoggedIn(getApplicationContext(), true);
                            Intent intent = new Intent(LoginActivity.this, Recieved_Shipment.class);
                            intent.putExtra("username", username);
                            userInfo.set_branchname(username);
                            // With FLAG_ACTIVITY_NO_HISTORY, Recieved_Shipment is not kept in the
                            // back stack once the user leaves it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                            finish();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // Shown only when the whole response is not a JSON array; it cannot be dismissed
                // except by pressing OK.
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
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



    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving; on Yes only this activity is finished, and No just
        // closes the dialog.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                LoginActivity.this.finish();
                                LoginActivity.this.finish();
                            }
                        })
                .setNegativeButton("No", null)
                .show();
    }
}
