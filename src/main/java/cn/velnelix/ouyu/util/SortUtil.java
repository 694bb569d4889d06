/*
 * Sorts ISortor lists in place, first by getCompare and, when both entries lack it, by
 * getDefaultCompare. sortGroup and sortContactors both call sort with nullFirst_ false.
 */
package cn.velnelix.ouyu.util;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.ISortor;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting utils, sorts by compare string, falling back to the default compare string.
 */

public class SortUtil {

    /**
     * Sort a list of entity objects, by compare. Objects with null or empty compare strings will be last.
     */
    public static <T extends ISortor> void sortGroup(List<T> entities_) {
        sort(entities_, false);
    }
    public static <T extends ISortor> void sortContactors(List<T> entities_) {
        sort(entities_, false);
    }

    /**
     * With nullFirst_ true, entries with empty compare strings go first instead. Collections.sort
     * is stable, so entries comparing equal keep their order; the keys "b", "" and "a" end up as
     * "a", "b", "".
     */
    public static <T extends ISortor> void sort(List<T> entities_, final boolean nullFirst_) {
        if (!Utils.isListEmpty(entities_)) {
            Collections.sort(entities_, new Comparator<ISortor>() {
                @Override
                public int compare(ISortor lhs, ISortor rhs) {
                    // Two entries with empty compare strings are ordered by their default strings,
                    // compared case-sensitively by character code.
                    if (TextUtils.isEmpty(lhs.getCompare()) && TextUtils.isEmpty(rhs.getCompare())) {
                        if (lhs.getDefaultCompare().equals(rhs.getDefaultCompare())) {
                            return 0;
                        } else {
                            return lhs.getDefaultCompare().compareTo(rhs.getDefaultCompare());
                        }
                    } else if (TextUtils.isEmpty(lhs.getCompare()) && !TextUtils.isEmpty(rhs.getCompare())) {
                        return nullFirst_ ? -1 : 1;
                    } else if (!TextUtils.isEmpty(lhs.getCompare()) && TextUtils.isEmpty(rhs.getCompare())) {
                        return nullFirst_ ? 1 : -1;
                    } else if (!TextUtils.isEmpty(lhs.getCompare()) && !TextUtils.isEmpty(rhs.getCompare())) {
                        if (lhs.getCompare().equals(rhs.getCompare())) {
                            return 0;
                        } else {
                            return lhs.getCompare().compareTo(rhs.getCompare());
                        }
                    } else {
                        return 0;
                    }
                }
            });
        }
    }
}
