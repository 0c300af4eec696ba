/*
 * Pairs a name with the index letter it is grouped and ordered under by PinyinComparator and
 * SortAdapter.
 */
package com.minerio.service.view;

/**
 * 排序列表的一项：名称和它的拼音首字母（非字母开头的归入“#”）
 */
public class ContactSortModel {

	private String name;
	/**
	 * Must stay non-empty, because SortAdapter reads its first character.
	 */
	private String sortLetters = "#";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
