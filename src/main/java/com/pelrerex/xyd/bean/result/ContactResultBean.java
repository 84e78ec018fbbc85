/*
 * Reports contact changes under data as three lists of ContactsMsg, one each for deleted, saved
 * and updated users, so a caller can apply each set of changes separately.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class ContactResultBean extends JsonBean {
    private Contacts data;

    public Contacts getData() {
        return data;
    }

    public void setData(Contacts data) {
        this.data = data;
    }

    public class Contacts {
        /**
         * Each list is independent of the others; any of them may be null when never set, so
         * callers should check before iterating.
         */
        private List<ContactsMsg> deletedUserList;
        private List<ContactsMsg> savedUserList;
        private List<ContactsMsg> updatedUserList;

        public List<ContactsMsg> getUpdatedUserList() {
            return updatedUserList;
        }

        public void setUpdatedUserList(List<ContactsMsg> updatedUserList) {
            this.updatedUserList = updatedUserList;
        }

        public List<ContactsMsg> getDeletedUserList() {
            return deletedUserList;
        }

        public void setDeletedUserList(List<ContactsMsg> deletedUserList) {
            this.deletedUserList = deletedUserList;
        }

        public List<ContactsMsg> getSavedUserList() {
            return savedUserList;
        }

        public void setSavedUserList(List<ContactsMsg> savedUserList) {
            this.savedUserList = savedUserList;
        }
    }
}
