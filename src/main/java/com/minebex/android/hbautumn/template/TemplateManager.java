package com.minebex.android.hbautumn.template;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Templates by name. A template is a JSON object whose "html" holds the markup; a plain string
 * is taken as the markup itself.
 */
public final class TemplateManager {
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
