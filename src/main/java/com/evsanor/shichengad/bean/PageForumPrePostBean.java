/*
 * Combines the forum, its option list, the post info, display settings and the thread into one
 * object. Each part is set and read separately, and none is checked against another. The nested
 * SettingBean holds flags for whether a title and a message are shown or required, whether thread
 * types are shown, and a nav title. Every flag is false until it is set.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class PageForumPrePostBean implements Serializable {

    private ForumBean forum;
    /**
     * Each OptionBean in this list can carry its own tree of choice items, so this field holds the
     * deepest data of the page.
     */
    private List<OptionBean> forumOptionlist;
    /**
     * Uses FormPostBean, a type separate from the PostBean used in other page beans.
     */
    private FormPostBean postinfo;
    private SettingBean setting;
    private ThreadBean thread;

    public ForumBean getForum() {
        return forum;
    }

    public List<OptionBean> getForumOptionlist() {
        return forumOptionlist;
    }

    public FormPostBean getPostinfo() {
        return postinfo;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public ThreadBean getThread() {
        return thread;
    }

    public void setForum(ForumBean forum) {
        this.forum = forum;
    }

    public void setForumOptionlist(List<OptionBean> forumOptionlist) {
        this.forumOptionlist = forumOptionlist;
    }

    public void setPostinfo(FormPostBean postinfo) {
        this.postinfo = postinfo;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public void setThread(ThreadBean thread) {
        this.thread = thread;
    }

    /**
     * Static nested and Serializable on its own, so a SettingBean can be created and stored
     * without an enclosing page bean.
     */
    public static class SettingBean implements Serializable{

        /**
         * The show and required flags are independent booleans, and no code here stops
         * title_required being true while show_title is false.
         */
        private boolean show_title;
        private boolean show_message;
        private boolean title_required;
        private boolean message_required;
        private String nav_title;
        private boolean show_threadtypes;

        public String getNav_title() {
            return nav_title;
        }

        public boolean isMessage_required() {
            return message_required;
        }

        public boolean isShow_message() {
            return show_message;
        }

        public boolean isShow_threadtypes() {
            return show_threadtypes;
        }

        public boolean isShow_title() {
            return show_title;
        }

        public boolean isTitle_required() {
            return title_required;
        }

        public void setMessage_required(boolean message_required) {
            this.message_required = message_required;
        }

        public void setNav_title(String nav_title) {
            this.nav_title = nav_title;
        }

        public void setShow_message(boolean show_message) {
            this.show_message = show_message;
        }

        public void setShow_threadtypes(boolean show_threadtypes) {
            this.show_threadtypes = show_threadtypes;
        }

        public void setShow_title(boolean show_title) {
            this.show_title = show_title;
        }

        public void setTitle_required(boolean title_required) {
            this.title_required = title_required;
        }

        /**
         * Includes all six settings, so two settings objects that print the same hold equal
         * values.
         */
        @Override
        public String toString() {
            return "SettingBean{" +
                    "show_title=" + show_title +
                    ", show_message=" + show_message +
                    ", title_required=" + title_required +
                    ", message_required=" + message_required +
                    ", nav_title='" + nav_title + '\'' +
                    ", show_threadtypes=" + show_threadtypes +
                    '}';
        }
    }
}
