package com.evsanor.shichengad.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.shichengad.bean.FriendBean;
import com.evsanor.shichengad.utils.spannable.PinyinUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts of the friend picker (UserSelectFriendsActivity): the list rows, the selection interfaces
 * its lists share, and the recently picked friends, kept in the preferences.
 */
public class FriendSelectHelper {
    private static final String PREFS_NAME = "recent_contacts";
    private static final String KEY_FRIENDS = "friends";
    private static final int MAX_RECENT = 10;

    /** A row: a friend (bean), or with a null bean a label row (label), or the search footer (neither). */
    public static class FriendItem {
        public final FriendBean bean;
        public final String label;
        /** Pinyin of the friend's name, for search and the index letter; null without a friend. */
        public final String pinyin;
        public boolean selected;

        public FriendItem(FriendBean bean, String label) {
            this.bean = bean;
            this.label = label;
            this.pinyin = bean == null || bean.getUsername() == null ? null : PinyinUtils.toPinyin(bean.getUsername(), "");
        }
    }

    /** A tap on a friend row of a list; the list is passed to show the new state. */
    public interface SelectionCallback {
        void onItemClick(FriendItem item, SelectionHandler<FriendItem> handler);
    }

    /** A list that shows which friends are selected. */
    public interface SelectionHandler<T> {
        void setItemSelected(T item, boolean selected);

        void setFriendSelected(FriendBean friend, boolean selected);
    }

    /** Compares by uid. */
    public static boolean containsFriend(List<FriendBean> friends, FriendBean friend) {
        for (FriendBean bean : friends) {
            if (bean.getUid() == friend.getUid()) {
                return true;
            }
        }
        return false;
    }

    /** The friends picked last, newest first; empty when there are none. */
    public static List<FriendBean> getRecentContacts(Context context) {
        String json = prefs(context).getString(KEY_FRIENDS, null);
        List<FriendBean> friends = json == null ? null
                : new Gson().<List<FriendBean>>fromJson(json, new TypeToken<List<FriendBean>>() {}.getType());
        return friends == null ? new ArrayList<FriendBean>() : friends;
    }

    /** Puts the picked friends in front of the recent ones, without repeats, keeping MAX_RECENT. */
    public static void saveRecentContacts(Context context, List<FriendBean> picked) {
        List<FriendBean> recent = new ArrayList<>(picked);
        for (FriendBean friend : getRecentContacts(context)) {
            if (!containsFriend(recent, friend)) {
                recent.add(friend);
            }
        }
        recent = recent.subList(0, Math.min(MAX_RECENT, recent.size()));
        prefs(context).edit().putString(KEY_FRIENDS, new Gson().toJson(recent)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
