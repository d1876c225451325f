package com.evsanor.shichengad.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Post editor that lets an InputListener handle "#" and whitespace as they are typed, which is how
 * "#topic#" text becomes a TopicSpan.
 */
public class RichEditText extends AppCompatEditText {

    private InputListener inputListener;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyArrivedListener(InputListener listener) {
        this.inputListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // A false answer means the listener has already written the text itself.
                if (inputListener != null && "#".contentEquals(text)
                        && !inputListener.handleTopicMark(RichEditText.this)) {
                    return true;
                }
                if (inputListener != null && text.length() == 1 && Character.isWhitespace(text.charAt(0))
                        && !inputListener.handleTopicBreak(RichEditText.this)) {
                    return true;
                }
                return super.commitText(text, newCursorPosition);
            }
        };
    }

    /**
     * Called with the typed key before it reaches the text; true lets the key through.
     */
    public interface InputListener {
        /** "#" was typed. */
        boolean handleTopicMark(RichEditText editText);

        /** A space or line break was typed. */
        boolean handleTopicBreak(RichEditText editText);
    }

    /**
     * Marks a "#topic#" in the text; the topic keeps the marks and is drawn in the link colour.
     */
    public static class TopicSpan extends CharacterStyle {
        private final String topic;

        public TopicSpan(String topic) {
            this.topic = topic;
        }

        public String getTopic() {
            return topic;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(paint.linkColor);
        }
    }
}
