/*
 * Shows a list of Track_Detail records as rows of track_ship_details_report, each giving a status
 * date, a time and a status text. The list is held by reference, so the row count follows its
 * current size and callers that change it must notify the adapter.
 */
package com.Lanvebex.admin.transport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Ship_ListAdapter extends RecyclerView.Adapter<Ship_ListAdapter.MyViewHolder>{
    Context context;
    List<Track_Detail> itemLIsts;

    public Ship_ListAdapter(Context context, List<Track_Detail> itemLIsts) {
        this.context=context;
        this.itemLIsts=itemLIsts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_ship_details_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The status text comes from getStatus_s, the field that ShipDetails fills, not from
        // getStatus.
        final Track_Detail track_list= itemLIsts.get(position);

        holder.status_date.setText(track_list.getStatus_Date());
        holder.status_time.setText(track_list.getStatus_Time());
        holder.text_status.setText(track_list.getStatus_s());


    }
    @Override
    public int getItemCount() {
        return itemLIsts.size();
    }
    public class MyViewHolder extends  RecyclerView.ViewHolder {
        public TextView status_date;
        public TextView status_time;
        public TextView text_status;





        /**
         * Each of the three views is looked up once per holder, so binding only has to set text.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            status_date = itemView.findViewById(R.id.text_status_date);
            status_time = itemView.findViewById(R.id.text_status_time);
            text_status = itemView.findViewById(R.id.status);



        }
    }
}
