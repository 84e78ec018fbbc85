/*
 * Converts a decimal amount string into upper-case Chinese money wording. toChineseMoney strips
 * leading zeros, splits off the fraction, walks the integer digits from the least significant
 * upward while building the text backwards, then reverses it and cleans up unit pairs. The
 * fraction digits are spelled by convertDecimalPart with 角 and 分. Both methods share the two char
 * tables.
 */
package com.pelrerex.xyd.utils;

import android.text.TextUtils;
import android.util.Log;

public class ChineseMoneyUtil {

    /**
     * Indexed directly by digit value, so index 0 also serves as the 零 filler between digits.
     */
    private static final char[] digitChars = { '零', '壹', '贰', '叁', '肆',//
            '伍', '陆', '柒', '捌', '玖' };
    /**
     * Indexed by digit position modulo 8, counted from the units digit, so position 4 gives 万 and
     * positions 8 and 16 give 亿. The units digit itself never gets a unit.
     */
    private static final char[] sectionUnits = { '亿', '拾', '佰', '仟',//subsection
            '万', '拾', '佰', '仟' };

    /**
     * 金额数字转成大写汉字: 10000-> 壹万元整
     *
     * @param num
     *            一个十进制数
     * @return 转换后的中文数字
     */
    public static String toChineseMoney(String num)
            throws NumberFormatException {
        // "0" and the empty string give an empty result, but "000" gets past this check, is
        // trimmed to "0" below and ends as "零".
        if ("0".equals(num) || num.length() == 0) {
            return "";
        }
        int start = 0;

        // Skips leading zeros but always keeps the last character, so "007" becomes "7" and "0.5"
        // becomes ".5".
        for (; start < num.length() - 1; start++) {
            if (num.substring(start, start + 1).equals("0")) {
                continue;
            } else
                break;
        }
        if (start > 0)
            num = num.substring(start, num.length());
        String subStr = null;
        // For ".5" the integer part becomes empty and subStr is "5", which later yields just "伍角".
        if (num.indexOf(".") > -1) {
            subStr = num.substring(num.indexOf(".") + 1, num.length());
            num = num.substring(0, num.indexOf("."));
        }

        StringBuffer inputBuffer = new StringBuffer(num);
        String temp = null;
        StringBuffer buffer = new StringBuffer();


        temp = inputBuffer.reverse().toString();
        inputBuffer.delete(0, inputBuffer.length());
        int strLen = num.length();

        boolean needZero = false;
        boolean checked = false;
        for (int i = 0; i < strLen; i++) {
            int ui = i % sectionUnits.length;


            if (Character.isDigit(temp.charAt(i)) == false) {
                throw new NumberFormatException("数字中含有非法字符");
            }
            int digital = Character.digit(temp.charAt(i), 10);
            if (digital == 0) {
                // A zero inside a four-digit group only sets needZero, so a single 零 is written
                // before the next non-zero digit. A zero at the start of a 万 or 亿 group still
                // writes that unit, and checked then stops the next non-zero digit from adding
                // another 零.
                if (i == 0 || i % 4 != 0) {
                    needZero = true;
                } else {
                    checked = true;
                    if (buffer.length() != 0) {
                        buffer.append(digitChars[0]);
                        needZero = false;
                    } else {
                        needZero = true;
                    }
                    buffer.append(sectionUnits[ui]);
                }
            } else {
                // Example "1001": the reversed text is "1001". The zeros at positions 1 and 2 set
                // needZero, so position 3 adds 零 before 仟壹, and the reversed result is 壹仟零壹.
                if (needZero && buffer.length() != 0 && checked == false) {
                    buffer.append(digitChars[0]);
                }

                if (i > 0) {
                    System.out.println(i);
                    buffer.append(sectionUnits[ui]);
                }
                buffer.append(digitChars[digital]);
                checked = false;
                needZero = false;
            }
        }


        if (buffer.length() == 0 && TextUtils.isEmpty(subStr))
            return "零";

        temp = buffer.reverse().toString();

        if (temp.length() > 0) {
            // Removes 零万 pairs and turns 亿万 into 亿. For "100000000" the loop yields 壹亿万, which
            // becomes 壹亿.
            temp = temp.replaceAll(digitChars[0] + "" + sectionUnits[4] + "",
                    "");
            temp = temp.replace(sectionUnits[0] + "" + sectionUnits[4],
                    sectionUnits[0] + "");
        }
        String result = temp;
        if (subStr == null)
            result = temp + "元整";
        else if (buffer.length() == 0) {// 整数部分为0
            result = convertDecimalPart(subStr);
        } else
            result = temp + "元" + convertDecimalPart(subStr);

        return result;
    }

    /**
     * 转换小数的算法
     *
     * @throws NumberFormatException
     */
    private static String convertDecimalPart(String digital)
            throws NumberFormatException {

       Log.v("translateDigital", "translateDigital:" + digital) ;

        StringBuilder builder = new StringBuilder();
        // The first fraction digit gets 角 and each later one gets 分, so "05" gives 零角伍分. A
        // non-digit makes Integer.valueOf throw NumberFormatException.
        for (int i = 0; i < digital.length(); i++) {
            int dig = Integer.valueOf("" + digital.charAt(i));
            builder.append(digitChars[dig]);
            if (i == 0)
                builder.append("角");
            else
                builder.append("分");

        }

        return builder.toString();

    }
}
