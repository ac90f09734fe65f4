/*
 * Fills a RecyclerView with dashboard rows and turns a tap on a row into the start of another
 * screen. Each row shows the label at one position of result, with the image resource at the same
 * position of imageId. onCreateViewHolder inflates a dashboard_custom_view row. onBindViewHolder
 * sets the row's text and icon and attaches a click listener. The listener picks the activity to
 * start by matching the row's current label text against fixed phrases.
 */
package com.Lanvebex.admin.transport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Lanvebex.admin.transport.preferences.UserInfo;

import java.util.ArrayList;

public class Custom_Dashbord_Adapter extends RecyclerView.Adapter<Custom_Dashbord_Adapter.ViewHolder> {

    Activity context;
    String[] result;
    String userid;
    int[] imageId;
    String title, results, error, package_name, msgs, complainresponse, purchaseid;
    ArrayList<String> centerid, menuid, tittle, button_centerName;
    UserInfo userInfo;
    private LayoutInflater inflater;
    Handler handler = new Handler();

    /**
     * result and imageId are parallel arrays. imageId must be at least as long as result, because
     * the row count comes from result while binding reads imageId at the same position. A shorter
     * imageId throws ArrayIndexOutOfBoundsException. The inflater is fetched once here and reused
     * for every row.
     */
    public Custom_Dashbord_Adapter(String[] result, Activity context, int[] imageId) {

        this.context = context;
        this.result = result;
        this.imageId = imageId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Looks up the title and icon views once per inflated row, so rebinding a recycled row does
     * not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView myTextView;
        ImageButton myImageView;
        LinearLayout dashbord_icon_layout;
        View v;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.txtmaintitle);
            myImageView = itemView.findViewById(R.id.imgicon);
        }

        @Override
        public void onClick(View v) {

            this.v = v;

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.dashboard_custom_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // A new UserInfo is created on every bind.
        userInfo = new UserInfo(context);
        String label = result[position];
        int image = imageId[position];

        result[position].toString();
        holder.myImageView.setImageResource(image);
        holder.myTextView.setText(label);

        // bind your data here
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label is read from the TextView when the tap happens. A recycled holder
                // therefore opens the screen for the label it currently shows, not the one it was
                // first bound with.
                title = holder.myTextView.getText().toString();

                // The checks use contains and the first match wins. For example, a tap on "Track &
                // Trace" fails the first two checks and opens Tracking. "Pre Alert" opens
                // View_Report, and "Delivery Update" opens Recieved_Shipment. A label that matches
                // no phrase does nothing.
                if (title.contains("Booking Entry")) {
                    Intent intent = new Intent(context, Usp_Booking_Entry.class);
                    context.startActivity(intent);

                } else if (title.contains("Load Connection")) {
                    Intent intent = new Intent(context, LoadConnection.class);
                    context.startActivity(intent);

                } else if (title.contains("Track & Trace")) {
                    Intent intent = new Intent(context, Tracking.class);
                    context.startActivity(intent);

                } else if (title.contains("Delivery Update")) {
                    Intent intent = new Intent(context, Recieved_Shipment.class);
                    context.startActivity(intent);

                } else if (title.contains("Pre Alert")) {
                    Intent intent = new Intent(context, View_Report.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the number of labels in result.
        return result.length;
    }
}
