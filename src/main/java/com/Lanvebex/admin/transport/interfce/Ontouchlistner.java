/*
 * Callback with one method that receives a View and a position for swipe touches.
 */
package com.Lanvebex.admin.transport.interfce;

import android.view.View;

public interface Ontouchlistner {
    public void OnSwipeTouchListener(View v, int position);

}
