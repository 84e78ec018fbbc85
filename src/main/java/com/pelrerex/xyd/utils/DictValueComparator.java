/*
 * Orders CrmConfigState entries so the catch-all options come before the rest: entries whose value
 * is "全部" or "不限", or whose code is "NoLimit". Two catch-alls compare equal, and so do two
 * ordinary entries.
 */
package com.pelrerex.xyd.utils;

import com.pelrerex.xyd.bean.CrmConfigInfos;

import java.util.Comparator;

public class DictValueComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDictValues(
                (CrmConfigInfos.CrmConfigState) lhs,
                (CrmConfigInfos.CrmConfigState) rhs);
    }

    public int compareDictValues(CrmConfigInfos.CrmConfigState lhs,
                                 CrmConfigInfos.CrmConfigState rhs) {
        // getDictValue and getDictCode must be non-null on both arguments, because equals is
        // called on their results.
        if (lhs.getDictValue().equals("全部")
                || lhs.getDictValue().equals("不限")
                || lhs.getDictCode().equals("NoLimit")) {
            return isAllValue(rhs) ? 0 : -1;
        } else if (rhs.getDictValue().equals("全部")
                || rhs.getDictValue().equals("不限")
                || rhs.getDictCode().equals("NoLimit")) {
            return 1;
        } else {
            return 0;
        }
    }

    private boolean isAllValue(CrmConfigInfos.CrmConfigState state) {
        return state.getDictValue().equals("全部")
                || state.getDictValue().equals("不限")
                || state.getDictCode().equals("NoLimit");
    }
}
