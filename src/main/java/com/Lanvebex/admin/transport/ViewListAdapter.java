/*
 * Shows a list of updateload_conn elements in a RecyclerView, one item_row per element.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its views once. onBindViewHolder
 * then copies the element's getters into those views. Each row's button shows the element's id in
 * a toast and opens a dialog with two text inputs, whose Save only writes the entered texts to the
 * log.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ViewListAdapter extends RecyclerView.Adapter<ViewListAdapter.MyViewHolder>{
    /**
     * Caches the row's views so binding does not search the layout again; the button shows the
     * element's id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView MAWB_NO,VendorName,mode,origin,destination,no_of_bag,No_of_AWB,Total_Weight,remarks,et_Recd_Bag_atDestn,et_Recd_Total_AWB;
        public Button id;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id=itemView.findViewById(R.id.update_id);
            MAWB_NO=itemView.findViewById(R.id.update_awbno);
            VendorName=itemView.findViewById(R.id.text_vendor_name);
            mode=itemView.findViewById(R.id.text_mode);
            origin=itemView.findViewById(R.id.text_origin);
            destination=itemView.findViewById(R.id.text_destination);
            no_of_bag=itemView.findViewById(R.id.no_bag);
            No_of_AWB=itemView.findViewById(R.id.no_awb);
            Total_Weight=itemView.findViewById(R.id.total_weight);
            remarks=itemView.findViewById(R.id.remark);
            et_Recd_Bag_atDestn=itemView.findViewById(R.id.dest);
            et_Recd_Total_AWB=itemView.findViewById(R.id.dest1);
        }
    }

    Context context;
    List<updateload_conn> itemLIsts;

    /**
     * Keeps the list reference passed in, so later changes to that list appear only after the
     * usual RecyclerView notify calls.
     */
    public ViewListAdapter(Context context, List<updateload_conn> itemLIsts) {
        this.context = context;
        this.itemLIsts = itemLIsts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, which lets its layout parameters
        // come from the RecyclerView.
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Every field is overwritten on each bind, because a holder is reused for different
        // positions.
        final updateload_conn itemLIst=itemLIsts.get(position);
        holder.id.setText(itemLIst.getId());
        holder.MAWB_NO.setText(itemLIst.getMAWBNO());
        holder.VendorName.setText(itemLIst.getVendorName());
        holder.mode.setText(itemLIst.getMode());
        holder.origin.setText(itemLIst.getOrigin());
        holder.destination.setText(itemLIst.getDestination());
        holder.no_of_bag.setText(itemLIst.getNo_of_Bag());
        holder.No_of_AWB.setText(itemLIst.getNo_of_AWB());
        holder.Total_Weight.setText(itemLIst.getTotal_Weight());
        holder.remarks.setText(itemLIst.getRemarks());
        holder.et_Recd_Bag_atDestn.setText(itemLIst.getRecd_Bag_atDestn());
        holder.et_Recd_Total_AWB.setText(itemLIst.getRecd_Total_AWB());


        holder.id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateload_conn vl =itemLIsts.get(position);
                Toast.makeText(context, itemLIsts.get(position).getId(), Toast.LENGTH_SHORT).show();

                // The dialog's view is inflated with no parent and handed to the builder; input1
                // starts empty and input2 starts with the literal text Recd_Total_AWB.
                View subView = LayoutInflater.from(context).inflate(R.layout.abc, null);
                final EditText input1 = subView.findViewById(R.id.edit1);
                final EditText input2 = subView.findViewById(R.id.edit2);

                input1.setText("" , TextView.BufferType.EDITABLE);
                input2.setText("Recd_Total_AWB" ,TextView.BufferType.EDITABLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.ic_launcher_background)
                        .setTitle("Enter the Text:")
                        .setView(subView)
                        .setPositiveButton("Save",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Save only logs both entries; nothing is written back to the
                                // element or sent anywhere.
                                Log.i("AlertDialog","TextEntry 1 Entered "+input1.getText().toString());
                                Log.i("AlertDialog","TextEntry 2 Entered "+input2.getText().toString());
                            }
                        })
                        .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                            // The dialog closes on either button, and Cancel does nothing more.
                            public void onClick(DialogInterface dialog, int which) {
                                /* User clicked Cancel */
                            }
                        });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list kept from the constructor.
        return itemLIsts.size();
    }
}
