/*
 * Turns notice records into list rows showing the sender, time, category label, a new-marker, and
 * the note split into main text and an optional quoted or summarized origin. onBindItem pulls
 * these parts out of the note's HTML with three patterns tried in order, and each later match
 * overrides the values an earlier one set. Each row holder stores itself as a tag on its avatar
 * view, so one shared click listener can map a clicked avatar back to the row's current position
 * and open the author's user space.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.NoticeBean;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.spannable.WhitespaceSpanner;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.HighlightLinkMovementMethod;
import com.evsanor.shichengad.widget.TweetTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNoticeAdapter extends BaseRecyclerAdapter<NoticeBean> {
    /**
     * One instance is shared by every row's avatar. It finds the row through the holder tag set in
     * onCreateDefaultViewHolder.
     */
    private NoticeItemClickListener avatarClickListener;

    /**
     * Each pattern starts with a lazy (.*?) group. Because '.' does not match line breaks, group 1
     * captures only the text on the marker's own line before the marker. Group 2 holds the
     * marked-up inner text, or for linkPattern the link target.
     */
    final Pattern summaryPattern = Pattern.compile("(.*?)<p class=\"summary\">(.*?)</p>");
    final Pattern linkPattern = Pattern.compile("(.*?)&nbsp; <a href=\"(.*?)\" class=\"lit\">看看我能做什么(.*?)</a>");
    final Pattern quotePattern = Pattern.compile("(.*?)<div class=\"quote\"><blockquote>(.*?)</blockquote></div>");

    public UserNoticeAdapter(AdapterHost host) {
        super(host, 2);
        initAvatarListener();
    }

    private void initAvatarListener() {
        avatarClickListener = new NoticeAvatarClickListener();
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, NoticeBean item, int position) {
        if (item == null) return;

        NoticeViewHolder h = (NoticeViewHolder) holder;
        // A positive author id means a user sent the notice. Zero or below shows the
        // system-message identity, with id 0 and an empty avatar URL.
        if (item.getAuthorid() > 0) {
            h.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
            h.mUsername.setText(item.getAuthor());
        }else{
            h.mAvatar.setup(0L, "系统消息", "");
            h.mUsername.setText("系统消息");
        }

        h.mAvatar.setOnClickListener(avatarClickListener);
        h.mContent.setMovementMethod(HighlightLinkMovementMethod.getInstance());
        h.mOrigin.setMovementMethod(HighlightLinkMovementMethod.getInstance());

        // Example: for the note Nice<p class="summary">Hello</p>, the summary pattern gives
        // content "Nice" and origin "Hello". A later quote match would replace both values.
        String content = "";
        String origin = "";
        Matcher matcher = summaryPattern.matcher(item.getNote());
        if(matcher.find()){
            content = matcher.group(1);
            origin = matcher.group(2);
        }
        // A link match keeps only the text before the link and clears origin, so a summary found
        // earlier is dropped. The link target in group 2 is only logged.
        matcher = linkPattern.matcher(item.getNote());
        if(matcher.find()){
            content = matcher.group(1);
            LogUtils.logInfo("note2:"+matcher.group(2));
            origin = "";
        }
        // Checked last, so a quote match wins over both earlier patterns.
        matcher = quotePattern.matcher(item.getNote());
        if(matcher.find()){
            content = matcher.group(1);
            origin = matcher.group(2);
        }

        // If no pattern matched, or the marker sat at the start so group 1 was empty, the whole
        // raw note is shown.
        if(TextUtils.isEmpty(content)){
            content = item.getNote();
        }
        if(!TextUtils.isEmpty(content)){
            h.mContent.setText(WhitespaceSpanner.getInstance().render(context, content));
        }

        // Only the listed wrapper tags are removed from origin; any other markup goes to the
        // renderer unchanged. An empty origin hides the view, so a recycled row does not keep
        // showing an older quote.
        if(!TextUtils.isEmpty(origin)){
            origin = origin.replaceAll("<span>", "");
            origin = origin.replaceAll("</span>","");
            origin = origin.replaceAll("<blockquote>", "");
            origin = origin.replaceAll("</blockquote>", "");
            origin = origin.replaceAll("<div class=\"quote\">", "");
            origin = origin.replaceAll("</div>", "");
            origin = origin.replaceAll("<br />", "");
            h.mOrigin.setVisibility(View.VISIBLE);
            h.mOrigin.setText(WhitespaceSpanner.getInstance().render(context, origin));
        }else{
            h.mOrigin.setVisibility(View.GONE);
        }

        if (item.isIsnew()) {
            h.mNewIcon.setVisibility(View.VISIBLE);
        }else{
            h.mNewIcon.setVisibility(View.GONE);
        }

        //DATE
        h.mTime.setText(item.getDateline());
        //type
        String tags = "";
        // Only categories 1 to 4 have a label. For 0 or any other value, tags stays empty and the
        // label is cleared.
        switch (item.getCategory()) {
            case 1:                          //1.帖子消息
                tags = "帖子消息";
                break;
            case 2:                         //2.坛友互动
                tags = "坛友互动";
                break;
            case 3:
                tags = "系统消息";
                break;
            case 4:
                tags = "管理消息";
                break;
            case 0:
            default:
                break;
        }
        // The label is always written, even when empty, so a recycled row never keeps a previous
        // category's label.
        if (!TextUtils.isEmpty(tags)) {
            h.mTypename.setText(tags);
        }else{
            h.mTypename.setText("");
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The holder is stored on its own avatar under the R.id.iv_face key, and
        // NoticeItemClickListener.onClick reads it back from that same key.
        NoticeViewHolder holder = new NoticeViewHolder(ViewInflater.inflate(R.layout.item_list_notice, parent, false));
        holder.mAvatar.setTag(R.id.iv_face, holder);
        return holder;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_username)
        TextView mUsername;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_content)
        TweetTextView mContent;
        @BindView(R.id.tv_origin)
        TweetTextView mOrigin;
        @BindView(R.id.tv_typename)
        TextView mTypename;
        @BindView(R.id.tv_new_icon)
        TextView mNewIcon;
        NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Resolves the clicked avatar to its row through the holder tag, using the adapter position at
     * click time rather than at bind time, so moves since binding still map to the right record.
     */
    abstract class NoticeItemClickListener implements View.OnClickListener {
        public abstract void onItemClick(View view, int position);

        @Override
        public void onClick(View v) {
            NoticeViewHolder holder = (NoticeViewHolder) v.getTag(R.id.iv_face);
            onItemClick(v, holder.getAdapterPosition());
        }
    }

    class NoticeAvatarClickListener extends NoticeItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // If getItem returns null, no navigation happens. Otherwise the user space opens for
            // the notice's author id.
            NoticeBean notice = getItem(position);
            if (notice != null){
                UserSpaceActivity.startByUid(host.getContext(), notice.getAuthorid());
            }
        }
    }
}
