// Stand-in for the sort-list sample's CharacterParser (com.example.sortlistview, not served by any
// registry): Chinese to pinyin through pinyin4j (com.belerweb:pinyin4j); other characters are
// kept as they are.
package com.example.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The first letter of each character's pinyin, e.g. "张三" gives "zs". */
    public String getFirstSpelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            String py = spell(chs.charAt(i));
            sb.append(py.charAt(0));
        }
        return sb.toString();
    }

    /** The whole pinyin of the text, e.g. "张三" gives "zhangsan". */
    public String getAllSpelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(spell(chs.charAt(i)));
        }
        return sb.toString();
    }

    private String spell(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (all != null && all.length > 0 && all[0].length() > 0) {
                return all[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // the format above is a valid combination
        }
        return String.valueOf(c);
    }
}
