package com.torvilia.apistub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the API methods the app names and the stand-in server does not answer (no handler, no
 * seed file). The app names a method as a string literal in setApiMethod("..."),
 * withApiMethod("..."), apiMethod = "...", an API_NAME or API_METHOD constant, new Post("...")
 * and operate("...") (the after-sale requests), or an AppConfig ...Api field set in code
 * (AppConfig.configApi = "...").
 *
 * java ... ApiMethodCheck [app source root (src/main/java)] [seed folder]
 */
public final class ApiMethodCheck {
    private static final Pattern[] PATTERNS = {
            Pattern.compile("(?:setApiMethod|withApiMethod)\\(\\s*\"([^\"]+)\""),
            Pattern.compile("apiMethod\\s*=\\s*\"([^\"]+)\""),
            Pattern.compile("API_NAME\\s*=\\s*\"([^\"]+)\""),
            Pattern.compile("AppConfig\\.[A-Za-z]+Api\\s*=\\s*\"([^\"]+)\""),
            Pattern.compile("(?<![A-Za-z_])API_METHOD\\s*=\\s*\"([^\"]+)\""),
            Pattern.compile("new Post\\(\\s*\"([^\"]+)\""),
            Pattern.compile("\\.operate\\(\\s*\"([^\"]+)\""),
    };

    private ApiMethodCheck() {
    }

    /** Every API method name the app's sources name. */
    public static Set<String> appMethods(File sourceRoot) throws IOException {
        Set<String> methods = new TreeSet<>();
        scan(sourceRoot, methods);
        return methods;
    }

    /** The app's API methods that the stand-in (with this seed folder) does not answer. */
    public static Set<String> missing(File sourceRoot, File seedDir) throws IOException {
        SeedStore seeds = new SeedStore(seedDir);
        ShopState state = new ShopState(seeds);
        Set<String> missing = new TreeSet<>();
        for (String method : appMethods(sourceRoot)) {
            if (!state.handles(method) && !seeds.has(method)) {
                missing.add(method);
            }
        }
        return missing;
    }

    private static void scan(File file, Set<String> into) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    scan(child, into);
                }
            }
            return;
        }
        String name = file.getName();
        if (!name.endsWith(".java") && !name.endsWith(".kt")) {
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (Pattern pattern : PATTERNS) {
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                into.add(m.group(1));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        File sources = new File(args.length > 0 ? args[0] : "src/main/java");
        File seedDir = args.length > 1 ? new File(args[1]) : ApiStubServer.defaultSeedDir();
        Set<String> missing = missing(sources, seedDir);
        System.out.println(appMethods(sources).size() + " API methods named by the app, "
                + missing.size() + " not answered by the stand-in:");
        for (String method : missing) {
            System.out.println("  " + method);
        }
    }
}
