/*
 * Converts Chinese characters to Hanyu Pinyin through pinyin4j. getFirstLetter returns one leading
 * letter for indexing. toPinyin returns a whole lowercase, toneless spelling, which
 * ContactComparator uses as its sort key. Characters that are not converted pass through unchanged
 * in both.
 */
package com.zenrivel.email.ui.compose.contact.pinyin;

import com.zenrivel.email.util.EmailLog;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * 获取汉字串拼音首字母，英文字符不变
     *
     * @param chines 汉字串
     * @return 汉语拼音首字母
     */
    public static String getFirstLetter(String chines) {
        String pinyinFirstLetter = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Any char above 128 is looked up, not only Han ideographs. For a char with no pinyin
            // the library returns null, indexing it throws, and the generic catch logs the error
            // and skips that char.
            if (nameChar[i] > 128) {
                try {
                    // Only the first letter of the first listed reading is kept, so a character
                    // with several readings always uses that first one.
                    pinyinFirstLetter += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    EmailLog.logError(EmailLog.TAG, "" + e.toString());
                }
            } else {
                pinyinFirstLetter += nameChar[i];
            }
        }
        try {
            // Only the first char of the built string is returned. ASCII is copied as-is, so
            // "alice" gives lowercase "a". An empty input, or one where every char was skipped,
            // makes substring throw, and "" is returned instead.
            return pinyinFirstLetter.substring(0, 1);
        } catch (StringIndexOutOfBoundsException e) {
            //No first letter
            return "";
        }
    }

    /**
     * 汉字转换成拼音
     */
    public static String toPinyin(String pinyinStr) {
        String outStr = "";
        //设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);//小写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
        // pinyin4j writes ü as v in this mode.
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing whitespace is trimmed before conversion.
        char[] pinyinArray = pinyinStr.trim().toCharArray();
        String[] pinyin;
        try {
            for (int i = 0; i < pinyinArray.length; i++) {
                // Only the range U+4E00 to U+9FA5 is converted, one char at a time. Latin letters,
                // digits and other scripts are copied unchanged, keeping their case.
                if (Character.toString(pinyinArray[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    //匹配中文,非中文转换会转换成null
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(pinyinArray[i], defaultFormat);
                    // Syllables are appended with no separator, and each uses its first listed
                    // reading.
                    outStr += pinyin[0];
                } else {
                    outStr += Character.toString(pinyinArray[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A bad format combination ends the loop early, and the string built so far is
            // returned.
            e.printStackTrace();
        }
        return outStr;
    }
}
