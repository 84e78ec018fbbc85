package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelrerex.xyd.utils.ToastUtil;

/**
 * Describe:  不允许输入表情符号的输入框。
 * A text watcher rather than an InputFilter, so callers may still replace the filters with
 * setFilters: when typed or pasted text holds an emoji, the text before the change is put back.
 */
public class ContainsEmojiEditText extends EditText {

    private String inputBefore;
    private int cursorBefore;
    private boolean resetText;

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    inputBefore = s.toString();
                    cursorBefore = getSelectionEnd();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resetText || count == 0) {
                    return;
                }
                if (containsEmoji(s.subSequence(start, start + count))) {
                    resetText = true;
                    setText(inputBefore);
                    setSelection(Math.max(0, Math.min(cursorBefore, getText().length())));
                    resetText = false;
                    ToastUtil.showBottom(getContext(), "不支持输入表情符号");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Emoji are taken to be the code points U+1F000-U+1FAFF, the symbol and dingbat blocks
     * U+2600-U+27BF and U+2B00-U+2BFF, and the joiners U+200D / U+FE0F that build emoji sequences.
     */
    static boolean containsEmoji(CharSequence text) {
        String str = text.toString();
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
