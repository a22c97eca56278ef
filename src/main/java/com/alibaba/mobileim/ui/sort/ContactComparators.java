/*
 * Holds shared comparators for groups, contacts and searchable items. It also builds the collator
 * they use, which is for Locale.CHINA, or for the default locale if creating the Chinese one
 * throws. Groups are ordered by name with that collator, and null groups or null names sort after
 * all named ones.
 */
package com.alibaba.mobileim.ui.sort;

import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.alibaba.mobileim.gingko.presenter.contact.IContact;
import com.alibaba.mobileim.gingko.presenter.contact.IGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 比较器工具，提供多种排序比较器<br/>
 */
public class ContactComparators {
    private static final String TAG = "ComparatorUtils";

    public static final Comparator<IGroup> GROUP_COMPARATOR = new Comparator<IGroup>() {
        // Created once when the class initializes, and reused for every group comparison.
        private final Collator collator = createCollator();

        @Override
        public int compare(IGroup lhs, IGroup rhs) {
            return compareGroups(lhs, rhs);
        }

        public int compareGroups(IGroup lhs, IGroup rhs) {
            if (lhs == null || lhs.getName() == null) {
                // Worked cases: null left against a named right gives 1, a named left against a
                // null right gives -1, and two nulls give 0. Nulls therefore sort last.
                return rhs == null || rhs.getName() == null ? 0 : 1;
            }
            return rhs == null || rhs.getName() == null ? -1 : collator
                    .compare(lhs.getName(), rhs.getName());
        }
    };

    public static final Comparator<IContact> CONTACT_COMPARATOR = new ContactComparator();

    public static final Comparator<ISearchable> SEARCHABLE_COMPARATOR = new SearchableComparator();

    public static final Comparator<IContact> PINYIN_COMPARATOR = new ContactPinyinComparator();

    public static Collator createCollator() {
        Collator collator = null;
        try {
            // Any exception from the Chinese-locale lookup is logged as a warning, and the
            // default-locale collator is used instead.
            collator = Collator.getInstance(Locale.CHINA);
        } catch (Exception e) {
            ImLogger.w(TAG, "getCollator", e);
            collator = Collator.getInstance();
        }
        return collator;
    }

}
