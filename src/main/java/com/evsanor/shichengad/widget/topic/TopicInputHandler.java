/*
 * Turns '#...#' runs in a RichEditText into TopicSpan markers when a closing '#' is typed. The
 * text is scanned from the end of the last existing topic span up to the cursor, and the typed '#'
 * is added to the scanned text. If any topic matches, it is marked and false is returned;
 * otherwise onTopicFinish runs and true is returned. handleTopicBreak calls onTopicCancel when the
 * cursor sits at the start or after whitespace.
 */
package com.evsanor.shichengad.widget.topic;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evsanor.shichengad.widget.RichEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicInputHandler implements RichEditText.InputListener {
    // 此 host 可以是 Activity/Fragment
    private Object host;

    /**
     * Any host other than an Activity or either kind of Fragment throws at once.
     */
    public TopicInputHandler(Object host) {
        if (host instanceof Activity || host instanceof Fragment
                || host instanceof android.app.Fragment){
            this.host = host;
        }else {
            throw new RuntimeException("Host 必须是 Activity／Fragment");
        }
    }

    @Override
    public boolean handleTopicMark(RichEditText editText) {
        Editable editable = editText.getText();
        String text = editable.toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // Nothing is scanned for blank text or a cursor at position 0, and both cases go straight
        // to onTopicFinish.
        if (!TextUtils.isEmpty(text.trim()) && start > 0) {
            int pos = 0;
            // 已经存在的话题 span
            RichEditText.TopicSpan[] spans = editable.getSpans(0, start, RichEditText.TopicSpan.class);
            if (spans.length > 0) {
                // The scan starts at the end of the last topic span before the cursor, capped at
                // the cursor, so topics already marked are not matched again.
                int endIngoreZW = editable.getSpanEnd(spans[spans.length - 1]);
                pos = Math.min(endIngoreZW, start);
            }
            // 这里补上删掉的 #
            text = text.substring(pos, start) + "#";//本次输入的字符
            // The lazy pattern matches the shortest run between two '#' marks with at least one
            // character inside. In "hi #abc#" that is "#abc#", from 3 to 8.
            Pattern pattern = Pattern.compile("#.+?#");
            Matcher matcher = pattern.matcher(text);
            boolean isTopic = false;
            while (matcher.find()) {
                final String topicContent = matcher.group();
                // Match offsets are relative to the substring, so adding pos gives positions in
                // the editable.
                int spanStart = matcher.start() + pos;
                int spanEnd = matcher.end() + pos;
                // Only a match ending one past the cursor ends at the newly typed '#'. That mark
                // is written into the editable before the span is set, so the span end (8 in the
                // example) falls inside the text.
                if (spanEnd == start + 1) {
                    // 这里补上删掉的 #
                    editable.replace(start, end, "#");
                }
                isTopic = true;
                // With exclusive-exclusive flags, text typed at either edge of the span does not
                // become part of it.
                editable.setSpan(new RichEditText.TopicSpan(topicContent), spanStart, spanEnd, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // false means at least one topic span was set in this pass.
            if (isTopic) {
                editText.setSelection(end);
                return false;
            } else {
                onTopicFinish(editText);
                return true;
            }
        } else {
            onTopicFinish(editText);
            return true;
        }
    }


    @Override
    public boolean handleTopicBreak(RichEditText editText) {
        String content = editText.getText().toString();
        // Empty text returns false, and neither hook runs.
        if(TextUtils.isEmpty(content)){//当前没有输入
            return false;
        }
        int cursor = editText.getSelectionStart();
        // The topic is cancelled when the text is blank, the cursor is at 0, or the character
        // before the cursor is whitespace. For example, "#ab " with the cursor at 4 cancels. True
        // is returned either way.
        if (TextUtils.isEmpty(content.trim()) || cursor <= 0
                || TextUtils.isEmpty(content.substring(cursor - 1, cursor).trim())) {
            onTopicCancel(editText);
        }
        return true;
    }

    /**
     * 用户中断了话题的发布
     */
    public void onTopicCancel(RichEditText richEditText) {
        Context context = richEditText.getContext();
    }

    /**
     * 用户完成了话题的发布
     */
    public void onTopicFinish(RichEditText richEditText) {
        Context context = richEditText.getContext();
    }

}
