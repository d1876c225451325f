/*
 * Shows a private-message conversation as RecyclerView rows of PmBean. getItemViewType picks a row
 * kind from message type and direction, onCreateDefaultViewHolder inflates the matching layout,
 * and onBindItem fills avatar, content and a time header that depends on the item above. Pictures
 * pass through loadImage, which tags the image view with its item; bindImageBitmap then reads the
 * memory cache or decodes a thumbnail in an AsyncTask, or downloadImage fetches one. Each image
 * callback that draws checks isBoundTo first. Voice rows share voicePlayer and playingAnimation,
 * and a successful recall or delete from showMessageMenu turns the item into a type 99 row.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.PmBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.common.cache.BitmapMemoryCache;
import com.evsanor.shichengad.common.cache.chat.AudioCacheManager;
import com.evsanor.shichengad.common.cache.chat.BasePathUtil;
import com.evsanor.shichengad.common.cache.chat.ImagePathUtil;
import com.evsanor.shichengad.common.cache.chat.VoicePlayer;
import com.evsanor.shichengad.helper.ImageGalleryHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.ActionMenu;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.utils.TextNormalizer;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.HighlightLinkMovementMethod;
import com.evsanor.shichengad.widget.ToastUtils;
import com.evsanor.shichengad.widget.TweetTextView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.oschina.common.utils.StreamUtil;

/**
 * 聊天消息列表适配器
 */
public class ChatMessageListAdapter extends BaseRecyclerAdapter<PmBean> {

    /**
     * Received images, sent voice and received voice use the literal view types 5, 6 and 7 in
     * getItemViewType, onCreateDefaultViewHolder and onBindItem, not the constants that
     * share those values. Keep all three methods in step when changing any number.
     */
    private static final int VIEW_TYPE_RECV_ALT = 10;
    /**
     * getItemViewType returns 8 and 9 for message type 2, 10 and 11 for type 5, and 13 for
     * unlisted types. No case in onCreateDefaultViewHolder or onBindItem handles these values, so
     * they all use the received-text holder and its binding.
     */
    private static final int VIEW_TYPE_DIRECT_ALT = 11;
    private static final int VIEW_TYPE_NOTIFY_ALT = 12;
    private static final int VIEW_TYPE_UNKNOWN_ALT = 13;
    /**
     * Returned for message type 99 regardless of direction. recallOrDeleteMessage sets that type
     * after a successful recall or delete, and such rows show only the message text.
     */
    private static final int VIEW_TYPE_NOTIFICATION = 99;
    private static final int VIEW_TYPE_RECV_TEXT = 0;
    private static final int VIEW_TYPE_SENT_TEXT = 1;
    private static final int VIEW_TYPE_SENT_IMAGE = 2;
    private static final int FILE_TYPE_FIRST = 0;
    private static final int FILE_TYPE_SECOND = 1;
    private static final int FILE_TYPE_THIRD = 2;
    /**
     * Message type 3 returns 4 when direct is 1 and 3 otherwise; neither value has its own holder,
     * so these messages also use the received-text layout.
     */
    private static final int VIEW_TYPE_FILE_SENT = 3;
    private static final int VIEW_TYPE_FILE_RECV = 4;
    private static final int VIEW_TYPE_SENT_VOICE = 5;
    private static final int VIEW_TYPE_RECV_VOICE = 6;
    private static final int VIEW_TYPE_RECV_IMAGE = 7;
    private static final int VIEW_TYPE_SENT_NOTIFY = 8;
    private static final int VIEW_TYPE_SENT_ALT = 9;
    /**
     * Animation of whichever voice row started playing last. All voice rows write and stop this
     * one field, so starting playback in a second row replaces the reference to the first row's
     * animation.
     */
    private AnimationDrawable playingAnimation;
    /**
     * Null until the first tap on a voice bubble assigns VoicePlayer.getInstance;
     * stopVoicePlayback and the click handlers read it afterwards.
     */
    private VoicePlayer voicePlayer;
    /**
     * Created anew on each recall or delete; both response callbacks dismiss whatever dialog the
     * field holds when they run.
     */
    private ProgressDialog loadingDialog;//撤销，删除时的 loading

