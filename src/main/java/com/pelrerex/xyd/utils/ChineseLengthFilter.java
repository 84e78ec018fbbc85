/*
 * Android input filter that caps a field's weighted length, counting each CJK ideograph in
 * U+4E00–U+9FA5 as two units and every other character as one. An edit that would push the total
 * past maxLength is rejected whole by returning "", otherwise source is accepted unchanged.
 */
package com.pelrerex.xyd.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤输入的中文字符个数
 */
public class ChineseLengthFilter implements InputFilter {
	int maxLength;
 
	String chineseCharRegex = "[\\u4e00-\\u9fa5]";

	public ChineseLengthFilter(int max) {
		this.maxLength = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {  
		String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
		return kept.length() + countChineseChars(kept)
				+ source.toString().length() + countChineseChars(source.toString()) > this.maxLength ? ""
				: source;
	}
	
	private int countChineseChars(String src){
		Pattern p = Pattern.compile(chineseCharRegex);// 这种是对于字串中有单个字符进行匹配 
	    Matcher m = p.matcher(src);
	    int i = 0; 
	    	while(m.find())
	    	{  
	    		// The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
	    		for(int j=0;j<=m.groupCount();j++){//groupCount分组个数
	    			i++;
	    		}
	    	} 
	    	return i;
	}
}
