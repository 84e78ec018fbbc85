/*
 * Carries a paged contract list: data nests a long total and the ContractInfo rows, the same
 * ContractInfo type that GetContratDetailResultBean returns for a single contract.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class ContraListItemResultBean extends JsonBean {
    private ContractItemResult data;

    public ContractItemResult getData() {
        return data;
    }

    public void setData(ContractItemResult data) {
        this.data = data;
    }

    public class ContractItemResult {
        /**
         * total is never derived from rows here; it stays 0 when unset.
         */
        private long total;
        private List<ContractInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<ContractInfo> getRows() {
            return rows;
        }

        public void setRows(List<ContractInfo> rows) {
            this.rows = rows;
        }
    }
}
