/*
 * Carries a paged customer list under data: an int total and an ArrayList of CustomerInfo rows.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.CustomerInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.ArrayList;

public class CustomerListResult extends JsonBean {
    private CustomerListInfo data;

    public CustomerListInfo getData() {
        return data;
    }

    public void setData(CustomerListInfo data) {
        this.data = data;
    }

    public class CustomerListInfo {
        private int total;
        /**
         * rows is typed as ArrayList, so setRows rejects other List implementations at compile
         * time, and it stays null, not empty, until set.
         */
        private ArrayList<CustomerInfo> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<CustomerInfo> getRows() {
            return rows;
        }

        public void setRows(ArrayList<CustomerInfo> rows) {
            this.rows = rows;
        }
    }
}
