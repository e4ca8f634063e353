package com.torvilia.apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The seed answers of the stand-in server: seed/&lt;api method&gt;.json for gateway methods and
 * seed/rest/&lt;path&gt;.json for REST paths (seed/rest/ads/app.html.json answers /ads/app.html).
 * Files are read once; each call gets a fresh copy.
 */
public final class SeedStore {
    private final File dir;
    private final Map<String, JsonElement> cache = new ConcurrentHashMap<>();

    public SeedStore(File dir) {
        this.dir = dir;
    }

    public boolean has(String method) {
        return method != null && new File(dir, method + ".json").isFile();
    }

    /** A copy of the seed answer of the method, or null. */
    public JsonElement get(String method) {
        if (method == null || method.contains("/") || method.contains("..")) {
            return null;
        }
        return load(new File(dir, method + ".json"));
    }

    public JsonElement getRest(String path) {
        if (path == null || path.contains("..")) {
            return null;
        }
        return load(new File(new File(dir, "rest"), path.replaceFirst("^/+", "") + ".json"));
    }

    /** The methods that have a seed file. */
    public Set<String> methods() {
        Set<String> out = new TreeSet<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".json")) {
                    out.add(f.getName().substring(0, f.getName().length() - 5));
                }
            }
        }
        return out;
    }

    private JsonElement load(File file) {
        String key = file.getPath();
        JsonElement json = cache.get(key);
        if (json == null) {
            if (!file.isFile()) {
                return null;
            }
            try {
                json = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read seed " + file, e);
            }
            cache.put(key, json);
        }
        return json.deepCopy();
    }
}
