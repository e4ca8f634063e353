/*
 * Sends one device report per flush. It checks, in order, the factory, the global Reporter switch
 * and the sender's own flag, and stops quietly at the first that fails. Only then does it ask the
 * factory for a collector chain and an encoder. It fills a fresh map, serializes it, and hands the
 * encoder's report form to the sender, ignoring the returned status code.
 */
package com.minebex.android.reporter;

import android.content.Context;

import com.minebex.android.reporter.core.api.BaseCollectorChain;
import com.minebex.android.reporter.core.api.Encoder;
import com.minebex.android.reporter.core.api.Sender;
import com.minebex.android.reporter.core.factory.BaseReporterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Report target built from a factory: flush collects the device info through the factory's
 * collector chain, encodes it and sends it when the sender is enabled.
 */
public final class RequestHandlerBean extends ReportTarget {
    public final Context context;
    public final BaseReporterFactory reportFactory;

    public RequestHandlerBean(Context context, BaseReporterFactory reportFactory) {
        this.context = context;
        this.reportFactory = reportFactory;
    }

    @Override
    public void flush() {
        if (reportFactory == null || !Reporter.getInstance().enabled) {
            return;
        }
        Sender sender = reportFactory.createSender();
        if (sender == null || !sender.isEnabled()) {
            return;
        }
        Map<String, Object> content = new HashMap<>();
        BaseCollectorChain collector = reportFactory.createCollector();
        // With no collector chain, an empty map is still encoded and sent.
        if (collector != null) {
            collector.collect(content);
        }
        Encoder encoder = reportFactory.createEncoder();
        sender.send(encoder.report(encoder.serialize(content)));
    }
}
