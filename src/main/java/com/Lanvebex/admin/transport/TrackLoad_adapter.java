/*
 * Shows Track_Detail records as rows of item_row_view, setting eight text views per row from
 * AirWay_Bill_No, FWD_NO, Net_work, Pickup_Date_t, Consignee, Dest, Status and REC_BY. The view
 * ids used from that layout do not match the data they hold, so the lookups in the holder
 * constructor, not the id names, decide where each value appears. The list is held by reference
 * and getItemCount follows its current size.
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

public class TrackLoad_adapter extends RecyclerView.Adapter<TrackLoad_adapter.MyViewHolder>{
        Context context;
        List<Track_Detail> itemLIsts;

public TrackLoad_adapter(Context context, List<Track_Detail> itemLIsts) {
        this.context=context;
        this.itemLIsts=itemLIsts;
        }

@NonNull
@Override
public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_view, parent, false);
        return new MyViewHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Track_Detail getDataTrack_Details = itemLIsts.get(position);

    holder.AirWay_Bill_No.setText(getDataTrack_Details.getAirWay_Bill_No());
    holder.FWD_NO.setText(getDataTrack_Details.getFWD_NO());
        holder.Net_work.setText(getDataTrack_Details.getNet_work());
        holder.Pickup_Date_t.setText(getDataTrack_Details.getPickup_Date_t());
        holder.Consignee.setText(getDataTrack_Details.getConsignee());
        // status shows getStatus, not getStatus_s, and Destination shows getDest rather than
        // getDestination; fields that were never set are null and display empty.
        holder.status.setText(getDataTrack_Details.getStatus());
    holder.Rec_By.setText(getDataTrack_Details.getREC_BY());
        holder.Destination.setText(getDataTrack_Details.getDest());


        }
@Override
public int getItemCount() {
        return itemLIsts.size();
        }

public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView AirWay_Bill_No,
            FWD_NO;

    public TextView Net_work, status,Pickup_Date_t, Rec_By, Consignee;

    public TextView Destination;

public MyViewHolder(@NonNull View itemView) {
        super(itemView);


    // For example, FWD_NO goes into text_vendor_name, Net_work into text_date, Pickup_Date_t into
    // text_mode, Consignee into text_origin and status into no_bag.
    AirWay_Bill_No = itemView.findViewById(R.id.text_mawb_no);
    FWD_NO = itemView.findViewById(R.id.text_vendor_name);
    Net_work = itemView.findViewById(R.id.text_date);
    Pickup_Date_t = itemView.findViewById(R.id.text_mode);
    Consignee = itemView.findViewById(R.id.text_origin);

        Destination = itemView.findViewById(R.id.text_destination);

        status = itemView.findViewById(R.id.no_bag);
    Rec_By = itemView.findViewById(R.id.rec_by);


        }



}

}
