/*
 * Shows the recent contacts from FriendSelectHelper as selectable rows under a header, and hides
 * itself when there are none. init builds one ContactItem per contact, inflates a row for it,
 * links row and item through the row's tag and item.itemView, and renders the row with bindItem. A
 * row click hands the item, and this view as a SelectionHandler, to the listener, which can call
 * setItemSelected back. Selection lives in ContactItem.selected and is synced by uid through
 * setFriendSelected or updateSelection.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.FriendBean;
import com.evsanor.shichengad.helper.FriendSelectHelper;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人区域
 */

public class RecentContactsView extends LinearLayout implements View.OnClickListener, FriendSelectHelper.SelectionHandler<RecentContactsView.ContactItem> {

    /**
     * Holds items in row order; it stays empty when there are no recent contacts, which is what
     * hasItems reports.
     */
    private final List<ContactItem> items = new ArrayList<>();

    public static class ContactItem {
        public FriendBean friend;

        /**
         * bindItem renders this as a visible or invisible check mark.
         */
        boolean selected = false;

        View itemView;

        ContactItem(FriendBean author) {
            this.friend = author;
        }

        @Override
        public String toString() {
            return "Model{" +
                    "author=" + friend +
                    ", isSelected=" + selected +
                    ", tag=" + itemView +
                    '}';
        }
    }

    private ContactClickListener listener;

    public interface ContactClickListener {
        void onItemClick(ContactItem item, FriendSelectHelper.SelectionHandler<ContactItem> handler);
    }

    public RecentContactsView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflated without attaching so the row gets layout params from this parent; the tag lets
     * onClick recover the item from the clicked row.
     */
    private View createItemView(LayoutInflater inflater, ContactItem item) {
        View itemView = inflater.inflate(R.layout.item_select_friend, this, false);
        itemView.setOnClickListener(this);
        item.itemView = itemView;
        itemView.setTag(item);
        return itemView;
    }


    private void init() {

        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams serves as a MarginLayoutParams carrying a 16 dp bottom margin
        // below the whole block.
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int) AppUtils.dipToPx(getResources(), 16);

        setLayoutParams(layoutParams);

        List<FriendBean> contacts = FriendSelectHelper.getRecentContacts(getContext());

        // With no contacts, the view is GONE and items stays empty, so hasItems returns false.
        if(contacts.size() == 0) {
            setVisibility(GONE);
        } else {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // The header is attached first so the rows added in the loop follow it.
            inflater.inflate(R.layout.lay_recent_contacts, this, true);
            for(FriendBean friendBean : contacts) {
                ContactItem item = new ContactItem(friendBean);
                items.add(item);
                View itemView = createItemView(inflater, item);
                addView(itemView, itemView.getLayoutParams());
                bindItem(item);
            }
        }
    }

    /**
     * Looks up the row's views each time, so it can run again after a selection change to refresh
     * the row. An avatar tap is handled by its own listener and opens the user's space rather than
     * selecting the row.
     */
    private void bindItem(ContactItem item) {

        View convertView = item.itemView;
        final FriendBean friend = item.friend;
        AvatarView ivHeader = (AvatarView) convertView.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
        View line = convertView.findViewById(R.id.line);

        ImageLoader2.loadImage(com.bumptech.glide.Glide.with(getContext()), ivHeader, friend.getAvatar(), R.mipmap.widget_default_face);

        ivHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSpaceActivity.startByUid(v.getContext(), friend.getUid());
            }
        });
        tvName.setText(friend.getUsername());

        if (item.selected) {
            ivSelect.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space so names do not shift between states.
            ivSelect.setVisibility(INVISIBLE);
        }

        line.setVisibility(GONE);
    }

    public boolean hasItems() {
        return items.size() >0;
    }

    @Override
    public void setFriendSelected(FriendBean model, boolean isSelected) {
        if (model == null) return;

        for(ContactItem item : items) {
            if (item.friend.getUid() == model.getUid()) {
                setItemSelected(item, isSelected);
                break;
            }
        }
    }

    /**
     * Unlike setFriendSelected, this updates every row whose uid matches, and it does nothing when
     * the list is empty or the friend is null.
     */
    public void updateSelection(FriendBean friend, boolean isSelected) {
        if (hasItems() && friend != null) {
            for(ContactItem item : items) {
                if (item.friend.getUid() == friend.getUid()) {
                    item.selected = isSelected;
                    bindItem(item);
                }
            }
        }
    }

    @Override
    public void setItemSelected(ContactItem item, boolean isSelected) {
        item.selected = isSelected;
        bindItem(item);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getTag() != null && v.getTag() instanceof ContactItem) {
                ContactItem item = (ContactItem) v.getTag();
                listener.onItemClick(item, this);
            }
        }
    }

    public void setListener(ContactClickListener listener) {
        this.listener = listener;
    }

    public RecentContactsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecentContactsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
