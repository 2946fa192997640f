/*
 * An EditText that installs an input filter in every constructor. The filter rejects any typed or
 * pasted chunk that contains a surrogate character or an other-symbol character.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 不允许包含emoji表情的EditText
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(@NonNull Context context) {
        super(context);
        // setFilters replaces the whole filter array, including any length filter that XML
        // attributes such as maxLength installed.
        setFilters(new InputFilter[]{new EmojiFilter()});
    }


    public ContainsEmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new EmojiFilter()});
    }


    public ContainsEmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new EmojiFilter()});
    }

    public static class EmojiFilter implements InputFilter {
        private EmojiFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Example: pasting "ab" followed by an emoji stored as a surrogate pair hits a
            // SURROGATE char and returns "", which drops the whole insertion, not just the emoji;
            // returning null keeps the source as typed.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }
}
