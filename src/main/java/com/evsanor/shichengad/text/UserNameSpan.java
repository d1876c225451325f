/*
 * Clickable span for a user name in comment text. It is drawn in the tweet text colour without
 * underline and gets a background highlight while pressed; a tap opens that user's space page.
 * UserSpanMovementMethod sets the pressed flag.
 */
package com.evsanor.shichengad.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;

public class UserNameSpan extends ClickableSpan {
private UserBean user;
    private String username;
    private Context context;
    private boolean pressed;



    /**
     * Built from a name only, so user stays null and onClick passes null to startWithUser.
     */
    public UserNameSpan(Context context, String userName) {
        this.context = context;
        username = userName;
    }

    public UserNameSpan(Context context, UserBean user) {
        this.context = context;
        this.user = user;
        // The user must be non-null, because its name is read here.
        username = user.getUsername();
    }

    public void setPressed(boolean flag) {
        this.pressed = flag;
    }

    @Override
    public void onClick(@NonNull View view) {
        UserSpaceActivity.startWithUser(context,user);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The background is transparent when not pressed, so the highlight disappears on the next
        // redraw.
        ds.bgColor = pressed ? ContextCompat.getColor(context, R.color.tweet_comment_pressed):0x00000000;
        ds.setColor(ContextCompat.getColor(context, R.color.tweet_text));
        ds.setUnderlineText(false);
    }
}
