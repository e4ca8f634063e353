/*
 * Turns a template's markup and bound data into a tree of plain Android views. inflate() takes the
 * markup from TemplateManager, rewrites void tags so the pull parser accepts them, and walks the
 * elements recursively through readElement(). Each element's inline style is parsed into a map,
 * used to build its view and its layout params, and stored on the view as a tag, which
 * rootLayoutParams() reads back. Image sources are not loaded here but gathered in the images list
 * for the caller to fill in after inflate() returns. Every {{path}} in text and attributes is
 * resolved by bind() against the data that toJson() converted once in the constructor.
 */
package com.minebex.android.hbautumn.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.minebex.android.hbautumn.HBAutumn;
import com.minebex.android.hbautumn.template.TemplateManager;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds native views from a template's markup and data. Tags: div (a vertical box, or a row with
 * style flex-direction:row), span/p/text (text), img (image from src); an element with
 * position:absolute in a div is laid over it. Text and attribute values may hold {{path}} (a
 * dotted path into the data). Inline styles: width, height (number in dp, 100% fills), margin,
 * padding, color, background-color, font-size, font-weight, text-align, border-radius, lines,
 * display:none. An element with href (or action) runs it through the engine's action handler
 * when tapped, with its data-* attributes as params.
 */
public final class TemplateInflater {
    /**
     * Captures the path inside braces without its surrounding spaces, so "{{ user.name }}" yields
     * "user.name".
     */
    private static final Pattern BINDING = Pattern.compile("\\{\\{\\s*([^}]+?)\\s*\\}\\}");
    /**
     * Matches img, br or hr tags that do not already end in "/>"; the lookbehind leaves "<br/>"
     * alone, so only open forms are rewritten.
     */
    private static final Pattern VOID_TAG = Pattern.compile("<(img|br|hr)(\\s[^>]*?)?\\s*(?<!/)>", Pattern.CASE_INSENSITIVE);

    /** An image a view waits for: the view and its source. */
    public static final class PendingImage {
        /**
         * The view that receives the bitmap once it is loaded.
         */
        public final ImageView view;
        /**
         * Raw src after binding, which may be a file URI, an absolute path or a network address.
         */
        public final String src;

        PendingImage(ImageView view, String src) {
            this.view = view;
            this.src = src;
        }
    }

    private final Context context;
    private final JsonElement data;
    /**
     * Filled while inflate() runs, in document order; it is complete only after inflate() returns.
     */
    public final List<PendingImage> images = new ArrayList<>();

    public TemplateInflater(Context context, Object data) {
        this.context = context;
        // Converted once here so that every bind() during one inflation reads the same tree.
        this.data = toJson(data);
    }

    /** Any data form the callers pass (Gson tree, org.json, map, bean, JSON text) as a Gson tree. */
    public static JsonElement toJson(Object data) {
        if (data == null) {
            // Missing data becomes an empty object, so every {{path}} then binds to an empty
            // string.
            return new JsonObject();
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        try {
            if (data instanceof String) {
                // A String is taken as JSON text to parse, not as a plain value.
                return new JsonParser().parse((String) data);
            }
            if (data instanceof JSONObject || data instanceof org.json.JSONArray) {
                // org.json types are not Gson trees, so they go through their JSON text and are
                // parsed again.
                return new JsonParser().parse(data.toString());
            }
            // Any other object, such as a map or bean, is turned into a tree by Gson reflection.
            return new Gson().toJsonTree(data);
        } catch (Exception e) {
            HBAutumn.error("Autumn", e);
            // A conversion error is logged and the template still builds, with every binding
            // empty.
            return new JsonObject();
        }
    }

    /** The template's view, or null when the template is unknown or its markup is broken. */
    public View inflate(String templateName) {
        String html = TemplateManager.getInstance().getHtml(templateName);
        if (TextUtils.isEmpty(html)) {
            HBAutumn.log("Autumn", "no template: " + templateName);
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The markup is wrapped in one synthetic root, so the parser always sees a single top
            // element even when the template has several.
            parser.setInput(new StringReader(normalize(html)));
            int event = parser.getEventType();
            // Steps over the prolog and any whitespace to the first start tag, which after
            // normalize() is autumn-root.
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event != XmlPullParser.START_TAG) {
                return null;
            }
            return readElement(parser);
        } catch (Exception e) {
            HBAutumn.error("Autumn", e);
            return null;
        }
    }

