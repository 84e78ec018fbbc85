/*
 * Orders CrmConfigState entries so that those with dict code "NoLimit" come first; all other pairs
 * compare equal.
 */
package com.pelrerex.xyd.utils;

import com.pelrerex.xyd.bean.CrmConfigInfos;

import java.util.Comparator;

public class NoLimitFirstComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStates(
                (CrmConfigInfos.CrmConfigState) lhs,
                (CrmConfigInfos.CrmConfigState) rhs);
    }

    public int compareStates(CrmConfigInfos.CrmConfigState lhs,
                             CrmConfigInfos.CrmConfigState rhs) {
        // lhs is checked first, so this returns -1 whenever lhs is NoLimit, whatever rhs is.
        // getDictCode must be non-null.
        if (lhs.getDictCode().equals("NoLimit")) {
            return -1;
        } else if (rhs.getDictCode().equals("NoLimit")) {
            return 1;
        } else {
            return 0;
        }
    }
}
