/*
 * Shows the splash layout, then after a fixed delay opens LoginActivity and finishes itself.
 */
package com.Lanvebex.admin.transport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Splaxh extends AppCompatActivity {
    /**
     * Delay in milliseconds before the login screen opens: 4000 is four seconds.
     */
    private static int SPLASH_TIME_OUT=4000;
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splaxh);

        StartAnimations();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i=new Intent(Splaxh.this,LoginActivity.class);
                startActivity(i);

                // finish removes the splash from the back stack, so pressing Back on the login
                // screen does not return to it.
                finish();
            }
        },SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // The login screen is not started once the splash has gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void StartAnimations() {

    }

}
