package com.minebex.common.analyse;

import com.minebex.common.analyse.filter.EventFilter;
import com.minebex.common.analyse.processor.DataEncoder;
import com.minebex.common.analyse.processor.EventHandler;
import com.minebex.common.analyse.processor.EventLogger;
import com.minebex.common.analyse.processor.ParamsAppender;

import java.util.List;

/**
 * Supplies the app-specific parts of the analytics pipeline.
 */
public interface AnalyseFactory {
    /**
     * Sends one encoded batch to the channel named by bigData (null for the default channel).
     *
     * @return the HTTP status code, 0 on failure
     */
    int upload(String paramsBody, String bigData);

    List<ParamsAppender> getParamsAppenders();

    DataEncoder getDataEncoder();

    List<EventHandler> getEventHandlers();

    List<EventFilter> getEventFilters();

    String getErrorReportUrl();

    EventLogger getEventLogger();

    String getLogDir();
}
