/*
 * Orders contacts by the first character of their first short pinyin. Special characters come
 * before other characters, ties are broken by show name, and null names sort last.
 */
package com.alibaba.mobileim.ui.sort;

import android.text.TextUtils;

import com.alibaba.mobileim.gingko.presenter.contact.IContact;
import com.alibaba.mobileim.utility.ServerKeyClient;

import java.text.Collator;
import java.util.Comparator;

public class ContactPinyinComparator implements Comparator<IContact> {
	/**
	 * Uses the default-locale collator, not the Locale.CHINA one that createCollator returns.
	 */
	private final Collator collator = Collator.getInstance();

	public int comparePinyin(IContact lhs, IContact rhs) {
		// Null contacts, and contacts whose first short pinyin is empty, sort after all others.
		// getShortPinyins must return an array with at least one element, or index 0 throws.
		if (lhs == null || TextUtils.isEmpty(lhs.getShortPinyins()[0])) {
			return rhs == null || TextUtils.isEmpty(rhs.getShortPinyins()[0]) ? 0
					: 1;
		}
		if (rhs == null || TextUtils.isEmpty(rhs.getShortPinyins()[0])) {
			return -1;
		}
		boolean lhsIsSpecial = ServerKeyClient.isSpecialChar(lhs.getShortPinyins()[0]
				.charAt(0));
		boolean rhsIsSpecial = ServerKeyClient.isSpecialChar(rhs.getShortPinyins()[0]
				.charAt(0));
		// A special first character sorts ahead of a normal one: special left against normal right
		// gives -1, and normal left against special right gives 1.
		if (!lhsIsSpecial) {
			if (rhsIsSpecial)
				return 1;
		} else if (!rhsIsSpecial)
			return -1;
		// Compares only the first character, so "zhang" and "zhou" tie here and are then ordered
		// by show name.
		int result = collator.compare(
				String.valueOf(lhs.getShortPinyins()[0].charAt(0)),
				String.valueOf(rhs.getShortPinyins()[0].charAt(0)));
		if (result == 0) {
			if (lhs.getShowName() == null) {
				return rhs.getShowName() == null ? 0 : 1;
			}
			if (rhs.getShowName() == null)
				return -1;
			return collator.compare(lhs.getShowName(), rhs.getShowName());
		}
		return result;
	}

	@Override
	public int compare(IContact lhs, IContact rhs) {
		return comparePinyin(lhs, rhs);
	}

}
