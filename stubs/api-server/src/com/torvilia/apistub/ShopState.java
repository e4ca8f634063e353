package com.torvilia.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the stand-in server keeps in memory, and the API methods whose answers depend on it:
 * sign-in codes and sessions, the user, addresses, cart, orders (always unpaid unless marked
 * paid), settings and uploads. Answers start from the method's seed file where there is one, so
 * their shape stays that of the seed.
 */
public final class ShopState {
    /**
     * Key the app encrypts the login passport with (AES/ECB/PKCS5Padding, Base64); the same value
     * as the app's SecurityUtils. System property apistub.appKey replaces it.
     */
    static final String APP_KEY = System.getProperty("apistub.appKey", "xr5Nq2Lw8Tz4Hc7P");

    /** One API call: its method, parameters (query and body), uploaded files and session. */
    public static final class Call {
        public final String method;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final String session;
        final String baseUrl;

        public Call(String method, Map<String, String> params, Map<String, byte[]> files, String session, String baseUrl) {
            this.method = method;
            this.params = params;
            this.files = files;
            this.session = session;
            this.baseUrl = baseUrl;
        }

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    interface Handler {
        JsonElement handle(Call call);
    }

    static final class User {
        final int uid;
        final String phone;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cart = new ArrayList<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        final Set<String> coupons = new HashSet<>();

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    static final class Order {
        final String oid;
        final int uid;
        final List<JsonObject> items;
        final int addressId;
        final long created = System.currentTimeMillis() / 1000L;
        volatile boolean paid;

        Order(String oid, int uid, List<JsonObject> items, int addressId) {
            this.oid = oid;
            this.uid = uid;
            this.items = items;
            this.addressId = addressId;
        }

        String status() {
            return paid ? "wait_for_ship" : "wait_for_pay";
        }
    }

    private final SeedStore seeds;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final User guest = new User(0, "");
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();

    ShopState(SeedStore seeds) {
        this.seeds = seeds;
        Handler sendCode = this::sendCode;
        handlers.put("member.code.send", sendCode);
        handlers.put("xretail.member.authcode.send", sendCode);
        handlers.put("minebex.xretail.user.code.send", sendCode);
        handlers.put("member.login", this::login);
        handlers.put("minebex.xretail.member.logout", this::logout);
        handlers.put("xretail.member.info.get", this::userInfo);
        handlers.put("minebex.user.address.get", this::addressList);
        handlers.put("minebex.user.address.add", this::addressSave);
        handlers.put("minebex.user.address.update", this::addressSave);
        handlers.put("minebex.user.address.del", this::addressDelete);
        handlers.put("minebex.module.member.address.del", this::addressDelete);
        handlers.put("minebex.region.nodes.get", this::regionNodes);
        handlers.put("minebex.cart.add", this::cartAdd);
        handlers.put("minebex.cart.get", this::cartGet);
        handlers.put("minebex.trade.create", this::tradeCreate);
        handlers.put("minebex.trade.order.list.get", this::orderList);
        handlers.put("minebex.xretail.trade.order.list.search", this::orderList);
        handlers.put("minebex.trade.order.get", this::orderDetail);
        handlers.put("minebex.module.trade.pay", this::pay);
        handlers.put("xretail.member.conf.get", this::settingsGet);
        handlers.put("xretail.member.conf.update", this::settingsUpdate);
        handlers.put("xretail.member.conf.ext.get", this::settingsGet);
        handlers.put("xretail.member.conf.ext.update", this::settingsUpdate);
        handlers.put("minebex.user.coupon.activate", this::couponActivate);
    }

    boolean handles(String method) {
        return handlers.containsKey(method);
    }

