package com.evsanor.shichengad.main.emoji;

import com.evsanor.shichengad.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The emoji sets. Set 0 is the forum's default smiley set; there is no other set.
 */
public class EmojiRepository {
    private static final List<EmojiItem> DEFAULT_SET = Collections.unmodifiableList(Arrays.asList(
            new EmojiItem(":)", R.mipmap.smile_default_smile),
            new EmojiItem(":(", R.drawable.smile_default_sad),
            new EmojiItem(":D", R.drawable.smile_default_biggrin),
            new EmojiItem(":'(", R.drawable.smile_default_cry),
            new EmojiItem(":@", R.drawable.smile_default_huffy),
            new EmojiItem(":o", R.drawable.smile_default_shocked),
            new EmojiItem(":P", R.drawable.smile_default_tongue),
            new EmojiItem(":$", R.drawable.smile_default_shy),
            new EmojiItem(";P", R.drawable.smile_default_titter),
            new EmojiItem(":L", R.drawable.smile_default_sweat),
            new EmojiItem(":Q", R.drawable.smile_default_mad),
            new EmojiItem(":lol", R.drawable.smile_default_lol)));

    /** The emojis of a set, in panel order; empty for an unknown set. */
    public static List<EmojiItem> getEmojis(int type) {
        return type == 0 ? DEFAULT_SET : new ArrayList<EmojiItem>();
    }
}
