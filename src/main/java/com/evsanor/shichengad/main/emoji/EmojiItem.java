package com.evsanor.shichengad.main.emoji;

/**
 * One emoji: the code that stands for it in a message (the forum's smiley code, e.g. ":)") and the
 * drawable drawn in its place.
 */
public class EmojiItem {
    private final String name;
    private final int resource;

    public EmojiItem(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    /** The code written into the text. */
    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
