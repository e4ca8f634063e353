package com.minebex.common.analyse;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Ids of the events tracked since the last debug upload (see EventUploader).
 */
public final class PendingEventStore {
    private static PendingEventStore instance;

    public final Set<String> ids = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static synchronized PendingEventStore getInstance() {
        if (instance == null) {
            instance = new PendingEventStore();
        }
        return instance;
    }
}
