/*
 * Holds one load connection record as twelve String fields, each with a plain getter and setter
 * and no checks. The field names match JSON keys that the report screen reads and the update
 * request sends, such as MAWBNO, VendorName, Recd_Bag_atDestn and Recd_Total_AWB.
 */
package com.Lanvebex.admin.transport;

public class updateload_conn {
    /**
     * Counts and weight are kept as strings, so nothing is parsed or range-checked; fields are
     * package-private and stay null until set.
     */
    String id,MAWBNO, VendorName,Mode, Origin,  Destination, No_of_Bag,
        No_of_AWB, Total_Weight, Remarks, Recd_Bag_atDestn,Recd_Total_AWB;

    public String getId() {
        return id;
    }

    /**
     * Like every setter here, the value is stored as given, with no trimming and with null or
     * empty strings accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMAWBNO() {
        return MAWBNO;
    }

    public void setMAWBNO(String MAWBNO) {
        this.MAWBNO = MAWBNO;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getNo_of_Bag() {
        return No_of_Bag;
    }

    public void setNo_of_Bag(String no_of_Bag) {
        No_of_Bag = no_of_Bag;
    }

    public String getNo_of_AWB() {
        return No_of_AWB;
    }

    public void setNo_of_AWB(String no_of_AWB) {
        No_of_AWB = no_of_AWB;
    }

    public String getTotal_Weight() {
        return Total_Weight;
    }

    public void setTotal_Weight(String total_Weight) {
        Total_Weight = total_Weight;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getRecd_Bag_atDestn() {
        return Recd_Bag_atDestn;
    }

    /**
     * Holds the number of bags received at the destination, kept as the text entered or returned.
     */
    public void setRecd_Bag_atDestn(String recd_Bag_atDestn) {
        Recd_Bag_atDestn = recd_Bag_atDestn;
    }

    public String getRecd_Total_AWB() {
        return Recd_Total_AWB;
    }

    public void setRecd_Total_AWB(String recd_Total_AWB) {
        Recd_Total_AWB = recd_Total_AWB;
    }
}
