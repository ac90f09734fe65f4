package com.Lanvebex.admin.transport.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image that ImageReadActivity shows and scales with a pinch.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
