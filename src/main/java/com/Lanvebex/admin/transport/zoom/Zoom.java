/*
 * Draws the placeholder drawable as a square centred in the view, with half its side held in
 * zoomControler. The D-pad up and down keys grow or shrink that square in 10-pixel steps, with a
 * floor of 10, and each key press redraws the view.
 */
package com.Lanvebex.admin.transport.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;

public class Zoom extends View{
    ImageButton img,img1;
    /**
     * Half the side of the drawn square in pixels. It starts at 20, giving a 40-pixel square.
     */
    private  int  zoomControler  =20;

    private  Drawable image;

    ScaleGestureDetector scaleGDetector;

    public Zoom(Context context) {
        super(context);
        // Focus is needed for onKeyDown to receive D-pad presses.
        setFocusable(true);
        image = context.getResources().getDrawable(com.Lanvebex.admin.transport.R.drawable.image_place_holder);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // this block place the picture in the center.
        image.setBounds(getWidth()/2 - zoomControler, getHeight()/2 - zoomControler, getWidth()/2 + zoomControler, getHeight()/2 + zoomControler);

        // place the original picture

        image.draw(canvas);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            zoomControler += 10;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            zoomControler -= 10;
        }
        // Example: from 20, two DOWN presses give 10, then 0, which is raised back to 10.
        if(zoomControler < 10) {
            zoomControler = 10;
        }
        // Every key, even one that changed nothing, triggers a redraw and is reported as handled.
        invalidate();

        return true;
    }
}
