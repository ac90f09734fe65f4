/*
 * Shows one image full screen, fetched by Picasso from the URL in the launching intent's
 * "image_url" extra, with a close button that finishes the activity. Touches that reach the
 * activity go to a scale-gesture detector. Its listener resizes the whole image view through its X
 * and Y scale, so pinching enlarges or shrinks the view itself rather than reloading the picture.
 */
package com.Lanvebex.admin.transport.zoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Lanvebex.admin.transport.R;
import com.squareup.picasso.Picasso;

public class ImageReadActivity extends AppCompatActivity {
    TouchImageView image_view;
    String image_url;
    ImageButton cancel_view;
   ScaleGestureDetector scaleGestureDetector;
    ScaleGestureDetector scaleGDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_read);
        Intent intent=getIntent();
        image_url=intent.getStringExtra("image_url");
        image_view=findViewById(R.id.image_view);
        cancel_view=findViewById(R.id.cancel_view);
        // With no URL extra, nothing is loaded. Otherwise Picasso shows the placeholder while
        // loading and the error drawable if the load fails.
        if(image_url!=null){
            Log.e("image_url=",image_url);
            Picasso.with(ImageReadActivity.this).load(image_url).placeholder(R.drawable.image_place_holder)
                    .error(R.drawable.image_error).into(image_view);
        }

        // Built after image_view is looked up, because the listener keeps that reference for every
        // scale event.
        scaleGestureDetector = new ScaleGestureDetector(ImageReadActivity.this,
                new MySimpleOnScaleGestureListener(image_view));



        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true marks every touch as handled. The detector calls the listener only while
        // two pointers form a pinch.
        scaleGestureDetector.onTouchEvent(ev);

        return true;
    }

    /**
     * Keeps a running scale factor for the current pinch and writes it back to the view on each
     * scale event.
     */
    private class MySimpleOnScaleGestureListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        float factor;
        ImageView viewMyImage;
        TextView viewMessage;

        public MySimpleOnScaleGestureListener(ImageView ImgView) {
            viewMyImage = ImgView;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Each new pinch starts from the scale the image has now.
            factor = viewMyImage.getScaleX();

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Per-event ratios are multiplied: ratios 1.1 then 1.05 give 1.1 * 1.05 = 1.155.
            factor *= detector.getScaleFactor();

            // The same factor goes to both axes, so the image keeps its proportions.
            viewMyImage.setScaleX(factor);
            viewMyImage.setScaleY(factor);

            return true;
        }
    }



}
