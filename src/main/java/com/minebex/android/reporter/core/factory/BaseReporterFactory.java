package com.minebex.android.reporter.core.factory;

import com.minebex.android.reporter.core.api.BaseCollectorChain;
import com.minebex.android.reporter.core.api.Encoder;
import com.minebex.android.reporter.core.api.Sender;

/**
 * Builds the sender, encoder and collectors of one report type.
 */
public abstract class BaseReporterFactory {
    public abstract Sender createSender();

    public abstract Encoder createEncoder();

    public abstract BaseCollectorChain createCollector();

    /** The report type is the sender's channel name. */
    public String getType() {
        Sender sender = createSender();
        return sender != null ? sender.getName() : "";
    }
}
