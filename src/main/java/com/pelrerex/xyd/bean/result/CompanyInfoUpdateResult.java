/*
 * Holds the reply to a company info update: data pairs an UpdateOrg string with a PersonInfo for
 * the user.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PersonInfo;

public class CompanyInfoUpdateResult extends JsonBean {

    private CompanyUpdateInfo data;

    public CompanyUpdateInfo getData() {
        return data;
    }

    public void setData(CompanyUpdateInfo data) {
        this.data = data;
    }

    public class CompanyUpdateInfo {

        /**
         * The field is capitalised while its accessors are getUpdateOrg and setUpdateOrg, so code
         * keyed on field names sees UpdateOrg and code keyed on bean properties sees updateOrg.
         */
        private String UpdateOrg;
        private PersonInfo userInfo;

        public String getUpdateOrg() {
            return UpdateOrg;
        }

        public void setUpdateOrg(String updateOrg) {
            UpdateOrg = updateOrg;
        }

        public PersonInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(PersonInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
