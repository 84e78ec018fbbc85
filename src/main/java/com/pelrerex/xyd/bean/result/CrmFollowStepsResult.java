/*
 * Carries a paged list of track items under data, with the total and the rows held side by side in
 * TrackInfoData.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackItemInfo;

import java.util.ArrayList;

public class CrmFollowStepsResult extends JsonBean {

    private TrackInfoData data;

    public TrackInfoData getData() {
        return data;
    }

    public void setData(TrackInfoData data) {
        this.data = data;
    }

    public class TrackInfoData {
        /**
         * Here total is an int, unlike the long totals in most paged beans of this package, so it
         * tops out at Integer.MAX_VALUE.
         */
        private int total;
        private ArrayList<TrackItemInfo> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<TrackItemInfo> getRows() {
            return rows;
        }

        public void setRows(ArrayList<TrackItemInfo> rows) {
            this.rows = rows;
        }
    }

}
