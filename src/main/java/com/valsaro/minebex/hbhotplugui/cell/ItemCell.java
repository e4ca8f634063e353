package com.valsaro.minebex.hbhotplugui.cell;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One row of a server-described list. The server sends it as a JSON object:
 * <pre>
 * {"cell_type": "product", "cell_id": "..", "list_show_id": "..", "action": {..click event..},
 *  "fields": {"title": "..", "price": {"rich_text": ".."}, "background_color": 16119285, ..}}
 * </pre>
 * The subclass for a cell_type is picked by the page's cell factory; it reads its values from
 * "fields" through the getters below. Cells built by the client itself (dividers, groups) have no
 * JSON.
 * <p>
 * Every field is transient, so Gson, which builds some action models that extend this class,
 * never reads or writes them.
 */
public class ItemCell<T> extends MineBexBaseModel {

    /**
     * Position inside its group, set by the list converters: 1 first, 2 middle, 3 last, 4 the only
     * one, 0 not in a group.
     */
    public transient int mSubPosition;

    /**
     * Background colour as a decimal RGB int from fields.background_color; negative means none.
     */
    public transient int mBackgroundColor = -1;

    public transient String mCellType;

    /** The server's id of this cell, from "cell_id"; keeps client state across reloads. */
    public transient String cellId;

    public transient String mListShowId;

    protected transient JsonObject mRoot;

    protected transient JsonObject mFields;

    private transient CellGroup mParent;

    private transient ClickEvent mClickEvent;

    public ItemCell() {
    }

    public ItemCell(JsonObject root) {
        mRoot = root;
        if (root == null) {
            return;
        }
        mCellType = getString(root, "cell_type");
        mListShowId = getString(root, "list_show_id");
        cellId = getString(root, "cell_id");
        JsonElement fields = root.get("fields");
        if (fields != null && fields.isJsonObject()) {
            mFields = fields.getAsJsonObject();
        }
        JsonElement color = getFieldElement("background_color");
        if (color != null && color.isJsonPrimitive()) {
            try {
                mBackgroundColor = color.getAsInt();
            } catch (NumberFormatException e) {
                mBackgroundColor = -1;
            }
        }
        JsonElement action = root.get("action");
        if (action != null && action.isJsonObject()) {
            mClickEvent = ClickEventParser.parse(action.getAsJsonObject());
        }
    }

    public void setParent(CellGroup parent) {
        mParent = parent;
    }

    public CellGroup getParent() {
        return mParent;
    }

    /**
     * The event fired when the whole cell is tapped, parsed once from the cell's "action";
     * null when the cell has none.
     */
    public ClickEvent getClickEvent() {
        return mClickEvent;
    }

    /** Whether tapping the cell fires an event. */
    public boolean isClickable() {
        return getClickEvent() != null;
    }

    public JsonObject getRoot() {
        return mRoot;
    }

    public JsonElement getFieldElement(String key) {
        if (mFields == null || key == null) {
            return null;
        }
        JsonElement element = mFields.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element;
    }

    public String getStringValueFromFields(String key) {
        JsonElement element = getFieldElement(key);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    public int getIntValueFromFields(String key) {
        JsonElement element = getFieldElement(key);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBooleanValueFromFields(String key) {
        JsonElement element = getFieldElement(key);
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        return element.getAsBoolean();
    }

    public JsonObject getJsonObjectFromFields(String key) {
        JsonElement element = getFieldElement(key);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    public JsonArray getJsonArrayFromFields(String key) {
        JsonElement element = getFieldElement(key);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        return element.getAsJsonArray();
    }

    /**
     * Reads member subKey of the object field key, such as fields.price.rich_text, which may hold
     * HTML markup. Null when the field is not an object or lacks the member.
     */
    public String getHtmlStringValueFromFields(String key, String subKey) {
        JsonObject object = getJsonObjectFromFields(key);
        if (object == null) {
            return null;
        }
        return getString(object, subKey);
    }

    public int getHtmlIntValueFromFields(String key, String subKey) {
        JsonObject object = getJsonObjectFromFields(key);
        if (object == null) {
            return 0;
        }
        JsonElement element = object.get(subKey);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A field sent either as a plain string or as an object: the string itself, or the object's
     * member subKey.
     */
    public String getValueByStringOrObjectField(String key, String subKey) {
        return getValueByStringOrObjectField(key, subKey, true);
    }

    /**
     * As the two-argument form; with acceptString false a plain string field gives null, for
     * members such as a colour that a plain string does not carry.
     */
    public String getValueByStringOrObjectField(String key, String subKey, boolean acceptString) {
        JsonElement element = getFieldElement(key);
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return acceptString ? element.getAsString() : null;
        }
        if (element.isJsonObject()) {
            return getString(element.getAsJsonObject(), subKey);
        }
        return null;
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }
}
