/*
 * Orders contacts by the pinyin spelling of their display info, compared after uppercasing both
 * sides so case is ignored and Chinese and Latin names sort together. The pinyin is recomputed on
 * every comparison.
 */
package com.zenrivel.email.ui.compose.contact.sort;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.ui.compose.contact.pinyin.PinyinUtils;

import java.util.Comparator;

public class ContactComparator implements Comparator<Contact> {
	@Override
	public int compare(Contact lhs, Contact rhs) {
		String lhsDi = lhs.getDisplayInfo();
		String lhsPinyin = PinyinUtils.toPinyin(lhsDi);

		String rhsDi = rhs.getDisplayInfo();
		String rhsPinyin = PinyinUtils.toPinyin(rhsDi);

		return lhsPinyin.toUpperCase().compareTo(rhsPinyin.toUpperCase());
	}
}