    private static String normalize(String html) {
        Matcher m = VOID_TAG.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String attrs = m.group(2) == null ? "" : m.group(2);
            // For example, '<img src="a.png">' becomes '<img src="a.png"/>'; group 2 keeps its
            // leading space.
            m.appendReplacement(sb, Matcher.quoteReplacement("<" + m.group(1) + attrs + "/>"));
        }
        m.appendTail(sb);
        // The pull parser knows only XML entities, so &nbsp; is given as its numeric character
        // reference.
        return "<autumn-root>" + sb.toString().replace("&nbsp;", "&#160;") + "</autumn-root>";
    }

    /** Reads the element the parser stands on, with its children, up to its end tag. */
    private View readElement(XmlPullParser parser) throws Exception {
        String tag = parser.getName().toLowerCase();
        // The synthetic root yields its first element only; later siblings are skipped and loose
        // text is ignored.
        if ("autumn-root".equals(tag)) {
            View first = null;
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG && first == null) {
                    first = readElement(parser);
                } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                    skip(parser);
                }
            }
            return first;
        }
        Map<String, String> attrs = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // Attribute names are lower-cased so lookups like "href" and "data-" match any case,
            // and values are bound before use.
            attrs.put(parser.getAttributeName(i).toLowerCase(), bind(parser.getAttributeValue(i)));
        }
        Map<String, String> style = parseStyle(attrs.get("style"));
        View view;
        if ("img".equals(tag) || "image".equals(tag)) {
            ImageView image = new ImageView(context);
            image.setScaleType("contain".equals(style.get("object-fit")) ? ImageView.ScaleType.FIT_CENTER
                    : ImageView.ScaleType.CENTER_CROP);
            String src = attrs.get("src");
            if (!TextUtils.isEmpty(src)) {
                // An empty src adds no pending image, so the view stays blank.
                images.add(new PendingImage(image, src));
            }
            // Moves to the img's own end tag; after normalize() that is the next event, so the
            // calling loop resumes correctly.
            skip(parser);
            view = image;
        } else if ("span".equals(tag) || "p".equals(tag) || "text".equals(tag) || "label".equals(tag)) {
            TextView text = new TextView(context);
            StringBuilder sb = new StringBuilder();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.TEXT) {
                    sb.append(parser.getText());
                } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if ("br".equalsIgnoreCase(parser.getName())) {
                        sb.append('\n');
                    }
                    skip(parser);
                }
            }
            // Binding runs on the joined, trimmed text, so the whole string is resolved at once.
            text.setText(bind(sb.toString().trim()));
            applyTextStyle(text, style);
            view = text;
        } else {
            boolean overlay = false;
            List<View> children = new ArrayList<>();
            List<Map<String, String>> childStyles = new ArrayList<>();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // The child's style must be read now, because readElement() moves the parser
                    // past the start tag and its attributes can no longer be read.
                    Map<String, String> childStyle = peekStyle(parser);
                    View child = readElement(parser);
                    if (child != null) {
                        children.add(child);
                        childStyles.add(childStyle);
                        // A single absolute child turns the whole container into a FrameLayout, so
                        // all its children are laid over one another.
                        overlay |= "absolute".equals(childStyle.get("position"));
                    }
                } else if (parser.getEventType() == XmlPullParser.TEXT && !TextUtils.isEmpty(parser.getText().trim())) {
                    // Loose text directly inside a container becomes its own TextView styled with
                    // the container's style and given no layout style.
                    TextView text = new TextView(context);
                    text.setText(bind(parser.getText().trim()));
                    applyTextStyle(text, style);
                    children.add(text);
                    childStyles.add(new HashMap<String, String>());
                }
            }
            ViewGroup group;
            if (overlay) {
                group = new FrameLayout(context);
            } else {
                LinearLayout linear = new LinearLayout(context);
                // Only flex-direction:row gives a row; any other value or none gives a vertical
                // box.
                linear.setOrientation("row".equals(style.get("flex-direction")) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                if ("center".equals(style.get("align-items"))) {
                    // align-items:center centers on the cross axis: vertically in a row,
                    // horizontally in a column.
                    linear.setGravity(linear.getOrientation() == LinearLayout.HORIZONTAL ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);
                }
                group = linear;
            }
            for (int i = 0; i < children.size(); i++) {
                group.addView(children.get(i), layoutParams(group, childStyles.get(i)));
            }
            view = group;
        }
        // Padding, background and opacity are applied to every element kind, after its content is
        // built.
        applyBoxStyle(view, style);
        // display:none hides the view with GONE; it keeps its place in the tree, but takes no
        // space.
        if (TextUtils.equals("none", style.get("display"))) {
            view.setVisibility(View.GONE);
        }
        applyAction(view, attrs);
        if (attrs.containsKey("id")) {
            view.setTag(attrs.get("id"));
        }
        // Stored so that rootLayoutParams() can size the root later, once the style map is no
        // longer in reach.
        view.setTag(com.torvilia.xretail.R.id.autumn_style, style);
        return view;
    }

    private Map<String, String> peekStyle(XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("style".equalsIgnoreCase(parser.getAttributeName(i))) {
                // The style is bound as well, so values like "width:{{w}}" work.
                return parseStyle(bind(parser.getAttributeValue(i)));
            }
        }
        return new HashMap<>();
    }

    /**
     * Consumes events until the matching end tag by counting depth from the start tag the parser
     * stands on.
     */
    private static void skip(XmlPullParser parser) throws Exception {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    static Map<String, String> parseStyle(String style) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(style)) {
            return map;
        }
        // Entries are split on ';', keys trimmed and lower-cased, values trimmed with case kept;
        // the text after the first colon is the value, a later duplicate key wins, and an entry
        // with no key is dropped.
        for (String part : style.split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                map.put(part.substring(0, colon).trim().toLowerCase(), part.substring(colon + 1).trim());
            }
        }
        return map;
    }

    private ViewGroup.LayoutParams layoutParams(ViewGroup parent, Map<String, String> style) {
        int width = size(style.get("width"), ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = size(style.get("height"), ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams params;
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            if (style.containsKey("flex")) {
                try {
                    // With flex, the main-axis size is set to 0 so the weight alone shares the
                    // space: "flex:1" in a row gives width 0 and weight 1.
                    lp.weight = Float.parseFloat(style.get("flex"));
                    if (((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL) {
                        lp.width = 0;
                    } else {
                        lp.height = 0;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            params = lp;
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // In an overlay, left and top become margins from the frame's corner.
            lp.leftMargin = size(style.get("left"), 0);
            lp.topMargin = size(style.get("top"), 0);
            params = lp;
        }
        int[] margin = box(style.get("margin"));
        // Added with += so that in a frame the margin adds to left/top: left:10 and margin-left:4
        // at density 2 give 20 + 8 = 28 px.
        params.leftMargin += size(style.get("margin-left"), margin[3]);
        params.topMargin += size(style.get("margin-top"), margin[0]);
        params.rightMargin = size(style.get("margin-right"), margin[1]);
        params.bottomMargin = size(style.get("margin-bottom"), margin[2]);
        return params;
    }

    /** The root view's own size, for a parent that takes it as is. */
    public ViewGroup.LayoutParams rootLayoutParams(View root) {
        @SuppressWarnings("unchecked")
        Map<String, String> style = (Map<String, String>) root.getTag(com.torvilia.xretail.R.id.autumn_style);
        if (style == null) {
            style = new HashMap<>();
        }
        // Width defaults to filling the parent and height to wrapping its content when the root's
        // style names neither.
        return new ViewGroup.MarginLayoutParams(size(style.get("width"), ViewGroup.LayoutParams.MATCH_PARENT),
                size(style.get("height"), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void applyBoxStyle(View view, Map<String, String> style) {
        int[] padding = box(style.get("padding"));
        view.setPadding(size(style.get("padding-left"), padding[3]), size(style.get("padding-top"), padding[0]),
                size(style.get("padding-right"), padding[1]), size(style.get("padding-bottom"), padding[2]));
        // background-color wins over background when both are set.
        String background = style.containsKey("background-color") ? style.get("background-color") : style.get("background");
        Integer color = color(background);
        int radius = size(style.get("border-radius"), 0);
        // A drawable is made only for a color or a radius; a radius alone gives rounded corners
        // with a transparent fill.
        if (color != null || radius > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color != null ? color : Color.TRANSPARENT);
            drawable.setCornerRadius(radius);
            view.setBackground(drawable);
        }
        if (style.containsKey("opacity")) {
            try {
                view.setAlpha(Float.parseFloat(style.get("opacity")));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private void applyTextStyle(TextView text, Map<String, String> style) {
        Integer color = color(style.get("color"));
        // Text is black unless a color parses, whatever the parent's color.
        text.setTextColor(color != null ? color : Color.BLACK);
        if (style.containsKey("font-size")) {
            // The first number in the value is read as dp, whatever the unit: "16px" and "16" both
            // give 16 dp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, number(style.get("font-size"), 14));
        }
        String weight = style.get("font-weight");
        // Only the words bold, 600 and 700 make text bold; other weights keep the default face.
        if ("bold".equals(weight) || "600".equals(weight) || "700".equals(weight)) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        String align = style.get("text-align");
        if ("center".equals(align)) {
            text.setGravity(Gravity.CENTER);
        } else if ("right".equals(align)) {
            text.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // Either key limits the lines; a value with no number gives Integer.MAX_VALUE lines, yet
        // still ellipsizes at the end.
        String lines = style.containsKey("lines") ? style.get("lines") : style.get("-webkit-line-clamp");
        if (lines != null) {
            text.setMaxLines((int) number(lines, Integer.MAX_VALUE));
            text.setEllipsize(TextUtils.TruncateAt.END);
        }
        if ("line-through".equals(style.get("text-decoration"))) {
            text.setPaintFlags(text.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void applyAction(final View view, Map<String, String> attrs) {
        // href wins over action when both are present.
        final String action = attrs.containsKey("href") ? attrs.get("href") : attrs.get("action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            if (entry.getKey().startsWith("data-")) {
                // The prefix is stripped and values stay strings: data-id="5" gives params {"id":
                // "5"}.
                params.put(entry.getKey().substring(5), entry.getValue());
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is looked up at tap time, so the one set in HBAutumn when the tap
                // happens is used.
                HBAutumn.ActionHandler handler = HBAutumn.getActionHandler();
                if (handler != null) {
                    handler.handleAction(v.getContext(), action, params);
                }
            }
        });
    }

    private int size(String value, int fallback) {
        if (TextUtils.isEmpty(value) || "auto".equals(value)) {
            return fallback;
        }
        if (value.endsWith("%")) {
            // Any percent fills the parent, so "50%" also gives MATCH_PARENT.
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        float dp = number(value, Float.NaN);
        if (Float.isNaN(dp)) {
            return fallback;
        }
        // dp values are scaled to pixels and rounded: "12" at density 3 gives (int)(36 + 0.5) =
        // 36.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static float number(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        // Takes the first number anywhere in the text, so "1.5em" gives 1.5 and "abc" gives the
        // fallback.
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(value);
        return m.find() ? Float.parseFloat(m.group()) : fallback;
    }

    /** CSS shorthand: 1 to 4 values as top, right, bottom, left (unscaled numbers as strings). */
    private int[] box(String value) {
        int[] out = new int[4];
        if (TextUtils.isEmpty(value)) {
            return out;
        }
        String[] parts = value.trim().split("\\s+");
        int[] v = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part is passed through size(), so the array holds pixel values, not raw
            // numbers.
            v[i] = size(parts[i], 0);
        }
        out[0] = v[0];
        out[1] = parts.length > 1 ? v[1] : v[0];
        out[2] = parts.length > 2 ? v[2] : v[0];
        // Follows CSS order: "4 8" gives top 4, right 8, bottom 4, left 8; with three values the
        // left side copies the right.
        out[3] = parts.length > 3 ? v[3] : out[1];
        return out;
    }

    static Integer color(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        value = value.trim();
        try {
            if (value.startsWith("#") && value.length() == 4) {
                // Short hex is doubled per digit: "#abc" becomes "#aabbcc".
                value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                        + value.charAt(3) + value.charAt(3);
            }
            if (value.startsWith("rgb")) {
                String[] parts = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
                // The fourth rgba part is a fraction scaled to 0-255: rgba(0,0,0,0.5) gives alpha
                // 127.
                int alpha = parts.length > 3 ? (int) (Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            // Names and 6 or 8 digit hex go to Color.parseColor, which reads 8 digits with alpha
            // first; anything that fails to parse returns null.
            return Color.parseColor(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** Replaces each {{path}} with the value found in the data; unknown paths become empty. */
    String bind(String text) {
        // Text with no "{{" is returned unchanged, null included.
        if (text == null || text.indexOf("{{") < 0) {
            return text;
        }
        Matcher m = BINDING.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps any $ or \ in the bound value literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(lookup(m.group(1))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String lookup(String path) {
        JsonElement current = data;
        // Each dotted segment indexes an object by key or an array by number: "items.0.name" reads
        // the first item's name.
        for (String key : path.split("\\.")) {
            if (current == null || current instanceof JsonNull) {
                return "";
            }
            if (current.isJsonObject()) {
                current = current.getAsJsonObject().get(key);
            } else if (current.isJsonArray()) {
                JsonArray array = current.getAsJsonArray();
                try {
                    int index = Integer.parseInt(key);
                    // An index out of range yields null, which the loop or the end check turns
                    // into an empty string.
                    current = index >= 0 && index < array.size() ? array.get(index) : null;
                } catch (NumberFormatException e) {
                    return "";
                }
            } else {
                // A path that goes on past a primitive value binds to an empty string.
                return "";
            }
        }
        if (current == null || current.isJsonNull()) {
            return "";
        }
        if (current instanceof JsonPrimitive) {
            return current.getAsString();
        }
        // An object or array that is reached is written out as its JSON text.
        return current.toString();
    }

    /** Loads a file or data-free source at once; null when it is a network image. */
    public static Bitmap decodeLocal(String src) {
        if (src == null) {
            return null;
        }
        String path = src.startsWith("file://") ? Uri.parse(src).getPath() : src.startsWith("/") ? src : null;
        // BitmapFactory also returns null for a file it cannot decode, so such a file is then
        // treated like a remote image.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
