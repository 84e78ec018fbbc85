/*
 * Sorts File objects newest first by last-modified time; any non-File argument fails the cast with
 * ClassCastException.
 */
package com.pelrerex.xyd.utils;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {

    @Override
    public int compare( Object lhs, Object rhs ) {
        return compareLastModified( (File) lhs, (File) rhs );
    }
 
    public int compareLastModified( File lhs, File rhs ) {
        // -1 when lhs is newer, 1 when it is older, 0 when the times are equal.
        return lhs.lastModified() > rhs.lastModified() ? -1 : lhs.lastModified() < rhs.lastModified() ? 1 : 0;
    }
}
