/*
 * Shows a list of ItemLIst records as rows of prealert_item_row_view and opens ViewReport_AwbNo
 * when a row's MAWB number is tapped. onCreateViewHolder inflates a row, and MyViewHolder looks up
 * its six filled text views once. onBindViewHolder then fills those views from the record at the
 * given position and attaches a click listener to the MAWB number. The list passed to the
 * constructor is held by reference, so its current size is the row count and callers that change
 * it must notify the adapter.
 */
package com.Lanvebex.admin.transport;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PrealertViewListAdapter extends RecyclerView.Adapter<PrealertViewListAdapter.MyViewHolder>{
    Context context;
    List<ItemLIst> itemLIsts;

    public PrealertViewListAdapter(Context context, List<ItemLIst> itemLIsts) {
        this.context=context;
        this.itemLIsts=itemLIsts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prealert_item_row_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The record and position are final so the click listener, which runs later, can use them;
        // it reads the record captured when this row was bound.
        final ItemLIst getDataAdapter1 = itemLIsts.get(position);

        // The MAWB number goes through Html.fromHtml, so markup in it renders as formatting; the
        // other five fields are set as plain text.
        holder.MAWB_NO.setText(Html.fromHtml(getDataAdapter1.getMAWBNO()));
        holder.origin.setText(getDataAdapter1.getOrigin());
        holder.dest.setText(getDataAdapter1.getDestination());
        holder.no_bag.setText(getDataAdapter1.getNo_of_Bag());
        holder.no_awb.setText(getDataAdapter1.getNo_of_AWB());
        holder.total_wt.setText(getDataAdapter1.getTotal_Weight());

        holder.MAWB_NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemLIsts.get(position);

                Intent intent = new Intent(context,ViewReport_AwbNo.class);
                // The extras carry the raw values of the bound record, so mawbno is the unparsed
                // string rather than the rendered text shown in the row.
                intent.putExtra("mawbno",getDataAdapter1.getMAWBNO());
                intent.putExtra("origin",getDataAdapter1.getOrigin());
                intent.putExtra("destination",getDataAdapter1.getDestination());
                intent.putExtra("no_of_bag",getDataAdapter1.getNo_of_Bag());
                intent.putExtra("total_weight",getDataAdapter1.getTotal_Weight());
                intent.putExtra("mode",getDataAdapter1.getMode());
                intent.putExtra("totalAwb",getDataAdapter1.getNo_of_AWB());
                intent.putExtra("VendorName",getDataAdapter1.getVendorName());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return itemLIsts.size();
    }

    public class MyViewHolder extends  RecyclerView.ViewHolder {

        /**
         * Only MAWB_NO on this line is looked up in the constructor; the other views declared
         * here, and id below, are never assigned and stay null.
         */
        public TextView MAWB_NO, MAWB_DATE, VendorName, Recd_Bag_atDestn, Recd_Total_AWB, Mode, Rec_By, remark;

        public TextView origin;
        public TextView dest;
        public TextView no_bag;
        public TextView no_awb;
        public TextView total_wt;

        public TextView id;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            MAWB_NO = itemView.findViewById(R.id.text_mawb_no);

            origin=itemView.findViewById(R.id.text_origin);
            dest=itemView.findViewById(R.id.text_destination);
            no_bag=itemView.findViewById(R.id.no_bag);
            no_awb=itemView.findViewById(R.id.no_awb);
            total_wt=itemView.findViewById(R.id.total_weight);

        }
    }
}
