// Stand-in for the sort-list sample's PinyinComparator (com.example.sortlistview, not served by
// any registry): orders contacts by their sort letter, A to Z, with "#" last.
package com.example.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortContact> {
    @Override
    public int compare(SortContact o1, SortContact o2) {
        String a = o1.getSortLetters();
        String b = o2.getSortLetters();
        boolean aOther = a == null || a.equals("#");
        boolean bOther = b == null || b.equals("#");
        if (aOther || bOther) {
            return aOther == bOther ? 0 : (aOther ? 1 : -1);
        }
        return a.compareTo(b);
    }
}
