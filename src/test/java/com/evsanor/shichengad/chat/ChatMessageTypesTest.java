/*
 * Checks that ChatMessageListAdapter turns each message's type and direction into the right row
 * holder, and that a type it does not know falls back to a received text row that still shows the
 * message. The test builds the adapter with a minimal host and adds one PmBean per case. For each
 * position it asks getItemViewType for the view type and creates a holder from that type. It then
 * compares the holder's simple class name with the expected name at the same index.
 */
package com.evsanor.shichengad.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.PmBean;
import com.evsanor.shichengad.ui.adapter.member.ChatMessageListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTypesTest {

    /** Message type (0 text, 1 image, 4 voice, 99 local notice) and direction (1 received) pick the row layout. */
    @Test
    public void typeAndDirectionPickTheRow() {
        // Rows are inflated from this context, so it wraps the application in the app theme; this
        // lets row layouts resolve the theme's attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The host supplies only a date, a context and an image loader; these are all the adapter
        // is given here.
        ChatMessageListAdapter adapter = new ChatMessageListAdapter(new BaseRecyclerAdapter.AdapterHost() {
            @Override
            public Date currentDate() {
                return new Date();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public RequestManager getImgLoader() {
                // No image loader is supplied. The only row this test binds is a text row.
                return null;
            }
        });
        // Each pair is {type, direct}, and rows[i] is the holder expected for messages[i], so both
        // arrays must keep the same length and order; for example, index 5 is {4, 1} and expects
        // RecvVoiceViewHolder.
        int[][] messages = {{0, 0}, {0, 1}, {1, 0}, {1, 1}, {4, 0}, {4, 1}, {99, 0}, {99, 1}};
        String[] rows = {"SentTextViewHolder", "RecvTextViewHolder", "SentImageViewHolder", "RecvImageViewHolder",
                "SentVoiceViewHolder", "RecvVoiceViewHolder", "NotificationViewHolder", "NotificationViewHolder"};
        for (int[] m : messages) {
            PmBean pm = new PmBean();
            pm.setType(m[0]);
            pm.setDirect(m[1]);
            adapter.addItem(pm);
        }
        // Serves only as the parent for inflation; it is never attached to a window.
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < messages.length; i++) {
            // The failure message names the type and direction, so a mismatch shows which pair
            // broke.
            assertEquals("type " + messages[i][0] + " direct " + messages[i][1], rows[i],
                    adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).getClass().getSimpleName());
        }

        // a type this version does not know (7, from a newer app) shows as received text
        PmBean unknown = new PmBean();
        // Added after the eight known cases, so its position is messages.length, that is 8.
        unknown.setType(7);
        unknown.setMessage("Sent from a newer app");
        adapter.addItem(unknown);
        // createViewHolder, unlike onCreateViewHolder, records the view type on the holder, which
        // bindViewHolder then relies on.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(messages.length));
        assertEquals("RecvTextViewHolder", row.getClass().getSimpleName());
        // Binding fills tv_chatcontent, proving the fallback row shows the unknown message's text
        // rather than only choosing a layout.
        adapter.bindViewHolder(row, messages.length);
        assertEquals("Sent from a newer app", ((TextView) row.itemView.findViewById(R.id.tv_chatcontent)).getText().toString());
    }
}
