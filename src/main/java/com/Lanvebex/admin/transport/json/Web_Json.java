/*
 * Runs one HTTP request off the main thread and reports the reply back on it: doInBackground sends
 * the URL given as the first execute argument, together with the parameter map, to
 * Http_converter.serverData. onPreExecute shows a progress dialog, and onPostExecute dismisses it,
 * logs the reply and passes it to RequestCallbacks.success. onCancelled, along with the extra
 * onStop, onPause and onDestroy methods, dismisses or cancels the dialog.
 */
package com.Lanvebex.admin.transport.json;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.Lanvebex.admin.transport.http_converter.Http_converter;
import com.Lanvebex.admin.transport.interfce.RequestCallbacks;

import java.util.HashMap;

public class Web_Json extends AsyncTask<String, Void, String> {
    HashMap<String, String> postparamtr = new HashMap<String, String>();
    String response = "";
    private final RequestCallbacks requestCallbacks;
    private TransparentProgressDialog pDialog;
    private final Context activity;

    public Web_Json(Context applicationContext, RequestCallbacks requestCallbacks, HashMap<String, String> postparamtr) {

        this.activity = applicationContext;
        this.requestCallbacks = requestCallbacks;
        this.postparamtr = postparamtr;
    }


    @Override
    protected String doInBackground(String... params) {
        // params[0] must exist, because execute() with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        response = new Http_converter().serverData(params[0], postparamtr);
        // A null reply becomes "", so the null check in onPostExecute passes and the callback
        // still runs with an empty string.
        if (response == null) {
            response = "";
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        // Any exception while building or showing the dialog is swallowed, so the request still
        // runs without one.
        try {
            super.onPreExecute();
            pDialog = new TransparentProgressDialog(activity);
            pDialog.setTitle("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }catch (Exception e){
        }

    }

    @Override
    protected void onPostExecute(String s) {
        try {
            super.onPostExecute(s);

            if (s != null) {
                if (activity != null && pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                Log.e("response====", s);

                // An exception thrown inside success is caught and dropped by the catch below.
                requestCallbacks.success(s);


            }
        }catch (Exception e){
        }


    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);


    }

    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }

    }

    public void onStop() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }

    }

    protected void onPause() {

        // Setting the field to null makes later dismiss calls skip it.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }


    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();

            pDialog = null;
        }
    }
}
