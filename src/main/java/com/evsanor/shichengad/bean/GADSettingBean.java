/*
 * Keeps the ad display settings in one mutable Serializable bean: a master gadOpen flag, banner
 * placements each described by an open flag and a height, and flow placements each described by an
 * open flag, a start position, an interval and a height. The bean only stores values, and no
 * setter checks a range or touches another field. Turning gadOpen off therefore leaves every
 * per-placement flag as it was, and any rule that combines the master flag with a placement must
 * be applied by the code that reads these getters. Every flag starts false and every number starts
 * at 0.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class GADSettingBean implements Serializable {

    /**
     * Independent of the per-placement flags below; a caller that wants one switch to disable
     * everything must test this together with the placement flag. For example, gadOpen false with
     * gadForumIndexBannerOpen true still reports the banner as open.
     */
    private boolean gadOpen;
    /**
     * Forum index banner pair. The height is kept while the flag is false, so turning the flag
     * back on brings back the last stored height rather than 0.
     */
    private boolean gadForumIndexBannerOpen;
    private int gadForumIndexBannerHeight;
    /**
     * User homepage banner pair; like every height here it is a plain int, so 0 or a negative
     * value is stored unchanged and any limit must come from the reader.
     */
    private boolean gadUserHomepageBannerOpen;
    private int gadUserHomepageBannerHeight;
    /**
     * Search index banner pair, with the same open-plus-height shape as the two above.
     */
    private boolean gadSearchIndexBannerOpen;
    private int gadSearchIndexBannerHeight;
    /**
     * Forumdisplay collapse banner pair. Its getters are declared height-first and sit between the
     * forumdisplay flow getters and the user homepage banner getters, so find accessors by name
     * rather than by position.
     */
    private boolean gadForumdisplayCollapseBannerOpen;
    private int gadForumdisplayCollapseBannerHeight;
    /**
     * My bottom banner pair; the two values are set by separate calls, so code that updates both
     * must call both setters.
     */
    private boolean gadMyBottomBannerOpen;
    private int gadMyBottomBannerHeight;
    /**
     * Index flow group of four values: open flag, start position, interval and height. None is
     * checked, so an interval of 0 or a negative start position is kept as given and must be
     * handled wherever these numbers are used.
     */
    private boolean gadIndexFlowOpen;
    private int gadIndexFlowStartPosition;
    private int gadIndexFlowInterval;
    private int gadIndexFlowHeight;
    /**
     * Forumdisplay flow group with the same four-value shape; its open-flag getter is declared
     * well below its other three getters.
     */
    private boolean gadForumdisplayFlowOpen;
    private int gadForumdisplayFlowStartPosition;
    private int gadForumdisplayFlowInterval;
    private int gadForumdisplayFlowHeight;
    /**
     * Infoindex flow group. The lower-case i in Infoindex differs from InfoIndex in the last-post
     * banner fields, and every accessor name copies its field's casing exactly.
     */
    private boolean gadInfoindexFlowOpen;
    private int gadInfoindexFlowStartPosition;
    private int gadInfoindexFlowInterval;
    private int gadInfoindexFlowHeight;
    /**
     * Searchlist flow group, stored the same way; the four values can be set in any order because
     * no setter reads another field.
     */
    private boolean gadSearchlistFlowOpen;
    private int gadSearchlistFlowStartPosition;
    private int gadSearchlistFlowInterval;
    private int gadSearchlistFlowHeight;
    /**
     * User homepage flow group, separate from the user homepage banner pair; changing one does not
     * affect the other.
     */
    private boolean gadUserHomepageFlowOpen;
    private int gadUserHomepageFlowStartPosition;
    private int gadUserHomepageFlowInterval;
    private int gadUserHomepageFlowHeight;
    /**
     * Viewthread flow group, independent of the viewthread middle banner pair declared at the end
     * of the fields.
     */
    private boolean gadViewthreadFlowOpen;
    private int gadViewthreadFlowStartPosition;
    private int gadViewthreadFlowInterval;
    private int gadViewthreadFlowHeight;
    /**
     * AdvList flow group, with the same unchecked flag and three ints.
     */
    private boolean gadAdvListFlowOpen;
    private int gadAdvListFlowStartPosition;
    private int gadAdvListFlowInterval;
    private int gadAdvListFlowHeight;
    /**
     * Tweet flow group, the last of the eight flow groups; each group repeats the same open, start
     * position, interval and height pattern.
     */
    private boolean gadTweetFlowOpen;
    private int gadTweetFlowStartPosition;
    private int gadTweetFlowInterval;
    private int gadTweetFlowHeight;

    /**
     * Three further banner pairs, declared after the flow groups. Their accessors sit among the
     * first getters of the class and among the later setters.
     */
    private boolean gadPostBannerOpen;
    private int gadPostBannerHeight;
    /**
     * Last-post top banner pair; as with the other banners, the height is kept while the flag is
     * off.
     */
    private boolean gadInfoIndexLastPostTopBannerOpen;
    private int gadInfoIndexLastPostTopBannerHeight;
    /**
     * Viewthread middle banner pair, the final open-plus-height fields.
     */
    private boolean gadViewthreadMiddleBannerOpen;
    private int gadViewthreadMiddleBannerHeight;

    /**
     * Reports the master flag alone; it does not combine it with any placement flag.
     */
    public boolean isGadOpen() {
        return gadOpen;
    }

    /**
     * Boolean fields use is-prefixed getters, so bean introspection names each property after its
     * field, such as gadForumIndexBannerOpen.
     */
    public boolean isGadForumIndexBannerOpen() {
        return gadForumIndexBannerOpen;
    }

    public int getGadForumIndexBannerHeight() {
        return gadForumIndexBannerHeight;
    }

    public boolean isGadInfoIndexLastPostTopBannerOpen() {
        return gadInfoIndexLastPostTopBannerOpen;
    }

    public int getGadInfoIndexLastPostTopBannerHeight() {
        return gadInfoIndexLastPostTopBannerHeight;
    }

    public boolean isGadViewthreadMiddleBannerOpen() {
        return gadViewthreadMiddleBannerOpen;
    }

    public int getGadViewthreadMiddleBannerHeight() {
        return gadViewthreadMiddleBannerHeight;
    }

    public boolean isGadPostBannerOpen() {
        return gadPostBannerOpen;
    }

    public int getGadPostBannerHeight() {
        return gadPostBannerHeight;
    }

    public boolean isGadInfoindexFlowOpen() {
        return gadInfoindexFlowOpen;
    }

    public int getGadInfoindexFlowInterval() {
        return gadInfoindexFlowInterval;
    }

    public int getGadForumdisplayFlowStartPosition() {
        return gadForumdisplayFlowStartPosition;
    }

    public int getGadForumdisplayFlowInterval() {
        return gadForumdisplayFlowInterval;
    }

    public int getGadForumdisplayFlowHeight() {
        return gadForumdisplayFlowHeight;
    }

    public int getGadForumdisplayCollapseBannerHeight() {
        return gadForumdisplayCollapseBannerHeight;
    }

    public boolean isGadForumdisplayCollapseBannerOpen() {
        return gadForumdisplayCollapseBannerOpen;
    }

    public boolean isGadUserHomepageBannerOpen() {
        return gadUserHomepageBannerOpen;
    }

    public int getGadUserHomepageBannerHeight() {
        return gadUserHomepageBannerHeight;
    }

    public boolean isGadSearchIndexBannerOpen() {
        return gadSearchIndexBannerOpen;
    }

    public int getGadSearchIndexBannerHeight() {
        return gadSearchIndexBannerHeight;
    }

    public boolean isGadTweetFlowOpen() {
        return gadTweetFlowOpen;
    }

    public int getGadTweetFlowStartPosition() {
        return gadTweetFlowStartPosition;
    }

    public int getGadSearchlistFlowStartPosition() {
        return gadSearchlistFlowStartPosition;
    }

    public boolean isGadSearchlistFlowOpen() {
        return gadSearchlistFlowOpen;
    }

    public boolean isGadAdvListFlowOpen() {
        return gadAdvListFlowOpen;
    }

    public boolean isGadUserHomepageFlowOpen() {
        return gadUserHomepageFlowOpen;
    }

    public int getGadUserHomepageFlowInterval() {
        return gadUserHomepageFlowInterval;
    }

    public int getGadSearchlistFlowInterval() {
        return gadSearchlistFlowInterval;
    }

    public int getGadAdvListFlowInterval() {
        return gadAdvListFlowInterval;
    }

    public int getGadIndexFlowStartPosition() {
        return gadIndexFlowStartPosition;
    }

    public int getGadTweetFlowHeight() {
        return gadTweetFlowHeight;
    }

    public int getGadUserHomepageFlowHeight() {
        return gadUserHomepageFlowHeight;
    }

    public boolean isGadMyBottomBannerOpen() {
        return gadMyBottomBannerOpen;
    }

    public int getGadInfoindexFlowStartPosition() {
        return gadInfoindexFlowStartPosition;
    }

    public boolean isGadIndexFlowOpen() {
        return gadIndexFlowOpen;
    }

    public boolean isGadForumdisplayFlowOpen() {
        return gadForumdisplayFlowOpen;
    }

    public int getGadAdvListFlowStartPosition() {
        return gadAdvListFlowStartPosition;
    }

    /**
     * Returned exactly as last set; no scaling or default substitution happens in this bean.
     */
    public int getGadSearchlistFlowHeight() {
        return gadSearchlistFlowHeight;
    }

    public int getGadViewthreadFlowInterval() {
        return gadViewthreadFlowInterval;
    }

    public int getGadViewthreadFlowHeight() {
        return gadViewthreadFlowHeight;
    }

    public int getGadTweetFlowInterval() {
        return gadTweetFlowInterval;
    }

    public int getGadIndexFlowHeight() {
        return gadIndexFlowHeight;
    }

    public boolean isGadViewthreadFlowOpen() {
        return gadViewthreadFlowOpen;
    }

    public int getGadAdvListFlowHeight() {
        return gadAdvListFlowHeight;
    }

    public int getGadViewthreadFlowStartPosition() {
        return gadViewthreadFlowStartPosition;
    }

    public int getGadUserHomepageFlowStartPosition() {
        return gadUserHomepageFlowStartPosition;
    }

    public int getGadInfoindexFlowHeight() {
        return gadInfoindexFlowHeight;
    }

    public int getGadMyBottomBannerHeight() {
        return gadMyBottomBannerHeight;
    }

    public int getGadIndexFlowInterval() {
        return gadIndexFlowInterval;
    }

    /**
     * Setters, like the getters, follow no fixed order relative to the fields; each one writes
     * exactly one field and nothing else.
     */
    public void setGadInfoindexFlowStartPosition(int gadInfoindexFlowStartPosition) {
        this.gadInfoindexFlowStartPosition = gadInfoindexFlowStartPosition;
    }

    public void setGadForumdisplayFlowStartPosition(int gadForumdisplayFlowStartPosition) {
        this.gadForumdisplayFlowStartPosition = gadForumdisplayFlowStartPosition;
    }

    public void setGadIndexFlowOpen(boolean gadIndexFlowOpen) {
        this.gadIndexFlowOpen = gadIndexFlowOpen;
    }

    public void setGadUserHomepageBannerHeight(int gadUserHomepageBannerHeight) {
        this.gadUserHomepageBannerHeight = gadUserHomepageBannerHeight;
    }

    public void setGadForumdisplayFlowInterval(int gadForumdisplayFlowInterval) {
        this.gadForumdisplayFlowInterval = gadForumdisplayFlowInterval;
    }

    public void setGadForumdisplayFlowHeight(int gadForumdisplayFlowHeight) {
        this.gadForumdisplayFlowHeight = gadForumdisplayFlowHeight;
    }

    public void setGadForumdisplayFlowOpen(boolean gadForumdisplayFlowOpen) {
        this.gadForumdisplayFlowOpen = gadForumdisplayFlowOpen;
    }

    public void setGadAdvListFlowStartPosition(int gadAdvListFlowStartPosition) {
        this.gadAdvListFlowStartPosition = gadAdvListFlowStartPosition;
    }

    public void setGadSearchlistFlowHeight(int gadSearchlistFlowHeight) {
        this.gadSearchlistFlowHeight = gadSearchlistFlowHeight;
    }

    public void setGadViewthreadFlowInterval(int gadViewthreadFlowInterval) {
        this.gadViewthreadFlowInterval = gadViewthreadFlowInterval;
    }

    public void setGadViewthreadFlowHeight(int gadViewthreadFlowHeight) {
        this.gadViewthreadFlowHeight = gadViewthreadFlowHeight;
    }

    public void setGadViewthreadFlowOpen(boolean gadViewthreadFlowOpen) {
        this.gadViewthreadFlowOpen = gadViewthreadFlowOpen;
    }

    /**
     * Setting the collapse banner height does not open the banner; the flag has its own setter
     * just below.
     */
    public void setGadForumdisplayCollapseBannerHeight(int gadForumdisplayCollapseBannerHeight) {
        this.gadForumdisplayCollapseBannerHeight = gadForumdisplayCollapseBannerHeight;
    }

    public void setGadForumdisplayCollapseBannerOpen(boolean gadForumdisplayCollapseBannerOpen) {
        this.gadForumdisplayCollapseBannerOpen = gadForumdisplayCollapseBannerOpen;
    }

    public void setGadViewthreadFlowStartPosition(int gadViewthreadFlowStartPosition) {
        this.gadViewthreadFlowStartPosition = gadViewthreadFlowStartPosition;
    }

    public void setGadUserHomepageFlowStartPosition(int gadUserHomepageFlowStartPosition) {
        this.gadUserHomepageFlowStartPosition = gadUserHomepageFlowStartPosition;
    }

    public void setGadInfoindexFlowHeight(int gadInfoindexFlowHeight) {
        this.gadInfoindexFlowHeight = gadInfoindexFlowHeight;
    }

    public void setGadMyBottomBannerHeight(int gadMyBottomBannerHeight) {
        this.gadMyBottomBannerHeight = gadMyBottomBannerHeight;
    }

    public void setGadIndexFlowInterval(int gadIndexFlowInterval) {
        this.gadIndexFlowInterval = gadIndexFlowInterval;
    }

    public void setGadMyBottomBannerOpen(boolean gadMyBottomBannerOpen) {
        this.gadMyBottomBannerOpen = gadMyBottomBannerOpen;
    }

    /**
     * Writing false here leaves every placement flag, height, start position and interval
     * untouched.
     */
    public void setGadOpen(boolean gadOpen) {
        this.gadOpen = gadOpen;
    }

    public void setGadForumIndexBannerOpen(boolean gadForumIndexBannerOpen) {
        this.gadForumIndexBannerOpen = gadForumIndexBannerOpen;
    }

    public void setGadForumIndexBannerHeight(int gadForumIndexBannerHeight) {
        this.gadForumIndexBannerHeight = gadForumIndexBannerHeight;
    }

    public void setGadUserHomepageBannerOpen(boolean gadUserHomepageBannerOpen) {
        this.gadUserHomepageBannerOpen = gadUserHomepageBannerOpen;
    }

    public void setGadSearchIndexBannerOpen(boolean gadSearchIndexBannerOpen) {
        this.gadSearchIndexBannerOpen = gadSearchIndexBannerOpen;
    }

    public void setGadSearchIndexBannerHeight(int gadSearchIndexBannerHeight) {
        this.gadSearchIndexBannerHeight = gadSearchIndexBannerHeight;
    }

    public void setGadPostBannerHeight(int gadPostBannerHeight) {
        this.gadPostBannerHeight = gadPostBannerHeight;
    }

    public void setGadInfoindexFlowInterval(int gadInfoindexFlowInterval) {
        this.gadInfoindexFlowInterval = gadInfoindexFlowInterval;
    }

    public void setGadInfoIndexLastPostTopBannerOpen(boolean gadInfoIndexLastPostTopBannerOpen) {
        this.gadInfoIndexLastPostTopBannerOpen = gadInfoIndexLastPostTopBannerOpen;
    }

    public void setGadInfoIndexLastPostTopBannerHeight(int gadInfoIndexLastPostTopBannerHeight) {
        this.gadInfoIndexLastPostTopBannerHeight = gadInfoIndexLastPostTopBannerHeight;
    }

    public void setGadViewthreadMiddleBannerOpen(boolean gadViewthreadMiddleBannerOpen) {
        this.gadViewthreadMiddleBannerOpen = gadViewthreadMiddleBannerOpen;
    }

    public void setGadViewthreadMiddleBannerHeight(int gadViewthreadMiddleBannerHeight) {
        this.gadViewthreadMiddleBannerHeight = gadViewthreadMiddleBannerHeight;
    }

    public void setGadPostBannerOpen(boolean gadPostBannerOpen) {
        this.gadPostBannerOpen = gadPostBannerOpen;
    }

    /**
     * Opening the infoindex flow does not supply a start position or interval; those stay 0 until
     * their own setters run.
     */
    public void setGadInfoindexFlowOpen(boolean gadInfoindexFlowOpen) {
        this.gadInfoindexFlowOpen = gadInfoindexFlowOpen;
    }

    public void setGadTweetFlowOpen(boolean gadTweetFlowOpen) {
        this.gadTweetFlowOpen = gadTweetFlowOpen;
    }

    public void setGadTweetFlowStartPosition(int gadTweetFlowStartPosition) {
        this.gadTweetFlowStartPosition = gadTweetFlowStartPosition;
    }

    public void setGadSearchlistFlowOpen(boolean gadSearchlistFlowOpen) {
        this.gadSearchlistFlowOpen = gadSearchlistFlowOpen;
    }

    public void setGadSearchlistFlowStartPosition(int gadSearchlistFlowStartPosition) {
        this.gadSearchlistFlowStartPosition = gadSearchlistFlowStartPosition;
    }

    public void setGadAdvListFlowOpen(boolean gadAdvListFlowOpen) {
        this.gadAdvListFlowOpen = gadAdvListFlowOpen;
    }

    public void setGadUserHomepageFlowOpen(boolean gadUserHomepageFlowOpen) {
        this.gadUserHomepageFlowOpen = gadUserHomepageFlowOpen;
    }

    public void setGadUserHomepageFlowInterval(int gadUserHomepageFlowInterval) {
        this.gadUserHomepageFlowInterval = gadUserHomepageFlowInterval;
    }

    public void setGadAdvListFlowInterval(int gadAdvListFlowInterval) {
        this.gadAdvListFlowInterval = gadAdvListFlowInterval;
    }

    public void setGadSearchlistFlowInterval(int gadSearchlistFlowInterval) {
        this.gadSearchlistFlowInterval = gadSearchlistFlowInterval;
    }

    public void setGadTweetFlowInterval(int gadTweetFlowInterval) {
        this.gadTweetFlowInterval = gadTweetFlowInterval;
    }

    public void setGadIndexFlowStartPosition(int gadIndexFlowStartPosition) {
        this.gadIndexFlowStartPosition = gadIndexFlowStartPosition;
    }

    public void setGadUserHomepageFlowHeight(int gadUserHomepageFlowHeight) {
        this.gadUserHomepageFlowHeight = gadUserHomepageFlowHeight;
    }

    public void setGadTweetFlowHeight(int gadTweetFlowHeight) {
        this.gadTweetFlowHeight = gadTweetFlowHeight;
    }

    public void setGadAdvListFlowHeight(int gadAdvListFlowHeight) {
        this.gadAdvListFlowHeight = gadAdvListFlowHeight;
    }

    /**
     * No method in the class sets or resets a whole group, so restoring defaults means calling
     * each setter with false or 0.
     */
    public void setGadIndexFlowHeight(int gadIndexFlowHeight) {
        this.gadIndexFlowHeight = gadIndexFlowHeight;
    }

}
