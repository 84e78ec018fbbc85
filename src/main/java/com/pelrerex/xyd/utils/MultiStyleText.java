/*
 * Helpers for styled TextView text, built mostly through Html.fromHtml. toLinkText wraps content
 * in an anchor so that the parsed text carries a URLSpan, and applyHrefSpan then swaps that span
 * for an HrefSpan, whose click classifies its own href and reports it to a LinkClickListener.
 * getColorTag returns the bare font tag for building larger HTML, while toColoredText parses it at
 * once.
 */
package com.pelrerex.xyd.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class MultiStyleText {

    public interface LinkClickListener {

        public abstract void onLinkClick(int type, String string);

    }

    /**
     * The type is TYPE_AT for an href starting with "@", TYPE_HASH for one starting with "#", and
     * -1 otherwise; with no listener the click does nothing.
     */
    public static class HrefSpan extends ClickableSpan {
        public final static byte TYPE_AT = 1;
        public final static byte TYPE_HASH = 2;

        private String href;
        private LinkClickListener listener;

        public HrefSpan(String href, LinkClickListener listener) {
            super();
            this.href = href;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            int type = -1;
            if(href.startsWith("@")) {
                type = TYPE_AT;
            } else if(href.startsWith("#")) {
                type = TYPE_HASH;
            }
            if(listener != null) {
                listener.onLinkClick(type, href);
            }
        }

    }

    public static void makeBold(TextView view) {
        // Fakes bold on the view's Paint, so it applies to all text the view draws.
        view.getPaint().setFakeBoldText(true);
    }
	public static CharSequence toLinkText(String content) {
		CharSequence sequence = Html.fromHtml("<a style=\"#ff0000\" href=\"\">" + content + "</a>");
		return sequence;
	}

    public static CharSequence toColoredText(String content, String color) {
        CharSequence sequence = Html.fromHtml("<font color=\"" + color + "\">" + content + "</font>");
        return sequence;
    }
	
    public static String getColorTag(String content, String sColor) {
        return "<font color=\"" + sColor + "\">" + content + "</font>";
    }
	/**
	 * cs must be Spannable and hold a URLSpan. Positions come from the first span returned for the
	 * original text, since the copy has all its spans cleared. The new span covers text inserted
	 * at its start but not at its end.
	 */
	public static SpannableStringBuilder applyHrefSpan(CharSequence cs, HrefSpan span) {
		Spannable sp = (Spannable) cs;  
        URLSpan[] spans = sp.getSpans(0, cs.length(), URLSpan.class);
        
        SpannableStringBuilder style = new SpannableStringBuilder(cs);  
        style.clearSpans();// should clear old spans 
        
            URLSpan urlSpan = spans[0];
            style.setSpan(span,sp.getSpanStart(urlSpan),sp.getSpanEnd(urlSpan),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
	}

}
