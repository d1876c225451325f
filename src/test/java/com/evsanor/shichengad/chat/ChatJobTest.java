/*
 * Runs one chat conversation end to end against the test forum server. AppRunner boots the app,
 * openConversation logs in and walks the screens to the first private conversation, and the test
 * then drives the chat screen's controls while checking both the server's pms rows and the chat
 * adapter. A second runner for bob is pointed at alice's server, so both users read and write the
 * same store. Small helpers wrap clicks, find rows in a RecyclerView, and read or choose entries
 * of the latest long-press dialog.
 */
package com.evsanor.shichengad.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.common.cache.chat.AudioCacheManager;
import com.evsanor.shichengad.common.cache.chat.VoicePlayer;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.member.ChatActivity;
import com.evsanor.shichengad.ui.activity.member.UserMessageActivity;
import com.evsanor.shichengad.ui.adapter.member.ChatMessageListAdapter;
import com.evsanor.shichengad.ui.fragment.member.UserPmFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    /** Alice reads bob's message (the unread counts drop), sends bob a text, a picture and a voice clip and recalls a slip; bob sees all three and deletes one. */
    @Test
    public void textImageAndVoiceReachTheOtherUser() throws Exception {
        try (AppRunner alice = new AppRunner()) {
            // Alice's conversation starts with bob's one message, which the counts awaited below
            // build on.
            ChatActivity chat = openConversation(alice, "alice", "alice123", alice.server.baseUrl());
            // bob's message is read now: the counts on the 我的 button and the 我的 page follow the server's
            Activity main = alice.activities.stream().filter(MainActivity.class::isInstance).findFirst().get();
            // Holds only once both the bar's dot and the my page's message badge are hidden.
            alice.waitFor(() -> main.findViewById(R.id.nav_item_my).findViewById(R.id.nav_tv_dot).getVisibility() == View.GONE
                    && main.findViewById(R.id.user_info_notice_message).getVisibility() == View.GONE, 10000);
            RecyclerView list = chat.findViewById(R.id.recyclerView);
            EditText input = chat.findViewById(R.id.et_sendmessage);
            input.setText("   ");
            click(alice, chat.findViewById(R.id.btn_send)); // blank: not sent
            alice.idle();
            // Whitespace-only input adds no row, so bob's message is still the only one.
            assertEquals(1, pms(alice).size());
            input.setText("租金 <1500 & 含水电");
            click(alice, chat.findViewById(R.id.btn_send));
            // Waits on both sides, because the server row exists before the adapter shows it.
            alice.waitFor(() -> pms(alice).size() == 2 && adapter(list).getCount() == 2, 10000);

            click(alice, chat.findViewById(R.id.btn_more));
            click(alice, chat.findViewById(R.id.btn_picture));
            // The more panel's picture button opens the app's image picker.
            SelectImageActivity picker = alice.followTo(SelectImageActivity.class, 3000);
            File png = new File(alice.app.getCacheDir(), "chat-pick.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picker started an activity for a result; answering it with the PNG's file URI
            // acts as if a gallery had returned that picture.
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            alice.waitFor(() -> pms(alice).size() == 3 && adapter(list).getCount() == 3, 10000);

            // press to speak for two seconds; the recorder writes nothing here, so the test fills its file
            shadowOf(alice.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            click(alice, chat.findViewById(R.id.btn_set_mode_voice));
            View speak = chat.findViewById(R.id.btn_press_to_speak);
            // The press is held for two seconds of main-looper time between down and up; that
            // duration becomes the voice row's seconds, checked below as 2.
            speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The recording's target file is read from ChatActivity by reflection and given a few
            // bytes, so the upload has a non-empty file.
            Field recordFile = ChatActivity.class.getDeclaredField("recordFile");
            recordFile.setAccessible(true);
            try (FileOutputStream out = new FileOutputStream((File) recordFile.get(chat))) {
                out.write("#!AMR\n".getBytes());
            }
            speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            alice.waitFor(() -> pms(alice).size() == 4 && adapter(list).getCount() == 4, 10000);
            // Type codes in order: bob's text, alice's text, the picture and the voice clip.
            assertEquals(List.of(0, 0, 1, 4), types(alice));
            assertEquals("租金 &lt;1500 &amp; 含水电", pms(alice).get(1).get("message").getAsString()); // stored escaped, as the forum does
            assertEquals(2, pms(alice).get(3).getAsJsonObject("voice").get("seconds").getAsInt());

            // the clip plays from the local copy of the server's file (the recording, renamed)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
            // The media info provider set above gives every source a 2000 ms duration with no
            // preparation delay, so playback starts at once.
            row(alice, list, 3).findViewById(R.id.ll_voice).performClick();
            assertTrue(VoicePlayer.getInstance(chat).isPlaying());
            // The picture row's thumbnail path is set once its image has been fetched to a local
            // file.
            alice.waitFor(() -> adapter(list).getItem(2).getImage().getThumbnailLocalPath() != null, 10000);

            // a slip is recalled from the long-press menu: gone from the server, a notice in place
            input.setText("发错了");
            click(alice, chat.findViewById(R.id.btn_send));
            alice.waitFor(() -> pms(alice).size() == 5 && adapter(list).getCount() == 5, 10000);
            // Row 4 is the slip, sent just now and so within the recall window; its menu offers
            // copy, recall and delete.
            row(alice, list, 4).findViewById(R.id.tv_chatcontent).performLongClick();
            assertEquals(List.of("复制", "撤回", "删除"), menu());
            // Index 1 is recall: the server row goes away, while the adapter keeps the row with
            // the recall notice as its text.
            choose(1);
            alice.waitFor(() -> pms(alice).size() == 4 && "你撤回了一条消息".equals(adapter(list).getItem(4).getMessage()), 10000);

            // bob, on another device (no chat files yet), opens the conversation on the same server
            for (File f : new File(AudioCacheManager.getInstance().getVoiceDir()).listFiles()) {
                // Emptying the voice folder makes bob fetch the clip from the server and not reuse
                // alice's file.
                f.delete();
            }
            try (AppRunner bob = new AppRunner()) {
                // Bob's runner starts its own server too, but the API URL passed here is alice's.
                ChatActivity bobChat = openConversation(bob, "bob", "bob12345", alice.server.baseUrl());
                RecyclerView bobList = bobChat.findViewById(R.id.recyclerView);
                // Four rows, because the recalled slip is gone from the server and bob never sees
                // it.
                bob.waitFor(() -> adapter(bobList).getCount() == 4, 10000);
                // Shown unescaped, although the server stores the text escaped.
                assertEquals("租金 <1500 & 含水电", text(row(bob, bobList, 1), R.id.tv_chatcontent));
                bob.waitFor(() -> adapter(bobList).getItem(2).getImage().getThumbnailLocalPath() != null, 10000);
                // The length label shows the seconds stored with the voice message.
                assertEquals("2\"", text(row(bob, bobList, 3), R.id.tv_length));
                row(bob, bobList, 3).findViewById(R.id.ll_voice).performClick(); // downloaded, then played
                bob.waitFor(() -> VoicePlayer.getInstance(bobChat).isPlaying(), 10000);
                // The downloaded copy holds exactly the bytes the test wrote into alice's
                // recording.
                assertEquals("#!AMR\n", new String(Files.readAllBytes(new File(adapter(bobList).getItem(3).getVoice().getLocalUrl()).toPath())));

                row(bob, bobList, 0).findViewById(R.id.tv_chatcontent).performLongClick();
                assertEquals(List.of("复制", "删除"), menu()); // his own, but older than 120 s: no recall
                ShadowDialog.getLatestDialog().dismiss();
                row(bob, bobList, 1).findViewById(R.id.tv_chatcontent).performLongClick();
                assertEquals(List.of("复制", "删除"), menu()); // not his own: no recall
                // Index 1 is delete here, as this menu has no recall entry.
                choose(1);
                bob.waitFor(() -> "你删除了一条消息".equals(adapter(bobList).getItem(1).getMessage()), 10000);
                assertEquals(List.of(0, 0, 1, 4), types(alice)); // deleted for bob only
                assertEquals(3, pms(alice).get(1).getAsJsonArray("deleted").get(0).getAsInt());
            }
        }
    }

    /** Launcher -> MainActivity, the app's login call, my tab -> messages -> the first conversation. */
    private static ChatActivity openConversation(AppRunner runner, String user, String password, String api) throws Exception {
        // Points the app at the given server, overriding the one AppRunner set, before anything
        // sends a request.
        AppPreferences.getInstance().setApiUrl(api);
        runner.launch();
        MainActivity main = runner.followTo(MainActivity.class, 10000);
        runner.login(user, password);
        click(runner, main.findViewById(R.id.nav_item_my));
        runner.idle();
        click(runner, main.findViewById(R.id.rl_message));
        // The message button opens UserMessageActivity as the next started activity.
        UserMessageActivity messages = (UserMessageActivity) runner.next(5000);
        RecyclerView[] pms = new RecyclerView[1];
        // The pm list may not exist yet, so the fragments are scanned on every idle until a
        // UserPmFragment's list has at least one row.
        runner.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : messages.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserPmFragment && f.getView() != null) {
                    pms[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return pms[0] != null && pms[0].getAdapter() != null && ((BaseListAdapter<?>) pms[0].getAdapter()).getCount() > 0;
        }, 10000);
        row(runner, pms[0], 0).performClick();
        ChatActivity chat = (ChatActivity) runner.next(5000);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Returns only after at least one message has loaded.
        runner.waitFor(() -> adapter(list).getCount() >= 1, 10000);
        return chat;
    }

    private static void click(AppRunner runner, View view) throws Exception {
        // Idling before the click lets earlier work finish; the assertion requires the view to
        // have a click listener.
        runner.idle();
        assertTrue(view.performClick());
        runner.idle();
    }

    private static List<JsonObject> pms(AppRunner runner) {
        // Reads the rows while holding the store's monitor, so the read does not interleave with
        // code that locks the same store.
        synchronized (runner.server.store()) {
            return runner.server.store().rows("pms");
        }
    }

    private static List<Integer> types(AppRunner runner) {
        List<Integer> out = new java.util.ArrayList<>();
        for (JsonObject pm : pms(runner)) {
            out.add(pm.get("type").getAsInt());
        }
        return out;
    }

    private static ChatMessageListAdapter adapter(RecyclerView list) {
        return (ChatMessageListAdapter) list.getAdapter();
    }

    private static View row(AppRunner runner, RecyclerView list, int position) throws Exception {
        // Lays the list out at a fixed 1080x1920 without a window. The layout is repeated while
        // waiting because scrolling and adapter changes only show after a layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        runner.waitFor(() -> {
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 5000);
        // Non-null here, since the wait above fails the test otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> menu() {
        // Reads the items of the most recent dialog, which must be an AlertDialog with a list.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            out.add(items.getAdapter().getItem(i).toString());
        }
        return out;
    }

    private static void choose(int index) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks by position with no view, and the position also serves as the id.
        items.performItemClick(null, index, index);
    }
}
