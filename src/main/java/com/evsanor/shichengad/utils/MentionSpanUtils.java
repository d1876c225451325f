/*
 * Builds SpannableStringBuilder text for liker lists, replies and plain messages, laying a
 * UserNameSpan over each user name so the name carries that user's data. Span offsets are computed
 * from the same username strings that were written into the text, so each span covers exactly its
 * name. The author list also puts a heart image in front of the names.
 */
package com.evsanor.shichengad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.text.CenteredImageSpan;
import com.evsanor.shichengad.text.UserNameSpan;

import java.util.List;

public class MentionSpanUtils {

    public MentionSpanUtils() {
    }

    /**
     * Returns null for a null or empty list. The text is two spaces, then the names joined by ",
     * "; e.g. authors "a" and "bc" give "  a, bc", with "a" spanned over 2..3 and "bc" over 5..7.
     */
    public static SpannableStringBuilder buildAuthorList(Context ctx, List<Author> authors) {
        if (authors != null && authors.size() > 0) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("  ");
            for (int i = 0, size = authors.size(); i < size; i++) {
                Author author = authors.get(i);
                String authorName = author.getUsername();
                // Bounds are taken before the separator is appended, so ", " stays outside each
                // name's span.
                int startName = stringBuilder.length();
                int endName = startName + authorName.length();
                stringBuilder.append(authorName);
                if (i != size - 1) {
                    stringBuilder.append(", ");
                }
                // Copies uid, name and avatar into a UserBean, because UserNameSpan takes that
                // type.
                UserBean user = new UserBean();
                user.setUid(author.getUid());
                user.setUsername(author.getUsername());
                user.setAvatar(author.getAvatar());
                stringBuilder.setSpan(new UserNameSpan(ctx, user), startName, endName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // The image covers only the first of the two leading spaces; the second one remains as
            // a gap before the first name.
            Drawable heart = ContextCompat.getDrawable(ctx, R.drawable.heart_drawable_blue);
            CenteredImageSpan imageSpan = new CenteredImageSpan(ctx, heart);
            stringBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        } else {
            return null;
        }
    }

    /**
     * Text is "<current>回复<replyTo>: <message>". E.g. "Al" replying to "Bo" gives "Al回复Bo: hi",
     * with "Al" spanned over 0..2 and "Bo" over 4..6. With an empty current name, endIndex stays
     * 0, so the reply-to name starts at 2.
     */
    public static SpannableStringBuilder buildReplySpan(Context ctx, UserBean currentUser, UserBean authorReplyto, PostBean postBean) {
        SpannableStringBuilder stringBuilder;
        String replyText = String.format("%s回复%s: %s", currentUser.getUsername(), authorReplyto.getUsername(), postBean.getMessage());
        stringBuilder = new SpannableStringBuilder(replyText) ;
        int startIndex = 0;
        int endIndex = 0;
        if (!TextUtils.isEmpty(currentUser.getUsername())) {
            endIndex = endIndex + currentUser.getUsername().length();
            stringBuilder.setSpan(new UserNameSpan(ctx, currentUser), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // skip the two characters of "回复"
        startIndex = endIndex + 2;
        if (!TextUtils.isEmpty(authorReplyto.getUsername())) {
            endIndex = startIndex + authorReplyto.getUsername().length();
            stringBuilder.setSpan(new UserNameSpan(ctx, authorReplyto), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stringBuilder;

    }

    /**
     * Text is "<name>: <message>", and only the name is spanned; an empty name gets no span.
     */
    public static SpannableStringBuilder buildMessageSpan(Context ctx, UserBean user, PostBean postBean) {

        String replyText = String.format("%s: %s", user.getUsername(), postBean.getMessage());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(replyText);

        if (!TextUtils.isEmpty(user.getUsername())) {
            stringBuilder.setSpan(new UserNameSpan(ctx, user), 0, user.getUsername().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return stringBuilder;
    }

}
