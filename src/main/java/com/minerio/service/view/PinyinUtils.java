/*
 * Converts Chinese characters to toneless lowercase pinyin one character at a time through
 * pinyin4j, leaving all other characters unchanged.
 */
package com.minerio.service.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（用于排序和搜索），由pinyin4j完成
 */
public class PinyinUtils {

	/**
	 * 把字符串中的汉字换成不带声调的小写拼音，其他字符原样保留，如"G4涿州北"得"G4zhuozhoubei"
	 */
	public static String getPingYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes the ü vowel as v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder output = new StringBuilder();
		try {
			// inputString must be non-null.
			for (char c : inputString.toCharArray()) {
				// 非汉字得不到拼音，原样保留；多音字取第一个读音
				String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (temp != null && temp.length > 0) {
					output.append(temp[0]);
				} else {
					output.append(c);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If the format is rejected, only the characters converted before the exception are
			// returned.
			e.printStackTrace();
		}
		return output.toString();
	}
}
