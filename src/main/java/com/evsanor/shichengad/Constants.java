package com.evsanor.shichengad;

/**
 * Fixed values of the app.
 */
public final class Constants {

    /**
     * Forum ids (as text) whose threads are shared with the picture of their group: 1 ads, 2 rent,
     * 3 sale. Threads of any other forum are shared with the app logo. The forum ids of the
     * server this app talks to are not known here, so no forum is listed yet.
     */
    public static final String[] AD_IDS_GROUP_1 = {};
    public static final String[] AD_IDS_GROUP_2 = {};
    public static final String[] AD_IDS_GROUP_3 = {};

    private Constants() {
    }
}
