/*
 * Fills one row per Track_Detail with seven text values taken from its getters. Each holder looks
 * up its views once, so onBindViewHolder only sets text. The list is held by reference, so
 * getItemCount follows its current size and callers that change the list must notify the adapter.
 */
package com.Lanvebex.admin.transport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter that binds Track_Detail rows into the track_report layout.
 */
public class TrackViewListAdapter extends RecyclerView.Adapter<TrackViewListAdapter.MyViewHolder>{
    Context context;
    List<Track_Detail> itemLIsts;

    public TrackViewListAdapter(Context context, List<Track_Detail> itemLIsts) {
        this.context=context;
        this.itemLIsts=itemLIsts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Track_Detail getDataTrack_Details = itemLIsts.get(position);

        // Net_work is shown in text_vendor_name and Pickup_Date_t in text_mode, so the id names do
        // not describe the values; Consignee uses text_consigne here, rather than text_origin as
        // in TrackLoad_adapter.
        holder.AirWay_Bill_No.setText(getDataTrack_Details.getAirWay_Bill_No());
        holder.Net_work.setText(getDataTrack_Details.getNet_work());
        holder.Pickup_Date_t.setText(getDataTrack_Details.getPickup_Date_t());
        holder.Consignee.setText(getDataTrack_Details.getConsignee());
        // Like TrackLoad_adapter, this reads getStatus and getDest, not getStatus_s or
        // getDestination; fields that were never set are null and display empty.
        holder.status.setText(getDataTrack_Details.getStatus());
        holder.Rec_By.setText(getDataTrack_Details.getREC_BY());
        holder.Destination.setText(getDataTrack_Details.getDest());


    }
    @Override
    public int getItemCount() {
        return itemLIsts.size();
    }
    public class MyViewHolder extends  RecyclerView.ViewHolder {
        /**
         * Seven views receive text in onBindViewHolder; FWD_NO, which TrackLoad_adapter shows, has
         * no view here.
         */
        public TextView AirWay_Bill_No,
                Net_work, Rec_By,Pickup_Date_t,  Consignee;

        public  TextView status;
        Button find;

        public TextView Destination;



        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            AirWay_Bill_No = itemView.findViewById(R.id.text_mawb_no);
            Net_work = itemView.findViewById(R.id.text_vendor_name);
            Pickup_Date_t = itemView.findViewById(R.id.text_mode);
            Consignee = itemView.findViewById(R.id.text_consigne);


            Destination = itemView.findViewById(R.id.text_destination);
            status = itemView.findViewById(R.id.status);
            Rec_By = itemView.findViewById(R.id.rec_by);
            find=itemView.findViewById(R.id.but_find);


        }
    }
}