    /** The answer of a stateful method (files are stored first); null when the method has none. */
    JsonElement handle(Call call) {
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            String id = UUID.randomUUID().toString().replace("-", "") + "-" + file.getKey();
            uploads.put(id, file.getValue());
            call.params.put(file.getKey() + "_url", call.baseUrl + "/uploads/" + id);
            System.out.println("[api-stub] stored upload " + file.getKey() + " (" + file.getValue().length + " bytes) of "
                    + call.method + " as " + call.baseUrl + "/uploads/" + id);
        }
        Handler handler = handlers.get(call.method);
        if (handler == null) {
            return null;
        }
        synchronized (this) {
            return handler.handle(call);
        }
    }

    byte[] upload(String id) {
        return uploads.get(id);
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public boolean markPaid(String oid) {
        Order order = orders.get(oid);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    // ---- helpers ----

    private User user(Call call) {
        User user = call.session == null ? null : sessions.get(call.session);
        return user != null ? user : guest;
    }

    private User signedIn(Call call) {
        return call.session == null ? null : sessions.get(call.session);
    }

    private JsonObject seedObject(String method) {
        JsonElement seed = seeds.get(method);
        return seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    // ---- sign-in ----

    private JsonElement sendCode(Call call) {
        String phone = call.param("tel");
        if (phone.isEmpty()) {
            phone = call.param("phone");
        }
        if (phone.isEmpty()) {
            return fail("phone number missing");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[api-stub] sign-in code for " + phone + ": " + code);
        return ok("code sent");
    }

    private JsonElement login(Call call) {
        String phone = call.param("tel");
        String code = call.param("code");
        String passport = call.param("passport");
        if (!passport.isEmpty()) {
            String plain = decrypt(passport);
            int sep = plain == null ? -1 : plain.indexOf("   ");
            if (sep < 0) {
                return fail("cannot read passport");
            }
            phone = plain.substring(0, sep).trim();
            code = plain.substring(sep + 3).trim();
        }
        String expected = codes.get(phone);
        if (phone.isEmpty() || expected == null || !expected.equals(code)) {
            return fail("wrong code");
        }
        codes.remove(phone);
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(ids.incrementAndGet(), phone);
            usersByPhone.put(phone, user);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        JsonObject data = new JsonObject();
        data.addProperty("uid", String.valueOf(user.uid));
        data.addProperty("xid", "x" + user.uid);
        data.addProperty("op_type", 0);
        data.addProperty("session", session);
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    private JsonElement logout(Call call) {
        if (call.session != null) {
            sessions.remove(call.session);
        }
        return ok("");
    }

    static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private JsonElement userInfo(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        data.addProperty("uid", user.uid);
        data.addProperty("tel", user.phone);
        if (!data.has("nick") || data.get("nick").isJsonNull()) {
            data.addProperty("nick", "User " + user.uid);
        }
        answer.add("data", data);
        answer.addProperty("success", true);
        return answer;
    }

    // ---- addresses ----

    private JsonElement addressList(Call call) {
        User user = user(call);
        JsonObject answer = seedObject(call.method);
        JsonArray list = new JsonArray();
        for (JsonObject a : user.addresses) {
            list.add(a.deepCopy());
        }
        answer.add("addresses", list);
        answer.addProperty("count", list.size());
        answer.addProperty("page", call.intParam("page", 1));
        answer.addProperty("page_size", call.intParam("page_size", 20));
        return answer;
    }

    private JsonElement addressSave(Call call) {
        User user = user(call);
        boolean update = call.method.endsWith(".update");
        JsonObject address = null;
        if (update) {
            int aid = call.intParam("aid", -1);
            for (JsonObject a : user.addresses) {
                if (a.get("id").getAsInt() == aid) {
                    address = a;
                }
            }
            if (address == null) {
                return fail("no such address");
            }
        } else {
            address = new JsonObject();
            address.addProperty("id", ids.incrementAndGet());
            address.addProperty("shipping_type", 0);
            address.addProperty("card_status", 0);
            address.addProperty("authorized", 0);
            address.addProperty("card_number", "");
            address.addProperty("card_id", 0);
            user.addresses.add(address);
        }
        putIfGiven(address, "name", call, "name");
        putIfGiven(address, "phone", call, "tel");
        putIfGiven(address, "detail", call, "address");
        putIfGiven(address, "zip", call, "zip");
        for (String level : new String[]{"province", "city", "area"}) {
            if (call.params.containsKey(level)) {
                address.addProperty(level + "_id", call.intParam(level, 0));
                address.addProperty(level, regionName(call.param(level)));
            }
        }
        boolean makeDefault = "1".equals(call.param("is_default")) || "true".equals(call.param("is_default"))
                || user.addresses.size() == 1;
        if (makeDefault) {
            for (JsonObject a : user.addresses) {
                a.addProperty("is_default", 0);
            }
        }
        if (makeDefault || !address.has("is_default")) {
            address.addProperty("is_default", makeDefault ? 1 : 0);
        }
        JsonObject answer = ok(update ? "address updated" : "address added");
        answer.addProperty("data", address.get("id").getAsString());
        answer.addProperty("card_status", address.get("card_status").getAsInt());
        answer.addProperty("authorized", address.get("authorized").getAsInt());
        answer.addProperty("shipping_type", address.get("shipping_type").getAsInt());
        answer.addProperty("card_number", address.get("card_number").getAsString());
        return answer;
    }

    private static void putIfGiven(JsonObject into, String field, Call call, String param) {
        if (call.params.containsKey(param)) {
            into.addProperty(field, call.param(param));
        }
    }

    private JsonElement addressDelete(Call call) {
        User user = user(call);
        Set<String> aids = new HashSet<>();
        for (String key : new String[]{"aid", "aids", "id", "ids"}) {
            for (String s : call.param(key).split(",")) {
                if (!s.trim().isEmpty()) {
                    aids.add(s.trim());
                }
            }
        }
        user.addresses.removeIf(a -> aids.contains(a.get("id").getAsString()));
        return ok("address deleted");
    }

    /** The region seed: {"regions": {"<parent_id>": [{"id","name","parent_id"}, ..]}}. */
    private JsonElement regionNodes(Call call) {
        JsonObject seed = seedObject(call.method);
        JsonObject regions = seed.has("regions") ? seed.getAsJsonObject("regions") : new JsonObject();
        String parent = call.param("parent_id");
        if (parent.isEmpty()) {
            parent = "0";
        }
        JsonObject answer = ok("");
        answer.add("region_lists", regions.has(parent) ? regions.get(parent) : new JsonArray());
        return answer;
    }

    private String regionName(String id) {
        JsonObject seed = seedObject("minebex.region.nodes.get");
        if (seed.has("regions")) {
            for (Map.Entry<String, JsonElement> level : seed.getAsJsonObject("regions").entrySet()) {
                for (JsonElement node : level.getValue().getAsJsonArray()) {
                    if (id.equals(node.getAsJsonObject().get("id").getAsString())) {
                        return node.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return id;
    }

    // ---- products, cart, orders ----

    /** The product of the catalogue seed (products.json: {"products": [{"iid", "title", "img", "price", ..}]}). */
    private JsonObject product(String iid) {
        JsonElement seed = seeds.get("products");
        if (seed != null && seed.isJsonObject() && seed.getAsJsonObject().has("products")) {
            for (JsonElement p : seed.getAsJsonObject().getAsJsonArray("products")) {
                if (iid.equals(p.getAsJsonObject().get("iid").getAsString())) {
                    return p.getAsJsonObject();
                }
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("iid", iid);
        unknown.addProperty("title", "Item " + iid);
        unknown.addProperty("price", 0);
        return unknown;
    }

    private JsonElement cartAdd(Call call) {
        User user = user(call);
        String iid = call.param("iid");
        if (iid.isEmpty()) {
            return fail("item missing");
        }
        int num = Math.max(1, call.intParam("num", 1));
        JsonObject item = null;
        for (JsonObject c : user.cart) {
            if (c.get("iid").getAsString().equals(iid) && c.get("sku_id").getAsString().equals(call.param("sku_id"))) {
                item = c;
            }
        }
        if (item == null) {
            item = product(iid).deepCopy();
            item.addProperty("cart_id", String.valueOf(ids.incrementAndGet()));
            item.addProperty("sku_id", call.param("sku_id"));
            item.addProperty("num", 0);
            user.cart.add(item);
        }
        item.addProperty("num", item.get("num").getAsInt() + num);
        JsonObject answer = ok("added to cart");
        answer.addProperty("cart_id", item.get("cart_id").getAsString());
        answer.addProperty("data", "");
        answer.addProperty("sku_num_left", 99);
        answer.addProperty("pay_direct_type", "");
        answer.addProperty("wait", "");
        return answer;
    }

    /** The cart as cells: one group per item (a "product" cell), the counts beside. */
    private JsonElement cartGet(Call call) {
        User user = user(call);
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        JsonArray groups = new JsonArray();
        for (JsonObject item : user.cart) {
            JsonArray group = new JsonArray();
            JsonObject fields = new JsonObject();
            fields.addProperty("title", item.has("title") ? item.get("title").getAsString() : "");
            fields.addProperty("img", item.has("img") ? item.get("img").getAsString() : "");
            fields.addProperty("price", item.has("price") ? item.get("price").getAsInt() : 0);
            fields.addProperty("num", item.get("num").getAsString());
            fields.addProperty("cart_id", item.get("cart_id").getAsString());
            group.add(cell("product", "cart_" + item.get("cart_id").getAsString(), fields));
            groups.add(group);
        }
        answer.add("cells", groups);
        answer.addProperty("valid_cart_count", user.cart.size());
        answer.addProperty("invalid_cart_count", 0);
        answer.addProperty("pre_cart_count", 0);
        return answer;
    }

    private static JsonObject cell(String type, String id, JsonObject fields) {
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_type", type);
        cell.addProperty("cell_id", id);
        cell.add("fields", fields);
        return cell;
    }

    private JsonElement tradeCreate(Call call) {
        User user = user(call);
        Set<String> cartIds = new HashSet<>();
        for (String s : call.param("cart_ids").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!s.isEmpty()) {
                cartIds.add(s);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(user.cart)) {
            if (cartIds.isEmpty() || cartIds.contains(c.get("cart_id").getAsString())) {
                items.add(c);
                user.cart.remove(c);
            }
        }
        if (items.isEmpty()) {
            return fail("nothing to order");
        }
        String oid = String.valueOf(ids.incrementAndGet()) + "0" + user.uid;
        orders.put(oid, new Order(oid, user.uid, items, call.intParam("aid", 0)));
        JsonObject answer = ok("");
        answer.addProperty("data", oid);
        answer.addProperty("sign", "");
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000L);
        return answer;
    }

    private List<Order> ordersOf(User user) {
        List<Order> out = new ArrayList<>();
        synchronized (orders) {
            for (Order o : orders.values()) {
                if (o.uid == user.uid) {
                    out.add(o);
                }
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static int total(Order order) {
        int sum = 0;
        for (JsonObject item : order.items) {
            sum += (item.has("price") ? item.get("price").getAsInt() : 0) * item.get("num").getAsInt();
        }
        return sum;
    }

    private static String money(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private JsonArray orderCells(Order order) {
        JsonArray group = new JsonArray();
        JsonObject top = new JsonObject();
        top.addProperty("title", "Order " + order.oid);
        top.addProperty("status", order.paid ? "Paid, waiting for shipment" : "Waiting for payment");
        group.add(cell("top", "order_" + order.oid + "_top", top));
        for (JsonObject item : order.items) {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", item.has("title") ? item.get("title").getAsString() : "");
            fields.addProperty("img", item.has("img") ? item.get("img").getAsString() : "");
            JsonObject price = new JsonObject();
            price.addProperty("rich_text", "¥" + money(item.has("price") ? item.get("price").getAsInt() : 0));
            fields.add("price", price);
            fields.addProperty("number", "x" + item.get("num").getAsInt());
            fields.addProperty("sku", item.has("sku_id") ? item.get("sku_id").getAsString() : "");
            group.add(cell("product", "order_" + order.oid + "_" + item.get("cart_id").getAsString(), fields));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("left_title", order.items.size() + " item(s)");
        summary.addProperty("right_title", "Total ¥" + money(total(order)));
        group.add(cell("summary", "order_" + order.oid + "_summary", summary));
        return group;
    }

    /** status: all, wait_for_pay, wait_for_ship, wait_for_receive, done; keyword: part of an item title. */
    private JsonElement orderList(Call call) {
        User user = user(call);
        String status = call.param("status");
        String keyword = call.param("keyword").toLowerCase();
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        JsonArray groups = new JsonArray();
        for (Order order : ordersOf(user)) {
            if ((status.isEmpty() || "all".equals(status) || status.equals(order.status())) && matches(order, keyword)) {
                groups.add(orderCells(order));
            }
        }
        answer.add("cells", groups);
        answer.addProperty("has_more", 0);
        return answer;
    }

    private static boolean matches(Order order, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (JsonObject item : order.items) {
            if (item.has("title") && item.get("title").getAsString().toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return order.oid.contains(keyword);
    }

    private JsonElement orderDetail(Call call) {
        Order order = orders.get(call.param("oid"));
        if (order == null || order.uid != user(call).uid) {
            return fail("no such order");
        }
        JsonObject answer = seedObject(call.method);
        JsonArray groups = new JsonArray();
        groups.add(orderCells(order));
        answer.add("cells", groups);
        JsonObject ext = answer.has("ext_obj") ? answer.getAsJsonObject("ext_obj") : new JsonObject();
        StringBuilder itemIds = new StringBuilder();
        for (JsonObject item : order.items) {
            if (itemIds.length() > 0) {
                itemIds.append(',');
            }
            itemIds.append(item.get("iid").getAsString());
        }
        ext.addProperty("item_ids", itemIds.toString());
        ext.addProperty("oid", order.oid);
        ext.addProperty("status", order.status());
        ext.addProperty("paid", order.paid);
        answer.add("ext_obj", ext);
        return answer;
    }

    /** The stand-in takes no payment: the order stays unpaid (tests mark it paid with markPaid). */
    private JsonElement pay(Call call) {
        JsonObject answer = fail("payment is not available on the stand-in server; the order stays unpaid");
        answer.addProperty("paid", false);
        return answer;
    }

    // ---- settings, coupons ----

    private JsonElement settingsGet(Call call) {
        User user = user(call);
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        for (Map.Entry<String, String> setting : user.settings.entrySet()) {
            JsonElement old = data.get(setting.getKey());
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                try {
                    data.addProperty(setting.getKey(), Long.parseLong(setting.getValue()));
                    continue;
                } catch (NumberFormatException ignored) {
                    // kept as text below
                }
            }
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
                data.addProperty(setting.getKey(), Boolean.parseBoolean(setting.getValue()) || "1".equals(setting.getValue()));
            } else {
                data.addProperty(setting.getKey(), setting.getValue());
            }
        }
        answer.add("data", data);
        answer.addProperty("success", true);
        return answer;
    }

    private JsonElement settingsUpdate(Call call) {
        User user = user(call);
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            String key = param.getKey();
            if (!key.equals("method") && !key.equals("timestamp") && !key.equals("sign") && !key.equals("client")
                    && !key.equals("mode") && !key.equals("session")) {
                user.settings.put(key, param.getValue());
            }
        }
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        if (!answer.has("message")) {
            answer.addProperty("message", "saved");
        }
        return answer;
    }

    private JsonElement couponActivate(Call call) {
        String id = call.param("id");
        if (id.isEmpty()) {
            return fail("coupon number missing");
        }
        if (!user(call).coupons.add(id)) {
            return fail("coupon already activated");
        }
        return ok("coupon activated");
    }
}
