package com.Lanvebex.admin.transport;

/**
 * One pre-alert row: a load connection as showreports returns it, with the date it was entered
 * and who recorded its receipt.
 */
public class ItemLIst extends updateload_conn {
    String MAWB_DATE, Rec_By;

    public void setMAWB_DATE(String MAWB_DATE) {
        this.MAWB_DATE = MAWB_DATE;
    }

    public void setRec_By(String rec_By) {
        Rec_By = rec_By;
    }
}
