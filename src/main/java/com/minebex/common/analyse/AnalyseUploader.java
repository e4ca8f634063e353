/*
 * Uploads encoded batches through the factory and posts local log files to the error-report URL.
 * Each failed batch is held as a body and channel pair in the shared failed list. Every later
 * upload first resends all held pairs, of any channel, in their order, then the new batch. Log
 * upload reads each file under the log dir and posts it as plain text.
 */
package com.minebex.common.analyse;

import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Sends encoded batches through the factory. A batch whose upload fails is kept and sent again
 * before the next batch of the same channel.
 */
public final class AnalyseUploader {
    private static AnalyseUploader instance;

    private final List<String[]> failed = new ArrayList<>();

    public static synchronized AnalyseUploader getInstance() {
        if (instance == null) {
            instance = new AnalyseUploader();
        }
        return instance;
    }

    /** Runs on the analytics thread. */
    void upload(AnalyseFactory factory, String body, String bigData) {
        List<String[]> retry;
        synchronized (failed) {
            // Snapshot and clear under the lock, so a retry that fails again is re-queued by send
            // for the next call instead of being resent in this one.
            retry = new ArrayList<>(failed);
            failed.clear();
        }
        for (String[] batch : retry) {
            send(factory, batch[0], batch[1]);
        }
        send(factory, body, bigData);
    }

    private void send(AnalyseFactory factory, String body, String bigData) {
        int code = factory.upload(body, bigData);
        // Any code outside 200 to 299 counts as failure, including the 0 the factory returns on
        // error; for example 204 is kept as sent and 304 is held.
        if (code < 200 || code >= 300) {
            synchronized (failed) {
                failed.add(new String[]{body, bigData});
            }
        }
    }

    /**
     * Posts the text of each log file under the factory's log dir to its error-report URL. With
     * deleteAfter a file is removed once it was accepted.
     */
    void uploadLogs(AnalyseFactory factory, boolean deleteAfter) {
        String dir = factory.getLogDir();
        File[] files = dir != null ? new File(dir).listFiles() : null;
        // Null when there is no log dir, the path is not a directory, or it cannot be listed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Line endings become '\n', and a final newline is added.
                    sb.append(line).append('\n');
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            Response response = null;
            try {
                NetRequest request = new NetRequest();
                request.url(factory.getErrorReportUrl());
                request.addHeader("Content-Type", "text/plain");
                request.type(NetRequest.RequestType.POST);
                request.body(sb.toString().getBytes("UTF-8"));
                response = RequestExecutor.execute(request);
                if (deleteAfter && response != null && response.isSuccessful()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the response whether or not the post or the delete threw.
                if (response != null && response.body() != null) {
                    response.close();
                }
            }
        }
    }
}
