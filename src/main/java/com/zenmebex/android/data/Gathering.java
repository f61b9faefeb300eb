package com.zenmebex.android.data;

/**
 * A gathering, whose data lives in its own database.
 */
public class Gathering {
    /** The key of the default SharedPreferences under which the active gathering's id is kept. */
    public static final String ACTIVE_GATHERING_ID = "active_gathering_id";

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
