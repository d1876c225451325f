/*
 * Runs a one-to-one chat screen. The base recycler activity drives loading through onLoadStart and
 * handleResult, and the page and maxpage fields track how far back the history goes. Text,
 * pictures and voice clips each go out in one request, and each accepted answer is parsed by
 * parseMessage and added at the bottom by appendMessage. The recorder, recordFile and recordStart
 * fields are shared by startRecording, stopRecording, the press-to-speak handler and onPause. A
 * recording must be started before it is stopped, and stopRecording is what clears the recorder.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.base.activities.BaseRecyclerViewActivity;
import com.evsanor.shichengad.bean.ChatUploadBean;
import com.evsanor.shichengad.bean.PmBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PagePmViewBean;
import com.evsanor.shichengad.common.cache.chat.AudioCacheManager;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.media.image.MediaPicker;
import com.evsanor.shichengad.main.notice.NoticeManager;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.adapter.member.ChatMessageListAdapter;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.KeyBoardChangeLinearLayout;
import net.oschina.common.adapter.TextWatcherAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Private chat with one user. Page 1 of home/pm_view holds the newest messages; pulling the list
 * down loads the next (older) page above them. Text goes out through home/pm_send; pictures
 * (gallery or camera) and voice clips (press to speak, recorded as AMR) through extends/upload_chat,
 * whose answer is the stored message with the server's file URL, shown from that URL.
 */
