/*
 * The builder holds one pending piece (text, optional click span, optional color) and writes it
 * into the SpannableStringBuilder only on the next append or on create, so a setter styles the
 * piece appended before it. create must come last to flush the final piece. Calling create again
 * appends an empty piece and returns the same builder.
 */
package com.dralelio.drama.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a styled text piece by piece: each append starts a new piece, and the setters style the
 * piece last appended.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        /**
         * Spans cover only the piece just written, from start to end, and are exclusive at both
         * edges so text inserted there stays unstyled; pieces "ab" then "cd" get spans 0..2 and
         * 2..4. Resetting the pending state afterwards keeps a style from carrying into the next
         * piece.
         */
        private void applyLast() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = "";
            clickSpan = null;
            hasForegroundColor = false;
        }
    }
}
