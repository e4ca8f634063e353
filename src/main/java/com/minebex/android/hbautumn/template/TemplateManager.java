package com.minebex.android.hbautumn.template;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import okhttp3.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Templates by name. A template is a JSON object whose "html" holds the markup; a plain string
 * is taken as the markup itself. A template the pages did not register (the server's answers name
 * it only) is fetched by name from the template server, whose answer is {name: template}.
 */
public final class TemplateManager {
    /** The template server: a template's URL is this plus its name. */
    public static String templateUrl = "https://api.autumn.example/autumn/";
    private static final TemplateManager INSTANCE = new TemplateManager();
    private final Map<String, JsonObject> templates = new ConcurrentHashMap<>();

    private TemplateManager() {
    }

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /** Adds every entry of {name: template}; a later template replaces one of the same name. */
    public void addTemplates(JsonObject named) {
        if (named == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : named.entrySet()) {
            addTemplate(entry.getKey(), entry.getValue());
        }
    }

    public void addTemplate(String name, JsonElement template) {
        if (name == null || template == null || template.isJsonNull()) {
            return;
        }
        if (template.isJsonObject()) {
            templates.put(name, template.getAsJsonObject());
        } else if (template.isJsonPrimitive()) {
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("html", template.getAsString());
            templates.put(name, wrapped);
        }
    }

    /** Runs then on the main thread once the named template is known, fetching it first if needed. */
    public void load(final String name, final Runnable then) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (name == null || templates.containsKey(name)) {
            main.post(then);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest();
                request.url(templateUrl + name);
                try (Response res = RequestExecutor.executeSync(request)) {
                    if (res != null && res.isSuccessful() && res.body() != null) {
                        addTemplates(JsonParser.parseString(res.body().string()).getAsJsonObject());
                    }
                } catch (Exception ignored) {
                    // an unknown template renders as a failure
                }
                main.post(then);
            }
        }).start();
    }

    public JsonObject getTemplate(String name) {
        return name == null ? null : templates.get(name);
    }

    /** The template's markup, or null when it is unknown. */
    public String getHtml(String name) {
        JsonObject template = getTemplate(name);
        if (template == null || !template.has("html") || !template.get("html").isJsonPrimitive()) {
            return null;
        }
        return template.get("html").getAsString();
    }
}
