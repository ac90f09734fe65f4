/*
 * Plain mutable holder for one tracking record, with a getter and a setter per string field and no
 * validation. Every field starts null, and different screens fill different subsets. ShipDetails
 * sets only Status_Date, Status_Time and Status_s, while the row adapters read the waybill,
 * consignee, status and destination fields.
 */
package com.Lanvebex.admin.transport;

public class Track_Detail {

    /**
     * Status and Status_s are separate fields, as are Dest and Destination; each getter returns
     * only its own field, so setting one never fills the other.
     */
    String Mawbno,
            AirWay_Bill_No,
            FWD_NO,
            Net_work,
            Pickup_Date_t,
            Consignee,
            PickupConsignee,
            Status,
            Dest,
            Destination,
            origin,
            Status_s,
      Weight,
            Piece,
            Content,
            REC_BY;

    /**
     * The date and time of a status entry are kept as plain strings; nothing here parses them or
     * checks their format.
     */
    String Status_Date,Status_Time;

    public String getMawbno() {
        return Mawbno;
    }

    /**
     * getMawbno and setMawbno use the Mawbno field, which is separate from AirWay_Bill_No.
     */
    public void setMawbno(String mawbno) {
        Mawbno = mawbno;
    }

    public String getAirWay_Bill_No() {
        return AirWay_Bill_No;
    }

    public void setAirWay_Bill_No(String airWay_Bill_No) {
        AirWay_Bill_No = airWay_Bill_No;
    }

    public String getFWD_NO() {
        return FWD_NO;
    }

    public void setFWD_NO(String FWD_NO) {
        this.FWD_NO = FWD_NO;
    }

    public String getNet_work() {
        return Net_work;
    }

    public void setNet_work(String net_work) {
        Net_work = net_work;
    }

    public String getPickup_Date_t() {
        return Pickup_Date_t;
    }

    public void setPickup_Date_t(String pickup_Date_t) {
        Pickup_Date_t = pickup_Date_t;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    /**
     * Ship_ListAdapter reads this field; TrackLoad_adapter and TrackViewListAdapter read getStatus
     * instead.
     */
    public String getStatus_s() {
        return Status_s;
    }

    public void setStatus_s(String status) {
        Status_s = status;
    }

    public String getREC_BY() {
        return REC_BY;
    }

    public void setREC_BY(String REC_BY) {
        this.REC_BY = REC_BY;
    }

    public String getStatus_Date() {
        return Status_Date;
    }

    public void setStatus_Date(String status_Date) {
        Status_Date = status_Date;
    }

    public String getStatus_Time() {
        return Status_Time;
    }

    public void setStatus_Time(String status_Time) {
        Status_Time = status_Time;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Both waybill-row adapters show getDest in their destination view; none of these adapters
     * reads getDestination.
     */
    public String getDest() {
        return Dest;
    }

    public void setDest(String dest) {
        Dest = dest;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getPickupConsignee() {
        return PickupConsignee;
    }

    public void setPickupConsignee(String pickupConsignee) {
        PickupConsignee = pickupConsignee;
    }

    /**
     * Weight, Piece and Content are kept as strings, so any numeric use needs the caller to parse
     * them.
     */
    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getPiece() {
        return Piece;
    }

    public void setPiece(String piece) {
        Piece = piece;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