    /**
     * 收到的文本消息的 ViewHolder
     */
    static class RecvTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_receive_name)
        TextView mTvReceiveName;//收到的名字
        @BindView(R.id.tv_chatcontent)
        TweetTextView mTvChatContent;

        RecvTextViewHolder(View view) {
            super(view);
            // ButterKnife.bind creates the matching ViewBinding class from this package, which
            // fills every @BindView field or throws if an id is absent. onBindItem relies on these
            // fields being set as soon as the holder exists.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for row_sent_message. Unlike the received-text holder it has no name label, but it
     * adds the status icon, the ack and delivered labels and a sending spinner, which onBindItem
     * drives from the item's status.
     */
    static class SentTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_chatcontent)
        TweetTextView mTvChatContent;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;//消息状态
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;
        @BindView(R.id.pb_sending)
        ProgressBar mProgressBar;

        SentTextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for row_sent_picture. Its mIvImagePicture carries the bound PmBean as its tag, set by
     * loadImage and read by isBoundTo; the image-loading callbacks show and hide the loading
     * overlay, percentage and status icon.
     */
    static class SentImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.rl_picture)
        LinearLayout mRlPicture;
        @BindView(R.id.iv_sendPicture)
        ImageView mIvImagePicture;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;//消息状态
        @BindView(R.id.ll_loading)
        LinearLayout mLinerLoading;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;

        SentImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for row_received_picture, with the same loading overlay and status icon as the
     * sent-picture holder plus a sender-name label; its image view also carries the bound item as
     * its tag.
     */
    static class RecvImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_receive_name)
        TextView mTvReceiveName;
        @BindView(R.id.rl_picture)
        LinearLayout mRlPicture;
        @BindView(R.id.iv_receive_Picture)
        ImageView mIvImagePicture;
        @BindView(R.id.ll_loading)
        LinearLayout mLinerLoading;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;//消息状态

        RecvImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for row_sent_voice; onBindItem widens mRlVoice by the voice length and toggles
     * mIvMsgStatus and mProgressBar from the item's status.
     */
    static class SentVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.ll_voice)
        RelativeLayout mRlVoice;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;//消息状态
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;
        @BindView(R.id.pb_sending)
        ProgressBar mProgressBar;

        SentVoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for row_received_voice. Besides the voice bubble it has a name label and an unread
     * marker, and onBindItem hides both on every bind.
     */
    static class RecvVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_receive_name)
        TextView mTvReceiveName;
        @BindView(R.id.ll_voice)
        RelativeLayout mRlVoice;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.iv_unread_voice)
        ImageView mIvUnreadVoices;
        @BindView(R.id.pb_sending)
        ProgressBar mProgressBar;

        RecvVoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ChatMessageListAdapter(AdapterHost host) {
        super(host, 0);
    }

    private boolean isRefreshEnabled = true;

    /**
     * Cancels pending messages 0 and 1 on refreshHandler and posts both again 100 ms later. A
     * burst of calls within 100 ms therefore leaves only one pair queued, timed from the last
     * call.
     */
    public void scheduleNotifyRefresh() {
        refreshHandler.removeMessages(0);
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(0, 100);
        refreshHandler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Built with the no-argument Handler constructor, so its messages are handled on the Looper of
     * the thread that creates the adapter.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

        private void refreshList() {
            notifyDataSetChanged();
        }
    };

    /**
     * Does nothing before the first voice tap, when voicePlayer is still null, or when nothing is
     * playing.
     */
    public void stopVoicePlayback() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
    }

    /**
     * 添加所有的信息
     *
     * @param data
     */
    @Override
    public void addAll(List<PmBean> data) {
        // A null list is ignored. The batch is inserted at index 0 in its own order, so items [C,
        // D] plus data [A, B] become [A, B, C, D]. The full notifyDataSetChanged also rebinds the
        // first old row, whose time header now depends on the new item above it.
        if (data != null) {
            mItems.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Message type and direction together pick the row. For types 0, 1, 3 and 4, direct == 1
        // means a received message. A null item returns -1. An unlisted type returns
        // VIEW_TYPE_UNKNOWN_ALT, which gets the received-text layout (-1 is the base adapter's
        // header type).
        PmBean msg = getItem(position);
        if (msg == null) {
            return -1;
        }
        if (msg.getType() == 0) { // 普通的消息
            return msg.getDirect() == 1 ? VIEW_TYPE_RECV_TEXT : VIEW_TYPE_SENT_TEXT;
        } else if (msg.getType() == 1) { // 图片消息，5 为接收的图片
            return msg.getDirect() == 1 ? 5 : VIEW_TYPE_SENT_IMAGE;
        } else if (msg.getType() == 3) {
            return msg.getDirect() == 1 ? VIEW_TYPE_FILE_RECV : VIEW_TYPE_FILE_SENT;
        } else if (msg.getType() == 4) { // 语音消息，7 为接收的语音，6 为发送的语音
            return msg.getDirect() == 1 ? 7 : 6;
        } else if (msg.getType() == 2) {
            // Types 2 and 5 pick 8 to 11 by direction. Those values fall to the default branches,
            // so rows of either direction look and bind like received text.
            return msg.getDirect() == 1 ? VIEW_TYPE_SENT_ALT : VIEW_TYPE_SENT_NOTIFY;
        } else if (msg.getType() == 5) {
            return msg.getDirect() == 1 ? VIEW_TYPE_DIRECT_ALT : VIEW_TYPE_RECV_ALT;
        } else if (msg.getType() == 99) {  // 通知消息
            return VIEW_TYPE_NOTIFICATION;
        } else {
            return VIEW_TYPE_UNKNOWN_ALT;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Each case label must equal a value getItemViewType returns. Unmatched values, such as 3,
        // 4 and 8 to 13, get a RecvTextViewHolder from the default branch, and onBindItem's
        // default branch casts to that class. Giving one of them its own holder here without a
        // matching case in onBindItem would make that cast throw ClassCastException.
        switch (viewType) {
            case VIEW_TYPE_RECV_TEXT: {//文本 0
                return new RecvTextViewHolder(ViewInflater.inflate(R.layout.row_received_message,
                        parent, false));
            }
            case VIEW_TYPE_SENT_TEXT: { //已发出的文本1
                return new SentTextViewHolder(ViewInflater.inflate(R.layout.row_sent_message,
                        parent, false));
            }
            case VIEW_TYPE_SENT_IMAGE: { //已发出的图片2
                return new SentImageViewHolder(ViewInflater.inflate(R.layout.row_sent_picture,
                        parent, false));
            }
            case 6: { //发送的音频
                return new SentVoiceViewHolder(ViewInflater.inflate(R.layout.row_sent_voice,
                        parent, false));
            }
            case 7: { //接收的音频
                return new RecvVoiceViewHolder(ViewInflater.inflate(R.layout.row_received_voice,
                        parent, false));
            }
            case 5: {//接收的图片
                return new RecvImageViewHolder(ViewInflater.inflate(R.layout.row_received_picture,
                        parent, false));
            }
            case VIEW_TYPE_NOTIFICATION: //通知消息
                return new NotificationViewHolder(ViewInflater.inflate(R.layout.row_notification,
                        parent, false));
            default: //文字聊天
            {
                return new RecvTextViewHolder(ViewInflater.inflate(R.layout.row_received_message,
                        parent, false));
            }
        }
    }

    /**
     * 通知内容的ViewHolder
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message)
        TextView mTvMessage;

        NotificationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Parses both strings with the pattern yyyy-MM-dd HH:mm:ss in the default time zone. A null,
     * empty or differently formatted string makes parsing throw; the throw is caught and yields
     * false, so no header appears for that row.
     */
    private boolean isOverFiveMinutesApart(String olderDateStr, String newerDateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 解析日期
            Date olderDate = inputFormat.parse(olderDateStr);
            Date newerDate = inputFormat.parse(newerDateStr);

            // 计算时间差（毫秒）
            long timeDiff = newerDate.getTime() - olderDate.getTime();

            // 五分钟 = 5 * 60 * 1000 毫秒
            long fiveMinutesInMillis = 5 * 60 * 1000;

            // Strictly greater: a gap of exactly 300000 ms, such as 10:00:00 to 10:05:00, gives
            // false, while 10:05:01 gives true. A newer time that is in fact earlier gives a
            // negative gap and false.
            return timeDiff > fiveMinutesInMillis;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Full weekday name in Chinese whatever the device locale, since the locale is fixed to
     * Locale.CHINESE.
     */
    private String formatWeekday(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINESE).format(date);
    }

    /**
     * Uses the default locale, with two-digit month and day followed by 月 and 日.
     */
    private String formatMonthDay(Date date) {
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    // 设置日期头（周X, MM月dd日, HH:mm）
    private void setDateHeader(TextView textView, String datelineStr) {
        // A null or empty dateline leaves the TextView's current text unchanged.
        if (TextUtils.isEmpty(datelineStr)) {
            return;
        }

        // 格式化时间
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        Date date = StringUtils.toDate(datelineStr);
        String formattedDate = formatWeekday(date) + ", " + formatMonthDay(date) + ", " + inputFormat.format(date);

        textView.setText(formattedDate);
    }

    // 设置 Time Header
    private void updateTimeHeader(PmBean previousMessage, PmBean currentMessage, TextView timeHeader) {
        // Hiding first is what clears a header left on a recycled holder. The header becomes
        // visible again only for the first item or when the gap to the previous item exceeds five
        // minutes.
        timeHeader.setVisibility(View.GONE); // 默认隐藏时间头

        // No previous item means position 0, so the top of the list always shows a header.
        if (previousMessage == null) {
            setDateHeader(timeHeader, currentMessage.getDateline());
            timeHeader.setVisibility(View.VISIBLE);
        } else {
            String previousDate = previousMessage.getDateline();
            String currentDate = currentMessage.getDateline();

            if (isOverFiveMinutesApart(previousDate, currentDate)) {//相差
                setDateHeader(timeHeader, currentDate);
                timeHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills a row for item at position, branching on the same view type getItemViewType returned.
     * Every branch sets up the avatar, time header and listeners anew, because holders are reused
     * and keep whatever an earlier item left on them. The voice and picture branches attach
     * handlers that close over this item and holder.
     */
    @Override
    protected void onBindItem(RecyclerView.ViewHolder h, final PmBean item, int position) {

        // The row above, used only for the time header; position 0 has none.
        final PmBean prevItem = position != 0 ? getItem(position - 1) : null;
        final RecyclerView.ViewHolder holder = h;

        //计算语音消息气泡的基准宽度
        final int voiceBaseLayoutWidth = MediaUtils.getScreenWidth(mContext) - (int) AppUtils.dipToPx(12.0F) * 2 - (int) AppUtils.dipToPx(40.0F) * 2 - (int) AppUtils.dipToPx(40.0F);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 7: { //接收的语音消息
                RecvVoiceViewHolder recvViewHoder = (RecvVoiceViewHolder) h;
                recvViewHoder.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                recvViewHoder.mAvatar.setOnClickListener(v -> UserSpaceActivity.startByUid(mContext, item.getAuthorid()));
                recvViewHoder.mTvReceiveName.setVisibility(View.GONE);//设置名字显示

                // The length shows as seconds followed by a double quote, such as 12"; zero or
                // negative seconds hide it with INVISIBLE, which keeps its space in the layout.
                if (item.getVoice().getSeconds() > 0) {
                    recvViewHoder.mTvLength.setText(item.getVoice().getSeconds() + "\"");
                    recvViewHoder.mTvLength.setVisibility(View.VISIBLE);
                } else {
                    recvViewHoder.mTvLength.setVisibility(View.INVISIBLE);
                }
                ViewGroup.LayoutParams lParams = recvViewHoder.mRlVoice.getLayoutParams();
                // Seconds are capped at 60, divided by 60 and raised to at least 0.3, then scale
                // voiceBaseLayoutWidth. With a 648 px base, 12 s gives 0.2, raised to 0.3, so 194
                // px; 30 s gives 324 px; 90 s is capped and gives the full 648 px.
                double Percentage = (float) item.getVoice().getSeconds() > 60 ? 60
                        : (float) item.getVoice().getSeconds();
                Percentage = (float) (Percentage / 60);
                Percentage = (Percentage < 0.3) ? 0.3 : Percentage;
                lParams.width = (int) (voiceBaseLayoutWidth * Percentage);

                recvViewHoder.mRlVoice.setLayoutParams(lParams);
                updateTimeHeader(prevItem,item,recvViewHoder.mTime);
                // The unread marker is made INVISIBLE on every bind, whatever the item's state.
                recvViewHoder.mIvUnreadVoices.setVisibility(View.INVISIBLE);

                // Status 2 shows the spinner and 0, 1 and 3 hide it; any other value leaves the
                // visibility an earlier bind of this recycled holder set.
                switch (item.getStatus()) {
                    case 3:
                        recvViewHoder.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        recvViewHoder.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        recvViewHoder.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        recvViewHoder.mProgressBar.setVisibility(View.VISIBLE);
                        break;
                }

                // Built on every bind and closing over this item and holder, so a tap always acts
                // on the item bound last.
                recvViewHoder.mRlVoice.setOnClickListener(new View.OnClickListener() {

                    void playAudio(PmBean item) {
                        // When playback finishes by itself, the completion callback puts this
                        // row's icon back to its still frame.
                        voicePlayer.play(item, new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlayingIcon();
                            }
                        });
                    }

                    /**
                     * 开启播放语音背景动画
                     */
                    void showPlayingIcon() {
                        ((RecvVoiceViewHolder) holder).mIvVoice.setImageResource(R.drawable.voice_from_icon);
                        // getDrawable must return an AnimationDrawable, so voice_from_icon has to
                        // be an animation resource or this cast throws. The reference goes into
                        // the shared field so that any row's stopPlayingIcon can stop it.
                        playingAnimation =
                                (AnimationDrawable) ((RecvVoiceViewHolder) holder).mIvVoice
                                        .getDrawable();
                        playingAnimation.start();
                    }

                    /**
                     * 下载或者播放
                     */
                    private void playOrDownload() {
                        // Plays only when the local path names an existing regular file. Otherwise
                        // it downloads, and the download's success callback calls this method
                        // again, which then finds the file and plays.
                        String path = item.getVoice().getLocalUrl();
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            playAudio(item);
                            showPlayingIcon();
                        } else {
                            downloadVoice();
                        }
                    }

                    /**
                     * 下载语音
                     */
                    private void downloadVoice() {

                        SgcnApi.downloadFile(item.getVoice().getRemoteUrl(),
                                "1", new FileAsyncHttpResponseHandler(mContext) {

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, File response) {
                                        Time now = new Time();
                                        now.setToNow();
                                        String amrPath = AudioCacheManager.getInstance().getVoiceDir()
                                                + "/" + now.toString().substring(0, 15) + ".amr";
                                        LogUtils.logDebug("downloadChatMedia-fle", response.getAbsolutePath());
                                        // Records the downloaded file as the voice's local copy,
                                        // so playOrDownload now takes the play branch and later
                                        // taps skip the download.
                                        item.getVoice().setDownloadStatus(true);
                                        item.getVoice().setLocalUrl(response.getAbsolutePath());
                                        playOrDownload();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse) {

                                    }
                                });
                    }

                    /**
                     * 关闭播放语音背景动画
                     */
                    void stopPlayingIcon() {
                        // Stops whatever animation the shared field holds, which may belong to
                        // another row, then sets this row's icon back to its still frame.
                        if (playingAnimation != null) {
                            playingAnimation.stop(); // 停止
                        }
                        ((RecvVoiceViewHolder) holder).mIvVoice.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
                    }

                    @Override
                    public void onClick(View v) {
                        // Fetches the player instance, and if anything is playing, stops it and
                        // resets this row's icon. When the id the player reports as current equals
                        // this item's pmid, the tap ends there, so tapping a playing bubble stops
                        // it; otherwise this message is played or downloaded. pmid is turned into
                        // a String to compare with getCurrentMessageId.
                        voicePlayer = VoicePlayer.getInstance(mContext);
                        String msgId = item.getPmid() + "";
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.stop(); //停止当前语音
                            stopPlayingIcon();
                            if (msgId.equals(voicePlayer.getCurrentMessageId())) {
                                return;
                            }
                        }
                        playOrDownload();
                    }
                });
                //长按出现弹框
                recvViewHoder.mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        showMessageMenu(v, item);
                        return true;
                    }
                });
                break;
            }
            case 5: { //接收的图片消息
                RecvImageViewHolder recvImageViewHolder = (RecvImageViewHolder) h;
                //图片
                recvImageViewHolder.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                recvImageViewHolder.mAvatar.setOnClickListener(v -> UserSpaceActivity.startByUid(mContext, item.getAuthorid()));
                updateTimeHeader(prevItem,item, ((RecvImageViewHolder) holder).mTime);
                loadImage(holder, item);
                ((RecvImageViewHolder) holder).mIvImagePicture.setOnClickListener(new View.OnClickListener() {  //点击图片
                    @Override
                    public void onClick(View v) {
                        // The full view prefers the local file whenever getLocalUrl is non-empty
                        // and falls back to the remote URL otherwise.
                        String url = item.getImage().getRemoteUrl();
                        if (item.getImage().getLocalUrl() != null
                                && !TextUtils.isEmpty(item.getImage().getLocalUrl())) {
                            ImageGalleryHelper.show(mContext, item.getImage().getLocalUrl(), v);
                        } else {
                            ImageGalleryHelper.show(mContext, url, v);
                        }
                    }
                });
                //事件绑定
                recvImageViewHolder.mIvMsgStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status icon doubles as a retry: it hides itself and runs loadImage
                        // again, which downloads anew if the cached file is still absent.
                        recvImageViewHolder.mIvMsgStatus.setVisibility(View.GONE);
                        loadImage(holder, item);
                    }
                });
                //长按按钮功能
                recvImageViewHolder.mIvImagePicture.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
                break;
            }
            case 6: { //发送的语音消息
                SentVoiceViewHolder sentVoiceHolder = (SentVoiceViewHolder) h;
                sentVoiceHolder.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                sentVoiceHolder.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                //语音时长
                if (item.getVoice().getSeconds() > 0) {
                    sentVoiceHolder.mTvLength.setText(item.getVoice().getSeconds() + "\"");
                    sentVoiceHolder.mTvLength.setVisibility(View.VISIBLE);
                } else {
                    sentVoiceHolder.mTvLength.setVisibility(View.INVISIBLE);
                }

                ViewGroup.LayoutParams lParamsTo = sentVoiceHolder.mRlVoice.getLayoutParams();
                // Same width rule as the received voice row: seconds capped at 60, divided by 60
                // and floored at 0.3 of voiceBaseLayoutWidth.
                double PercentageTo = (float) item.getVoice().getSeconds() > 60 ? 60
                        : (float) item.getVoice().getSeconds();
                PercentageTo = (float) (PercentageTo / 60);

                PercentageTo = (PercentageTo < 0.3) ? 0.3 : PercentageTo;
                lParamsTo.width = (int) (voiceBaseLayoutWidth * PercentageTo);
                sentVoiceHolder.mRlVoice.setLayoutParams(lParamsTo);
                updateTimeHeader(prevItem,item,sentVoiceHolder.mTime);
                // Status 1 shows the status icon, 2 the spinner, and 0 and 3 neither; any other
                // value leaves both as an earlier bind set them.
                switch (item.getStatus()) {
                    case 3:
                        sentVoiceHolder.mProgressBar.setVisibility(View.INVISIBLE);
                        sentVoiceHolder.mIvMsgStatus.setVisibility(View.GONE);
                        break;
                    case 0:
                        sentVoiceHolder.mProgressBar.setVisibility(View.INVISIBLE);
                        sentVoiceHolder.mIvMsgStatus.setVisibility(View.GONE);
                        break;
                    case 1:
                        sentVoiceHolder.mProgressBar.setVisibility(View.INVISIBLE);
                        sentVoiceHolder.mIvMsgStatus.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        sentVoiceHolder.mProgressBar.setVisibility(View.VISIBLE);
                        sentVoiceHolder.mIvMsgStatus.setVisibility(View.GONE);
                        break;
                }
                sentVoiceHolder.mRlVoice.setOnClickListener(new View.OnClickListener() {

                    void playAudio(PmBean item) {
                        voicePlayer.play(item, new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlayingIcon();
                            }
                        });
                    }

                    /**
                     * 开启播放语音背景动画
                     */
                    void showPlayingIcon() {
                        ((SentVoiceViewHolder) holder).mIvVoice.setImageResource(R.drawable.voice_to_icon);
                        playingAnimation =
                                (AnimationDrawable) ((SentVoiceViewHolder) holder).mIvVoice
                                        .getDrawable();
                        playingAnimation.start();
                    }

                    /**
                     * 下载或者播放
                     */
                    private void playOrDownload() {
                        String path = item.getVoice().getLocalUrl();
                        File file = new File(path);
                        if (new File(path).exists() && file.isFile()) {
                            playAudio(item);
                            showPlayingIcon();
                        } else {
                            downloadVoice();
                        }
                    }

                    /**
                     * 下载语音
                     */
                    private void downloadVoice() {

                        SgcnApi.downloadFile(item.getVoice().getRemoteUrl(),
                                "1", new FileAsyncHttpResponseHandler(mContext){

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, File res) {
                                        Time now = new Time();
                                        now.setToNow();
                                        String amrPath = AudioCacheManager.getInstance().getVoiceDir()
                                                + "/" + now.toString().substring(0, 15) + ".amr";
                                        LogUtils.logDebug("downloadChatMedia-fle", res.getAbsolutePath());
                                        item.getVoice().setDownloadStatus(true);
                                        item.getVoice().setLocalUrl(res.getAbsolutePath());
                                        // With the local path now recorded, this call takes the
                                        // play branch.
                                        playOrDownload();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, Throwable error, File errorResponse) {

                                    }
                                });
                    }

                    /**
                     * 关闭播放语音背景动画
                     */
                    void stopPlayingIcon() {
                        if (playingAnimation != null) {
                            playingAnimation.stop(); // 停止
                        }
                        ((SentVoiceViewHolder) holder).mIvVoice.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
                    }

                    @Override
                    public void onClick(View v) {
                        voicePlayer = VoicePlayer.getInstance(mContext);
                        String msgId = item.getPmid() + "";
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.stop(); //停止当前语音
                            stopPlayingIcon();
                            if (msgId.equals(voicePlayer.getCurrentMessageId())) {
                                return;
                            }

                        }
                        playOrDownload();
                    }
                });
                //长按出现弹框
                sentVoiceHolder.mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
            }
            break;
            //发送图片消息
            case VIEW_TYPE_SENT_IMAGE: {
                SentImageViewHolder sendImageHolder = (SentImageViewHolder) h;
                sendImageHolder.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                sendImageHolder.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                updateTimeHeader(prevItem,item, sendImageHolder.mTime);
                loadImage(holder, item);

                sendImageHolder.mIvImagePicture.setOnClickListener(new View.OnClickListener() {  //点击图片
                    @Override
                    public void onClick(View v) {
                        String url = item.getImage().getRemoteUrl();
                        if (item.getImage().getLocalUrl() != null
                                && !TextUtils.isEmpty(item.getImage().getLocalUrl())) {
                            ImageGalleryHelper.show(mContext, item.getImage().getLocalUrl(), v);
                        } else {
                            ImageGalleryHelper.show(mContext, url, v);
                        }
                    }
                });
                //事件绑定
                sendImageHolder.mIvMsgStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendImageHolder.mIvMsgStatus.setVisibility(View.GONE);
                        loadImage(holder, item);
                    }
                });
                //长按按钮功能
                sendImageHolder.mIvImagePicture.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
            }
            break;
            //普通文字
            case VIEW_TYPE_SENT_TEXT: {//自己发送的消息
                SentTextViewHolder sentTextViewHolder = (SentTextViewHolder) h;
                sentTextViewHolder.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                sentTextViewHolder.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                // The link movement method lets links in the text react to taps, and Html.fromHtml
                // renders tags and entities in the message rather than showing them literally.
                sentTextViewHolder.mTvChatContent.setMovementMethod(HighlightLinkMovementMethod.getInstance());
                sentTextViewHolder.mTvChatContent.setText(Html.fromHtml(item.getMessage()));
                updateTimeHeader(prevItem,item,sentTextViewHolder.mTime);
                // Same status mapping as the sent voice row.
                switch (item.getStatus()) {
                    case 3:
                        sentTextViewHolder.mIvMsgStatus.setVisibility(View.GONE);
                        sentTextViewHolder.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        sentTextViewHolder.mIvMsgStatus.setVisibility(View.GONE);
                        sentTextViewHolder.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        sentTextViewHolder.mIvMsgStatus.setVisibility(View.VISIBLE);
                        sentTextViewHolder.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        sentTextViewHolder.mIvMsgStatus.setVisibility(View.GONE);
                        sentTextViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                        break;
                }
                //长按出现弹框
                sentTextViewHolder.mTvChatContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
            }
            break;
            // Besides type 0, this branch handles every value without its own case, including 3, 4
            // and 8 to 13. The cast holds because onCreateDefaultViewHolder gives all those values
            // a RecvTextViewHolder.
            case VIEW_TYPE_RECV_TEXT: //接收文本
            default: {
                RecvTextViewHolder recvViewHoder = (RecvTextViewHolder) h;
                recvViewHoder.mAvatar.setup(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                recvViewHoder.mAvatar.setOnClickListener(v -> UserSpaceActivity.startByUid(mContext, item.getAuthorid()));
                recvViewHoder.mTvChatContent.setMovementMethod(HighlightLinkMovementMethod.getInstance());
                recvViewHoder.mTvChatContent.setText(Html.fromHtml(item.getMessage()));
                updateTimeHeader(prevItem, item, recvViewHoder.mTime);
                //长按出现弹框
                recvViewHoder.mTvChatContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
            }
            break;
            //通知消息的显示
            case VIEW_TYPE_NOTIFICATION:
                // Type 99 rows show the message as plain text through setText, so any HTML in it
                // appears literally; they get no avatar, time header or menu.
                NotificationViewHolder n_holder = (NotificationViewHolder) h;
                n_holder.mTvMessage.setText(item.getMessage());
                break;
        }
    }
    /**
     * Chooses where a picture's thumbnail comes from. With no local path it uses the cache file
     * named after the remote URL, or downloads when that file does not exist. With a local path it
     * refreshes a thumbnail copy of the original. Both routes end in bindImageBitmap; the download
     * route calls it from its success callback if the row is still bound.
     */
    private void loadImage(RecyclerView.ViewHolder h, PmBean item) {
        // Tagging before any load starts lets isBoundTo tell a callback from a load begun for an
        // earlier item that this view now shows another item.
        if (h instanceof SentImageViewHolder) {
            ((SentImageViewHolder) h).mIvImagePicture.setTag(item);
        } else if (h instanceof RecvImageViewHolder) {
            ((RecvImageViewHolder) h).mIvImagePicture.setTag(item);
        }
        // 1. 检查是否有本地路径
        if (item.getImage().getLocalUrl() == null || TextUtils.isEmpty(item.getImage().getLocalUrl())) {
            // Without a local path the picture is looked for at the cache path derived from its
            // remote URL. downloadImage saves there, so a bind after a finished download skips the
            // network.
            String cachePath = ImagePathUtil.getImagePath(item.getImage().getRemoteUrl());
            if (!new File(cachePath).exists()) {
                // 没本地路径，需要去下载
                downloadImage(h, item);
            } else {
                // 本地有这个地址，绑定一张bitmap
                bindImageBitmap(h, cachePath, item.getImage().getLocalUrl(), item);
            }

        } else {
            String path = item.getImage().getLocalUrl();
            // With a local original, a thumbnail path is derived from it and the original is
            // copied there each time loadImage runs. If the copy fails, the bind still goes ahead
            // and bindImageBitmap falls back to other files.
            String thumbPath = ImagePathUtil.getThumbPath(item.getImage().getLocalUrl());
            try { //source, target
                StreamUtil.copyFile(new File(path), new File(thumbPath));
            } catch (Exception e) {//复制失败时仍继续绑定
                e.printStackTrace();
            }
            bindImageBitmap(h, thumbPath, path, item);
        }
    }
    /**
     * Reports whether h's image view still carries item as its tag. The test is reference
     * equality, so another PmBean with equal contents counts as a different item. Holders other
     * than the two picture holders always give false, which makes the download callbacks ignore
     * them.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder h, PmBean item) {
        View v = h instanceof SentImageViewHolder ? ((SentImageViewHolder) h).mIvImagePicture
                : h instanceof RecvImageViewHolder ? ((RecvImageViewHolder) h).mIvImagePicture : null;
        return v != null && v.getTag() == item;
    }
    /**
     * 绑定 bitmap
     *
     * @param h 绑定组件
     */
    private void bindImageBitmap(final RecyclerView.ViewHolder h, String thumbPath, final String path, final PmBean item) {
        // Bitmaps are cached under the thumbnail path. A hit draws at once and hides the progress
        // bar, percentage and status icon; a miss shows chat_default_image while a background task
        // decodes the file.
        Bitmap bitmap = BitmapMemoryCache.getInstance().get(thumbPath);
        if (bitmap != null) {
            if (h instanceof SentImageViewHolder) {
                SentImageViewHolder sentImageViewHolder = (SentImageViewHolder) h;
                sentImageViewHolder.mIvImagePicture.setImageBitmap(bitmap);
                sentImageViewHolder.mProgressBar.setVisibility(View.GONE);
                sentImageViewHolder.mPercentage.setVisibility(View.GONE);
                sentImageViewHolder.mIvMsgStatus.setVisibility(View.GONE);
            } else if (h instanceof RecvImageViewHolder) {
                RecvImageViewHolder recvImageViewHolder = (RecvImageViewHolder) h;
                recvImageViewHolder.mIvImagePicture.setImageBitmap(bitmap);
                recvImageViewHolder.mProgressBar.setVisibility(View.GONE);
                recvImageViewHolder.mPercentage.setVisibility(View.GONE);
                recvImageViewHolder.mIvMsgStatus.setVisibility(View.GONE);
            }

        } else {
            if (h instanceof SentImageViewHolder) {
                SentImageViewHolder sentImageViewHolder = (SentImageViewHolder) h;
                sentImageViewHolder.mIvImagePicture
                        .setImageBitmap(BasePathUtil.decodeResource(mContext,
                                R.mipmap.chat_default_image, 160, 160));
            } else if (h instanceof RecvImageViewHolder) {
                RecvImageViewHolder recvImageViewHolder = (RecvImageViewHolder) h;
                recvImageViewHolder.mIvImagePicture
                        .setImageBitmap(BasePathUtil.decodeResource(mContext,
                                R.mipmap.chat_default_image, 160, 160));
            }
            // Decodes off the main thread, trying in order the given thumbnail path, the item's
            // thumbnail local path and, for messages with direct 0, the original path; it returns
            // null when none of them exists. Without an explicit executor, execute runs these
            // tasks one after another.
            new AsyncTask<Object, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Object... params) {
                    Bitmap bitmap = null;
                    if (new File(thumbPath).exists()) { // 检测加载图片
                        bitmap = BasePathUtil.decodeFile(thumbPath, 160, 160);//生成缩略图
                    } else if (new File(item.getImage().getThumbnailLocalPath()).exists()) {
                        bitmap = BasePathUtil.decodeFile(item.getImage().getThumbnailLocalPath(), 160, 160);
                    } else if (item.getDirect() == 0) { // 发送方用原图生成缩略图
                        if (path != null && new File(path).exists()) {
                            bitmap = BasePathUtil.decodeFile(path, 160, 160);
                        }
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) { // 显示图片
                    // A null bitmap leaves the placeholder in place. A decoded one is drawn only
                    // if the row still holds this item, but it is cached either way, so the next
                    // bind of the item hits the cache.
                    if (bitmap != null) {
                        if (h instanceof SentImageViewHolder && isBoundTo(h, item)) {
                            ((SentImageViewHolder) h).mIvImagePicture
                                    .setImageBitmap(bitmap);
                            ((SentImageViewHolder) h).mProgressBar.setVisibility(View.GONE);
                            ((SentImageViewHolder) h).mPercentage.setVisibility(View.GONE);
                            ((SentImageViewHolder) h).mIvMsgStatus.setVisibility(View.GONE);
                        } else if (h instanceof RecvImageViewHolder && isBoundTo(h, item)) {
                            ((RecvImageViewHolder) h).mIvImagePicture.setImageBitmap(bitmap);
                            ((RecvImageViewHolder) h).mProgressBar.setVisibility(View.GONE);
                            ((RecvImageViewHolder) h).mPercentage.setVisibility(View.GONE);
                            ((RecvImageViewHolder) h).mIvMsgStatus.setVisibility(View.GONE);
                        }
                        // 统一缓存
                        BitmapMemoryCache.getInstance().put(thumbPath, bitmap);
                    }
                }
            }.execute();
        }
    }
    /**
     * 下载图片
     */
    private void downloadImage(final RecyclerView.ViewHolder h, final PmBean item) {
        // Fetches the thumbnail from getThumbnailRemotePath but stores it at
        // ImagePathUtil.getImagePath of the full remote URL, the same path loadImage checks, so
        // later binds find it without downloading. The progress, start, finish and failure
        // callbacks skip rows no longer bound to item.
        SgcnApi.downloadFile(item.getImage().getThumbnailRemotePath(),
            "1", new FileAsyncHttpResponseHandler(mContext) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    if (h instanceof SentImageViewHolder
                            || h instanceof RecvImageViewHolder) {
                        String path = ImagePathUtil.getImagePath(item.getImage().getRemoteUrl());
                        // The temporary download is moved to the cache path; it is deleted only
                        // when the copy reports success.
                        if (StreamUtil.copyFile(file, new File(path))) {
                            file.delete();
                        }
                        LogUtils.logDebug("item.getImage().getRemoteUrl()", item.getImage().getRemoteUrl());
                        LogUtils.logDebug("downloadChatMedia-image", path);
                        // Either way the thumbnail is marked downloaded with status 1. Its local
                        // path is the cache file when the copy produced it, and the temporary
                        // download file otherwise.
                        if (new File(path).exists()) {
                            LogUtils.logDebug("downloadChatMedia-savePath", new File(path).exists() + "");
                            item.getImage().setThumbnailDownloadStatus(1);
                            item.getImage().setThumbnailLocalPath(path);

                        } else {
                            item.getImage().setThumbnailDownloadStatus(1);
                            //设置缩略图的地址
                            item.getImage().setThumbnailLocalPath(file.getAbsolutePath());
                        }
                        // If that recorded file does not exist, the thumbnail path derived from
                        // the local original is used instead, the same path loadImage copies
                        // originals to.
                        String thumbPath = item.getImage().getThumbnailLocalPath();
                        if (!new File(thumbPath).exists()) {
                            // 本地没有，从本地可能的图片地址生成缩略图
                            thumbPath = ImagePathUtil.getThumbPath(item.getImage().getLocalUrl());
                        }
                        // Decoding and caching before the rebind lets bindImageBitmap find the
                        // bitmap in memory and draw it at once, with no AsyncTask.
                        BitmapMemoryCache.getInstance().put(thumbPath, BasePathUtil.decodeFile(thumbPath, 160, 160));
                        // Rebinds only when the row still shows this item; a recycled row keeps
                        // its new content, but the cache entry is already stored.
                        if (isBoundTo(h, item)) {
                            bindImageBitmap(h, thumbPath, item.getImage().getLocalUrl(), item);
                        }
                    }
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    if (!isBoundTo(h, item)) {
                        return;
                    }
                    // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, shown as 25%. The
                    // multiply happens in long before the divide, so the percentage is not
                    // truncated to zero.
                    int percentage = (int) (bytesWritten * 100 / totalSize);
                    if (h instanceof SentImageViewHolder) {
                        ((SentImageViewHolder) h).mProgressBar.setVisibility(View.VISIBLE);
                        ((SentImageViewHolder) h).mPercentage.setVisibility(View.VISIBLE);
                        ((SentImageViewHolder) h).mPercentage
                                .setText(percentage + "%");
                    } else if (h instanceof RecvImageViewHolder) {
                        ((RecvImageViewHolder) h).mProgressBar.setVisibility(View.VISIBLE);
                        ((RecvImageViewHolder) h).mPercentage.setVisibility(View.VISIBLE);
                        ((RecvImageViewHolder) h).mPercentage
                                .setText(percentage + "%");
                    }
                }

                @Override
                public void onStart() { // 显示加载中图片
                    // Shows chat_loading_image in place of the picture when the request starts, if
                    // the row still belongs to item.
                    if (!isBoundTo(h, item)) {
                        return;
                    }
                    if (h instanceof SentImageViewHolder) {
                        ((SentImageViewHolder) h).mIvImagePicture.setImageBitmap(BasePathUtil.decodeResource(mContext,
                                R.mipmap.chat_loading_image, 160, 160));
                    } else if (h instanceof RecvImageViewHolder) {
                        ((RecvImageViewHolder) h).mIvImagePicture.setImageBitmap(BasePathUtil.decodeResource(mContext,
                                R.mipmap.chat_loading_image, 160, 160));
                    }

                }

                @Override
                public void onFinish() {
                    // Runs after both success and failure and hides the progress bar and
                    // percentage.
                    if (!isBoundTo(h, item)) {
                        return;
                    }
                    if (h instanceof SentImageViewHolder) {
                        ((SentImageViewHolder) h).mProgressBar.setVisibility(View.GONE);
                        ((SentImageViewHolder) h).mPercentage.setVisibility(View.GONE);
                    } else if (h instanceof RecvImageViewHolder) {
                        ((RecvImageViewHolder) h).mProgressBar.setVisibility(View.GONE);
                        ((RecvImageViewHolder) h).mPercentage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse) {
                    // Marks the row as failed: the status icon appears, which the bind-time
                    // listener turns into a retry, and the picture reverts to chat_default_image.
                    if (!isBoundTo(h, item)) {
                        return;
                    }
                    if (h instanceof SentImageViewHolder) {
                        if (((SentImageViewHolder) h).mIvMsgStatus != null) {
                            ((SentImageViewHolder) h).mIvMsgStatus.setVisibility(View.VISIBLE);
                            ((SentImageViewHolder) h).mIvImagePicture.setImageBitmap(BasePathUtil.decodeResource(mContext,
                                    R.mipmap.chat_default_image, 160, 160));
                        }
                    } else if (h instanceof RecvImageViewHolder) {
                        if (((RecvImageViewHolder) h).mIvMsgStatus != null) {
                            ((RecvImageViewHolder) h).mIvMsgStatus.setVisibility(View.VISIBLE);
                            ((RecvImageViewHolder) h).mIvImagePicture.setImageBitmap(BasePathUtil.decodeResource(mContext,
                                    R.mipmap.chat_default_image, 160, 160));
                        }
                    }
                }
            });
    }
    /**
     * Builds the long-press menu. Each addItem gets a boolean first: true for copy only when the
     * type is 0, for recall only when direct is 0 and the timestamp, counted in seconds, is under
     * 120 s old, and always for delete. A message sent 100 s ago gives true for recall; one sent
     * 130 s ago gives false.
     */
    private void showMessageMenu(View view, final PmBean message) {
        ActionMenu.with(mContext)
                .addItem(message.getType() == 0, R.string.copy_text, new Runnable() {
                    @Override
                    public void run() {
                        // Copies the message after TextNormalizer.normalize, not the raw stored
                        // text.
                        AppUtils.copyToClipboard(TextNormalizer.normalize(message.getMessage()));
                    }
                })
                .addItem(message.getDirect() == 0 && (System.currentTimeMillis() / 1000 - message.getTimestamp()) < 120, R.string.recall, new Runnable() {
                    @Override
                    public void run() {
                        recallOrDeleteMessage(message, false);
                    }
                })
                .addItem(true, R.string.delete, new Runnable() {
                    @Override
                    public void run() {
                        recallOrDeleteMessage(message, true);
                    }
                })
                .show();
    }
    /**
     * Recall and delete send the same deletePrivateMessage request with touid and pmid; isDelete
     * only chooses the replacement text. Both callbacks dismiss the dialog before anything else. A
     * network failure shows a toast, while a response that parses with isSuccess false, or fails
     * to parse, leaves the message unchanged without notice.
     */
    private void recallOrDeleteMessage(final PmBean message, final boolean isDelete) {
        loadingDialog = DialogUtils.createProgressDialog(mContext);
        loadingDialog.setMessage(mContext.getResources().getString(R.string.op_loading));
        loadingDialog.show();
        SgcnApi.deletePrivateMessage(message.getTouid(),
                message.getPmid(), "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(mContext, "由于网络问题，操作失败，请重试");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        loadingDialog.dismiss();
                        // The anonymous TypeToken subclass keeps the generic type
                        // ResultBean<MsgBean> for Gson, which a plain class literal cannot
                        // express.
                        Type type = new TypeToken<ResultBean<MsgBean>>() {
                        }.getType();
                        try {
                            // An empty body parses to null in Gson, so isSuccess then throws
                            // NullPointerException, which the catch below absorbs.
                            ResultBean<MsgBean> result = AppExecutors.createGson().fromJson(responseString, type);
                            if (result.isSuccess()) {
                                message.setMessage(isDelete ? mContext.getResources().getString(R.string.msg_delete_by_self)
                                        : mContext.getResources().getString(R.string.msg_recall_by_self));
                                // Switching the type to 99 makes getItemViewType return
                                // VIEW_TYPE_NOTIFICATION, so after notifyDataSetChanged the row is
                                // shown with the notification layout and the replacement text.
                                message.setType(99);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
