/*
 * Reports whether the device has a live network connection and shows simple message dialogs.
 * isConnectingToInternet asks the system ConnectivityManager for every network it knows about. It
 * returns true as soon as one of them is in the CONNECTED state. showAlertDialog builds a titled
 * dialog with a single OK button and shows it at once.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is unavailable or reports no networks. The
        // loop stops at the first connected entry, so the order of networks does not matter.
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The OK listener does nothing itself; tapping the button only dismisses the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

}
