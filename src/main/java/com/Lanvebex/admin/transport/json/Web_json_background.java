/*
 * Runs the same background request as Web_Json but with no dialog: doInBackground sends the URL in
 * params[0] and the parameter map to Http_converter.serverData, and onPostExecute logs the reply
 * and passes it to RequestCallbacks.success on the main thread.
 */
package com.Lanvebex.admin.transport.json;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.Lanvebex.admin.transport.http_converter.Http_converter;
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;

import java.util.HashMap;

public class Web_json_background extends AsyncTask<String, Void, String> {

    HashMap<String, String> postparamtr = new HashMap<String, String>();
    AlertDialog.Builder alertdilog;
    AlertDialog ad;
    String response = "";
    private final RequestCallbacks requestCallbacks;
    private Context activity;
    boolean bol1;
    private ProgressDialog pDialog;
    public Web_json_background(Context applicationContext, RequestCallbacks requestCallbacks, HashMap<String, String> postparamtr) {

        this.activity = applicationContext;
        this.requestCallbacks = requestCallbacks;
        this.postparamtr = postparamtr;
    }


    @Override
    protected String doInBackground(String... params) {
        // The reply is returned unchanged, so unlike in Web_Json a null from serverData reaches
        // onPostExecute and the callback.
        response = new Http_converter().serverData(params[0], postparamtr);
        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        Log.e("resonse====", s);
        // There is no try block here, so an exception from success propagates on the main thread.
        requestCallbacks.success(s);




    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

   }