public class ChatActivity extends BaseRecyclerViewActivity<PmBean> implements View.OnClickListener,
        BaseRecyclerAdapter.AdapterHost {

    /**
     * Intent extra keys that start3 writes and initBundle reads back.
     */
    private static final String BUNDLE_KEY_TOUID = "BUNDLE_KEY_TOUID";
    private static final String BUNDLE_KEY_NAME = "BUNDLE_KEY_NAME";
    /**
     * Request code for the camera activity, matched again in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Permission request codes; onRequestPermissionsResult acts only on the camera code, so after
     * granting audio the user has to press the speak button again.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_PERMISSION_RECORD = 3;

    /**
     * Views used below without null checks, so they must be bound by the time initWidget runs.
     */
    TextView tv_name;
    LinearLayout more;
    EditText mEditTextContent;
    RelativeLayout edittext_layout;
    KeyBoardChangeLinearLayout ll_keyboard;
    RelativeLayout recordingContainer;
    ImageView micImage;
    TextView tv_record_text;
    TextView recordingHint;
    Button btnMore;
    Button buttonSend;
    Button buttonSetModeVoice;
    Button buttonSetModeKeyboard;
    LinearLayout buttonPressToSpeak;
    TextView tv_voice_press;
    LinearLayout btnContainer;
    ImageView iv_emoticons_normal;
    ImageView iv_emoticons_checked;

    /**
     * Set once in initBundle and always positive after it accepts the bundle; every load, send,
     * upload and the user-space link use it.
     */
    private long touid;
    private String toUsername;
    /** Newest pmid of the conversation, sent along with a reply. */
    private long pmid;
    /** Last page of pm_view loaded (0 before the first) and the number of pages. */
    private int page;
    private int maxpage;

    /**
     * Non-null only between a successful startRecording and the following stopRecording.
     * recordFile outlives stopRecording so the caller can send or delete it.
     */
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Taken from elapsedRealtime, so changing the wall clock during a recording does not change
     * the measured length.
     */
    private long recordStart;
    /**
     * Created along with the activity, so the timer posts run on the activity's thread and may
     * touch views.
     */
    private final Handler recordHandler = new Handler();
    private final Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            // Whole seconds by integer division, for example 2700 ms shows 2". It reposts every
            // 500 ms until stopRecording removes it, so the label is never more than half a second
            // late.
            tv_record_text.setText((SystemClock.elapsedRealtime() - recordStart) / 1000 + "\"");
            recordHandler.postDelayed(this, 500);
        }
    };

    /** From the private-message list. */
    public static void start2(Context context, PmBean pm) {
        // Opens the chat with the other party of a listed message, using its touid and tousername.
        start3(context, pm.getTouid(), pm.getTousername());
    }

    /** Chat with the user uid, whose name is shown as the title. */
    public static void start3(Context context, long uid, String username) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(BUNDLE_KEY_TOUID, uid);
        intent.putExtra(BUNDLE_KEY_NAME, username);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getLong gives 0 for a missing key, so a bundle without a positive uid is refused with
        // false before any field is set.
        if (bundle == null || bundle.getLong(BUNDLE_KEY_TOUID) <= 0) {
            return false;
        }
        touid = bundle.getLong(BUNDLE_KEY_TOUID);
        toUsername = bundle.getString(BUNDLE_KEY_NAME);
        setBackEnabled(true);
        // The fields are filled before super runs, so anything the base class starts from here
        // already sees the uid.
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title is hidden because the partner's name is shown in tv_name instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        tv_name.setText(toUsername);
        // Only pulling down (older messages) loads; there is nothing below the newest message.
        mRefreshLayout.setCanLoadMore(false);
        // Keeps exactly one of send and more visible. Typing "a" shows send and hides more, and
        // clearing the field swaps them back; setVoiceMode applies the same rule.
        mEditTextContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
                btnMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        // Returning true on ACTION_DOWN is what lets onPressToSpeak receive the MOVE and UP events
        // of the same gesture.
        buttonPressToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onPressToSpeak(v, event);
            }
        });
    }

    @Override
    protected BaseListAdapter<PmBean> createAdapter() {
        // The casts to ChatMessageListAdapter in onPressToSpeak and onPause rely on this being the
        // adapter.
        return new ChatMessageListAdapter(this);
    }

    @Override
    protected Type getItemType() {
        // Gson target for pm_view. PagePmViewBean carries the conversation's pmid on top of the
        // page data.
        return new TypeToken<ResultBean<PagePmViewBean<PmBean>>>() {
        }.getType();
    }

    @Override
    protected void onLoadStart() {
        // page > 0 leaves the first request alone. With page = 3 and maxpage = 3 the refresh just
        // ends with no request; with page 0 it asks for page 1.
        if (page > 0 && page >= maxpage) {
            mRefreshLayout.onComplete();
            return;
        }
        SgcnApi.getPrivateMessages(touid, page + 1, "1", responseHandler);
    }

    /**
     * Puts a page of older messages above the ones shown (the adapter's addAll inserts at the
     * top). The first page scrolls to the newest message, later pages keep the view where it was.
     */
    @Override
    protected void handleResult(ResultBean<PageBean<PmBean>> resultBean) {
        // first must be worked out before page is overwritten below, since page 0 means nothing
        // has loaded yet.
        PageBean<PmBean> result = resultBean.getResult();
        boolean first = page == 0;
        // Only page 1 holds the newest messages, so pmid is taken from the first answer alone.
        if (first && result instanceof PagePmViewBean) {
            pmid = ((PagePmViewBean<PmBean>) result).getPmid();
        }
        if (first) {
            // the server has marked the conversation read: the unread counters follow
            NoticeManager.refreshNotice();
        }
        // The page number comes from the server's answer rather than being counted up here, and
        // the next pull asks for that number plus one.
        page = result.getPage();
        maxpage = result.getMaxpage();
        List<PmBean> items = result.getItems();
        if (items != null && !items.isEmpty()) {
            for (PmBean item : items) {
                prepareMessage(item);
            }
            adapter.addAll(items);
            // On the first page the scroll goes to the last item, the newest. On later pages the
            // older items fill positions 0 to n-1, so with 20 new items position 19 lies just
            // above the message that was on top before.
            mRecyclerView.scrollToPosition(first ? adapter.getItemCount() - 1 : items.size() - 1);
        }
        // Runs even when the page had no items, so an empty answer does not leave an error or
        // empty view showing.
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * A voice clip is kept under the name of its server file, so a clip downloaded or sent once
     * plays from there.
     */
    private void prepareMessage(PmBean item) {
        // Only type 4 messages whose voice has a remote URL and no local path get one; an existing
        // local path is kept.
        if (item.getType() == 4 && item.getVoice() != null && item.getVoice().getLocalUrl() == null
                && item.getVoice().getRemoteUrl() != null) {
            item.getVoice().setLocalUrl(getVoicePath(item.getVoice().getRemoteUrl()));
        }
    }

    private static String getVoicePath(String remoteUrl) {
        // Voice directory plus the text after the last slash, so "a/b/123.amr" maps to voiceDir +
        // "/123.amr". With no slash, lastIndexOf gives -1 and the whole string is used.
        return AudioCacheManager.getInstance().getVoiceDir() + "/"
                + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
    }

    /**
     * pmid follows the latest sent message so the next text reply refers to it. addItem places the
     * message at the bottom, under the history.
     */
    private void appendMessage(PmBean item) {
        prepareMessage(item);
        pmid = item.getPmid();
        adapter.addItem(item);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void sendText() {
        final String text = mEditTextContent.getText().toString();
        // Text that is blank after trimming is ignored, but other text goes out untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Disabled so a second tap cannot send twice; onFinish turns it back on after both success
        // and failure.
        buttonSend.setEnabled(false);
        // pmid is still 0 if neither the first page nor an earlier send has set it.
        SgcnApi.sendPrivateMessage(touid, pmid, text, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                PrefsToastApplication.showShortToast(R.string.chat_send_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PmBean sent = parseMessage(responseString);
                if (sent != null) {
                    // The field is cleared only once the server has accepted the message, so a
                    // failed text stays there to be sent again.
                    mEditTextContent.setText("");
                    appendMessage(sent);
                }
            }

            @Override
            public void onFinish() {
                buttonSend.setEnabled(true);
            }
        });
    }

    /**
     * Uploads a picture ("image") or a voice clip ("audio", with its length in seconds).
     */
    private void sendFile(final File file, final String type, int seconds) {
        // seconds is 0 for images and the clip length for audio.
        ChatUploadBean bean = new ChatUploadBean();
        bean.setFilePath(file.getAbsolutePath());
        bean.setType(type);
        bean.setTouid(touid);
        bean.setUid(AccountHelper.getUserId());
        bean.setSeconds(seconds);
        // Dismissed in onFinish, which runs after both the success and the failure callbacks.
        showLoadingDialog(getString(R.string.chat_sending));
        SgcnApi.uploadChatFile(bean, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                PrefsToastApplication.showShortToast(R.string.chat_send_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PmBean sent = parseMessage(responseString);
                if (sent == null) {
                    return;
                }
                // Moves the recording to the same path prepareMessage works out for this URL, so
                // appendMessage sets a localUrl that points at an existing file. Image answers
                // have no voice part, so the picked file stays where it is.
                if (sent.getVoice() != null && sent.getVoice().getRemoteUrl() != null) {
                    // The recording becomes the local copy of the server's file.
                    file.renameTo(new File(getVoicePath(sent.getVoice().getRemoteUrl())));
                }
                appendMessage(sent);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The sent message of a pm_send or upload_chat answer; null (after a toast) on a refusal.
     */
    private PmBean parseMessage(String responseString) {
        try {
            // Only a non-null result that reports success and carries a message counts. Otherwise
            // the toast shows the server's message if there is one, or a generic text.
            ResultBean<PmBean> result = AppExecutors.createGson().fromJson(responseString,
                    new TypeToken<ResultBean<PmBean>>() {
                    }.getType());
            if (result != null && result.isSuccess() && result.getResult() != null) {
                return result.getResult();
            }
            PrefsToastApplication.showShortToastText(result != null && !TextUtils.isEmpty(result.getMessage())
                    ? result.getMessage() : getString(R.string.chat_send_failed));
        } catch (Exception e) {
            e.printStackTrace();
            PrefsToastApplication.showShortToast(R.string.chat_send_failed);
        }
        return null;
    }

    private boolean onPressToSpeak(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permission this asks for it and returns false, which drops the rest
                // of the gesture; the user presses again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                            REQUEST_PERMISSION_RECORD);
                    return false;
                }
                ((ChatMessageListAdapter) adapter).stopVoicePlayback();
                // If the recorder cannot start, the press is not taken, so no MOVE or UP handling
                // follows.
                if (!startRecording()) {
                    PrefsToastApplication.showShortToast(R.string.chat_voice_failed);
                    return false;
                }
                v.setPressed(true);
                tv_voice_press.setText(R.string.chat_voice_release);
                recordingHint.setText(R.string.chat_voice_move_up_cancel);
                recordingContainer.setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Touch y is relative to the button, so a negative value means the finger is above
                // its top edge, where letting go cancels.
                recordingHint.setText(event.getY() < 0 ? R.string.chat_voice_release_cancel
                        : R.string.chat_voice_move_up_cancel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                tv_voice_press.setText(R.string.chat_voice_press);
                recordingContainer.setVisibility(View.INVISIBLE);
                // Released above the button (finger slid up) or cancelled: the clip is dropped.
                boolean send = event.getAction() == MotionEvent.ACTION_UP && event.getY() >= 0;
                // stopRecording can clear recordFile when stop fails. The null check below then
                // finds nothing to send or delete.
                int seconds = stopRecording();
                if (recordFile == null) {
                    return true;
                }
                // Length is truncated, so a 900 ms clip counts as 0 seconds and is deleted with a
                // too-short toast. A cancelled clip is deleted without a toast.
                if (send && seconds >= 1) {
                    sendFile(recordFile, "audio", seconds);
                } else {
                    if (send) {
                        PrefsToastApplication.showShortToast(R.string.chat_voice_too_short);
                    }
                    recordFile.delete();
                }
                return true;
        }
        return false;
    }

    private boolean startRecording() {
        // The name comes from the current time in milliseconds. The AMR_NB output format and
        // encoder below are set as a matching pair before prepare.
        recordFile = new File(AudioCacheManager.getInstance().getVoiceDir(), System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            recordFile.delete();
            recordFile = null;
            return false;
        }
        // The clock starts only after start() succeeds, so time spent in prepare is not counted.
        recordStart = SystemClock.elapsedRealtime();
        tv_record_text.setText("0\"");
        recordHandler.postDelayed(recordTimer, 500);
        return true;
    }

    /**
     * Stops a running recording and returns its length in whole seconds; a recording that could
     * not be finished is deleted and recordFile cleared.
     */
    private int stopRecording() {
        // The timer is removed first, even when nothing is recording, so it never outlives a
        // recording.
        recordHandler.removeCallbacks(recordTimer);
        if (recorder == null) {
            return 0;
        }
        // Measured before stop and truncated, for example 3999 ms gives 3.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured.
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to finish the file with.
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
        }
        // Released whether or not stop worked, and cleared so the next stopRecording returns 0.
        recorder.release();
        recorder = null;
        return seconds;
    }

    /**
     * Voice mode hides the text field and always shows more rather than send. Leaving it restores
     * the send/more choice from the current text and opens the keyboard.
     */
    private void setVoiceMode(boolean voice) {
        buttonSetModeVoice.setVisibility(voice ? View.GONE : View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(voice ? View.VISIBLE : View.GONE);
        buttonPressToSpeak.setVisibility(voice ? View.VISIBLE : View.GONE);
        edittext_layout.setVisibility(voice ? View.GONE : View.VISIBLE);
        more.setVisibility(View.GONE);
        boolean hasText = !voice && mEditTextContent.length() > 0;
        buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
        btnMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
        if (voice) {
            AppUtils.hideKeyboard(mEditTextContent);
        } else {
            AppUtils.focusAndShowKeyboard(mEditTextContent);
        }
    }

    private void pickPicture() {
        more.setVisibility(View.GONE);
        // Limited to one picture; the callback uploads the first path as an image with 0 seconds.
        SelectImageActivity.show(this, new MediaPicker.ImagePickerBuilder()
                .setSelectCount(1)
                .setCallback(new MediaPicker.ImageSelectCallback() {
                    @Override
                    public void doSelected(String[] paths) {
                        if (paths != null && paths.length > 0) {
                            sendFile(new File(paths[0]), "image", 0);
                        }
                    }
                })
                .build());
    }

    private void takePicture() {
        more.setVisibility(View.GONE);
        // Without the permission it asks and returns, and onRequestPermissionsResult calls
        // takePicture again once access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA);
            return;
        }
        try {
            // The catch turns a device with no camera app, which throws when the intent cannot be
            // resolved, into a toast.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (Exception e) {
            PrefsToastApplication.showShortToast(R.string.chat_camera_failed);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before reading index 0.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        }
    }

    /**
     * The camera hands back its preview bitmap, which is saved as a JPEG in the chat folder and
     * sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return;
        }
        // Written to the cache folder, not the voice folder, and named by the current time with
        // quality 90.
        File file = new File(AudioCacheManager.getInstance().getCacheDirPath(), System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before sendFile reads the file. If writing fails,
        // nothing is sent.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        sendFile(file, "image", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendText();
                break;
            case R.id.btn_set_mode_voice:
                setVoiceMode(true);
                break;
            case R.id.btn_set_mode_keyboard:
                setVoiceMode(false);
                break;
            case R.id.btn_more:
                // Toggles the extra panel, hiding the keyboard first when opening it so the two do
                // not overlap.
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);
                } else {
                    AppUtils.hideKeyboard(mEditTextContent);
                    more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_sendmessage:
                more.setVisibility(View.GONE);
                break;
            case R.id.btn_picture:
                pickPicture();
                break;
            case R.id.btn_take_picture:
                takePicture();
                break;
            case R.id.btn_more_detail:
                more.setVisibility(View.GONE);
                UserSpaceActivity.startByUid(this, touid);
                break;
        }
    }

    @Override
    protected void onPause() {
        ((ChatMessageListAdapter) adapter).stopVoicePlayback();
        // A recording in progress when the screen pauses is stopped and thrown away, never sent,
        // and the press-to-speak labels are reset.
        if (recorder != null) {
            stopRecording();
            // stopRecording may already have deleted and cleared the file, hence the null check.
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
            recordingContainer.setVisibility(View.INVISIBLE);
            tv_voice_press.setText(R.string.chat_voice_press);
        }
        super.onPause();
    }

    @Override
    public Date currentDate() {
        // A new Date on each call gives the adapter the current time.
        return new Date();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public RequestManager getImgLoader() {
        // Passes on the image loader from the base activity to the adapter.
        return getImageLoader();
    }
}
