package com.minebex.android.reporter.core.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The collectors of one report, run in order by {@link #collect(Map)}.
 */
public abstract class BaseCollectorChain {
    protected final List<Collector> collectors = new ArrayList<>();

    public BaseCollectorChain() {
    }

    public void addCollector(Collector collector) {
        collectors.add(collector);
    }

    public abstract void collect(Map<String, Object> reportedContent);
}
