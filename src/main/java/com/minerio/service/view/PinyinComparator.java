/*
 * Orders entries with "#" last, then by index letter, then by the pinyin of the name. For example,
 * "#" against "B" returns 1, so "#" follows.
 */
package com.minerio.service.view;

import java.util.Comparator;

/**
 * 按首字母排序，“#”排在最后；首字母相同的按名称的拼音排序
 */
public class PinyinComparator implements Comparator<ContactSortModel> {

	@Override
	public int compare(ContactSortModel o1, ContactSortModel o2) {
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return -1;
		}
		int c = o1.getSortLetters().compareTo(o2.getSortLetters());
		if (c != 0) {
			return c;
		}
		// Strings compare by char code, so uppercase Latin letters kept by getPingYin sort before
		// lowercase pinyin: 'G' (71) comes before 'a' (97).
		return PinyinUtils.getPingYin(o1.getName()).compareTo(PinyinUtils.getPingYin(o2.getName()));
	}
}
