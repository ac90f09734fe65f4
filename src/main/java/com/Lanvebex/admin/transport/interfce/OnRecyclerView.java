/*
 * Click callback that receives the clicked View and its int position.
 */
package com.Lanvebex.admin.transport.interfce;

import android.view.View;

public interface OnRecyclerView {
    public void onClick(View v, int position);
}
