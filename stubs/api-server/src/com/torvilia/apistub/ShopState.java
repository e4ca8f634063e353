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
        final Set<String> eventCoupons = new HashSet<>();
        /**
         * The shopper's coupons as the coupon list shows them (newest first), each with the serial_number the checkout
         * names it by; null until first read (then the seeds').
         */
        List<JsonObject> wallet;
        String payPwd;
        String payPwdToken;
        String realName;
        String idNumber;
        final List<JsonObject> materials = new ArrayList<>();
        /** The store's settings changed through the store setting screen (key: the field it sets). */
        final Map<String, String> store = new LinkedHashMap<>();
        final List<JsonObject> exchanges = new ArrayList<>();
        /** The identity cards, null until first read (then the seed's, copied). */
        List<JsonObject> cards;
        /** Own data changed on the own-data screen (null: the seed's). */
        String nick;
        String avatar;
        /** The inviter's code, once bound or confirmed. */
        String inviter;
        /** The other signed-in devices, null until first read (then the seed's, copied). */
        List<JsonObject> devices;
        /** The bound Alipay account, or null. */
        String alipay;

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    static final class Order {
        static final String WAIT_PAY = "wait_for_pay";
        static final String WAIT_SHIP = "wait_for_ship";
        static final String WAIT_RECEIVE = "wait_for_receive";
        static final String DONE = "done";
        static final String CLOSED = "closed";

        final String oid;
        final int uid;
        final List<JsonObject> items;
        final long created = System.currentTimeMillis() / 1000L;
        JsonObject address;
        volatile String status = WAIT_PAY;
        boolean rated;
        String company = "";
        String outSid = "";
        String closeReason = "";
        /** The buyer's message to the seller, written at checkout. */
        String message = "";
        /** The amount of the coupon used at checkout, taken off the order's total. */
        int discount;

        Order(String oid, int uid, List<JsonObject> items, JsonObject address) {
            this.oid = oid;
            this.uid = uid;
            this.items = items;
            this.address = address;
        }

        boolean paid() {
            return !WAIT_PAY.equals(status) && !CLOSED.equals(status);
        }
    }

    /** An after-sale request on one order item. */
    static final class Refund {
        static final int APPLIED = 1;
        static final int RETURN_GOODS = 2;
        static final int RETURNED = 3;
        static final int DONE = 4;
        static final int CANCELLED = 5;
        static final int REFUSED = 6;
        static final int PLATFORM = 7;

        final String id;
        final int uid;
        final String oid;
        final String oiid;
        final JsonObject item;
        final long created = System.currentTimeMillis() / 1000L;
        boolean exchange;
        int status = APPLIED;
        int reasonId;
        String reasonText = "";
        int num;
        int amount;
        String remark = "";
        String imgs = "";
        String company = "";
        String outSid = "";

        Refund(String id, int uid, String oid, String oiid, JsonObject item) {
            this.id = id;
            this.uid = uid;
            this.oid = oid;
            this.oiid = oiid;
            this.item = item;
        }
    }

    /** The API methods of the cart's and order list's cell actions (the app posts the method an action names). */
    static final String CART_SELECT = "minebex.cart.select";
    static final String CART_SELECT_ALL = "minebex.cart.select.all";
    static final String CART_DELETE = "minebex.cart.delete";
    static final String CART_NUM_UPDATE = "minebex.cart.num.update";
    static final String CART_MOVE_TO_FAV = "minebex.cart.fav.move";
    static final String CART_CLEAR_INVALID = "minebex.cart.invalid.clear";
    static final String CART_REMARK_UPDATE = "minebex.cart.remark.update";
    static final String ORDER_REMARK_UPDATE = "minebex.trade.item.remark.update";
    static final String ORDER_CONFIRM = "minebex.trade.receive.confirm";
    static final String ORDER_DELETE = "minebex.trade.delete";
    static final String ORDER_BUY_MORE = "minebex.trade.buy.more";
    static final int MAX_NUM = 99;

    private final SeedStore seeds;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The last code sent, to any phone (what a person reads in the latest SMS). */
    private volatile String lastSent;
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final User guest = new User(0, "");
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private final Map<String, Refund> refunds = Collections.synchronizedMap(new LinkedHashMap<String, Refund>());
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
        handlers.put("xretail.member.minepage.get.v2", this::minePage);
        handlers.put("minebex.user.address.get", this::addressList);
        handlers.put("minebex.user.address.add", this::addressSave);
        handlers.put("minebex.user.address.update", this::addressSave);
        handlers.put("minebex.user.address.del", this::addressDelete);
        handlers.put("minebex.module.member.address.del", this::addressDelete);
        handlers.put("minebex.region.nodes.get", this::regionNodes);
        handlers.put("minebex.cart.add", this::cartAdd);
        handlers.put("minebex.cart.reselect", this::cartReselect);
        handlers.put("minebex.cart.get", this::cartGet);
        handlers.put(CART_SELECT, this::cartSelect);
        handlers.put(CART_SELECT_ALL, this::cartSelectAll);
        handlers.put(CART_DELETE, this::cartDelete);
        handlers.put(CART_MOVE_TO_FAV, this::cartDelete);
        handlers.put(CART_NUM_UPDATE, this::cartNumUpdate);
        handlers.put(CART_CLEAR_INVALID, this::cartClearInvalid);
        handlers.put(CART_REMARK_UPDATE, this::cartRemarkUpdate);
        handlers.put(ORDER_REMARK_UPDATE, this::orderRemarkUpdate);
        handlers.put("minebex.trade.create", this::tradeCreate);
        handlers.put("minebex.trade.confirm", this::tradeConfirmOrder);
        handlers.put("minebex.beidai.installment.terms.get", this::installmentTerms);
        handlers.put("minebex.xretail.member.cloud.address", this::spotAddress);
        handlers.put("xretail.expensivecompensate.query", this::expensePayQuery);
        handlers.put("xretail.expensivecompensate.save", this::expensePaySave);
        handlers.put("minebex.user.coupon.list.get", this::couponList);
        handlers.put("minebex.trade.update", this::tradeUpdate);
        handlers.put("minebex.trade.process", this::tradeProcess);
        handlers.put("minebex.trade.status.get", this::tradeStatus);
        handlers.put("minebex.trade.order.list.get", this::orderList);
        handlers.put("minebex.xretail.trade.order.list.search", this::orderList);
        handlers.put("minebex.trade.order.get", this::orderDetail);
        handlers.put("minebex.trade.cancel", this::tradeCancel);
        handlers.put(ORDER_CONFIRM, this::tradeConfirm);
        handlers.put(ORDER_DELETE, this::tradeDelete);
        handlers.put("xretail.order.delivery", this::orderDelivery);
        handlers.put("xretail.order.delivery.detail.get", this::orderDeliveryDetail);
        handlers.put(ORDER_BUY_MORE, this::tradeBuyMore);
        handlers.put("minebex.module.trade.order.address.get", this::orderAddressGet);
        handlers.put("minebex.module.trade.order.address.update", this::orderAddressUpdate);
        handlers.put("minebex.rate.order.get", this::rateGet);
        handlers.put("minebex.rate.order.add", this::rateAdd);
        handlers.put("minebex.trade.order.item.share.get", this::orderItemShare);
        handlers.put("minebex.module.beiji.group.share", this::orderItemEarnShare);
        handlers.put("minebex.module.trade.pay", this::pay);
        handlers.put("minebex.refund.reason.get.v2", this::refundReasons);
        handlers.put("minebex.refund.apply", this::refundApply);
        handlers.put("minebex.refund.exchange.apply", this::refundApply);
        handlers.put("minebex.refund.update", this::refundUpdate);
        handlers.put("minebex.refund.list.get", this::refundList);
        handlers.put("minebex.refund.detail.get", this::refundDetail);
        handlers.put("minebex.refund.cancel", this::refundCancel);
        handlers.put("minebex.refund.c2c.cancel", this::refundCancel);
        handlers.put("minebex.refund.seller.operate", this::refundSellerOperate);
        handlers.put("minebex.refund.buyer.apply.platform", this::refundApplyPlatform);
        handlers.put("minebex.refund.shipment.submit", this::refundShipmentSubmit);
        handlers.put("minebex.refund.shipment.get", this::refundShipmentGet);
        handlers.put("minebex.refund.product.confirm", this::refundBuyerStep);
        handlers.put("minebex.refund.home.delivery.cancel", this::refundBuyerStep);
        handlers.put("minebex.image.upload", this::imageUpload);
        handlers.put("minebex.trade.paypwd.code.send", this::payPwdCodeSend);
        handlers.put("minebex.trade.paypwd.code.verify", this::payPwdCodeVerify);
        handlers.put("minebex.trade.paypwd.add", this::payPwdSet);
        handlers.put("minebex.trade.paypwd.update", this::payPwdSet);
        handlers.put("minebex.trade.paypwd.verify", this::payPwdVerify);
        handlers.put("minebex.user.realname.auth", this::realNameAuth);
        handlers.put("xretail.material.publish.item.list", this::materialItems);
        handlers.put("xretail.item.search.item.list", this::itemSearch);
        handlers.put("xretail.item.search.hint", this::searchHint);
        handlers.put("newretail.purchase.exchange.apply", this::exchangeApply);
        handlers.put("minebex.user.card.get", this::cardList);
        handlers.put("xretail.member.coupon.list", this::memberCoupons);
        handlers.put("minebex.user.card.verify", this::cardAdd);
        handlers.put("minebex.user.card.del", this::cardDelete);
        handlers.put("newretail.swap.order.select", this::exchangeHistory);
        handlers.put("newretail.purchase.select.product.verification", this::exchangeVerify);
        handlers.put("xretail.material.publish", this::materialPublish);
        handlers.put("xretail.member.conf.get", this::settingsGet);
        handlers.put("xretail.member.conf.update", this::settingsUpdate);
        handlers.put("xretail.member.conf.ext.get", this::shareSettingsGet);
        handlers.put("xretail.member.conf.ext.update", this::settingsUpdate);
        handlers.put("minebex.user.coupon.activate", this::couponActivate);
        handlers.put("xretail.store.main", this::storeMain);
        handlers.put("xretail.store.mission.complete", this::missionComplete);
        handlers.put("xretail.store.setting.get", this::storeSettingGet);
        handlers.put("xretail.store.setting.update", this::storeSettingUpdate);
        handlers.put("xretail.store.shipping.status.update", call -> storeStatus(call, "shippingStatus"));
        handlers.put("xretail.store.entrance.status.update", call -> storeStatus(call, "entranceStatus"));
        handlers.put("xretail.store.recommend.status.update", call -> storeStatus(call, "recommendStatus"));
        handlers.put("xretail.store.style.update", call -> {
            user(call).store.put("style", call.param("type"));
            return ok("Saved");
        });
        handlers.put("xretail.event.coupon.list.v2", this::eventCouponList);
        handlers.put("xretail.event.coupon.send", this::eventCouponSend);
        handlers.put("xretail.member.info.update", this::memberInfoUpdate);
        handlers.put("xretail.member.invitecode.verify", this::inviteCodeVerify);
        handlers.put("xretail.member.invitation.add", this::inviterBind);
        handlers.put("xretail.member.inviter.confirm", this::inviterBind);
        handlers.put("minebex.xretail.member.devices.get", this::deviceList);
        handlers.put("minebex.xretail.member.device.expire", this::deviceExpire);
        handlers.put("xretail.alipay.bind.status.get", this::alipayStatus);
        handlers.put("xretail.alipay.target.url.get", this::alipayCodeCheck);
        handlers.put("xretail.alipay.account.get", this::alipayBind);
        handlers.put("xretail.alipay.bind.remove", this::alipayUnbind);
        handlers.put("xshop.member.message.get", this::messages);
        handlers.put("xretail.user.badge.get", this::badge);
        handlers.put("minebex.xretail.member.check.code", this::checkCode);
        handlers.put("minebex.user.card.update.images", this::cardImages);
        handlers.put("xretail.shipment.get", this::shipmentGet);
        handlers.put("xretail.storeagent.rate.get", this::branchRatioGet);
        handlers.put("xretail.storeagent.rate.save", this::branchRatioSave);
        handlers.put("xretail.storeagent.setting.get", this::branchSettingGet);
        handlers.put("xretail.storeagent.switch.change", this::branchSwitchChange);
        handlers.put("xretail.event.upper.shelf.list", this::shelfList);
        handlers.put("xretail.store.rate.update", call -> {
            user(call).store.put("cmsPromotionRate", call.param("cmsPromotionRate"));
            return ok("Saved");
        });
        handlers.put("xretail.store.item.rate.default.get", this::storeRateGet);
        handlers.put("xretail.store.item.rate.get", this::storeRateGet);
        handlers.put("xretail.storeitem.managepage.list", this::storeItemList);
        handlers.put("xretail.storeitem.batch.managepage.list", this::storeItemList);
        handlers.put("xretail.event.store.item.operation", call -> storeItemOperation(call, call.param("iid"), 1, 2));
        handlers.put("xretail.event.store.batch.item.operation", call -> storeItemOperation(call, call.param("iids"), 2, 1));
        handlers.put("xretail.store.brand.manage.list", this::storeBrandList);
        handlers.put("xretail.store.brand.manage.operation", this::storeBrandOperation);
        handlers.put("xretail.user.rate.info.submit", this::brandRateSubmit);
        handlers.put("xretail.event.page.show", this::brandPage);
        handlers.put("xretail.event.page.tab.list", this::brandTabs);
        handlers.put("xretail.event.page.material.list", this::materialList);
        handlers.put("xretail.item.detail.material.get", this::materialList);
        handlers.put("xretail.item.detail.getV2", this::itemDetail);
        handlers.put("xretail.item.sku.info.get", this::skuInfo);
        handlers.put("xretail.item.rate.list.get", this::rateList);
        handlers.put("xretail.event.schedule.remind", this::scheduleRemind);
        handlers.put("xretail.self.storeitem.publish", this::selfItemPublish);
        handlers.put("xretail.self.storeitem.get", this::selfItemGet);
        handlers.put("xretail.self.storeitem.settled", call -> {
            user(call).store.put("selfSettled", "1");
            return seedObject(call.method);
        });
        handlers.put("xretail.self.storeitem.issettled", this::selfSettled);
        handlers.put("xretail.storeitem.managepage.invitepromote", this::invitePromote);
        handlers.put("xretail.share.template", this::shareTemplate);
        handlers.put("xretail.item.share.records", this::shareRecordAdd);
        // store: batch brand manage, a brand taken down from its page, the own products switch, the store poster
        handlers.put("xretail.store.brand.batch.manage.list", this::storeBrandBatchList);
        handlers.put("xretail.store.brand.down", this::storeBrandDown);
        handlers.put("xretail.store.cmspromotion.update", this::selfProductSwitch);
        handlers.put("xretail.store.poster.get", this::storePoster);
        // forward settings and shares: the forward dialogs, the batch forward screen, a product's share setting, posters
        handlers.put("xretail.forward.item.setting.get", this::forwardSetting);
        handlers.put("xretail.forward.store.setting.get", this::forwardSetting);
        handlers.put("xretail.forward.event.setting.get", this::forwardSetting);
        handlers.put("xretail.forward.event.share.get", this::eventShare);
        handlers.put("xretail.forward.event.products.get", this::forwardProducts);
        handlers.put("xretail.forward.search.products.get", this::forwardProducts);
        handlers.put("xretail.share.setting.get", this::productShareSetting);
        handlers.put("xretail.moment.share.template.get", this::momentTemplate);
        handlers.put("xretail.member.upgrade.poster.get", this::upgradePoster);
        // member: WeChat QR code, Alipay identity number, phone check, WeChat unbind, address search, popup templates
        handlers.put("xretail.member.get.user.wechat.qrcode", this::wechatQrcodeGet);
        handlers.put("xretail.member.upload.user.wechat.qrcode", this::wechatQrcodeUpload);
        handlers.put("xretail.member.delete.user.wechat.qrcode", this::wechatQrcodeDelete);
        handlers.put("xretail.alipay.update.identity.card", this::alipayIdentityUpdate);
        handlers.put("minebex.xretail.member.tel.check", this::telCheck);
        handlers.put("minebex.xretail.member.weixin.unbind", this::weixinUnbind);
        handlers.put("xretail.member.address.search", this::addressSearch);
        handlers.put("xretail.member.template.get", this::templateGet);
        // trade: take price, an order's brand rating page, exchange read-backs, the expense pay estimate
        handlers.put("xretail.item.take.price.info", this::takePriceInfo);
        handlers.put("xretail.user.rate.info.get", this::brandRateInfo);
        handlers.put("newretail.purchase.order.select", this::exchangeOrders);
        handlers.put("newretail.purchase.order.detail.select", this::exchangeOrderItems);
        handlers.put("xretail.expensivecompensate.price.estimate", this::expensePayEstimate);
        // home tabs, drawer, search hint; flash sale and bargain; materials
        handlers.put("xretail.home.page.show", this::homePage);
        handlers.put("xretail.home.brand.show.get", this::homeBrandShow);
        handlers.put("xretail.home.guide.show", this::homeGuide);
        handlers.put("xretail.conf.get", this::homeConf);
        handlers.put("xretail.limit.item.list", this::flashSale);
        handlers.put("xretail.limit.item.search.list", this::pickSearch);
        handlers.put("xretail.limit.category.item.list", this::bargainCategoryItems);
        handlers.put("xretail.materiallib.tab.content.get", this::materialTabContent);
        handlers.put("xretail.materiallib.follow.get", this::materialFollows);
        handlers.put("xretail.moment.user.follow.create", this::materialFollow);
        handlers.put("xretail.moment.shareimg.get", call -> materialCount(call, 0));
        handlers.put("xretail.moment.saveimg.get", call -> materialCount(call, 1));
        handlers.put("xretail.event.page.material.num.add", call -> materialCount(call, call.intParam("operType", -1)));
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

    void putUpload(String id, byte[] bytes) {
        uploads.put(id, bytes);
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public String lastCode() {
        return lastSent;
    }

    /** The order ids of the shopper with this phone number, newest first. */
    public List<String> orderIds(String phone) {
        User user = usersByPhone.get(phone);
        List<String> out = new ArrayList<>();
        if (user != null) {
            for (Order order : ordersOf(user)) {
                out.add(order.oid);
            }
        }
        return out;
    }

    /** The after-sale request ids of the shopper with this phone number, newest first. */
    public List<String> refundIds(String phone) {
        User user = usersByPhone.get(phone);
        List<String> out = new ArrayList<>();
        synchronized (refunds) {
            for (Refund r : refunds.values()) {
                if (user != null && r.uid == user.uid) {
                    out.add(0, r.id);
                }
            }
        }
        return out;
    }

    /** Whether the shopper with this phone number has set a pay password. */
    public boolean hasPayPwd(String phone) {
        User user = usersByPhone.get(phone);
        return user != null && user.payPwd != null;
    }

    /** The item ids (oiid) of an order. */
    public List<String> orderItemIds(String oid) {
        List<String> out = new ArrayList<>();
        Order order = orders.get(oid);
        if (order != null) {
            for (JsonObject item : order.items) {
                out.add(str(item, "oiid"));
            }
        }
        return out;
    }

    /** A test's own call: the shopper with this phone number orders one of item iid (unpaid); null if unknown. */
    public synchronized String placeOrder(String phone, String iid) {
        User user = usersByPhone.get(phone);
        JsonObject product = product(iid);
        if (user == null || product == null || user.addresses.isEmpty()) {
            return null;
        }
        JsonObject item = newCartItem(product, "");
        item.remove("selected");
        item.addProperty("oiid", String.valueOf(ids.incrementAndGet()));
        String oid = String.valueOf(ids.incrementAndGet()) + "0" + user.uid;
        orders.put(oid, new Order(oid, user.uid, new ArrayList<>(Collections.singletonList(item)), user.addresses.get(0).deepCopy()));
        return oid;
    }

    public boolean markPaid(String oid) {
        Order order = orders.get(oid);
        if (order == null) {
            return false;
        }
        if (Order.WAIT_PAY.equals(order.status)) {
            order.status = Order.WAIT_SHIP;
        }
        return order.paid();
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
        if (phone.isEmpty() && signedIn(call) != null) {
            phone = signedIn(call).phone;
        }
        if (phone.isEmpty()) {
            return fail("phone number missing");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastSent = code;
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
            starter(user);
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

    /** A new shopper starts with what seed/starter.json gives: an address, cart lines and orders. */
    private void starter(User user) {
        JsonObject seed = seedObject("starter");
        if (seed.has("address")) {
            JsonObject address = seed.getAsJsonObject("address").deepCopy();
            address.addProperty("id", ids.incrementAndGet());
            user.addresses.add(address);
        }
        if (seed.has("cart")) {
            for (JsonElement line : seed.getAsJsonArray("cart")) {
                JsonObject product = product(str(line.getAsJsonObject(), "iid"));
                if (product != null) {
                    JsonObject item = newCartItem(product, "");
                    item.addProperty("num", Math.max(1, num(line.getAsJsonObject(), "num")));
                    user.cart.add(item);
                }
            }
        }
        if (seed.has("orders") && !user.addresses.isEmpty()) {
            for (JsonElement o : seed.getAsJsonArray("orders")) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement line : o.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject product = product(str(line.getAsJsonObject(), "iid"));
                    if (product != null) {
                        JsonObject item = newCartItem(product, "");
                        item.remove("selected");
                        item.addProperty("num", Math.max(1, num(line.getAsJsonObject(), "num")));
                        item.addProperty("oiid", String.valueOf(ids.incrementAndGet()));
                        items.add(item);
                    }
                }
                String oid = String.valueOf(ids.incrementAndGet()) + "0" + user.uid;
                Order order = new Order(oid, user.uid, items, user.addresses.get(0).deepCopy());
                order.status = str(o.getAsJsonObject(), "status").isEmpty() ? Order.WAIT_PAY : str(o.getAsJsonObject(), "status");
                order.company = str(o.getAsJsonObject(), "company");
                order.outSid = str(o.getAsJsonObject(), "out_sid");
                orders.put(oid, order);
            }
        }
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
        if (user.nick != null) {
            data.addProperty("nick", user.nick);
        }
        if (user.avatar != null) {
            data.addProperty("avatar", user.avatar);
        }
        if (!data.has("nick") || data.get("nick").isJsonNull()) {
            data.addProperty("nick", "User " + user.uid);
        }
        answer.add("data", data);
        answer.addProperty("success", true);
        return answer;
    }

    /**
     * The mine tab: the seed's sections with the shopper's own nick, avatar and phone (as member info has
     * them), each order shortcut's count of the shopper's orders in the state it opens (its target's
     * status, as the order list lists them) and the count of the shopper's coupons not yet used.
     */
    private JsonElement minePage(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject own = ((JsonObject) userInfo(new Call("xretail.member.info.get", call.params, call.files, call.session, call.baseUrl)))
                .getAsJsonObject("data");
        int unused = 0;
        for (JsonElement c : couponsOf(user)) {
            unused += num(c.getAsJsonObject(), "status") == 0 ? 1 : 0;
        }
        JsonObject answer = seedObject(call.method);
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("mineSections")) {
            JsonObject member = e.getAsJsonObject().getAsJsonObject("memberInfo");
            if (member != null) {
                member.add("nick", own.get("nick"));
                member.add("avatar", own.get("avatar"));
                member.addProperty("tel", user.phone.replaceAll("^(\\d{3})\\d{4}", "$1****"));
            }
            JsonObject assets = e.getAsJsonObject().getAsJsonObject("assetsOverview");
            for (JsonElement a : assets == null ? new JsonArray() : assets.getAsJsonArray("assetsItem")) {
                if ("Coupons".equals(str(a.getAsJsonObject(), "name"))) {
                    a.getAsJsonObject().addProperty("num", String.valueOf(unused));
                }
            }
            countOrders(user, e.getAsJsonObject().getAsJsonObject("orderInfo"), "bandage");
        }
        return answer;
    }

    /** Each order shortcut's count (in field) of the shopper's orders in the state it opens: its target's status, as the order list lists them. */
    private void countOrders(User user, JsonObject orderInfo, String field) {
        for (JsonElement i : orderInfo == null ? new JsonArray() : orderInfo.getAsJsonArray("items")) {
            java.util.regex.Matcher status = java.util.regex.Pattern.compile("[?&]status=([^&]*)").matcher(str(i.getAsJsonObject(), "target"));
            if (status.find()) {
                int count = 0;
                for (Order order : ordersOf(user)) {
                    count += statusMatches(order, status.group(1)) ? 1 : 0;
                }
                i.getAsJsonObject().addProperty(field, count);
            }
        }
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
            for (String field : new String[]{"name", "phone", "province", "city", "area", "detail", "zip"}) {
                address.addProperty(field, "");
            }
            for (String field : new String[]{"province_id", "city_id", "area_id"}) {
                address.addProperty(field, 0);
            }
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
        if (!user.addresses.removeIf(a -> aids.contains(a.get("id").getAsString()))) {
            return fail("no such address");
        }
        boolean hasDefault = false;
        for (JsonObject a : user.addresses) {
            hasDefault |= a.get("is_default").getAsInt() == 1;
        }
        if (!hasDefault && !user.addresses.isEmpty()) {
            user.addresses.get(0).addProperty("is_default", 1);
        }
        JsonObject answer = ok("address deleted");
        answer.addProperty("data", "");
        return answer;
    }

    /** The region seed: {"regions": {"<parent_id>": [{"id","name","parent_id"}, ..]}}. */
    private JsonElement regionNodes(Call call) {
        JsonObject seed = seedObject(call.method);
        JsonObject regions = seed.has("regions") ? seed.getAsJsonObject("regions") : new JsonObject();
        String parent = call.param("parent_id");
        if (parent.isEmpty()) {
            parent = "1";
        }
        JsonObject answer = ok("");
        answer.add("region_lists", regions.has(parent) ? regions.get(parent) : new JsonArray());
        return answer;
    }

    /**
     * address_detail: a pasted address ("name phone province city area street") in its parts: the
     * phone number, the regions of the region seed named in it, the name before the phone, the
     * street after the last region.
     */
    private JsonElement spotAddress(Call call) {
        String text = call.param("address_detail").trim();
        java.util.regex.Matcher phone = java.util.regex.Pattern.compile("1\\d{10}").matcher(text);
        if (text.isEmpty() || !phone.find()) {
            return fail("no phone number in the address");
        }
        JsonObject data = new JsonObject();
        data.addProperty("receive_tel", phone.group());
        data.addProperty("receive_name", text.substring(0, phone.start()).replaceAll("[,，\\s]+$", "").trim());
        String rest = text.substring(phone.end());
        JsonObject regions = seedObject("minebex.region.nodes.get").getAsJsonObject("regions");
        String parent = "1";
        String[] names = {"province", "city", "area"};
        int end = 0;
        for (String level : names) {
            JsonObject found = null;
            for (JsonElement node : regions.has(parent) ? regions.getAsJsonArray(parent) : new JsonArray()) {
                int at = rest.indexOf(str(node.getAsJsonObject(), "name"), end);
                if (at >= 0) {
                    found = node.getAsJsonObject();
                    end = at + str(found, "name").length();
                    break;
                }
            }
            if (found == null) {
                break;
            }
            data.addProperty(level + "_name", str(found, "name"));
            data.addProperty(level + "_id", Integer.parseInt(str(found, "id")));
            parent = str(found, "id");
        }
        data.addProperty("town_name", rest.substring(end).replaceAll("^[,，\\s]+", "").trim());
        JsonObject answer = ok("");
        answer.add("data", data);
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

    // ---- products, cart ----

    /** The product of the catalogue seed (products.json: {"products": [{"iid", "title", "img", "price", "brand", "props"}]}); null if unknown. */
    private JsonObject product(String iid) {
        JsonElement seed = seeds.get("products");
        if (seed != null && seed.isJsonObject() && seed.getAsJsonObject().has("products")) {
            for (JsonElement p : seed.getAsJsonObject().getAsJsonArray("products")) {
                if (iid.equals(p.getAsJsonObject().get("iid").getAsString())) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The ids of a comma separated parameter ("1,2", also "[1,2]" or "[\"1\"]"). */
    private static List<String> idList(Call call, String... keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            for (String s : call.param(key).replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static JsonObject cartItem(User user, String cartId) {
        for (JsonObject c : user.cart) {
            if (str(c, "cart_id").equals(cartId)) {
                return c;
            }
        }
        return null;
    }

    private JsonElement cartAdd(Call call) {
        User user = user(call);
        String iid = call.param("iid");
        JsonObject product = product(iid);
        if (product == null) {
            return fail("no such item");
        }
        int num = Math.max(1, call.intParam("num", 1));
        String skuId = call.param("sku_id");
        JsonObject item = null;
        for (JsonObject c : user.cart) {
            if (str(c, "iid").equals(iid) && str(c, "sku_id").equals(skuId)) {
                item = c;
            }
        }
        if (item == null) {
            item = newCartItem(product, skuId);
            user.cart.add(item);
        }
        item.addProperty("num", Math.min(MAX_NUM, num(item, "num") + num));
        item.addProperty("selected", true);
        if (!call.param("remark").isEmpty()) {
            item.addProperty("remark", call.param("remark"));
        }
        return cartAnswer(item, "added to cart");
    }

    private JsonObject newCartItem(JsonObject product, String skuId) {
        JsonObject item = product.deepCopy();
        item.addProperty("cart_id", String.valueOf(ids.incrementAndGet()));
        item.addProperty("sku_id", skuId);
        item.addProperty("price", skuPrice(product, skuId));
        item.addProperty("num", 0);
        item.addProperty("selected", true);
        return item;
    }

    /** The price of the item's sku: the detail seed's sku of that id, moved as the item's detail moves it; else the item's price. */
    private int skuPrice(JsonObject product, String skuId) {
        JsonObject data = seedObject("xretail.item.detail.getV2").getAsJsonObject("data");
        int diff = num(product, "price") - num(data.getAsJsonObject("priceInfo"), "price");
        Map.Entry<String, JsonElement> sku = detailSku(skuId);
        return sku == null ? num(product, "price") : num(sku.getValue().getAsJsonObject(), "price") + diff;
    }

    /** The words of the detail seed's sku of that id, its values joined ("Blue / L"); empty for no such sku. */
    private String skuWords(String skuId) {
        Map.Entry<String, JsonElement> sku = detailSku(skuId);
        JsonObject names = seedObject("xretail.item.detail.getV2").getAsJsonObject("data").getAsJsonObject("sku_area").getAsJsonObject("sku_kv_map");
        List<String> words = new ArrayList<>();
        for (String value : sku == null ? new String[0] : sku.getKey().split("(?=v)")) {
            words.add(str(names, value));
        }
        return String.join(" / ", words);
    }

    /** The detail seed's sku of that id (its value key such as "v12v22", and its stock and prices); null for none. */
    private Map.Entry<String, JsonElement> detailSku(String skuId) {
        JsonObject skus = seedObject("xretail.item.detail.getV2").getAsJsonObject("data").getAsJsonObject("sku_area");
        for (Map.Entry<String, JsonElement> sku : skus.getAsJsonObject("sku_stock_map").entrySet()) {
            if (str(sku.getValue().getAsJsonObject(), "sku_id").equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    private static JsonObject cartAnswer(JsonObject item, String message) {
        JsonObject answer = ok(message);
        answer.addProperty("cart_id", str(item, "cart_id"));
        answer.addProperty("data", str(item, "cart_id"));
        answer.addProperty("sku_num_left", MAX_NUM - num(item, "num"));
        answer.addProperty("pay_direct_type", "");
        answer.addProperty("wait", "");
        return answer;
    }

    /** Replaces the sku (and number) of the cart line cd_id; merges it into a line that has that sku already. */
    private JsonElement cartReselect(Call call) {
        User user = user(call);
        JsonObject item = cartItem(user, call.param("cd_id"));
        if (item == null) {
            return fail("no such cart item");
        }
        String skuId = call.param("sku_id");
        int num = Math.max(1, call.intParam("num", num(item, "num")));
        for (JsonObject other : user.cart) {
            if (other != item && str(other, "iid").equals(str(item, "iid")) && str(other, "sku_id").equals(skuId)) {
                user.cart.remove(item);
                other.addProperty("num", Math.min(MAX_NUM, num(other, "num") + num));
                return cartAnswer(other, "cart updated");
            }
        }
        item.addProperty("sku_id", skuId);
        item.addProperty("price", skuPrice(product(str(item, "iid")), skuId));
        item.addProperty("num", Math.min(MAX_NUM, num));
        return cartAnswer(item, "cart updated");
    }

    /** toggle_selection: cart_ids, selected (1 / 0). */
    private JsonElement cartSelect(Call call) {
        User user = user(call);
        boolean selected = isTrue(call.param("selected"));
        for (String id : idList(call, "cart_ids", "cart_id")) {
            JsonObject item = cartItem(user, id);
            if (item != null) {
                item.addProperty("selected", selected);
            }
        }
        return ok("");
    }

    /** cart_toggle_selection_all: selected (1 / 0). */
    private JsonElement cartSelectAll(Call call) {
        boolean selected = isTrue(call.param("selected"));
        for (JsonObject item : user(call).cart) {
            item.addProperty("selected", selected);
        }
        return ok("");
    }

    /** cart_delete and cart_move_to_fav: the lines cart_ids leave the cart. */
    private JsonElement cartDelete(Call call) {
        User user = user(call);
        List<String> cartIds = idList(call, "cart_ids", "cart_id");
        if (cartIds.isEmpty()) {
            return fail("choose the items first");
        }
        if (!user.cart.removeIf(c -> cartIds.contains(str(c, "cart_id")))) {
            return fail("no such cart item");
        }
        return ok("");
    }

    /** cart_product_num_update: cart_id, num (1..MAX_NUM); a number out of range is refused with a message. */
    private JsonElement cartNumUpdate(Call call) {
        JsonObject item = cartItem(user(call), call.param("cart_id"));
        if (item == null) {
            return fail("no such cart item");
        }
        int num = call.intParam("num", -1);
        if (num < 1) {
            return fail("at least 1 piece");
        }
        if (num > MAX_NUM) {
            item.addProperty("num", MAX_NUM);
            return fail("at most " + MAX_NUM + " pieces");
        }
        item.addProperty("num", num);
        return ok("");
    }

    /** A line's note (收单备注): its text, else a default text, and the action that stores what is typed (as remark) for the line. */
    private static JsonObject remarkField(JsonObject item, JsonObject action) {
        JsonObject remark = new JsonObject();
        if (!str(item, "remark").isEmpty()) {
            remark.addProperty("text", str(item, "remark"));
        }
        remark.addProperty("default_text", "Add a note");
        remark.add("action", action);
        return remark;
    }

    /** cart_product_remark_update: cart_id, remark (at most 120 characters): the line's note, placed with it in the order. */
    private JsonElement cartRemarkUpdate(Call call) {
        JsonObject item = cartItem(user(call), call.param("cart_id"));
        return item == null ? fail("no such cart item") : setRemark(item, call);
    }

    /** cart_product_remark_update on an order's line: oid, oiid, remark. */
    private JsonElement orderRemarkUpdate(Call call) {
        Order order = order(call, "oid");
        JsonObject item = order == null ? null : orderItem(order, call.param("oiid"));
        return item == null ? fail("no such order item") : setRemark(item, call);
    }

    private static JsonElement setRemark(JsonObject item, Call call) {
        String remark = call.param("remark").trim();
        if (remark.isEmpty() || remark.length() > 120) {
            return fail("write a note of 1 to 120 characters");
        }
        item.addProperty("remark", remark);
        return ok("note saved");
    }

    private JsonElement cartClearInvalid(Call call) {
        // The stand-in's cart lines never become invalid.
        return ok("");
    }

    private static String joinIds(List<JsonObject> items, String key) {
        StringBuilder out = new StringBuilder();
        for (JsonObject item : items) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(str(item, key));
        }
        return out.toString();
    }

    private static JsonObject action(String type, String... keyValues) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addProperty(keyValues[i], keyValues[i + 1]);
        }
        action.add("parameters", params);
        return action;
    }

    private static JsonObject target(String url) {
        return action("target", "target", url);
    }

    private static JsonObject control(String text, JsonObject action) {
        JsonObject control = new JsonObject();
        control.addProperty("text", text);
        if (action != null) {
            control.add("action", action);
        }
        return control;
    }

    private static JsonObject checkbox(List<JsonObject> items) {
        boolean all = allSelected(items);
        JsonObject checkbox = control("", action("toggle_selection", "method", CART_SELECT,
                "cart_ids", joinIds(items, "cart_id"), "selected", all ? "0" : "1"));
        JsonObject properties = new JsonObject();
        properties.addProperty("enable", true);
        checkbox.add("properties", properties);
        return checkbox;
    }

    private static boolean allSelected(List<JsonObject> items) {
        for (JsonObject item : items) {
            if (!item.get("selected").getAsBoolean()) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    private static JsonObject richText(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rich_text", text);
        return o;
    }

    private static String shopOf(JsonObject item) {
        String brand = str(item, "brand");
        return brand.isEmpty() ? "Shop" : brand;
    }

    /** The cart as cells: one group per shop (a "shop" cell, then its "product" cells), the footer bar below. */
    private JsonElement cartGet(Call call) {
        User user = user(call);
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        Map<String, List<JsonObject>> shops = new LinkedHashMap<>();
        for (JsonObject item : user.cart) {
            shops.computeIfAbsent(shopOf(item), k -> new ArrayList<>()).add(item);
        }
        JsonArray groups = new JsonArray();
        int shopNo = 0;
        for (Map.Entry<String, List<JsonObject>> shop : shops.entrySet()) {
            JsonArray group = new JsonArray();
            JsonObject fields = new JsonObject();
            fields.addProperty("left_icon", "");
            fields.addProperty("left_title", shop.getKey());
            fields.add("checkbox", checkbox(shop.getValue()));
            fields.add("right_title", control("", null));
            JsonObject shopCell = cell("shop", "shop_" + (++shopNo), fields);
            shopCell.addProperty("selected", allSelected(shop.getValue()));
            group.add(shopCell);
            for (JsonObject item : shop.getValue()) {
                group.add(productCell(item));
            }
            groups.add(group);
        }
        answer.add("cells", groups);
        if (!answer.has("headers") || !answer.get("headers").isJsonArray()) {
            answer.add("headers", new JsonArray());
        }
        answer.add("footer", footerCell(user.cart));
        answer.addProperty("valid_cart_count", pieces(user.cart));
        answer.addProperty("invalid_cart_count", 0);
        answer.addProperty("pre_cart_count", 0);
        return answer;
    }

    /** The pieces in a cart (each line's number), which the cart answer and home's cart badge both count. */
    private static int pieces(List<JsonObject> cart) {
        int pieces = 0;
        for (JsonObject item : cart) {
            pieces += num(item, "num");
        }
        return pieces;
    }

    private JsonObject productCell(JsonObject item) {
        String cartId = str(item, "cart_id");
        int count = num(item, "num");
        JsonObject fields = new JsonObject();
        fields.addProperty("title", str(item, "title"));
        fields.addProperty("img", str(item, "img"));
        fields.addProperty("img_tag", "");
        fields.addProperty("sku", skuText(item));
        fields.addProperty("price", num(item, "price"));
        fields.addProperty("price_prefix", "");
        fields.add("price_extras", richText(""));
        fields.addProperty("num", "x" + count);
        fields.add("checkbox", checkbox(Collections.singletonList(item)));
        String choose = skuToChoose(item);
        fields.addProperty("show_sku_button", !choose.isEmpty());
        JsonObject skuButton = control("Change", target("xretail://xr/cart/replace_action?iid=" + str(item, "iid")
                + "&sku_id=" + str(item, "sku_id") + "&num=" + count + "&cd_id=" + cartId));
        skuButton.getAsJsonObject("action").getAsJsonObject("parameters").addProperty("iid", str(item, "iid"));
        skuButton.getAsJsonObject("action").getAsJsonObject("parameters").addProperty("cd_id", cartId);
        skuButton.getAsJsonObject("action").getAsJsonObject("parameters").addProperty("num", String.valueOf(count));
        skuButton.addProperty("info", choose);
        fields.add("sku_button", skuButton);
        JsonObject stepper = new JsonObject();
        stepper.addProperty("value", count);
        stepper.addProperty("max_value", MAX_NUM);
        stepper.add("minus_click_action", numAction(cartId, count - 1));
        stepper.add("plus_click_action", numAction(cartId, count + 1));
        stepper.add("text_click_action", numAction(cartId, count));
        fields.add("stepper", stepper);
        fields.add("delete_button", control("Delete", action("cart_delete", "method", CART_DELETE, "cart_ids", cartId)));
        fields.add("remark", remarkField(item, action("cart_product_remark_update", "method", CART_REMARK_UPDATE, "cart_id", cartId)));
        JsonObject cell = cell("product", "cart_" + cartId, fields);
        cell.addProperty("selected", item.get("selected").getAsBoolean());
        cell.add("action", target("xretail://xr/product/detail?iid=" + str(item, "iid")));
        return cell;
    }

    private String skuText(JsonObject item) {
        String sku = str(item, "sku_id");
        String words = skuWords(sku);
        return sku.isEmpty() ? "" : words.isEmpty() ? "Spec " + sku : words;
    }

    /** Why the line's sku must be chosen again (its sku has no stock, or it has none while its item has skus); empty if it need not. */
    private String skuToChoose(JsonObject item) {
        Map.Entry<String, JsonElement> sku = detailSku(str(item, "sku_id"));
        if (sku != null) {
            return num(sku.getValue().getAsJsonObject(), "stock") > 0 ? "" : "Out of stock";
        }
        JsonObject skus = seedObject("xretail.item.detail.getV2").getAsJsonObject("data").getAsJsonObject("sku_area").getAsJsonObject("sku_stock_map");
        return str(item, "sku_id").isEmpty() && skus.size() > 0 ? "No spec chosen" : "";
    }

    private static JsonObject numAction(String cartId, int num) {
        return action("cart_product_num_update", "method", CART_NUM_UPDATE, "cart_id", cartId, "num", String.valueOf(num));
    }

    private static JsonObject footerCell(List<JsonObject> cart) {
        List<JsonObject> selected = new ArrayList<>();
        int sum = 0;
        int pieces = 0;
        for (JsonObject item : cart) {
            if (item.get("selected").getAsBoolean()) {
                selected.add(item);
                sum += num(item, "price") * num(item, "num");
                pieces += num(item, "num");
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "Total: ¥" + money(sum));
        fields.addProperty("subtitle", pieces + " piece(s) selected");
        fields.add("checkbox", control("All", action("cart_toggle_selection_all", "method", CART_SELECT_ALL,
                "selected", allSelected(cart) ? "0" : "1")));
        StringBuilder nums = new StringBuilder();
        for (JsonObject item : selected) {
            nums.append(nums.length() > 0 ? "," : "").append(num(item, "num"));
        }
        String cartIds = joinIds(selected, "cart_id");
        fields.add("btn_pay", control("Checkout (" + selected.size() + ")",
                selected.isEmpty() ? null : target("minebex://bb/trade/pay?cart_ids=" + cartIds + "&nums=" + nums)));
        fields.add("btn_delete", control("Delete", action("cart_delete", "method", CART_DELETE, "cart_ids", cartIds)));
        fields.add("favorite", control("Move to favorites", action("cart_move_to_fav", "method", CART_MOVE_TO_FAV,
                "cart_ids", cartIds, "iids", joinIds(selected, "iid"))));
        JsonObject footer = cell("footer", "footer", fields);
        footer.addProperty("selected", allSelected(cart));
        footer.addProperty("enabled", !cart.isEmpty());
        return footer;
    }

    private static JsonObject cell(String type, String id, JsonObject fields) {
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_type", type);
        cell.addProperty("cell_id", id);
        cell.addProperty("list_show_id", id);
        cell.addProperty("selected", false);
        cell.add("action", null);
        cell.add("fields", fields);
        return cell;
    }

    // ---- orders ----

    private JsonObject addressOf(User user, int aid) {
        JsonObject fallback = null;
        for (JsonObject a : user.addresses) {
            if (num(a, "id") == aid) {
                return a.deepCopy();
            }
            if (num(a, "is_default") == 1) {
                fallback = a;
            }
        }
        return fallback == null ? null : fallback.deepCopy();
    }

    /**
     * cart_ids (and nums), aid, coupon_id: the order about to be placed: its address, lines, the
     * coupons it may use (one chosen by coupon_id takes its amount off), what is to pay and the pay methods.
     */
    private JsonElement tradeConfirmOrder(Call call) {
        User user = user(call);
        List<String> cartIds = idList(call, "cart_ids");
        List<String> nums = idList(call, "nums");
        JsonObject address = addressOf(user, call.intParam("aid", 0));
        JsonArray cells = new JsonArray();
        JsonObject where = new JsonObject();
        where.addProperty("has_address", address == null ? 0 : 1);
        where.addProperty("empty_label", "Add a delivery address");
        if (address != null) {
            where.addProperty("contact", str(address, "name") + " " + str(address, "phone"));
            where.addProperty("address", str(address, "province") + " " + str(address, "city") + " "
                    + str(address, "area") + " " + str(address, "detail"));
        }
        JsonObject addressCell = cell("pay_address", "pay_address", where);
        JsonObject choose = new JsonObject();
        choose.addProperty("type", address == null ? "pay_add_address" : "pay_open_address_select");
        choose.addProperty("aid", address == null ? 0 : num(address, "id"));
        addressCell.add("action", choose);
        cells.add(addressCell);
        int sum = 0;
        for (int i = 0; i < cartIds.size(); i++) {
            JsonObject c = cartItem(user, cartIds.get(i));
            if (c == null) {
                continue;
            }
            int n = num(c, "num");
            try {
                n = i < nums.size() ? Math.max(1, Integer.parseInt(nums.get(i))) : n;
            } catch (NumberFormatException ignored) {
                // the cart's number stays
            }
            JsonObject line = new JsonObject();
            line.addProperty("title", str(c, "title"));
            line.addProperty("left_icon", str(c, "img"));
            line.addProperty("num", "x" + n);
            JsonObject price = new JsonObject();
            price.addProperty("rich_text", "¥" + money(num(c, "price")));
            line.add("price", price);
            line.add("remark", remarkField(c, action("cart_product_remark_update", "method", CART_REMARK_UPDATE, "cart_id", str(c, "cart_id"))));
            cells.add(cell("pay_product_info", "pay_" + str(c, "cart_id"), line));
            if (isTrue(call.param("pay_direct")) && cartIds.size() == 1) {
                cells.add(payNumCell(str(c, "cart_id"), n));
            }
            sum += num(c, "price") * n;
        }
        if (sum == 0) {
            return fail("nothing to order");
        }
        JsonObject message = new JsonObject();
        message.addProperty("tip", "Message to the seller:");
        message.addProperty("hint", "Anything the seller should know");
        message.addProperty("item_tag", "seller");
        cells.add(cell("pay_product_user_message", "pay_message", message));
        JsonArray coupons = new JsonArray();
        for (JsonElement e : userCoupons(user)) {
            if (num(e.getAsJsonObject(), "condition") <= sum) {
                coupons.add(e);
            }
        }
        JsonObject chosen = checkoutCoupon(user, call.param("coupon_id"), sum);
        int discount = chosen == null ? 0 : Math.min(sum, num(chosen, "denominations"));
        int due = sum - discount;
        if (coupons.size() > 0) {
            JsonObject couponFields = new JsonObject();
            couponFields.addProperty("title", discount > 0 ? "Coupon: -¥" + money(discount) : coupons.size() + " coupon(s) to use");
            JsonObject couponCell = cell("pay_other_coupon", "pay_coupons", couponFields);
            JsonObject select = new JsonObject();
            select.addProperty("type", "pey_select_coupon");
            couponCell.add("action", select);
            cells.add(couponCell);
        }
        cells.add(cell("pay_product_expense_normal", "pay_goods", expense("Goods: ", "¥" + money(sum))));
        if (discount > 0) {
            cells.add(cell("pay_product_expense_normal", "pay_coupon", expense("Coupon: ", "-¥" + money(discount))));
        }
        JsonObject section = new JsonObject();
        section.addProperty("title", "Pay method");
        cells.add(cell("pay_types_section", "pay_methods", section));
        JsonObject ext = new JsonObject();
        ext.addProperty("success", true);
        ext.addProperty("message", "");
        ext.add("default_address", address);
        ext.addProperty("total_price", sum);
        ext.addProperty("payment", due);
        ext.addProperty("real_payment", due);
        ext.addProperty("total_payment", due);
        ext.addProperty("total_payment_text", "¥" + money(due));
        ext.addProperty("coupon_discount", discount);
        ext.addProperty("coupon_id", discount > 0 ? call.param("coupon_id") : "");
        ext.add("coupons", coupons);
        JsonArray methods = new JsonArray();
        for (String method : PAY_METHODS) {
            methods.add(method);
        }
        ext.add("pay_methods", methods);
        ext.addProperty("default_pay_method", "weixin");
        ext.addProperty("cash_balance", 0);
        ext.addProperty("ts", System.currentTimeMillis() / 1000L);
        ext.addProperty("sign", "");
        JsonObject answer = ok("");
        answer.add("cells", cells);
        answer.add("ext_obj", ext);
        return answer;
    }

    /** The amount of a "Buy now" checkout's one line, up to the item detail's limit: its steps store the line's new number. */
    private JsonObject payNumCell(String cartId, int n) {
        int max = num(seedObject("xretail.item.detail.getV2").getAsJsonObject("data").getAsJsonObject("floatArea"), "maxLimit");
        JsonObject stepper = new JsonObject();
        stepper.addProperty("value", n);
        stepper.addProperty("max_value", max > 0 ? max : MAX_NUM);
        stepper.add("minus_click_action", numAction(cartId, n - 1));
        stepper.add("plus_click_action", numAction(cartId, n + 1));
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "Quantity");
        fields.add("stepper", stepper);
        return cell("pay_change_item_num", "pay_num_" + cartId, fields);
    }

    /** Expense pay (price compensation) applications by order item id: what the shopper sent. */
    private final Map<String, JsonObject> expensePays = new ConcurrentHashMap<>();

    /**
     * oiid: the compensation page of one bought item: the item, what to upload, and once applied
     * its state, the estimate and the pictures sent, with a button to withdraw.
     */
    private JsonElement expensePayQuery(Call call) {
        User user = user(call);
        String oiid = call.param("oiid");
        JsonObject item = null;
        for (Order order : ordersOf(user)) {
            JsonObject found = orderItem(order, oiid);
            item = found != null ? found : item;
        }
        if (item == null) {
            return fail("no such order item");
        }
        JsonObject data = seedObject(call.method).getAsJsonObject("data").deepCopy();
        JsonObject shown = data.getAsJsonObject("item");
        shown.addProperty("img", str(item, "img"));
        shown.addProperty("title", str(item, "title"));
        shown.addProperty("numDesc", "x" + num(item, "num"));
        shown.addProperty("priceStr", money(num(item, "price")));
        data.addProperty("oiid", oiid);
        data.addProperty("price", num(item, "price"));
        JsonObject applied = expensePays.get(oiid);
        if (applied == null) {
            data.add("buttons", new JsonArray());
        } else {
            data.addProperty("statusText", "Under review");
            data.addProperty("statusDesc", "We will check the prices within 3 working days.");
            data.addProperty("outUrl", str(applied, "outUrl"));
            data.addProperty("outerHistoryId", str(applied, "outerHistoryId"));
            int other = Math.round(Float.parseFloat(str(applied, "otherPrice")) * 100);
            data.addProperty("estimatePrice", money(Math.max(0, num(item, "price") - other)));
            data.getAsJsonObject("compareItem").add("imgs", urls(str(applied, "outDetailUrl")));
            data.getAsJsonObject("compareOrder").add("imgs", urls(str(applied, "outSettlementUrl")));
        }
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    private static JsonArray urls(String joined) {
        JsonArray out = new JsonArray();
        for (String url : joined.split(",")) {
            if (!url.isEmpty()) {
                out.add(url);
            }
        }
        return out;
    }

    /** oiid, outUrl, writePrice or outerHistoryId, outDetailUrl, outSettlementUrl: kept for the item. */
    private JsonElement expensePaySave(Call call) {
        String oiid = call.param("oiid");
        if (oiid.isEmpty() || call.param("outDetailUrl").isEmpty() || call.param("outSettlementUrl").isEmpty()) {
            return fail("pictures missing");
        }
        JsonObject applied = new JsonObject();
        for (String key : new String[] {"outUrl", "writePrice", "outerHistoryId", "outDetailUrl", "outSettlementUrl"}) {
            applied.addProperty(key, call.param(key));
        }
        JsonObject estimate = seedObject("xretail.expensivecompensate.price.estimate").getAsJsonObject("data");
        applied.addProperty("otherPrice", call.param("writePrice").isEmpty() ? str(estimate, "outerPrice") : call.param("writePrice"));
        expensePays.put(oiid, applied);
        return ok("application submitted");
    }

    /** The shopper's coupons not yet used, as the checkout and the cash coupon list show them (a platform coupon unless it names its own kind). */
    private JsonArray userCoupons(User user) {
        JsonObject template = seedObject("minebex.user.coupon.list.get").getAsJsonArray("coupons").get(0).getAsJsonObject();
        JsonArray coupons = new JsonArray();
        for (JsonElement e : couponsOf(user)) {
            JsonObject listed = e.getAsJsonObject();
            if (num(listed, "status") == 0) {
                JsonObject coupon = template.deepCopy();
                for (String key : new String[] {"serial_number", "status", "denominations", "condition", "start_time", "end_time", "title",
                        "coupon_category", "use_type", "event_id"}) {
                    coupon.add(key, listed.has(key) ? listed.get(key) : coupon.get(key));
                }
                JsonArray desc = listed.getAsJsonArray("coupon_desc");
                coupon.addProperty("notice", desc == null || desc.size() == 0 ? "" : desc.get(0).getAsString());
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /** The user's coupon of this serial number that an order of sum (cents) may use, or null. */
    private JsonObject checkoutCoupon(User user, String serial, int sum) {
        for (JsonElement e : userCoupons(user)) {
            JsonObject coupon = e.getAsJsonObject();
            if (num(coupon, "condition") <= sum && str(coupon, "serial_number").equals(serial)) {
                return coupon;
            }
        }
        return null;
    }

    private JsonElement couponList(Call call) {
        JsonObject answer = seedObject(call.method);
        answer.add("coupons", userCoupons(user(call)));
        return answer;
    }

    /** price (cents): 3, 6 and 12 fee-free terms and what each term pays. */
    private JsonElement installmentTerms(Call call) {
        int price = call.intParam("price", 0);
        JsonObject answer = ok("");
        JsonArray terms = new JsonArray();
        for (int n : new int[] {3, 6, 12}) {
            JsonObject term = new JsonObject();
            term.addProperty("term_num", n);
            term.addProperty("title", n + " installments");
            term.addProperty("desc", "¥" + money((price + n - 1) / n) + " per term, no fee");
            terms.add(term);
        }
        answer.add("terms", terms);
        return answer;
    }

    private static JsonObject expense(String title, String amount) {
        JsonObject fields = new JsonObject();
        fields.addProperty("left_title", title);
        fields.addProperty("right_text", amount);
        return fields;
    }

    /**
     * cart_ids (and nums, the number of each), aid, coupon_id: the cart lines become an unpaid order and leave
     * the cart; the coupon chosen takes its amount off the order and moves to the shopper's used coupons.
     */
    private JsonElement tradeCreate(Call call) {
        User user = user(call);
        List<String> cartIds = idList(call, "cart_ids");
        List<String> nums = idList(call, "nums");
        JsonObject address = addressOf(user, call.intParam("aid", 0));
        if (address == null) {
            return fail("add a delivery address first");
        }
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < cartIds.size(); i++) {
            JsonObject c = cartItem(user, cartIds.get(i));
            if (c == null) {
                continue;
            }
            JsonObject item = c.deepCopy();
            item.remove("selected");
            item.addProperty("oiid", String.valueOf(ids.incrementAndGet()));
            if (i < nums.size()) {
                try {
                    item.addProperty("num", Math.max(1, Integer.parseInt(nums.get(i))));
                } catch (NumberFormatException ignored) {
                    // the cart's number stays
                }
            }
            items.add(item);
            user.cart.remove(c);
        }
        if (items.isEmpty()) {
            return fail("nothing to order");
        }
        String oid = String.valueOf(ids.incrementAndGet()) + "0" + user.uid;
        Order order = new Order(oid, user.uid, items, address);
        order.message = sellerMessage(call.param("remark"));
        synchronized (user) {
            JsonObject coupon = checkoutCoupon(user, call.param("coupon_id"), total(order));
            if (coupon != null) {
                order.discount = Math.min(total(order), num(coupon, "denominations"));
                useCoupon(user, str(coupon, "serial_number"));
            }
        }
        orders.put(oid, order);
        JsonObject answer = ok("");
        answer.addProperty("data", oid);
        answer.addProperty("sign", "");
        answer.addProperty("ts", System.currentTimeMillis() / 1000L);
        return answer;
    }

    /** The shopper's coupon of this serial number moves to the used ones (status 1), newest first. */
    private void useCoupon(User user, String serial) {
        List<JsonObject> wallet = wallet(user);
        for (JsonObject coupon : wallet) {
            if (str(coupon, "serial_number").equals(serial)) {
                coupon.addProperty("status", 1);
                wallet.remove(coupon);
                wallet.add(0, coupon);
                return;
            }
        }
    }

    /** The buyer's messages of a trade's remark ({"item tag": "message"}, as the checkout sends them), joined. */
    private static String sellerMessage(String remark) {
        try {
            List<String> messages = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : com.google.gson.JsonParser.parseString(remark).getAsJsonObject().entrySet()) {
                messages.add(e.getValue().getAsString());
            }
            return String.join(" ", messages);
        } catch (RuntimeException notJson) {
            return remark.trim();
        }
    }

    private Order order(Call call, String... keys) {
        User user = user(call);
        for (String key : keys) {
            Order order = orders.get(call.param(key));
            if (order != null && order.uid == user.uid) {
                return order;
            }
        }
        return null;
    }

    /** tid, payment, pay_method: the trade keeps its items; the stand-in takes no payment here. */
    private JsonElement tradeUpdate(Call call) {
        Order order = order(call, "tid");
        if (order == null) {
            return fail("no such order");
        }
        JsonObject answer = ok("");
        answer.addProperty("data", order.oid);
        answer.addProperty("sign", "");
        answer.addProperty("ts", System.currentTimeMillis() / 1000L);
        return answer;
    }

    /** Pay methods the pay page offers (the stand-in takes none of them: an order stays unpaid). */
    private static final String[] PAY_METHODS = {"weixin", "alipay", "tenpay", "tenpay_bank", "weixin_daifu", "bdpay"};

    /** The pay page of a trade: what is to pay, and the pay methods to choose from. */
    private JsonElement tradeProcess(Call call) {
        Order order = order(call, "tid");
        if (order == null) {
            return fail("no such order");
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("success", true);
        ext.addProperty("message", "");
        JsonArray methods = new JsonArray();
        for (String method : PAY_METHODS) {
            methods.add(method);
        }
        ext.add("pay_methods", order.paid() ? new JsonArray() : methods);
        ext.addProperty("default_pay_method", "weixin");
        ext.addProperty("payment", order.paid() ? 0 : total(order));
        ext.addProperty("real_payment", order.paid() ? 0 : total(order));
        ext.addProperty("total_payment", total(order));
        ext.addProperty("cash_balance", 0);
        ext.addProperty("deduction_amount", 0);
        JsonObject answer = ok("");
        JsonArray cells = new JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("title", "Order " + order.oid);
        cells.add(cell("pay_right_now_price_header_text", "pay_header", header));
        for (JsonObject item : order.items) {
            JsonObject line = new JsonObject();
            line.addProperty("left_title", str(item, "title") + " x" + num(item, "num"));
            line.addProperty("right_text", "¥" + money(num(item, "price") * num(item, "num")));
            cells.add(cell("pay_right_now_price_normal_text", "pay_" + str(item, "oiid"), line));
        }
        if (order.discount > 0) {
            cells.add(cell("pay_right_now_price_normal_text", "pay_coupon", expense("Coupon", "-¥" + money(order.discount))));
        }
        JsonObject due = new JsonObject();
        due.addProperty("left_title", order.paid() ? "Paid" : "Unpaid, to pay");
        due.addProperty("right_text", "¥" + money(order.paid() ? 0 : total(order)));
        cells.add(cell("pay_right_now_price_highlight_text", "pay_due", due));
        if (!order.paid()) {
            JsonObject section = new JsonObject();
            section.addProperty("title", "Pay method");
            cells.add(cell("pay_types_section", "pay_methods", section));
        }
        answer.add("cells", cells);
        answer.add("ext_obj", ext);
        return answer;
    }

    /** data "DONE" once the trade is paid (only markPaid pays on the stand-in). */
    private JsonElement tradeStatus(Call call) {
        Order order = order(call, "tid", "oid");
        if (order == null) {
            return fail("no such order");
        }
        JsonObject answer = ok("");
        answer.addProperty("data", order.paid() ? "DONE" : "WAIT_BUYER_PAY");
        answer.addProperty("member_status", order.paid() ? 1 : 2);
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

    /** What the order's items cost, less the coupon used on it. */
    private static int total(Order order) {
        int sum = 0;
        for (JsonObject item : order.items) {
            sum += num(item, "price") * num(item, "num");
        }
        return sum - order.discount;
    }

    static String money(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String statusText(Order order) {
        switch (order.status) {
            case Order.WAIT_PAY:
                return "Waiting for payment";
            case Order.WAIT_SHIP:
                return "Paid, waiting for shipment";
            case Order.WAIT_RECEIVE:
                return "Shipped";
            case Order.DONE:
                return order.rated ? "Completed" : "Completed, waiting for your rating";
            default:
                return "Cancelled";
        }
    }

    private static JsonObject button(String text, String style, JsonObject action) {
        JsonObject button = control(text, action);
        button.addProperty("style", style);
        return button;
    }

    private static JsonArray orderButtons(Order order) {
        JsonArray buttons = new JsonArray();
        switch (order.status) {
            case Order.WAIT_PAY:
                buttons.add(button("Cancel order", "", action("turn_back", "tid", order.oid,
                        "tip", "The order will be cancelled.")));
                buttons.add(button("Pay", "highlight", target("minebex://bb/trade/pay_right_now?tid=" + order.oid)));
                break;
            case Order.WAIT_SHIP:
                buttons.add(button("Remind shipping", "", action("remind_shipping", "tid", order.oid)));
                break;
            case Order.WAIT_RECEIVE:
                buttons.add(button("Track parcel", "", target("minebex://bb/trade/shippment_check?oid=" + order.oid
                        + "&shipment_id=1")));
                buttons.add(button("Confirm receipt", "highlight", action("trade_confirm", "method", ORDER_CONFIRM,
                        "tid", order.oid)));
                break;
            default:
                if (Order.DONE.equals(order.status) && !order.rated) {
                    buttons.add(button("Rate", "highlight", target("minebex://xr/trade/order_rate_add?oid=" + order.oid)));
                }
                buttons.add(button("Buy again", "", action("trade_buy_more", "method", ORDER_BUY_MORE, "tid", order.oid)));
                buttons.add(button("Delete order", "", action("trade_delete", "method", ORDER_DELETE, "tid", order.oid)));
        }
        return buttons;
    }

    private static JsonObject orderCell(String type, String id, JsonObject fields, Order order) {
        JsonObject cell = cell(type, id, fields);
        cell.add("action", target("minebex://bb/trade/order_detail?oid=" + order.oid));
        return cell;
    }

    private JsonArray orderCells(Order order) {
        JsonArray group = new JsonArray();
        String prefix = "order_" + order.oid + "_";
        JsonObject top = new JsonObject();
        top.addProperty("left_title", "Order " + order.oid);
        group.add(orderCell("top", prefix + "top", top, order));
        JsonObject shop = new JsonObject();
        shop.addProperty("left_title", order.items.isEmpty() ? "Shop" : shopOf(order.items.get(0)));
        shop.addProperty("right_title", statusText(order));
        shop.addProperty("left_icon", "");
        group.add(orderCell("shop", prefix + "shop", shop, order));
        int pieces = 0;
        for (JsonObject item : order.items) {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", str(item, "title"));
            fields.addProperty("left_icon", str(item, "img"));
            fields.add("price", richText("¥" + money(num(item, "price"))));
            fields.addProperty("number", "x" + num(item, "num"));
            fields.addProperty("sku", skuText(item));
            group.add(orderCell("product", prefix + str(item, "oiid"), fields, order));
            pieces += num(item, "num");
        }
        JsonObject summary = new JsonObject();
        summary.add("right_title", richText(pieces + " piece(s), total ¥" + money(total(order))));
        group.add(orderCell("summary", prefix + "summary", summary, order));
        JsonObject actions = new JsonObject();
        actions.addProperty("left_title", "");
        JsonArray buttons = orderButtons(order);
        JsonObject first = order.items.isEmpty() ? new JsonObject() : order.items.get(0);
        if (Order.WAIT_SHIP.equals(order.status) || Order.WAIT_RECEIVE.equals(order.status)) {
            JsonObject earn = action("earn_share", "code", str(first, "oiid"), "tid", order.oid);
            JsonObject extras = new JsonObject();
            extras.addProperty("e_name", "Order list share to earn");
            earn.add("extras", extras);
            buttons.add(button("Share to earn", "", earn));
        } else if (Order.DONE.equals(order.status)) {
            buttons.add(button("Share", "", action("h5_share", "title", str(first, "title"), "target",
                    "https://shop.example/item/" + str(first, "iid"), "img", str(first, "img"), "desc", "Bought at " + shopOf(first))));
        }
        actions.add("buttons", buttons);
        group.add(orderCell("actions", prefix + "actions", actions, order));
        return group;
    }

    private static boolean statusMatches(Order order, String status) {
        switch (status) {
            case "":
            case "all":
                return true;
            case "wait_for_comment":
                return Order.DONE.equals(order.status) && !order.rated;
            default:
                return status.equals(order.status);
        }
    }

    /** status: all, wait_for_pay, wait_for_ship, wait_for_receive, wait_for_comment, done; keyword: part of an item title or the order number. */
    private JsonElement orderList(Call call) {
        User user = user(call);
        String status = call.param("status");
        String keyword = call.param("keyword").toLowerCase();
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("page_size", 10));
        List<Order> found = new ArrayList<>();
        for (Order order : ordersOf(user)) {
            if (statusMatches(order, status) && matches(order, keyword)) {
                found.add(order);
            }
        }
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        JsonArray groups = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            groups.add(orderCells(found.get(i)));
        }
        answer.add("cells", groups);
        answer.addProperty("has_more", found.size() > page * pageSize ? 1 : 0);
        return answer;
    }

    private static boolean matches(Order order, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (JsonObject item : order.items) {
            if (str(item, "title").toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return order.oid.contains(keyword);
    }

    private static String addressText(JsonObject address) {
        return str(address, "province") + " " + str(address, "city") + " " + str(address, "area") + " " + str(address, "detail");
    }

    private JsonElement orderDetail(Call call) {
        Order order = order(call, "oid", "tid");
        if (order == null) {
            return fail("no such order");
        }
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        JsonArray cells = new JsonArray();
        String prefix = "detail_" + order.oid + "_";
        JsonObject status = new JsonObject();
        status.addProperty("status_text", statusText(order));
        cells.add(cell("trade_order_detail_order_status_view", prefix + "status", status));
        JsonObject address = new JsonObject();
        address.addProperty("left_icon", "");
        address.addProperty("left_text", str(order.address, "name"));
        address.addProperty("right_text", str(order.address, "phone"));
        address.addProperty("bottom_text", addressText(order.address));
        cells.add(cell("trade_order_detail_address_view", prefix + "address", address));
        for (JsonObject item : order.items) {
            JsonObject fields = new JsonObject();
            fields.addProperty("left_area_img", str(item, "img"));
            fields.addProperty("right_area_title", str(item, "title"));
            fields.addProperty("right_area_middle_text", skuText(item));
            fields.addProperty("right_area_bottom_left_text", "¥" + money(num(item, "price")));
            fields.addProperty("right_area_bottom_right_text", "x" + num(item, "num"));
            fields.add("remark", remarkField(item, action("cart_product_remark_update", "method", ORDER_REMARK_UPDATE,
                    "oid", order.oid, "oiid", str(item, "oiid"))));
            if (order.paid() && refundOf(order.oid, str(item, "oiid")) == null) {
                fields.add("button", control("Refund", target("minebex://bb/trade/refund_type?oid=" + order.oid
                        + "&oiid=" + str(item, "oiid"))));
            }
            JsonObject cell = cell("trade_order_detail_product_info_list_item_view", prefix + str(item, "oiid"), fields);
            cell.add("action", target("xretail://xr/product/detail?iid=" + str(item, "iid")));
            cells.add(cell);
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("left_text", order.paid() ? "Paid" : "To pay");
        payment.addProperty("right_text", "¥" + money(total(order)));
        cells.add(cell("trade_order_detail_real_payment_view", prefix + "payment", payment));
        JsonObject info = new JsonObject();
        info.addProperty("oid_text", "Order no. " + order.oid);
        info.addProperty("row1_text", order.message.isEmpty() ? "" : "Message to the seller: " + order.message);
        cells.add(cell("trade_order_detail_order_base_info_view", prefix + "info", info));
        answer.add("cells", cells);

        JsonObject ext = answer.has("ext_obj") && answer.get("ext_obj").isJsonObject() ? answer.getAsJsonObject("ext_obj") : new JsonObject();
        ext.addProperty("item_ids", joinIds(order.items, "iid"));
        ext.addProperty("oid", order.oid);
        ext.addProperty("status", order.status);
        JsonArray buttons = orderButtons(order);
        JsonObject footer = new JsonObject();
        footer.addProperty("visible", buttons.size() > 0);
        JsonObject properties = new JsonObject();
        properties.addProperty("left_title", "");
        properties.add("buttons", buttons);
        footer.add("properties", properties);
        ext.add("footer", footer);
        answer.add("ext_obj", ext);
        return answer;
    }

    /** tid, reason_id (one of minebex.trade.cancel.reason.get's reasons): an unpaid order is cancelled. */
    private JsonElement tradeCancel(Call call) {
        Order order = order(call, "tid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.WAIT_PAY.equals(order.status)) {
            return fail("only an unpaid order can be cancelled");
        }
        String reason = null;
        JsonObject seed = seedObject("minebex.trade.cancel.reason.get");
        if (seed.has("reasons")) {
            for (JsonElement r : seed.getAsJsonArray("reasons")) {
                if (call.param("reason_id").equals(str(r.getAsJsonObject(), "id"))) {
                    reason = str(r.getAsJsonObject(), "desc");
                }
            }
        }
        if (reason == null) {
            return fail("choose a reason");
        }
        order.status = Order.CLOSED;
        order.closeReason = reason;
        return ok("order cancelled");
    }

    /** tid: a shipped order is received. */
    private JsonElement tradeConfirm(Call call) {
        Order order = order(call, "tid", "oid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.WAIT_RECEIVE.equals(order.status)) {
            return fail("the order has not been shipped");
        }
        order.status = Order.DONE;
        return ok("receipt confirmed");
    }

    /** tid: a completed or cancelled order is removed. */
    private JsonElement tradeDelete(Call call) {
        Order order = order(call, "tid", "oid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.DONE.equals(order.status) && !Order.CLOSED.equals(order.status)) {
            return fail("only a completed or cancelled order can be deleted");
        }
        orders.remove(order.oid);
        return ok("order deleted");
    }

    /** oid, company_code, out_sid: the seller ships a paid order. */
    private JsonElement orderDelivery(Call call) {
        Order order = orders.get(call.param("oid"));
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.WAIT_SHIP.equals(order.status)) {
            return fail("the order is not waiting for shipment");
        }
        if (call.param("out_sid").isEmpty()) {
            return fail("tracking number missing");
        }
        order.status = Order.WAIT_RECEIVE;
        order.company = call.param("company_code");
        order.outSid = call.param("out_sid");
        JsonObject answer = ok("shipped");
        answer.add("data", null);
        return answer;
    }

    /** oid: the seller's view of an order to ship (its address, items and number). */
    private JsonElement orderDeliveryDetail(Call call) {
        Order order = orders.get(call.param("oid"));
        if (order == null) {
            return fail("no such order");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject address = data.getAsJsonObject("addressCell");
        address.addProperty("name", str(order.address, "name"));
        address.addProperty("phone", str(order.address, "phone"));
        address.addProperty("address", addressText(order.address));
        JsonObject products = data.getAsJsonObject("productCell");
        JsonArray list = new JsonArray();
        StringBuilder notes = new StringBuilder();
        for (JsonObject item : order.items) {
            JsonObject product = new JsonObject();
            product.addProperty("img", str(item, "img"));
            product.addProperty("title", str(item, "title"));
            product.addProperty("price", num(item, "price"));
            product.addProperty("num", num(item, "num"));
            list.add(product);
            if (!str(item, "remark").isEmpty()) {
                notes.append(notes.length() > 0 ? " " : "").append(str(item, "remark"));
            }
        }
        products.add("productList", list);
        products.addProperty("msgContent", notes.toString());
        JsonObject info = data.getAsJsonObject("orderInfoCell");
        info.addProperty("row1", "Order no. " + order.oid);
        info.addProperty("row2", "Placed " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT)
                .format(new java.util.Date(order.created * 1000L)));
        info.getAsJsonObject("copy").addProperty("content", "Order " + order.oid);
        return answer;
    }

    /** tid: the items of a completed or cancelled order go into the cart again. */
    private JsonElement tradeBuyMore(Call call) {
        Order order = order(call, "tid", "oid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.DONE.equals(order.status) && !Order.CLOSED.equals(order.status)) {
            return fail("only a completed or cancelled order can be bought again");
        }
        User user = user(call);
        for (JsonObject ordered : order.items) {
            JsonObject item = null;
            for (JsonObject c : user.cart) {
                if (str(c, "iid").equals(str(ordered, "iid")) && str(c, "sku_id").equals(str(ordered, "sku_id"))) {
                    item = c;
                }
            }
            if (item == null) {
                item = newCartItem(product(str(ordered, "iid")), str(ordered, "sku_id"));
                user.cart.add(item);
            }
            item.addProperty("num", Math.min(MAX_NUM, num(item, "num") + num(ordered, "num")));
            item.addProperty("selected", true);
        }
        return ok("added to cart");
    }

    private JsonElement orderAddressGet(Call call) {
        Order order = order(call, "oid");
        if (order == null) {
            return fail("no such order");
        }
        JsonObject address = new JsonObject();
        address.addProperty("receiver_name", str(order.address, "name"));
        address.addProperty("receiver_phone", str(order.address, "phone"));
        address.add("ori_address", order.address.deepCopy());
        JsonObject answer = ok("");
        answer.add("address", address);
        return answer;
    }

    /** oid, address_id or receiver_name, receiver_phone, province, city, area (ids), address: before shipment only. */
    private JsonElement orderAddressUpdate(Call call) {
        Order order = order(call, "oid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.WAIT_PAY.equals(order.status) && !Order.WAIT_SHIP.equals(order.status)) {
            return fail("the order has been shipped");
        }
        JsonObject saved = call.params.containsKey("address_id") ? addressOf(user(call), call.intParam("address_id", 0)) : null;
        JsonObject address = saved != null ? saved : order.address.deepCopy();
        putIfGiven(address, "name", call, "receiver_name");
        putIfGiven(address, "phone", call, "receiver_phone");
        putIfGiven(address, "detail", call, "address");
        for (String level : new String[]{"province", "city", "area"}) {
            if (call.params.containsKey(level)) {
                address.addProperty(level + "_id", call.intParam(level, 0));
                address.addProperty(level, regionName(call.param(level)));
            }
        }
        order.address = address;
        JsonObject answer = ok("address changed");
        answer.addProperty("data", "");
        return answer;
    }

    private JsonElement rateGet(Call call) {
        Order order = order(call, "oid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.DONE.equals(order.status) || order.rated) {
            return fail("the order cannot be rated");
        }
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject item : order.items) {
            JsonObject rated = new JsonObject();
            rated.addProperty("oiid", str(item, "oiid"));
            rated.addProperty("img", str(item, "img"));
            items.add(rated);
        }
        data.add("order_items", items);
        answer.add("data", data);
        return answer;
    }

    /** oid, item_rates (JSON keyed by order item), seller_star, ...: the order is rated once. */
    private JsonElement rateAdd(Call call) {
        Order order = order(call, "oid");
        if (order == null) {
            return fail("no such order");
        }
        if (!Order.DONE.equals(order.status) || order.rated) {
            return fail("the order cannot be rated");
        }
        order.rated = true;
        JsonObject answer = ok("thanks for rating");
        answer.addProperty("data", "");
        return answer;
    }

    /** iid: the share card of an ordered item. */
    private JsonElement orderItemShare(Call call) {
        JsonObject product = product(call.param("iid"));
        if (product == null) {
            return fail("no such item");
        }
        JsonObject answer = ok("");
        answer.addProperty("data", "");
        answer.addProperty("title", str(product, "title"));
        answer.addProperty("desc", str(product, "brand"));
        answer.addProperty("icon", str(product, "img"));
        answer.addProperty("price", num(product, "price"));
        answer.addProperty("link", "xretail://xr/product/detail?iid=" + str(product, "iid"));
        answer.addProperty("platform", "");
        return answer;
    }

    /** beiji_code (an order item's oiid, as the order rows' "Share to earn" sends it): the share card of that bought item. */
    private JsonElement orderItemEarnShare(Call call) {
        for (Order order : ordersOf(user(call))) {
            JsonObject item = orderItem(order, call.param("beiji_code"));
            if (item != null) {
                JsonObject answer = seedObject(call.method);
                String words = str(item, "title") + " ¥" + money(num(item, "price"));
                answer.addProperty("title", str(item, "title"));
                answer.addProperty("desc", "Share " + words + " from " + shopOf(item) + " and earn on each sale");
                answer.addProperty("icon", str(item, "img"));
                answer.addProperty("link", "https://shop.example/item/" + str(item, "iid"));
                answer.addProperty("need_copy_text", words);
                answer.add("imgs", urls(str(item, "img")));
                return answer;
            }
        }
        return fail("no such order item");
    }

    /** oid (company, outSid): the parcels of a shipped order and the trace of each; none before shipment. */
    private JsonElement shipmentGet(Call call) {
        Order order = order(call, "oid");
        if (order == null || order.outSid.isEmpty()) {
            return fail("the order has not been shipped");
        }
        JsonObject data = new JsonObject();
        JsonObject parcel = new JsonObject();
        parcel.addProperty("oid", order.oid);
        parcel.addProperty("oiid", order.items.isEmpty() ? "" : str(order.items.get(0), "oiid"));
        parcel.addProperty("company", order.company);
        parcel.addProperty("outSid", order.outSid);
        parcel.addProperty("title", "Parcel 1");
        JsonArray parcels = new JsonArray();
        parcels.add(parcel);
        data.add("logisticsList", parcels);
        data.addProperty("company", order.company);
        data.addProperty("outSid", order.outSid);
        JsonArray items = new JsonArray();
        for (JsonObject item : order.items) {
            JsonObject shipped = new JsonObject();
            shipped.addProperty("img", str(item, "img"));
            shipped.addProperty("title", str(item, "title"));
            shipped.addProperty("num", String.valueOf(num(item, "num")));
            shipped.addProperty("oiid", str(item, "oiid"));
            shipped.addProperty("iid", str(item, "iid"));
            items.add(shipped);
        }
        data.add("orderItems", items);
        JsonArray trace = new JsonArray();
        String[] steps = {"In transit to " + str(order.address, "city"), "Picked up by " + order.company + ", waybill " + order.outSid};
        for (int i = 0; i < steps.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("status", i == 0 ? 1 : 0);
            step.addProperty("desc", steps[i]);
            step.addProperty("time", System.currentTimeMillis() / 1000L - 3600L * (i + 1));
            trace.add(step);
        }
        data.add("shipmentDetails", trace);
        data.add("logisticsNotice", new JsonArray());
        data.addProperty("headerHidden", false);
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    /**
     * The stand-in takes no payment: the order stays unpaid (tests mark it paid with markPaid). It
     * answers the cashier page's link, which a web payment (tenpay, bank card) opens and a WeChat
     * friend is sent; the app's own channels (WeChat, Alipay) are not installed here.
     */
    private JsonElement pay(Call call) {
        JsonObject answer = ok("");
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://pay.shop.example/cashier");
        answer.add("data", data);
        answer.addProperty("paid", false);
        return answer;
    }

    // ---- after-sale (refunds) ----

    private Refund refundOf(String oid, String oiid) {
        synchronized (refunds) {
            for (Refund r : refunds.values()) {
                if (r.oid.equals(oid) && r.oiid.equals(oiid) && r.status != Refund.CANCELLED) {
                    return r;
                }
            }
        }
        return null;
    }

    private static JsonObject orderItem(Order order, String oiid) {
        for (JsonObject item : order.items) {
            if (str(item, "oiid").equals(oiid)) {
                return item;
            }
        }
        return null;
    }

    private Refund refund(Call call) {
        User user = user(call);
        Refund refund = refunds.get(call.param("rid"));
        if (refund == null && call.params.containsKey("oiid")) {
            synchronized (refunds) {
                for (Refund r : refunds.values()) {
                    if (r.oiid.equals(call.param("oiid"))) {
                        refund = r;
                    }
                }
            }
        }
        return refund != null && refund.uid == user.uid ? refund : null;
    }

    /** id (the order item), oid: the services and reasons of the seed, with the item and what is left to refund. */
    private JsonElement refundReasons(Call call) {
        Order order = order(call, "oid");
        JsonObject item = order == null ? null : orderItem(order, call.param("id"));
        if (item == null && order != null) {
            // the app sends the order item id encrypted
            item = orderItem(order, String.valueOf(decrypt(call.param("id"))));
        }
        if (item == null) {
            return fail("no such order item");
        }
        JsonObject answer = seedObject(call.method);
        answer.addProperty("success", true);
        JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        JsonObject product = new JsonObject();
        product.addProperty("iid", str(item, "iid"));
        product.addProperty("title", str(item, "title"));
        product.addProperty("img", str(item, "img"));
        product.addProperty("sku", skuText(item));
        product.addProperty("price", num(item, "price"));
        product.addProperty("num", num(item, "num"));
        product.addProperty("subtotal", num(item, "price") * num(item, "num"));
        data.add("product", product);
        Refund open = refundOf(order.oid, str(item, "oiid"));
        data.addProperty("left_num", open == null ? num(item, "num") : 0);
        data.addProperty("order_status", order.status);
        data.addProperty("has_refund", open == null ? 0 : 1);
        if (open != null) {
            JsonObject info = new JsonObject();
            info.addProperty("rid", open.id);
            data.add("refund_info", info);
        } else {
            data.remove("refund_info");
        }
        answer.add("data", data);
        return answer;
    }

    private String reasonText(int reasonId) {
        JsonObject seed = seedObject("minebex.refund.reason.get.v2");
        if (seed.has("data") && seed.getAsJsonObject("data").has("services")) {
            for (JsonElement service : seed.getAsJsonObject("data").getAsJsonArray("services")) {
                JsonArray lists = new JsonArray();
                if (service.getAsJsonObject().has("reasons")) {
                    lists.addAll(service.getAsJsonObject().getAsJsonArray("reasons"));
                }
                if (service.getAsJsonObject().has("product_status")) {
                    for (JsonElement status : service.getAsJsonObject().getAsJsonArray("product_status")) {
                        lists.addAll(status.getAsJsonObject().getAsJsonArray("reasons"));
                    }
                }
                for (JsonElement reason : lists) {
                    if (num(reason.getAsJsonObject(), "id") == reasonId) {
                        return str(reason.getAsJsonObject(), "text");
                    }
                }
            }
        }
        return null;
    }

    /** refund.apply and exchange.apply (oid, oiid, reason_id, refund_num, remark, imgs, refund_amount): one open request per order item. */
    private JsonElement refundApply(Call call) {
        Order order = order(call, "oid");
        JsonObject item = order == null ? null : orderItem(order, call.param("oiid"));
        if (item == null) {
            return fail("no such order item");
        }
        if (!order.paid()) {
            return fail("the order has not been paid");
        }
        if (refundOf(order.oid, str(item, "oiid")) != null) {
            return fail("a request for this item is open already");
        }
        Refund refund = new Refund(String.valueOf(ids.incrementAndGet()), order.uid, order.oid, str(item, "oiid"), item);
        refund.exchange = call.method.contains("exchange");
        String error = fillRefund(refund, call, item);
        if (error != null) {
            return fail(error);
        }
        refunds.put(refund.id, refund);
        JsonObject answer = ok("request sent");
        answer.addProperty("data", refund.id);
        return answer;
    }

    private String fillRefund(Refund refund, Call call, JsonObject item) {
        String reason = reasonText(call.intParam("reason_id", -1));
        if (reason == null) {
            return "choose a reason";
        }
        int count = call.intParam("refund_num", num(item, "num"));
        if (count < 1 || count > num(item, "num")) {
            return "the number is more than was ordered";
        }
        int most = num(item, "price") * count;
        int amount = call.params.containsKey("refund_amount") ? call.intParam("refund_amount", -1) : most;
        if (amount < 0 || amount > most) {
            return "the amount is more than was paid";
        }
        refund.reasonId = call.intParam("reason_id", -1);
        refund.reasonText = reason;
        refund.num = count;
        refund.amount = refund.exchange ? 0 : amount;
        refund.remark = call.param("remark");
        refund.imgs = call.param("imgs");
        refund.status = Refund.APPLIED;
        return null;
    }

    /** rid, ...: a request the seller has not agreed to yet is changed. */
    private JsonElement refundUpdate(Call call) {
        Refund refund = refund(call);
        if (refund == null) {
            return fail("no such request");
        }
        if (refund.status != Refund.APPLIED && refund.status != Refund.REFUSED) {
            return fail("the request can no longer be changed");
        }
        String error = fillRefund(refund, call, refund.item);
        if (error != null) {
            return fail(error);
        }
        JsonObject answer = ok("request changed");
        answer.addProperty("data", refund.id);
        return answer;
    }

    private static String refundStatusText(Refund refund) {
        switch (refund.status) {
            case Refund.APPLIED:
                return "Waiting for the seller";
            case Refund.RETURN_GOODS:
                return "Send the item back";
            case Refund.RETURNED:
                return "Item sent back, waiting for the seller";
            case Refund.DONE:
                return refund.exchange ? "Exchanged" : "Refunded";
            case Refund.REFUSED:
                return "Refused by the seller";
            case Refund.PLATFORM:
                return "The platform is looking into it";
            default:
                return "Cancelled";
        }
    }

    private JsonObject refundRow(Refund refund) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(refund.id));
        row.addProperty("img", str(refund.item, "img"));
        row.addProperty("title", str(refund.item, "title"));
        row.addProperty("sku_desc", skuText(refund.item));
        row.addProperty("num", refund.num);
        row.addProperty("refund", refund.amount);
        row.addProperty("status", refund.status);
        row.addProperty("status_desc", refundStatusText(refund));
        row.addProperty("created", refund.created);
        row.addProperty("is_seller", false);
        return row;
    }

    private JsonElement refundList(Call call) {
        User user = user(call);
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("page_size", 20));
        List<Refund> mine = new ArrayList<>();
        synchronized (refunds) {
            for (Refund r : refunds.values()) {
                if (r.uid == user.uid) {
                    mine.add(r);
                }
            }
        }
        Collections.reverse(mine);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
            rows.add(refundRow(mine.get(i)));
        }
        JsonObject answer = ok("");
        answer.add("refunds", rows);
        answer.addProperty("has_more", mine.size() > page * pageSize);
        return answer;
    }

    private static JsonObject textCell(String type, String id, String title, String text) {
        JsonObject fields = new JsonObject();
        fields.addProperty("title", title);
        fields.addProperty("text", text);
        return cell(type, id, fields);
    }

    /** A label and its value (as_tag_sub_info_text). */
    private static JsonObject infoCell(String id, String label, String value) {
        JsonObject fields = new JsonObject();
        fields.addProperty("left_text", label);
        fields.addProperty("right_text", value);
        return cell("as_tag_sub_info_text", id, fields);
    }

    private static JsonObject footerButton(String name, String text) {
        JsonObject button = new JsonObject();
        button.addProperty("type", name);
        button.addProperty("action", name);
        button.addProperty("text", text);
        button.addProperty("url", "");
        button.addProperty("is_left", false);
        return button;
    }

    /** rid (or oiid): the request as after-sale cells; its footer offers what the buyer can do next. */
    private JsonElement refundDetail(Call call) {
        Refund refund = refund(call);
        if (refund == null) {
            return fail("no such request");
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("id", Integer.parseInt(refund.id));
        biz.addProperty("order_id", Long.parseLong(refund.oid));
        biz.addProperty("order_item_id", Long.parseLong(refund.oiid));
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("oid", refund.oid);
        biz.add("order_info", orderInfo);
        biz.addProperty("biz_type", 0);
        biz.addProperty("is_exchange", refund.exchange);
        biz.addProperty("reason_id", refund.reasonId);
        biz.addProperty("reason_text", refund.reasonText);
        biz.addProperty("description", refund.remark);
        biz.addProperty("refund_number", refund.num);
        biz.addProperty("refunded_num", refund.status == Refund.DONE ? refund.num : 0);
        biz.addProperty("refund_amount", refund.amount);
        if (refund.status == Refund.RETURN_GOODS) {
            biz.addProperty("return_contact", "Returns desk");
            biz.addProperty("return_tel", "0571-88880000");
            biz.addProperty("return_address", "Zhejiang Hangzhou Binjiang 1 Warehouse Road");
        }
        String prefix = "refund_" + refund.id + "_";
        JsonArray cells = new JsonArray();
        cells.add(textCell("as_tag_title", prefix + "status", refundStatusText(refund), ""));
        JsonObject product = new JsonObject();
        product.addProperty("item_img_url", str(refund.item, "img"));
        product.addProperty("title", str(refund.item, "title"));
        product.addProperty("price", "¥" + money(num(refund.item, "price")));
        product.addProperty("target", "xretail://xr/product/detail?iid=" + str(refund.item, "iid"));
        cells.add(cell("as_product", prefix + "product", product));
        cells.add(infoCell(prefix + "reason", "Reason", refund.reasonText));
        cells.add(infoCell(prefix + "amount", "Amount", "¥" + money(refund.amount)));
        cells.add(infoCell(prefix + "num", "Number", String.valueOf(refund.num)));
        if (!refund.outSid.isEmpty()) {
            cells.add(infoCell(prefix + "shipment", "Sent back", refund.company + " " + refund.outSid));
        }
        JsonArray buttons = new JsonArray();
        if (refund.status == Refund.APPLIED || refund.status == Refund.REFUSED) {
            buttons.add(footerButton("modifyRefundApply", "Change request"));
        }
        if (refund.status == Refund.REFUSED) {
            buttons.add(footerButton("buyerApplyPlatform", "Ask the platform"));
        }
        if (refund.status == Refund.RETURN_GOODS) {
            buttons.add(footerButton("inputDeliveryNo", "Enter tracking number"));
        }
        if (refund.status != Refund.DONE && refund.status != Refund.CANCELLED) {
            buttons.add(footerButton("cancelAfterSale", "Cancel request"));
        }
        JsonObject footerFields = new JsonObject();
        footerFields.add("buttons", buttons);
        JsonObject answer = ok("");
        answer.add("biz_data", biz);
        answer.add("header", textCell("as_tag_title", prefix + "header", refundStatusText(refund), ""));
        answer.add("cells", cells);
        answer.add("footer", cell("as_footer", prefix + "footer", footerFields));
        return answer;
    }

    /** rid: refund.cancel / c2c.cancel close an open request. */
    private JsonElement refundCancel(Call call) {
        Refund refund = refund(call);
        if (refund == null) {
            return fail("no such request");
        }
        if (refund.status == Refund.DONE || refund.status == Refund.CANCELLED) {
            return fail("the request is closed already");
        }
        refund.status = Refund.CANCELLED;
        return ok("request cancelled");
    }

    /** rid, operate_type: 1 agree to refund, 2 agree to take the item back, 3..5 refuse. */
    private JsonElement refundSellerOperate(Call call) {
        Refund refund = refunds.get(call.param("rid"));
        if (refund == null) {
            return fail("no such request");
        }
        int type = call.intParam("operate_type", 0);
        if (type == 1 && (refund.status == Refund.APPLIED || refund.status == Refund.RETURNED || refund.status == Refund.PLATFORM)) {
            refund.status = Refund.DONE;
        } else if (type == 2 && (refund.status == Refund.APPLIED || refund.status == Refund.PLATFORM)) {
            refund.status = Refund.RETURN_GOODS;
        } else if (type >= 3 && type <= 5 && (refund.status == Refund.APPLIED || refund.status == Refund.RETURNED)) {
            refund.status = Refund.REFUSED;
        } else {
            return fail("the request cannot be handled so now");
        }
        return ok("done");
    }

    /** rid: a refused request goes to the platform. */
    private JsonElement refundApplyPlatform(Call call) {
        Refund refund = refund(call);
        if (refund == null) {
            return fail("no such request");
        }
        if (refund.status != Refund.REFUSED) {
            return fail("only a refused request can go to the platform");
        }
        refund.status = Refund.PLATFORM;
        return ok("sent to the platform");
    }

    /** rid, company, out_sid: the buyer sends the item back. */
    private JsonElement refundShipmentSubmit(Call call) {
        Refund refund = refund(call);
        if (refund == null) {
            return fail("no such request");
        }
        if (refund.status != Refund.RETURN_GOODS) {
            return fail("the seller has not asked for the item yet");
        }
        if (call.param("out_sid").isEmpty()) {
            return fail("tracking number missing");
        }
        refund.company = call.param("company");
        refund.outSid = call.param("out_sid");
        refund.status = Refund.RETURNED;
        return ok("tracking number saved");
    }

    /** oid, oiid (or company, outSid): the shipment of a returned item; the stand-in tracks no parcels. */
    private JsonElement refundShipmentGet(Call call) {
        Refund refund = refund(call);
        JsonObject answer = ok("");
        answer.addProperty("headerHidden", false);
        answer.addProperty("company", refund != null ? refund.company : call.param("company"));
        answer.addProperty("outSid", refund != null ? refund.outSid : call.param("outSid"));
        answer.add("companyPhones", new JsonArray());
        answer.add("logisticsNotice", new JsonArray());
        answer.add("orderItems", new JsonArray());
        answer.add("shipmentDetails", new JsonArray());
        return answer;
    }

    /** rid: product.confirm, home.delivery.cancel. */
    private JsonElement refundBuyerStep(Call call) {
        Refund refund = refund(call);
        if (refund == null) {
            return fail("no such request");
        }
        if (call.method.endsWith("product.confirm") && refund.status == Refund.RETURN_GOODS) {
            return fail("the item has not been sent back");
        }
        return ok("done");
    }

    // ---- uploads, pay password ----

    /** multipart bucket, file: the file is kept; its address is answered. */
    private JsonElement imageUpload(Call call) {
        String url = call.params.get("file_url");
        if (url == null) {
            return fail("no file");
        }
        JsonObject answer = ok("");
        answer.addProperty("url", url);
        return answer;
    }

    /** A code to the signed-in user's phone (shown in the log, as for sign-in). */
    private JsonElement payPwdCodeSend(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put("paypwd:" + user.phone, code);
        lastSent = code;
        System.out.println("[api-stub] pay password code for " + user.phone + ": " + code);
        JsonObject answer = ok("code sent");
        answer.addProperty("need_bind_phone", false);
        return answer;
    }

    /** code: answers a token that allows setting the pay password. */
    private JsonElement payPwdCodeVerify(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String expected = codes.get("paypwd:" + user.phone);
        if (expected == null || !expected.equals(call.param("code"))) {
            return fail("wrong code");
        }
        codes.remove("paypwd:" + user.phone);
        user.payPwdToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject answer = ok("");
        answer.addProperty("token", user.payPwdToken);
        return answer;
    }

    /** pwd, token: add / update set the pay password. */
    private JsonElement payPwdSet(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (user.payPwdToken == null || !user.payPwdToken.equals(call.param("token"))) {
            return fail("verify the code first");
        }
        if (call.param("pwd").isEmpty()) {
            return fail("password missing");
        }
        user.payPwd = call.param("pwd");
        user.payPwdToken = null;
        JsonObject answer = ok("pay password saved");
        answer.addProperty("token", "");
        return answer;
    }

    /** pwd: checked against the saved pay password. */
    private JsonElement payPwdVerify(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (user.payPwd == null || !user.payPwd.equals(call.param("pwd"))) {
            return fail(user.payPwd == null ? "no pay password set" : "wrong pay password");
        }
        JsonObject answer = ok("");
        answer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return answer;
    }

    /** name, id_number: kept as the user's real name. */
    private JsonElement realNameAuth(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (call.param("name").trim().isEmpty() || call.param("id_number").trim().isEmpty()) {
            return fail("name and ID number are needed");
        }
        user.realName = call.param("name").trim();
        user.idNumber = call.param("id_number").trim();
        return ok("saved");
    }

    // ---- materials ----

    /** eventId or iid: the catalogue items a material can be published for. */
    private JsonElement materialItems(Call call) {
        JsonArray items = new JsonArray();
        JsonElement seed = seeds.get("products");
        if (seed != null && seed.isJsonObject() && seed.getAsJsonObject().has("products")) {
            for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if ((call.param("eventId").isEmpty() || call.param("eventId").equals(str(p, "event_id")))
                        && (call.param("iid").isEmpty() || call.param("iid").equals(str(p, "iid")))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", str(p, "title"));
                    item.addProperty("productPic", str(p, "img"));
                    item.addProperty("pid", Long.parseLong(str(p, "iid")));
                    item.addProperty("price", money(num(p, "price")));
                    item.addProperty("buyIcon", "");
                    item.addProperty("iid", str(p, "iid"));
                    items.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "Choose an item");
        data.addProperty("info", "");
        data.add("items", items);
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    /** status (0 not used, 1 used, 2 expired; none: all): the shopper's coupons of that status. */
    private JsonElement memberCoupons(Call call) {
        JsonElement seed = seeds.get("xretail.member.coupon.list");
        JsonObject answer = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : ok("");
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
        data.add("list", couponsOf(user(call)));
        if (!call.param("status").isEmpty() && data.has("list")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("list")) {
                if (call.param("status").equals(String.valueOf(num(e.getAsJsonObject(), "status")))) {
                    list.add(e);
                }
            }
            data.add("list", list);
        }
        answer.add("data", data);
        return answer;
    }

    /** The shopper's coupons (newest first), copied. */
    private JsonArray couponsOf(User user) {
        JsonArray list = new JsonArray();
        synchronized (user) {
            for (JsonObject coupon : wallet(user)) {
                list.add(coupon.deepCopy());
            }
        }
        return list;
    }

    /**
     * The shopper's coupons, first read: the checkout seed's (as the coupon list shows them), then the coupon list
     * seed's (each named by its coupon_id).
     */
    private List<JsonObject> wallet(User user) {
        if (user.wallet == null) {
            user.wallet = new ArrayList<>();
            for (JsonElement e : seedObject("minebex.user.coupon.list.get").getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                JsonArray desc = new JsonArray();
                desc.add(str(coupon, "notice"));
                user.wallet.add(listedCoupon(str(coupon, "serial_number"), str(coupon, "title"), num(coupon, "denominations"),
                        num(coupon, "condition"), coupon.get("start_time").getAsLong(), coupon.get("end_time").getAsLong(), desc));
            }
            JsonObject data = seedObject("xretail.member.coupon.list").getAsJsonObject("data");
            for (JsonElement e : data == null || !data.has("list") ? new JsonArray() : data.getAsJsonArray("list")) {
                JsonObject coupon = e.getAsJsonObject();
                coupon.addProperty("serial_number", str(coupon, "coupon_id"));
                user.wallet.add(coupon);
            }
        }
        return user.wallet;
    }

    /** A coupon not used (status 0) as the shopper's coupon list shows it, named serial at checkout. */
    private JsonObject listedCoupon(String serial, String title, int amount, int condition, long start, long end, JsonArray desc) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("target_url", "");
        coupon.addProperty("coupon_id", ids.incrementAndGet());
        coupon.addProperty("serial_number", serial);
        coupon.addProperty("title", title);
        coupon.addProperty("start_time", start);
        coupon.addProperty("end_time", end);
        coupon.addProperty("status", 0);
        coupon.addProperty("condition", condition);
        coupon.addProperty("denominations", amount);
        coupon.add("coupon_desc", desc);
        coupon.addProperty("isSpread", false);
        return coupon;
    }

    private List<JsonObject> cards(User user) {
        if (user.cards == null) {
            user.cards = new ArrayList<>();
            JsonElement seed = seeds.get("minebex.user.card.get");
            if (seed != null && seed.isJsonObject() && seed.getAsJsonObject().has("member_cards")) {
                for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("member_cards")) {
                    user.cards.add(e.getAsJsonObject());
                }
            }
        }
        return user.cards;
    }

    /** The user's identity cards. */
    private JsonElement cardList(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (user) {
            for (JsonObject card : cards(user)) {
                list.add(card.deepCopy());
            }
        }
        answer.addProperty("page", 1);
        answer.addProperty("page_size", 20);
        answer.addProperty("count", list.size());
        answer.add("member_cards", list);
        return answer;
    }

    /** name, number (kept in the encrypted form the app sent, which it decrypts itself), imgs "front;back": the card is added to the user's. */
    private JsonElement cardAdd(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (call.param("name").trim().isEmpty() || call.param("number").isEmpty()) {
            return fail("name and number are needed");
        }
        String[] imgs = call.param("imgs").split(";", 2);
        JsonObject card = new JsonObject();
        synchronized (user) {
            card.addProperty("cid", 3001 + cards(user).size() + (int) (System.nanoTime() % 1000));
            card.addProperty("name", call.param("name").trim());
            card.addProperty("number", call.param("number"));
            card.addProperty("front_img", imgs[0]);
            card.addProperty("back_img", imgs.length > 1 ? imgs[1] : "");
            cards(user).add(0, card);
        }
        JsonElement seed = seeds.get("minebex.user.card.verify");
        return seed != null ? seed : ok("done");
    }

    /** cid: the card is removed. */
    private JsonElement cardDelete(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        synchronized (user) {
            cards(user).removeIf(c -> String.valueOf(num(c, "cid")).equals(call.param("cid")));
        }
        JsonElement seed = seeds.get("minebex.user.card.del");
        return seed != null ? seed : ok("done");
    }

    /** purchaseOrderId, brandName, brandLogImg, totalNum, refundAmount: the exchange is kept with the user, first in its history. */
    private JsonElement exchangeApply(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("brandIcon", call.param("brandLogImg"));
        entry.addProperty("brandName", call.param("brandName"));
        entry.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date()));
        entry.addProperty("feePriceText", "¥" + money(call.intParam("commissionCharge", 0)));
        entry.add("imgs", new JsonArray());
        entry.addProperty("purchaseOrderId", call.param("purchaseOrderId"));
        entry.addProperty("status", "Under review");
        entry.addProperty("target", "");
        entry.addProperty("totalPriceText", "¥" + money(call.intParam("refundAmount", 0)));
        entry.addProperty("totalProduct", call.param("totalNum") + " items");
        entry.addProperty("skuIdLists", call.param("skuIdLists"));
        synchronized (user.exchanges) {
            user.exchanges.add(0, entry);
        }
        JsonElement seed = seeds.get("newretail.purchase.exchange.apply");
        return seed != null ? seed : ok("Exchange applied");
    }

    /** items (the edit page's item list as JSON): the seed's page with these items and the totals of the selected ones. */
    private JsonElement exchangeVerify(Call call) {
        JsonElement seed = seeds.get("newretail.purchase.select.product.verification");
        JsonObject answer = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : ok("");
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
        JsonArray items;
        try {
            items = com.google.gson.JsonParser.parseString(call.param("items")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("items missing");
        }
        long total = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("selected") && item.get("selected").getAsBoolean()) {
                total += num(item, "takeCost") * (long) num(item, "num");
            }
        }
        data.add("items", items);
        data.addProperty("totalPrice", total);
        data.addProperty("totalPriceText", "¥" + money((int) total));
        answer.add("data", data);
        return answer;
    }

    /** The user's exchanges, newest first, before the seed's. */
    private JsonElement exchangeHistory(Call call) {
        JsonElement seed = seeds.get("newretail.swap.order.select");
        JsonObject answer = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : ok("");
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
        JsonArray items = new JsonArray();
        User user = signedIn(call);
        if (user != null) {
            synchronized (user.exchanges) {
                for (JsonObject e : user.exchanges) {
                    items.add(e.deepCopy());
                }
            }
        }
        if (data.has("items")) {
            items.addAll(data.getAsJsonArray("items"));
        }
        data.add("items", items);
        answer.add("data", data);
        return answer;
    }

    /**
     * keywords: the catalogue items whose title or brand holds it (all for none), in the seed's answer; sortTab 0 those
     * on sale, 1 those coming; specialSort=stock those with stock left (flash stock above sold, as the flash sale
     * counts it); minPrice/maxPrice (yuan) and categoryIds those in the range and categories picked (the filters
     * offered, with the picks); sortMethod 1 price up, 2 price down, 5 sales, 15 brand, else the catalogue's order;
     * sort reports them.
     */
    private JsonElement itemSearch(Call call) {
        JsonElement seed = seeds.get("xretail.item.search.item.list");
        JsonObject answer = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : ok("");
        JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        String keywords = call.param("keywords").trim().toLowerCase(java.util.Locale.ROOT);
        int min = cents(call.param("minPrice"), 0);
        int max = cents(call.param("maxPrice"), Integer.MAX_VALUE);
        String picked = call.param("categoryIds");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            String text = (str(p, "title") + " " + str(p, "brand")).toLowerCase(java.util.Locale.ROOT);
            if ((keywords.isEmpty() || text.contains(keywords)) && comingItem(p) == (call.intParam("sortTab", 0) == 1)
                    && (!"stock".equals(call.param("specialSort")) || num(p.getAsJsonObject("flash"), "stock") > num(p.getAsJsonObject("flash"), "sold"))
                    && num(p, "price") >= min && num(p, "price") <= max && inCategories(p, picked)) {
                found.add(p);
            }
        }
        int method = call.intParam("sortMethod", 0);
        if (method == 1 || method == 2) {
            found.sort(java.util.Comparator.comparingInt(p -> method == 1 ? num(p, "price") : -num(p, "price")));
        } else if (method == 5) {
            found.sort(java.util.Comparator.comparingInt(p -> -num(p.getAsJsonObject("flash"), "sold")));
        } else if (method == 15) {
            found.sort(java.util.Comparator.comparing(p -> str(p, "brand")));
        }
        JsonArray items = new JsonArray();
        for (JsonObject p : found) {
            JsonObject item = new JsonObject();
            item.addProperty("iid", str(p, "iid"));
            item.addProperty("pid", str(p, "iid"));
            item.addProperty("title", str(p, "title"));
            item.addProperty("intros", str(p, "brand"));
            JsonArray images = new JsonArray();
            images.add(str(p, "img"));
            item.add("images", images);
            JsonObject price = new JsonObject();
            price.addProperty("cmsPrefix", "¥");
            price.addProperty("price", num(p, "price"));
            item.add("priceInfo", price);
            item.add("advicePrice", price.deepCopy());
            item.addProperty("target", "xretail://xr/product/detail?iid=" + str(p, "iid"));
            items.add(item);
        }
        JsonArray brands = searchBrands(keywords);
        if (brands.size() > 0) {
            data.add("brandList", brands);
        } else {
            data.remove("brandList");
        }
        data.add("searchList", items);
        data.addProperty("totalNumber", items.size());
        data.addProperty("hasMore", false);
        data.addProperty("page", call.intParam("page", 1));
        JsonObject range = new JsonObject();
        range.addProperty("title", "Price (¥)");
        for (String end : new String[] {"min", "max"}) {
            JsonObject bound = new JsonObject();
            bound.addProperty("desc", "min".equals(end) ? "Lowest" : "Highest");
            bound.addProperty("requestParam", end + "Price");
            bound.addProperty("value", call.param(end + "Price"));
            range.add(end, tracked(bound, end + "Price"));
        }
        JsonObject priceFilter = new JsonObject();
        priceFilter.addProperty("type", "filterRange");
        priceFilter.add("filterRange", tracked(range, "price"));
        tracked(priceFilter, "price");
        JsonArray filters = new JsonArray();
        filters.add(priceFilter);
        filters.add(categoryFilter(picked));
        data.add("filter", filters);
        JsonObject sort = data.getAsJsonObject("sort");
        sort.addProperty("sortMethod", method);
        sort.addProperty("sortTab", call.intParam("sortTab", 0));
        sort.addProperty("useFilter", !(call.param("minPrice") + call.param("maxPrice") + picked).isEmpty());
        answer.add("data", data);
        return answer;
    }

    /** keywords: the catalogue titles, then brands, that hold it (none for no keywords); a brand's opens its page. */
    private JsonElement searchHint(Call call) {
        String keywords = call.param("keywords").trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray hints = new JsonArray();
        for (JsonElement e : keywords.isEmpty() ? new JsonArray() : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "title").toLowerCase(java.util.Locale.ROOT).contains(keywords)) {
                hints.add(hint(str(p, "title"), "", str(p, "brand"), "keyword", ""));
            }
        }
        for (JsonElement e : searchBrands(keywords)) {
            JsonObject b = e.getAsJsonObject();
            hints.add(hint(str(b, "brandName"), "Brand", str(b, "message"), "brand", str(b, "target")));
        }
        JsonObject answer = ok("");
        JsonObject data = new JsonObject();
        data.add("searchResult", hints);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject hint(String text, String label, String rightText, String source, String target) {
        JsonObject hint = new JsonObject();
        hint.addProperty("text", text);
        hint.addProperty("label", label);
        hint.addProperty("rightText", rightText);
        hint.addProperty("source", source);
        hint.addProperty("target", target);
        return hint;
    }

    /** The catalogue's brands whose name holds the keywords (none for no keywords): each with its page and item count. */
    private JsonArray searchBrands(String keywords) {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonElement e : keywords.isEmpty() ? new JsonArray() : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "brand").toLowerCase(java.util.Locale.ROOT).contains(keywords)) {
                continue;
            }
            JsonObject brand = brands.computeIfAbsent(str(p, "event_id"), eventId -> {
                JsonObject b = new JsonObject();
                b.addProperty("eventId", eventId);
                b.addProperty("brandName", str(p, "brand"));
                b.addProperty("brandIcon", "https://img.shop.example/stub/brand" + eventId + ".png");
                b.addProperty("target", "xretail://xr/brand/home?event_id=" + eventId);
                return b;
            });
            brand.addProperty("count", num(brand, "count") + 1);
            brand.addProperty("message", num(brand, "count") + " item(s)");
        }
        JsonArray out = new JsonArray();
        brands.values().forEach(out::add);
        return out;
    }

    /** iid, comment, imgs or video, showScope: the material is kept with the user. */
    private JsonElement materialPublish(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (product(call.param("iid")) == null) {
            return fail("choose an item");
        }
        if (call.param("comment").trim().isEmpty() && call.param("imgs").isEmpty() && call.param("video").isEmpty()) {
            return fail("add text, pictures or a video");
        }
        JsonObject material = new JsonObject();
        material.addProperty("id", ids.incrementAndGet());
        for (String key : new String[]{"iid", "pid", "comment", "imgs", "video", "coverImg", "showScope"}) {
            material.addProperty(key, call.param(key));
        }
        user.materials.add(material);
        JsonObject answer = ok("published");
        answer.add("data", null);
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

    /**
     * The share settings with the switches the app saved (payOnlineSwitch=1 sets payOnlineSetting.selectedStatus), and
     * the picture templates (batchForwardTemplate, templateName) and price increase (forwardPriceAddPercentId, an own
     * increase's forwardPriceAddPercent) it chose.
     */
    private JsonElement shareSettingsGet(Call call) {
        JsonObject answer = settingsGet(call).getAsJsonObject();
        JsonObject data = answer.getAsJsonObject("data");
        String[][] switches = {{"payOnlineSwitch", "payOnlineSetting"}, {"sharePriceSwitch", "sharePriceSetting"},
                {"forwardMarkSwitch", "forwardMarkSetting"}, {"shareQrCodeSwitch", "shareQRCodeSetting"}};
        for (String[] sw : switches) {
            String value = user(call).settings.get(sw[0]);
            if (value != null && data.has(sw[1]) && data.get(sw[1]).isJsonObject()) {
                data.getAsJsonObject(sw[1]).addProperty("selectedStatus", "1".equals(value) || "true".equals(value) ? 1 : 0);
            }
        }
        Map<String, String> chosen = user(call).settings;
        choose(data, "batchPicSetting", "templateName", chosen.get("batchForwardTemplate"));
        choose(data, "singlePicSetting", "templateName", chosen.get("templateName"));
        JsonObject price = choose(data, "priceRatioSetting", "priceId", chosen.get("forwardPriceAddPercentId"));
        if (price != null && price.has("input") && price.get("input").getAsBoolean()) {
            putInt(price, "transmitPrice", chosen.get("forwardPriceAddPercent"));
        }
        return answer;
    }

    /** Selects the setting of a section whose key has the value chosen, and no other (none chosen: the seed's); returns it. */
    private static JsonObject choose(JsonObject data, String section, String key, String value) {
        JsonObject picked = null;
        if (value == null || !data.has(section)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonObject(section).getAsJsonArray("settings")) {
            JsonObject setting = e.getAsJsonObject();
            boolean on = value.equals(str(setting, key));
            if (setting.get("selectedStatus").getAsJsonPrimitive().isBoolean()) {
                setting.addProperty("selectedStatus", on);
            } else {
                setting.addProperty("selectedStatus", on ? 1 : 0);
            }
            picked = on ? setting : picked;
        }
        return picked;
    }

    // ---- store ----

    /** The seed's store page with the store's own name, avatar and tasks done, and its order shortcuts counted as the mine tab's are. */
    private JsonElement storeMain(Call call) {
        JsonObject answer = seedObject(call.method);
        countOrders(user(call), answer.getAsJsonObject("data").getAsJsonObject("orderInfo"), "badge");
        JsonObject info = answer.getAsJsonObject("data").getAsJsonObject("storeInfo");
        for (String key : new String[] {"storeName", "storeAvatar"}) {
            if (info != null && user(call).store.containsKey(key)) {
                info.addProperty(key, user(call).store.get(key));
            }
        }
        for (JsonElement mission : answer.getAsJsonObject("data").getAsJsonArray("missions")) {
            if (user(call).store.containsKey("mission" + mission.getAsJsonObject().get("type").getAsInt())) {
                mission.getAsJsonObject().addProperty("isComplete", true);
            }
        }
        return answer;
    }

    /** A daily task done (its type): the store's main answer shows it complete from now on. */
    private JsonElement missionComplete(Call call) {
        user(call).store.put("mission" + call.intParam("type", 0), "1");
        return seedObject(call.method);
    }

    /** The seed's settings list with what the store setting screen changed. */
    private JsonElement storeSettingGet(Call call) {
        Map<String, String> store = user(call).store;
        JsonObject answer = seedObject(call.method);
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("settings")) {
            JsonObject row = e.getAsJsonObject();
            String type = row.get("type").getAsString();
            JsonObject item = row.getAsJsonObject(type);
            if ("storeInfo".equals(type)) {
                for (String key : new String[] {"storeName", "storeNotice", "storeAvatar"}) {
                    if (store.containsKey(key)) {
                        item.addProperty(key, store.get(key));
                    }
                }
                if (store.containsKey("storeBackImg")) {
                    item.getAsJsonObject("storeBackImg").addProperty("url", store.get("storeBackImg"));
                }
            } else if ("shareConfig".equals(type)) {
                putInt(item.getAsJsonObject("switchStoreEntrance"), "storeEntranceStatus", store.get("entranceStatus"));
                putInt(item.getAsJsonObject("switchStoreRecommend"), "storeRecommendStatus", store.get("recommendStatus"));
                if (store.containsKey("qrCode")) {
                    item.getAsJsonObject("wechatQRCode").getAsJsonObject("qrCode").addProperty("url", store.get("qrCode"));
                }
            } else if ("shippingSetting".equals(type)) {
                putInt(item, "status", store.get("shippingStatus"));
            } else if ("storeStyle".equals(type)) {
                putInt(item.getAsJsonObject("checkBox"), "checkIndex", store.get("style"));
            }
        }
        return answer;
    }

    private static void putInt(JsonObject o, String key, String value) {
        if (o != null && value != null && value.matches("-?\\d+")) {
            o.addProperty(key, Integer.parseInt(value));
        }
    }

    private JsonElement storeSettingUpdate(Call call) {
        for (String key : new String[] {"storeName", "storeNotice", "storeAvatar", "storeBackImg", "qrCode"}) {
            if (call.params.containsKey(key)) {
                user(call).store.put(key, call.param(key));
            }
        }
        return ok("Saved");
    }

    private JsonElement storeStatus(Call call, String key) {
        user(call).store.put(key, call.param("status"));
        return ok("Saved");
    }

    private JsonElement couponActivate(Call call) {
        String id = call.param("id");
        if (id.isEmpty()) {
            return fail("coupon number missing");
        }
        User user = user(call);
        JsonObject template = seedObject("minebex.user.coupon.list.get").getAsJsonArray("coupons").get(0).getAsJsonObject();
        synchronized (user) {
            if (!user.coupons.add(id)) {
                return fail("coupon already activated");
            }
            JsonArray desc = new JsonArray();
            desc.add("Activated with code " + id);
            wallet(user).add(0, listedCoupon(id, "¥20 cash coupon", 2000, 0, template.get("start_time").getAsLong(),
                    template.get("end_time").getAsLong(), desc));
        }
        return ok("coupon activated");
    }

    /**
     * eventId: that event's own coupons (the seed's byEvent), with the seed's promotions; an event not on offer has
     * neither. A coupon the user has taken shows as taken (status 1).
     */
    private JsonElement eventCouponList(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonElement byEvent = answer.remove("byEvent");
        JsonElement offered = byEvent == null ? null : byEvent.getAsJsonObject().get(call.param("eventId"));
        Set<String> taken = user(call).eventCoupons;
        JsonObject data = answer.getAsJsonObject("data");
        if (offered == null) {
            data.remove("coupons");
            data.remove("ocActivities");
            return answer;
        }
        for (JsonElement e : offered.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (taken.contains(str(item, "encodeActivityId"))) {
                item.addProperty("status", 1);
            }
        }
        data.getAsJsonObject("coupons").add("items", offered);
        return answer;
    }

    /**
     * encodeActivityId: the signed-in user takes that coupon once, if an event offers it (the seed's byEvent); a share-to-get
     * coupon (status 3) once the user has shared that event or one of its products.
     */
    private JsonElement eventCouponSend(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String id = call.param("encodeActivityId");
        if (id.isEmpty()) {
            return fail("coupon missing");
        }
        JsonObject offered = null;
        String eventId = null;
        JsonObject seed = seedObject("xretail.event.coupon.list.v2");
        JsonObject byEvent = seed.has("byEvent") ? seed.getAsJsonObject("byEvent") : new JsonObject();
        for (Map.Entry<String, JsonElement> event : byEvent.entrySet()) {
            for (JsonElement e : event.getValue().getAsJsonArray()) {
                if (id.equals(str(e.getAsJsonObject(), "encodeActivityId"))) {
                    offered = e.getAsJsonObject();
                    eventId = event.getKey();
                }
            }
        }
        if (offered == null) {
            return fail("no such coupon");
        }
        if (num(offered, "status") == 3 && !user.store.containsKey("shared." + eventId)) {
            return fail("share the brand to get this coupon");
        }
        synchronized (user) {
            if (!user.eventCoupons.add(id)) {
                return fail("coupon already taken");
            }
            JsonObject coupon = memberCoupon(offered);
            coupon.addProperty("coupon_category", "brand");
            coupon.addProperty("use_type", "brand");
            coupon.addProperty("event_id", Integer.parseInt(eventId));
            wallet(user).add(0, coupon);
        }
        return ok("coupon taken");
    }

    /**
     * A brand coupon as the shopper's coupon list shows it (named by its encodeActivityId at checkout): its price, the
     * amount its condition names, the days of its validity.
     */
    private JsonObject memberCoupon(JsonObject offered) {
        String[] days = str(offered, "validity").split("-");
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        long start = java.time.LocalDate.parse(days[0].trim(), format).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        long end = java.time.LocalDate.parse(days[days.length - 1].trim(), format).plusDays(1)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() - 1;
        java.util.regex.Matcher amount = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(str(offered, "condition"));
        JsonArray desc = new JsonArray();
        desc.add(str(offered, "condition"));
        return listedCoupon(str(offered, "encodeActivityId"), str(offered, "typeName"), num(offered, "price"),
                amount.find() ? (int) Math.round(Double.parseDouble(amount.group()) * 100) : 0, start, end, desc);
    }

    // ---- member: own data, inviter, devices, Alipay, messages ----

    /** nick or avatar (an uploaded image's key): kept, and member info answers with it. */
    private JsonElement memberInfoUpdate(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (call.params.containsKey("nick")) {
            user.nick = call.param("nick");
        }
        if (call.params.containsKey("avatar")) {
            user.avatar = call.param("avatar");
        }
        return ok("Saved");
    }

    /** The avatar the shopper with this phone saved on the own-data screen, or null. */
    public String avatarOf(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.avatar;
    }

    /** A known invite code (the suggested inviter's, seed xretail.offer.inviterCode.get) gives its owner. */
    private JsonElement inviteCodeVerify(Call call) {
        JsonObject info = seedObject("xretail.offer.inviterCode.get").getAsJsonObject("data");
        JsonObject inviter = info == null ? null : info.getAsJsonObject("beidianInfo");
        if (inviter == null || !str(inviter, "inviteCode").equalsIgnoreCase(call.param("inviteCode").trim())) {
            return fail("No such invite code");
        }
        JsonObject answer = ok("");
        answer.add("data", inviter.deepCopy());
        return answer;
    }

    /** invitationCode (a code typed in), or none: the inviter suggested to this shopper is confirmed. */
    private JsonElement inviterBind(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (user.inviter != null) {
            return fail("An inviter is already bound");
        }
        String code = call.param("invitationCode").trim();
        user.inviter = code.isEmpty() ? "suggested" : code;
        return ok("Inviter bound");
    }

    public String inviterOf(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.inviter;
    }

    private List<JsonObject> devices(User user) {
        if (user.devices == null) {
            user.devices = new ArrayList<>();
            JsonElement data = seedObject("minebex.xretail.member.devices.get").get("data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement d : data.getAsJsonArray()) {
                    user.devices.add(d.getAsJsonObject().deepCopy());
                }
            }
        }
        return user.devices;
    }

    private JsonElement deviceList(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject answer = seedObject(call.method);
        JsonArray list = new JsonArray();
        devices(user).forEach(list::add);
        answer.add("data", list);
        return answer;
    }

    /** api_session_id: that device is signed out and leaves the list. */
    private JsonElement deviceExpire(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String session = call.param("api_session_id");
        if (!devices(user).removeIf(d -> str(d, "api_session_id").equals(session))) {
            return fail("No such device");
        }
        return seedObject(call.method);
    }

    private JsonElement alipayStatus(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", user.alipay == null ? 0 : 1);
        if (user.alipay != null) {
            data.addProperty("alipay", user.alipay);
            data.addProperty("name", "*nn Lee");
        }
        if (user.idNumber != null) {
            data.addProperty("idNumber", user.idNumber.replaceAll("(?<=.{4}).(?=.{4})", "*"));
        }
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    /** sendCode: the SMS code the stand-in sent for codeType (xretail.member.authcode.send); answers the Alipay auth info. */
    private JsonElement alipayCodeCheck(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String expected = codes.get(user.phone);
        if (expected == null || !expected.equals(call.param("sendCode"))) {
            return fail("Wrong code");
        }
        codes.remove(user.phone);
        JsonObject answer = ok("");
        answer.addProperty("data", "apiname=com.alipay.account.auth&app_id=2026000000000001&target_id=" + user.uid);
        return answer;
    }

    /** alipayUserId, authCode (from the Alipay app's sign-in): binds that account. */
    private JsonElement alipayBind(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (call.param("authCode").isEmpty()) {
            return fail("Alipay sign-in missing");
        }
        user.alipay = "ann***@example.com";
        JsonObject answer = ok("Alipay account bound");
        answer.addProperty("data", user.alipay);
        return answer;
    }

    private JsonElement alipayUnbind(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (user.alipay == null) {
            return fail("No Alipay account bound");
        }
        user.alipay = null;
        return ok("Alipay account unbound");
    }

    /** As the Alipay app's sign-in would (it cannot run here): the shopper with this phone has an Alipay account bound. */
    public void bindAlipay(String phone, String account) {
        User user = usersByPhone.get(phone);
        if (user != null) {
            user.alipay = account;
        }
    }

    public boolean alipayBound(String phone) {
        User user = usersByPhone.get(phone);
        return user != null && user.alipay != null;
    }

    /** cid, imgs "front;back" (uploaded images): the card's photos are replaced. */
    private JsonElement cardImages(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String[] imgs = call.param("imgs").split(";");
        for (JsonObject card : cards(user)) {
            if (str(card, "cid").equals(call.param("cid")) && imgs.length == 2) {
                card.addProperty("front_img", imgs[0]);
                card.addProperty("back_img", imgs[1]);
                return ok("Photos updated");
            }
        }
        return fail("No such card");
    }

    /** The photo URLs of the identity card cid of the shopper with this phone ("front;back"), or null. */
    public String cardImages(String phone, int cid) {
        User user = usersByPhone.get(phone);
        if (user != null && user.cards != null) {
            for (JsonObject card : user.cards) {
                if (num(card, "cid") == cid) {
                    return str(card, "front_img") + ";" + str(card, "back_img");
                }
            }
        }
        return null;
    }

    /** code: the SMS code the stand-in last sent to the signed-in shopper's phone. */
    private JsonElement checkCode(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String expected = codes.get(user.phone);
        if (expected == null || !expected.equals(call.param("code"))) {
            return fail("Wrong code");
        }
        codes.remove(user.phone);
        return ok("Code checked");
    }

    /** message_type (1: trade and shipping, 4: assets): that type's messages from the seed. */
    private JsonElement messages(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject byType = answer.has("byType") ? answer.getAsJsonObject("byType") : new JsonObject();
        answer.remove("byType");
        JsonElement list = byType.get(call.param("message_type"));
        answer.add("messages", call.intParam("page", 1) == 1 && list != null ? list : new JsonArray());
        return answer;
    }

    /** The badges: the pieces in the user's cart, and the messages kept (the seed's, the trade and shipping ones apart). */
    private JsonElement badge(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject byType = seedObject("xshop.member.message.get").getAsJsonObject("byType");
        int messages = 0;
        for (Map.Entry<String, JsonElement> type : byType.entrySet()) {
            messages += type.getValue().getAsJsonArray().size();
        }
        data.addProperty("cartCount", pieces(user(call).cart));
        data.addProperty("shipMessageCount", byType.has("1") ? byType.getAsJsonArray("1").size() : 0);
        data.addProperty("messageCenterCount", messages);
        data.addProperty("unReadMessageCount", messages);
        return answer;
    }

    // ---- store: branch ratios, purchase discount, products on and off the shelf ----

    /**
     * The branch settings: the seed's, each switch with the status last changed (see {@link #branchSwitchChange} and
     * {@link #selfProductSwitch}); the own products switch is set up once the default purchase discount is saved.
     */
    private JsonElement branchSettingGet(Call call) {
        JsonObject answer = seedObject(call.method);
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("settings")) {
            String type = str(e.getAsJsonObject(), "type");
            putInt(e.getAsJsonObject().getAsJsonObject(type), "status", user(call).store.get(type));
            if ("selfProductSwitch".equals(type) && user(call).store.containsKey("cmsPromotionRate")) {
                e.getAsJsonObject().getAsJsonObject(type).addProperty("settinged", true);
            }
        }
        return answer;
    }

    /** type (main: the branch stores switch, apply: applications), status 1 on / 0 off: kept for that switch. */
    private JsonElement branchSwitchChange(Call call) {
        String type = call.param("type");
        String status = call.param("status");
        if (!("main".equals(type) || "apply".equals(type)) || !("1".equals(status) || "0".equals(status))) {
            return fail("unknown switch");
        }
        user(call).store.put(type + "Switch", status);
        return seedObject(call.method);
    }

    /** The branch ratios: the seed's, until the user saves a list (rows marked delete = 1 dropped). */
    private JsonElement branchRatioGet(Call call) {
        JsonObject answer = seedObject(call.method);
        String saved = user(call).store.get("rateList");
        if (saved != null) {
            answer.getAsJsonObject("data").add("rateList", com.google.gson.JsonParser.parseString(saved));
        }
        return answer;
    }

    /** rateList: the rows as JSON; each kept row has a level name and a ratio (cmsRate, % x 100) of 1-100%. */
    private JsonElement branchRatioSave(Call call) {
        JsonArray rows;
        try {
            rows = com.google.gson.JsonParser.parseString(call.param("rateList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("rateList missing");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.isJsonPrimitive()
                    ? com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject() : e.getAsJsonObject();
            if (num(row, "delete") == 1) {
                continue;
            }
            if (str(row, "levelName").isEmpty() || num(row, "cmsRate") < 100 || num(row, "cmsRate") > 10000) {
                return fail("each level needs a name and a ratio of 1-100%");
            }
            JsonObject level = new JsonObject();
            level.addProperty("levelName", str(row, "levelName"));
            level.addProperty("id", row.has("id") && !row.get("id").isJsonNull() ? row.get("id").getAsLong() : ids.incrementAndGet());
            level.addProperty("cmsRate", num(row, "cmsRate"));
            level.addProperty("userGen", false);
            level.addProperty("delete", 0);
            kept.add(level);
        }
        user(call).store.put("rateList", kept.toString());
        return ok("保存成功");
    }

    /** The purchase discount settings; the default one shows the rate last saved (cmsPromotionRate). */
    private JsonElement storeRateGet(Call call) {
        JsonObject answer = seedObject(call.method);
        String rate = user(call).store.get("cmsPromotionRate");
        if (rate != null && !rate.isEmpty()) {
            for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("settings")) {
                JsonObject row = e.getAsJsonObject();
                if ("default".equals(str(row, "type"))) {
                    row.addProperty("value", Integer.parseInt(rate));
                }
            }
        }
        return answer;
    }

    /** Status of a store product: 1 on sale, 3 taken off the shelf, 0 deleted. */
    private int storeItemStatus(User user, String iid) {
        return Integer.parseInt(user.store.getOrDefault("item." + iid, "1"));
    }

    /** The order of a store product stuck to the top (a later stick is higher), 0 when it is not stuck. */
    private int storeItemTop(User user, String iid) {
        return Integer.parseInt(user.store.getOrDefault("itemTop." + iid, "0"));
    }

    /**
     * The store's products with the asked status (0: all but deleted), the stuck ones first (the last stuck first), each
     * with the buttons that status allows.
     */
    private JsonElement storeItemList(Call call) {
        JsonObject answer = seedObject(call.method);
        User user = user(call);
        int status = call.intParam("status", 1);
        JsonObject data = answer.getAsJsonObject("data");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("itemList")) {
            JsonObject detail = e.getAsJsonObject().getAsJsonObject("detail");
            int itemStatus = storeItemStatus(user, str(detail, "iid"));
            if (itemStatus == 0 || (status != 0 && itemStatus != status)) {
                continue;
            }
            if (detail.has("buttons")) {
                detail.add("buttons", storeItemButtons(user, str(detail, "iid"), itemStatus));
            }
            rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> storeItemTop(user, str(b.getAsJsonObject("detail"), "iid"))
                - storeItemTop(user, str(a.getAsJsonObject("detail"), "iid")));
        JsonArray kept = new JsonArray();
        rows.forEach(kept::add);
        data.add("itemList", kept);
        data.addProperty("itemCount", String.valueOf(kept.size()));
        return answer;
    }

    /**
     * The buttons of a store product as the product manager reads them (mainBtns shown, moreBtns under its more icon;
     * type: PdtMgrOptStatus): on sale, stick to the top (or cancel it), change the price and take off, and under more
     * edit, forward, set the discount and delete; off the shelf, put on sale, edit and delete.
     */
    private JsonObject storeItemButtons(User user, String iid, int itemStatus) {
        JsonArray main = new JsonArray();
        JsonArray more = new JsonArray();
        if (itemStatus == 1) {
            boolean top = storeItemTop(user, iid) > 0;
            main.add(storeItemButton(top ? "取消置顶" : "置顶", top ? 4 : 3, null));
            main.add(storeItemButton("改价", 5, null));
            main.add(storeItemButton("下架", 2, null));
            more.add(storeItemButton("编辑", 8, null));
            more.add(storeItemButton("转发", 7, "xretail://xr/share/store_tool?temType=0&priceType=0&iid=" + iid));
            more.add(storeItemButton("设置折扣", 10, "xretail://xr/store/distribution/share_setting?iid=" + iid));
            more.add(storeItemButton("删除", 6, null));
        } else {
            main.add(storeItemButton("上架", 1, null));
            main.add(storeItemButton("编辑", 8, null));
            main.add(storeItemButton("删除", 6, null));
        }
        JsonObject buttons = new JsonObject();
        buttons.add("mainBtns", main);
        buttons.add("moreBtns", more);
        return buttons;
    }

    private static JsonObject storeItemButton(String desc, int type, String target) {
        JsonObject button = new JsonObject();
        button.addProperty("desc", desc);
        button.addProperty("type", type);
        button.addProperty("target", target);
        return button;
    }

    /**
     * Puts the products (comma-separated iids) on sale (type onSale), takes them off the shelf (type offShelf), deletes
     * them (6), or sticks them to the top (3) or cancels that (4). The single operation puts on sale with 1, the batch
     * one with 2. A product that changes its status is no longer stuck.
     */
    private JsonElement storeItemOperation(Call call, String iids, int onSale, int offShelf) {
        int type = call.intParam("type", -1);
        String status = type == onSale ? "1" : type == offShelf ? "3" : type == 6 ? "0" : null;
        if ((status == null && type != 3 && type != 4) || iids.isEmpty()) {
            return fail("unknown operation");
        }
        for (String iid : iids.split(",")) {
            if (type == 3) {
                user(call).store.put("itemTop." + iid.trim(), String.valueOf(ids.incrementAndGet()));
                continue;
            }
            user(call).store.remove("itemTop." + iid.trim());
            if (status != null) {
                user(call).store.put("item." + iid.trim(), status);
            }
        }
        return ok(type == 3 ? "已置顶" : type == 4 ? "已取消置顶" : type == onSale ? "已上架" : type == offShelf ? "已下架" : "已删除");
    }

    /** Status of a brand of the store (its eventId): 1 in business, 2 closed for now, 0 deleted. */
    private int storeBrandStatus(User user, String eventId) {
        return Integer.parseInt(user.store.getOrDefault("brand." + eventId, "1"));
    }

    /** The order of a store brand stuck to the top (a later stick is higher), 0 when it is not stuck. */
    private int storeBrandTop(User user, String eventId) {
        return Integer.parseInt(user.store.getOrDefault("brandTop." + eventId, "0"));
    }

    /**
     * The store's brands (those of the catalogue's items, by eventId) in the asked tab (tabType 1: in business, 2: closed
     * for now), the stuck ones first (the last stuck first), page by page (pageSize), each with the buttons its status
     * allows (mainBtns shown, moreBtns under the more icon; type: the operation's operType), and the count of each tab;
     * its top right menu opens the batch brand manage screen on the same tab.
     */
    private JsonElement storeBrandList(Call call) {
        JsonObject answer = seedObject(call.method);
        User user = user(call);
        int tabType = call.intParam("tabType", 1);
        Map<String, List<JsonObject>> brands = storeBrands();
        List<JsonObject> rows = new ArrayList<>();
        int[] counts = new int[3];
        for (Map.Entry<String, List<JsonObject>> brand : brands.entrySet()) {
            String eventId = brand.getKey();
            int status = storeBrandStatus(user, eventId);
            counts[status]++;
            if (status != tabType) {
                continue;
            }
            boolean top = storeBrandTop(user, eventId) > 0;
            JsonObject row = new JsonObject();
            row.addProperty("id", eventId);
            row.addProperty("eventId", eventId);
            JsonObject name = new JsonObject();
            name.addProperty("title", str(brand.getValue().get(0), "brand"));
            row.add("brandName", name);
            JsonObject logo = new JsonObject();
            logo.addProperty("url", "https://img.shop.example/stub/brand" + eventId + ".png");
            row.add("brandLogo", logo);
            row.addProperty("itemsDesc", brand.getValue().size() + (brand.getValue().size() == 1 ? " item" : " items") + " in my shop");
            row.addProperty("target", "xretail://xr/brand/home?event_id=" + eventId);
            JsonArray main = new JsonArray();
            JsonArray more = new JsonArray();
            if (status == 1) {
                main.add(storeBrandButton(top ? "取消置顶" : "置顶", top ? 5 : 3));
                main.add(storeBrandButton("下架", 1));
                more.add(storeBrandButton("删除", 4));
            } else {
                main.add(storeBrandButton("上架", 2));
                main.add(storeBrandButton("删除", 4));
            }
            row.add("mainBtns", main);
            row.add("moreBtns", more);
            rows.add(row);
        }
        rows.sort((a, b) -> storeBrandTop(user, str(b, "id")) - storeBrandTop(user, str(a, "id")));
        int page = Math.max(call.intParam("page", 1), 1);
        int pageSize = Math.max(call.intParam("pageSize", 20), 1);
        JsonArray list = new JsonArray();
        rows.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(list::add);
        JsonObject data = answer.getAsJsonObject("data");
        data.add("brandList", list);
        data.getAsJsonObject("topRightMenu").getAsJsonObject("appendParams").addProperty("status", String.valueOf(tabType));
        data.addProperty("onsaleNum", counts[1]);
        data.addProperty("offsaleNum", counts[2]);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("hasMore", rows.size() > page * pageSize);
        return answer;
    }

    private static JsonObject storeBrandButton(String title, int type) {
        JsonObject button = new JsonObject();
        button.addProperty("title", title);
        button.addProperty("type", type);
        return button;
    }

    /**
     * The store's brands (ids: comma-separated eventIds) by operType: 1 closed for now, 2 in business again, 3 stuck
     * to the top, 4 deleted, 5 no longer stuck. A brand that changes its status is no longer stuck.
     */
    private JsonElement storeBrandOperation(Call call) {
        int type = call.intParam("operType", -1);
        List<String> brands = idList(call, "ids");
        if (type < 1 || type > 5 || brands.isEmpty()) {
            return fail("unknown operation");
        }
        for (String eventId : brands) {
            if (type == 3) {
                user(call).store.put("brandTop." + eventId, String.valueOf(ids.incrementAndGet()));
                continue;
            }
            user(call).store.remove("brandTop." + eventId);
            if (type != 5) {
                user(call).store.put("brand." + eventId, type == 1 ? "2" : type == 2 ? "1" : "0");
            }
        }
        return ok(new String[] {"已下架", "已上架", "已置顶", "已删除", "已取消置顶"}[type - 1]);
    }

    /**
     * eventId: the event's catalogue items to put in the store, titled with its brand; an item on sale in the store
     * already has type 2 (on sale), the others type 1 (can be put in it).
     */
    private JsonElement shelfList(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject template = data.getAsJsonArray("items").get(0).getAsJsonObject();
        Set<String> inStore = new HashSet<>();
        for (JsonElement e : seedObject("xretail.storeitem.managepage.list").getAsJsonObject("data").getAsJsonArray("itemList")) {
            String iid = str(e.getAsJsonObject().getAsJsonObject("detail"), "iid");
            if (storeItemStatus(user(call), iid) == 1) {
                inStore.add(iid);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!call.param("eventId").equals(str(product, "event_id"))) {
                continue;
            }
            JsonObject item = template.deepCopy();
            item.remove("typeName");
            item.addProperty("iid", str(product, "iid"));
            item.addProperty("title", str(product, "title"));
            item.addProperty("image", str(product, "img"));
            item.addProperty("price", num(product, "price"));
            item.addProperty("type", inStore.contains(str(product, "iid")) ? 2 : 1);
            items.add(item);
            data.addProperty("title", str(product, "brand"));
        }
        if (items.size() == 0) {
            return fail("no such event");
        }
        data.add("items", items);
        return answer;
    }

    /** A brand evaluation of an order (oid): kept per order with its products' texts and pictures. */
    private JsonElement brandRateSubmit(Call call) {
        String oid = call.param("oid");
        JsonArray rates;
        try {
            rates = com.google.gson.JsonParser.parseString(call.param("productRateList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("productRateList missing");
        }
        if (oid.isEmpty()) {
            return fail("oid missing");
        }
        int pictures = 0;
        for (JsonElement e : rates) {
            String imgs = str(e.getAsJsonObject(), "imgs");
            pictures += imgs.isEmpty() ? 0 : imgs.split(";").length;
        }
        user(call).store.put("brandRate." + oid, rates.toString());
        return ok("评价成功，晒图 " + pictures + " 张");
    }

    static final int BRAND_PAGE_SIZE = 20;

    /**
     * A brand's page (eventId): the seed's header with the brand's name, words (products.json's brands), count and lowest
     * price, and the brand's catalogue items page by page (pageSize), their prices moved by the difference to the seed's item's.
     * A brand on sale in the store has its navigation item offer to take it down (its downDialog, then xretail.store.brand.down).
     * Its share buttons open the brand's batch forward screen (floatButton, the page's 批量转发) and its forward dialog
     * (shareAllButton, the page's shareBrandButton, 转发全场).
     * A brand with coupons (the seed's byEvent of xretail.event.coupon.list.v2) has its promotion strip show them as coupon
     * cells (type 2), and a tap on the strip opens their claim.
     * The list holds the brand's items in the slot picked (timeSlotId: the tab list's first type slot those on sale, its
     * second those coming, none all) and the categories picked in the drawer (the seed's filter, offering the brand's
     * categories), in the sort asked (normal, saleDown by the flash sold count, updateTimeDown, priceUp, priceDown);
     * its count is the header's productNum.
     */
    private JsonElement brandPage(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonArray template = data.getAsJsonArray("itemList");
        JsonElement catalogue = seeds.get("products");
        if (template == null || template.size() == 0 || catalogue == null) {
            return answer;
        }
        String eventId = call.param("eventId");
        if (!eventId.isEmpty()) {
            data.getAsJsonObject("floatButton").addProperty("target", "xretail://xr/share/all_product?eventId=" + eventId);
            data.getAsJsonObject("shareAllButton").addProperty("target", "xretail://xr/share/forward_all?eventId=" + eventId);
        }
        JsonObject couponSeed = seedObject("xretail.event.coupon.list.v2");
        JsonElement offered = couponSeed.has("byEvent") ? couponSeed.getAsJsonObject("byEvent").get(eventId) : null;
        if (offered != null && data.has("brandInfo")) {
            JsonObject area = data.getAsJsonObject("brandInfo").getAsJsonObject("promotionArea");
            area.addProperty("target", "xretail://xr/coupon/collection?eventId=" + eventId);
            JsonObject promotion = area.getAsJsonArray("promotions").get(0).getAsJsonObject();
            promotion.addProperty("type", 2);
            promotion.addProperty("title", str(couponSeed.getAsJsonObject("data").getAsJsonObject("coupons"), "title"));
            JsonArray words = new JsonArray();
            for (JsonElement e : offered.getAsJsonArray()) {
                words.add(yuanLabel(num(e.getAsJsonObject(), "price")) + " off " + str(e.getAsJsonObject(), "condition").toLowerCase());
            }
            promotion.add("elements", words);
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonObject().getAsJsonArray("products")) {
            if (eventId.isEmpty() || eventId.equals(str(e.getAsJsonObject(), "event_id"))) {
                products.add(e.getAsJsonObject());
            }
        }
        if (!eventId.isEmpty() && !products.isEmpty() && data.has("brandInfo")) {
            data.getAsJsonObject("brandInfo").addProperty("brandName", str(products.get(0), "brand"));
            for (JsonElement b : catalogue.getAsJsonObject().getAsJsonArray("brands")) {
                if (eventId.equals(str(b.getAsJsonObject(), "event_id"))) {
                    data.getAsJsonObject("brandInfo").addProperty("intro", str(b.getAsJsonObject(), "intro"));
                    for (JsonElement row : data.getAsJsonArray("brandListArea")) {
                        row.getAsJsonObject().addProperty("brandName", str(products.get(0), "brand"));
                        row.getAsJsonObject().addProperty("brandDesc", str(b.getAsJsonObject(), "desc"));
                    }
                }
            }
            int lowest = Integer.MAX_VALUE;
            for (JsonObject product : products) {
                lowest = Math.min(lowest, num(product, "price"));
            }
            for (JsonElement navigation : data.getAsJsonArray("navigationItems")) {
                navigation.getAsJsonObject().getAsJsonObject("titleLeaf").addProperty("price", lowest);
                if (storeBrandStatus(user(call), eventId) == 1) {
                    navigation.getAsJsonObject().addProperty("type", "downDialog");
                }
            }
        }
        JsonObject select = data.getAsJsonArray("filter").get(0).getAsJsonObject().getAsJsonObject("filterMultiSelect");
        String picked = call.param(str(select, "requestParam"));
        for (JsonElement e : categoryFilter(picked).getAsJsonObject("filterMultiSelect").getAsJsonArray("items")) {
            for (JsonObject product : products) {
                if (str(e.getAsJsonObject(), "itemId").equals(str(product, "sub"))) {
                    select.getAsJsonArray("items").add(e);
                    break;
                }
            }
        }
        JsonArray typeSlots = seedObject("xretail.event.page.tab.list").getAsJsonObject("data").getAsJsonArray("typeSlots");
        String slot = call.param("timeSlotId");
        products.removeIf(p -> !inCategories(p, picked)
                || slot.equals(str(typeSlots.get(0).getAsJsonObject(), "slotId")) && comingItem(p)
                || slot.equals(str(typeSlots.get(1).getAsJsonObject(), "slotId")) && !comingItem(p));
        String sort = call.param("sort");
        if ("saleDown".equals(sort)) {
            products.sort((a, b) -> num(b.getAsJsonObject("flash"), "sold") - num(a.getAsJsonObject("flash"), "sold"));
        } else if ("priceUp".equals(sort) || "priceDown".equals(sort)) {
            products.sort((a, b) -> ("priceDown".equals(sort) ? -1 : 1) * Integer.compare(num(a, "price"), num(b, "price")));
        } else if ("updateTimeDown".equals(sort)) {
            Collections.reverse(products); // the catalogue lists its items as they came in: the latest last
        }
        data.getAsJsonObject("brandInfo").addProperty("productNum", products.size());
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", BRAND_PAGE_SIZE));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(products.size(), page * pageSize); i++) {
            JsonObject product = products.get(i);
            JsonObject item = template.get(0).getAsJsonObject().deepCopy();
            item.remove("anotherBean");
            item.addProperty("iid", str(product, "iid"));
            item.addProperty("pid", str(product, "iid"));
            item.addProperty("title", str(product, "title"));
            int diff = num(product, "price") - num(item.getAsJsonObject("priceInfo"), "price");
            for (String area : new String[] {"priceInfo", "originPrice", "advicePrice"}) {
                movePrice(item.getAsJsonObject(area), "price", diff);
            }
            JsonArray images = new JsonArray();
            images.add(str(product, "img"));
            item.add("images", images);
            items.add(item);
        }
        data.add("itemList", items);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("hasMore", page * pageSize < products.size());
        return answer;
    }

    /** How many catalogue items the brand (eventId) has. */
    private int brandItemCount(String eventId) {
        int items = 0;
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            items += eventId.equals(str(e.getAsJsonObject(), "event_id")) ? 1 : 0;
        }
        return items;
    }

    /**
     * eventId: the seed's tabs, each counting the brand's catalogue items, materials and rates as their own answers list them;
     * the seed's type slots (on sale, coming) for a brand with coming items, none for one without.
     */
    private JsonElement brandTabs(Call call) {
        String eventId = call.param("eventId");
        int items = brandItemCount(eventId);
        Map<String, String> materialParams = new LinkedHashMap<>();
        materialParams.put("eventId", eventId);
        JsonObject materials = materialList(new Call("xretail.event.page.material.list", materialParams, call.files, call.session, call.baseUrl)).getAsJsonObject();
        Map<String, String> rateParams = new LinkedHashMap<>();
        rateParams.put("iid", eventId);
        JsonObject rates = rateList(new Call("xretail.item.rate.list.get", rateParams, call.files, call.session, call.baseUrl)).getAsJsonObject();
        JsonObject answer = seedObject(call.method);
        for (JsonElement tab : answer.getAsJsonObject("data").getAsJsonArray("tabList")) {
            String type = str(tab.getAsJsonObject(), "tabType");
            int count = "all".equals(type) ? items
                    : "material".equals(type) ? (materials.has("data") ? materials.getAsJsonObject("data").getAsJsonArray("materialList").size() : 0)
                    : "rate".equals(type) ? (rates.has("data") ? rates.getAsJsonObject("data").getAsJsonArray("rates").size() : 0) : 0;
            tab.getAsJsonObject().addProperty("tabNum", count);
        }
        if (catalogue().stream().noneMatch(p -> eventId.equals(str(p, "event_id")) && comingItem(p))) {
            answer.getAsJsonObject("data").add("typeSlots", new JsonArray());
        }
        return answer;
    }

    /**
     * iid: the catalogue item in the seed's detail (which is the seed's own item's): its name, picture, brand and event,
     * the brand's item count, prices moved by the difference of the two items' prices, the buying notes' price line from
     * its skus' prices, its skus' earning in the earn and share texts, and links to the item.
     */
    private JsonElement itemDetail(Call call) {
        JsonObject product = product(call.param("iid"));
        if (product == null) {
            return fail("no such item");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        String seedIid = str(data, "iid");
        String seedTitle = str(data, "title");
        String iid = str(product, "iid");
        String title = str(product, "title");
        String img = str(product, "img");
        int diff = num(product, "price") - num(data.getAsJsonObject("priceInfo"), "price");
        data.addProperty("iid", iid);
        data.addProperty("pid", iid);
        data.addProperty("title", title);
        data.addProperty("eventId", str(product, "event_id"));
        data.getAsJsonObject("eventArea").addProperty("eventId", str(product, "event_id"));
        data.getAsJsonArray("imagesArea").get(0).getAsJsonObject().addProperty("url", img);
        data.getAsJsonObject("floatArea").addProperty("skuImg", img);
        for (String area : new String[] {"brandInfo", "eventArea", "eventAreaNew"}) {
            data.getAsJsonObject(area).addProperty("brandName", str(product, "brand"));
        }
        data.getAsJsonObject("brandArea").getAsJsonObject("body").addProperty("title", str(product, "brand"));
        data.getAsJsonObject("eventAreaNew").addProperty("productCount", brandItemCount(str(product, "event_id")));
        JsonArray props = new JsonArray();
        for (JsonElement e : product.has("props") ? product.getAsJsonArray("props") : new JsonArray()) {
            JsonObject prop = data.getAsJsonArray("itemProps").get(0).getAsJsonObject().deepCopy();
            prop.addProperty("label", str(e.getAsJsonObject(), "label"));
            prop.addProperty("text", str(e.getAsJsonObject(), "text"));
            props.add(prop);
        }
        data.add("itemProps", props);
        for (String area : new String[] {"priceInfo", "originPrice", "promotion", "advicePrice", "firstOrderPrice", "preInfo", "takePrice"}) {
            movePrice(data.getAsJsonObject(area), "price", diff);
        }
        int lowest = Integer.MAX_VALUE;
        int highest = 0;
        int earn = Integer.MAX_VALUE;
        for (Map.Entry<String, JsonElement> sku : data.getAsJsonObject("sku_area").getAsJsonObject("sku_stock_map").entrySet()) {
            for (String key : new String[] {"price", "origin_price", "advice_price"}) {
                movePrice(sku.getValue().getAsJsonObject(), key, diff);
            }
            lowest = Math.min(lowest, num(sku.getValue().getAsJsonObject(), "price"));
            highest = Math.max(highest, num(sku.getValue().getAsJsonObject(), "price"));
            earn = Math.min(earn, num(sku.getValue().getAsJsonObject(), "earn_money"));
        }
        data.getAsJsonObject("buyNotice").addProperty("priceTitle", "Price ¥" + money(num(data.getAsJsonObject("priceInfo"), "price")));
        data.getAsJsonObject("buyNotice").addProperty("priceDesc", "¥" + money(lowest) + " - ¥" + money(highest) + " by colour and size");
        data.addProperty("earnMoney", str(data, "earnMoney").replaceAll("¥[0-9.]+", "¥" + money(earn)));
        JsonObject share = data.getAsJsonObject("shareArea");
        share.addProperty("title", title);
        share.addProperty("icon", img);
        replaceIn(share.getAsJsonObject("header"), "title", seedTitle, title);
        share.getAsJsonObject("header").addProperty("content", str(share.getAsJsonObject("header"), "content").replaceAll("¥[0-9.]+", "¥" + money(earn)));
        replaceIn(share, "needCopyText", seedTitle, title);
        replaceIn(share, "needCopyText", "¥" + money(num(product(seedIid), "price")), "¥" + money(num(product, "price")));
        replaceIn(share, "shareUrl", "/" + seedIid + "?", "/" + iid + "?");
        replaceIn(share, "copyLink", "/" + seedIid + "?", "/" + iid + "?");
        replaceIn(data.getAsJsonObject("takePrice"), "target", "iid=" + seedIid, "iid=" + iid);
        data.getAsJsonObject("reputationArea").addProperty("target", "xretail://xr/product/detail?iid=" + iid + "&productId=" + iid + "&tab=1");
        data.getAsJsonObject("materialArea").addProperty("target", "xretail://xr/product/detail?iid=" + iid + "&tab=2");
        for (JsonElement button : data.getAsJsonObject("buttonArea").getAsJsonArray("mainButtons")) {
            replaceIn(button.getAsJsonObject(), "target", "iid=" + seedIid, "iid=" + iid);
        }
        return answer;
    }

    /** iid: the sku panel of the catalogue item: the skus, prices and picture of the item's detail. */
    private JsonElement skuInfo(Call call) {
        JsonObject detail = itemDetail(new Call("xretail.item.detail.getV2", call.params, call.files, call.session, call.baseUrl)).getAsJsonObject();
        if (!detail.has("data")) {
            return detail;
        }
        JsonObject answer = seedObject(call.method);
        answer.getAsJsonObject("data").add("sku_area", detail.getAsJsonObject("data").get("sku_area"));
        answer.getAsJsonObject("data").getAsJsonObject("floatArea").addProperty("skuImg", str(product(call.param("iid")), "img"));
        return answer;
    }

    private static void movePrice(JsonObject o, String key, int diff) {
        if (o != null && o.has(key)) {
            o.addProperty(key, num(o, key) + diff);
        }
    }

    private static void replaceIn(JsonObject o, String key, String from, String to) {
        if (o != null && o.has(key)) {
            o.addProperty(key, str(o, key).replace(from, to));
        }
    }

    /** iid (an item's, or a brand's event id): the seed's reviews of those catalogue items (each names its iid), the labels counting them. */
    private JsonElement rateList(Call call) {
        Set<String> iids = new HashSet<>();
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            if (call.param("iid").equals(str(e.getAsJsonObject(), "iid")) || call.param("iid").equals(str(e.getAsJsonObject(), "event_id"))) {
                iids.add(str(e.getAsJsonObject(), "iid"));
            }
        }
        if (iids.isEmpty()) {
            return fail("no such item");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonArray rates = new JsonArray();
        int withPictures = 0;
        for (JsonElement e : data.getAsJsonArray("rates")) {
            if (iids.contains(str(e.getAsJsonObject(), "iid"))) {
                rates.add(e);
                withPictures += e.getAsJsonObject().getAsJsonArray("imgs").size() > 0 ? 1 : 0;
            }
        }
        data.add("rates", rates);
        for (JsonElement label : data.getAsJsonObject("rateLabels").getAsJsonArray("labels")) {
            int count = "img".equals(str(label.getAsJsonObject(), "tag")) ? withPictures : rates.size();
            label.getAsJsonObject().addProperty("tagFormat", str(label.getAsJsonObject(), "tagFormat").replaceAll("\\(\\d+\\)", "(" + count + ")"));
        }
        return answer;
    }

    /**
     * eventId (a brand's) or iid (an item's): the seed's materials (seed of xretail.event.page.material.list) of those
     * catalogue items, their share and save counts kept, and the button to publish one for the first of them.
     */
    private JsonElement materialList(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject first = null;
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            if (first == null && isMaterialOf(call, e.getAsJsonObject())) {
                first = e.getAsJsonObject();
            }
        }
        if (first == null) {
            return fail("no such brand or item");
        }
        JsonArray materials = new JsonArray();
        for (JsonElement e : seedObject("xretail.event.page.material.list").getAsJsonObject("data").getAsJsonArray("materialList")) {
            JsonObject product = product(str(e.getAsJsonObject(), "iid"));
            if (product != null && isMaterialOf(call, product) && call.intParam("page", 1) == 1) {
                keepCounts(e.getAsJsonObject());
                materials.add(e);
            }
        }
        data.add("materialList", materials);
        data.addProperty("page", call.intParam("page", 1));
        data.addProperty("hasMore", false);
        data.getAsJsonObject("submitButton").addProperty("target", "xretail://xr/product/material/publish?iid=" + str(first, "iid")
                + "&eventId=" + str(first, "event_id"));
        return answer;
    }

    private static boolean isMaterialOf(Call call, JsonObject product) {
        return (call.param("eventId").isEmpty() || call.param("eventId").equals(str(product, "event_id")))
                && (call.param("iid").isEmpty() || call.param("iid").equals(str(product, "iid")));
    }

    /** eventId: a reminder of an event of the catalogue (the seed's answer, whose data is text as the app reads it). */
    private JsonElement scheduleRemind(Call call) {
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            if (call.param("eventId").equals(str(e.getAsJsonObject(), "event_id"))) {
                return seedObject(call.method);
            }
        }
        return fail("no such event");
    }

    /** The store's own product (iid, or a new one): title, text, pictures, price and stock as sent (prices in cents). */
    private JsonElement selfItemPublish(Call call) {
        if (call.param("title").trim().isEmpty() || call.param("imgs").isEmpty()) {
            return fail("title and pictures are needed");
        }
        int price = call.intParam("price", 0);
        int stock = call.intParam("stock", 0);
        if (price <= 0 || stock <= 0) {
            return fail("price and stock are needed");
        }
        String iid = call.param("iid").isEmpty() ? String.valueOf(ids.incrementAndGet()) : call.param("iid");
        JsonObject item = new JsonObject();
        item.addProperty("iid", iid);
        item.addProperty("title", call.param("title"));
        item.addProperty("desc", call.param("desc"));
        JsonArray imgs = new JsonArray();
        for (String img : call.param("imgs").split(",")) {
            imgs.add(img);
        }
        item.add("imgs", imgs);
        item.addProperty("price", price);
        item.addProperty("stock", stock);
        item.addProperty("ptPrice", call.intParam("ptPrice", 0));
        user(call).store.put("selfItem." + iid, item.toString());
        JsonObject answer = ok("发布成功");
        answer.addProperty("data", iid);
        return answer;
    }

    /** The publish form: the seed's, with the product last published under iid filled in. */
    private JsonElement selfItemGet(Call call) {
        JsonObject answer = seedObject(call.method);
        String saved = user(call).store.get("selfItem." + call.param("iid"));
        if (saved != null) {
            answer.getAsJsonObject("data").add("productInfo", com.google.gson.JsonParser.parseString(saved));
        }
        return answer;
    }

    /** Whether the own product rules were agreed to (settled); the target opens the form once they are, else the guide. */
    private JsonElement selfSettled(Call call) {
        boolean settled = user(call).store.containsKey("selfSettled");
        JsonObject answer = seedObject(call.method);
        answer.getAsJsonObject("data").addProperty("issettled", settled);
        answer.getAsJsonObject("data").addProperty("target",
                settled ? "xretail://xr/store/self_product/publish_target" : "xretail://xr/store/self_product/guide");
        return answer;
    }

    /** The invitation poster of the tab asked for (tabType 0: shoppers, 1: branch stores); a product asked for (iid) is in its link. */
    private JsonElement invitePromote(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.remove("tabs").getAsJsonArray().get(call.intParam("tabType", 0) == 1 ? 1 : 0).getAsJsonObject();
        String iid = call.param("iid");
        if (!iid.isEmpty() && !"null".equals(iid)) {
            JsonObject share = data.getAsJsonObject("shareModel");
            share.addProperty("copyLink", share.get("copyLink").getAsString() + "&iid=" + iid);
            data.getAsJsonObject("templateData").addProperty("link", share.get("copyLink").getAsString());
        }
        answer.add("data", data);
        return answer;
    }

    /**
     * A share's template: the seed's, linking the (first) product shared, with its title, the price shared and the
     * pictures of the products shared (imgs); the picture data (templateData) carries the link too, for the QR code the
     * posters draw. The products shared are those its dialog showed: those named (iids, iid), and for the store tool
     * (storeCode) those its dialog's settings take ({@link #forwardItems}: those named, else the brand's (eventId), else the
     * store's products on sale). An own price chosen is kept as the store's price of the products shared (read
     * back by the store tool's price change), and the first product's brand counts as shared. With a picture type chosen
     * (type, unless shared as a link) it answers for the picture share dialog, with that template and the pictures to draw.
     */
    private JsonElement shareTemplate(Call call) {
        JsonObject answer = seedObject(call.method);
        boolean store = call.params.containsKey("storeCode");
        List<JsonObject> shared = store || !idList(call, "iids", "iid").isEmpty() ? forwardItems(call, store, false) : new ArrayList<>();
        if (!shared.isEmpty()) {
            JsonObject product = shared.get(0);
            String iid = str(product, "iid");
            JsonObject data = answer.getAsJsonObject("data");
            for (String key : new String[] {"link", "copyLink"}) {
                data.addProperty(key, data.get(key).getAsString().replace("/item/1001?", "/item/" + iid + "?"));
            }
            data.addProperty("title", str(product, "title"));
            int price = sharedPrice(call, num(product, "price"));
            JsonObject picture = data.getAsJsonObject("templateData");
            picture.addProperty("title", str(product, "title"));
            picture.addProperty("price", "¥" + money(price));
            picture.addProperty("link", data.get("link").getAsString());
            JsonArray imgs = new JsonArray();
            shared.forEach(p -> imgs.add(str(p, "img")));
            picture.add("imgs", imgs);
            if ("customPrice".equals(call.param("addPriceType"))) {
                user(call).store.put("price." + joinIds(shared, "iid"), String.valueOf(price));
            }
            user(call).store.put("shared." + str(product, "event_id"), "1");
        }
        putOnSale(call, shared);
        String type = call.param("type");
        if (!type.isEmpty() && !"null".equals(type) && !"link".equals(call.param("link"))) {
            JsonObject data = answer.getAsJsonObject("data");
            data.addProperty("customShareDialog", true);
            data.addProperty("templateName", type);
            JsonArray pictures = new JsonArray();
            pictures.add(data.get("templateData"));
            data.add("templateDataList", pictures);
        }
        return answer;
    }

    /** A share ticked "Also put it in my shop" (hasTick) puts its products on sale in the shopper's store. */
    private void putOnSale(Call call, List<JsonObject> shared) {
        if (!isTrue(call.param("hasTick"))) {
            return;
        }
        for (JsonObject p : shared) {
            user(call).store.put("item." + str(p, "iid"), "1");
            System.out.println("[api-stub] " + call.method + " hasTick=true: " + str(p, "iid") + " on sale in the store");
        }
    }

    /** Records a share of the products iids (comma-joined); see {@link #shareRecords}. */
    private JsonElement shareRecordAdd(Call call) {
        user(call).store.merge("shareRecords", call.param("iids"), (was, iids) -> was + "," + iids);
        return seedObject(call.method);
    }

    /** The iids of the shares the user recorded, comma-joined in order ("" for none). */
    public synchronized String shareRecords(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? "" : user.store.getOrDefault("shareRecords", "");
    }

    // ---- store: batch brand manage, a brand taken down from its page, the own products switch, the store poster ----

    /** The store's brands: the catalogue's items grouped by their eventId, in catalogue order. */
    private Map<String, List<JsonObject>> storeBrands() {
        Map<String, List<JsonObject>> brands = new LinkedHashMap<>();
        for (JsonObject p : catalogue()) {
            brands.computeIfAbsent(str(p, "event_id"), id -> new ArrayList<>()).add(p);
        }
        return brands;
    }

    /**
     * The store's brands of the asked status (1 on sale, 2 taken down: the state the brand tab's operations and a brand
     * page's take-down keep), page by page (20 a page), as the seed's row, under one brand type: subType 0 on sale,
     * 2 taken down by the store (which may be put on sale again or deleted), with its count.
     */
    private JsonElement storeBrandBatchList(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject template = data.getAsJsonArray("brandList").get(0).getAsJsonObject();
        User user = user(call);
        int status = call.intParam("status", 1) == 2 ? 2 : 1;
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> brand : storeBrands().entrySet()) {
            if (storeBrandStatus(user, brand.getKey()) != status) {
                continue;
            }
            JsonObject row = template.deepCopy();
            row.remove("settingDesc");
            row.addProperty("id", brand.getKey());
            row.addProperty("eventId", brand.getKey());
            row.getAsJsonObject("brandName").addProperty("text", str(brand.getValue().get(0), "brand"));
            row.getAsJsonObject("brandLogo").addProperty("url", "https://img.shop.example/stub/brand" + brand.getKey() + ".png");
            row.addProperty("itemsDesc", brand.getValue().size() + (brand.getValue().size() == 1 ? " item" : " items") + " in my shop");
            rows.add(row);
        }
        int page = Math.max(call.intParam("page", 1), 1);
        int pageSize = 20;
        JsonArray list = new JsonArray();
        rows.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(list::add);
        data.add("brandList", list);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("hasMore", rows.size() > page * pageSize);
        JsonObject type = data.getAsJsonArray("brandType").get(0).getAsJsonObject();
        type.addProperty("subType", status == 2 ? 2 : 0);
        type.addProperty("count", rows.size());
        return answer;
    }

    /** eventId: the store's brand on sale taken down from its brand page, kept as the brand tab's take-down keeps it. */
    private JsonElement storeBrandDown(Call call) {
        String eventId = call.param("eventId");
        if (!storeBrands().containsKey(eventId) || storeBrandStatus(user(call), eventId) != 1) {
            return fail("This brand is not on sale in your shop");
        }
        user(call).store.remove("brandTop." + eventId);
        user(call).store.put("brand." + eventId, "2");
        return ok("已下架");
    }

    /** status 1 on / 0 off: the own products switch, kept under the key the branch settings read it by. */
    private JsonElement selfProductSwitch(Call call) {
        String status = call.param("status");
        if (!("1".equals(status) || "0".equals(status))) {
            return fail("unknown status");
        }
        user(call).store.put("selfProductSwitch", status);
        return seedObject(call.method);
    }

    /** The seed's store posters and card, with the store's name as the store settings last saved it. */
    private JsonElement storePoster(Call call) {
        JsonObject answer = seedObject(call.method);
        String name = user(call).store.get("storeName");
        if (name != null) {
            JsonObject data = answer.getAsJsonObject("data");
            List<JsonElement> shares = new ArrayList<>();
            data.getAsJsonArray("templateList").forEach(shares::add);
            shares.add(data.get("cardData"));
            for (JsonElement share : shares) {
                share.getAsJsonObject().addProperty("title", name);
                share.getAsJsonObject().getAsJsonObject("templateData").addProperty("storeName", name);
            }
        }
        return answer;
    }

    // ---- forward settings and shares: the forward dialogs, the batch forward screen, a product's share setting, posters ----

    /** The shopper's share settings as the share setting screen shows them (xretail.member.conf.ext.get). */
    private JsonObject shareConf(Call call) {
        return shareSettingsGet(new Call("xretail.member.conf.ext.get", call.params, call.files, call.session, call.baseUrl))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** The price increase (percent) the shopper chose in the share settings, -1 for none. */
    private static int savedIncrease(JsonObject conf) {
        for (JsonElement e : conf.getAsJsonObject("priceRatioSetting").getAsJsonArray("settings")) {
            if (e.getAsJsonObject().get("selectedStatus").getAsBoolean()) {
                return "0".equals(str(e.getAsJsonObject(), "priceId")) ? -1 : num(e.getAsJsonObject(), "transmitPrice");
            }
        }
        return -1;
    }

    /**
     * The products a forward answer is about, each {iid, title, img, price, brand, event_id}: those named (iid, iids: comma
     * ids; for the store tool its own products file's rows first), else the event's (eventId), else for the store tool the
     * store's products on sale, and for the batch screen (all) the catalogue's.
     */
    private List<JsonObject> forwardItems(Call call, boolean store, boolean all) {
        List<String> named = idList(call, "iid", "iids");
        named.removeIf("null"::equals);
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows = seedObject("xretail.storeitem.managepage.list").getAsJsonObject("data").getAsJsonArray("itemList");
        boolean byName = !named.isEmpty();
        for (JsonElement e : store ? rows : new JsonArray()) {
            JsonObject detail = e.getAsJsonObject().getAsJsonObject("detail");
            String iid = str(detail, "iid");
            if (byName ? named.remove(iid) : call.param("eventId").isEmpty() && storeItemStatus(user(call), iid) == 1) {
                JsonObject row = new JsonObject();
                row.addProperty("iid", iid);
                row.addProperty("title", str(detail, "title"));
                row.addProperty("img", str(detail, "img"));
                row.addProperty("price", num(detail.getAsJsonObject("priceInfo"), "price"));
                out.add(row);
            }
        }
        boolean fromStore = !out.isEmpty();
        for (JsonObject p : catalogue()) {
            if (byName ? named.contains(str(p, "iid")) : !fromStore && (call.param("eventId").equals(str(p, "event_id"))
                    || (all && call.param("eventId").isEmpty()))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * The forward dialog's settings (item: iid, store tool: iid, priceType, eventId, event: eventId) for the products they
     * name: a content per section the dialog draws (price, picture template, share as), the price section from those
     * products' prices, the mode asked (priceType 1: change the price, the own price chosen, the store's price kept from
     * its last share) and the shopper's share settings (increase, picture template, switches); an own price may not be
     * under the dearest product's price.
     */
    private JsonElement forwardSetting(Call call) {
        boolean store = call.method.contains(".store.");
        List<JsonObject> items = forwardItems(call, store, false);
        if (items.isEmpty()) {
            return fail(call.method.contains(".event.") ? "no such brand" : "no such product");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject conf = shareConf(call);
        String kept = store ? user(call).store.get("price." + joinIds(items, "iid")) : null;
        fillForward(data, items, conf, "1".equals(call.param("priceType")) ? (kept != null ? kept : "") : null,
                call.method.contains(".event.") ? "brandPicSetting" : "singlePicSetting");
        JsonArray share = new JsonArray();
        share.add(radio("link", "shareSetting", "Link", "link", 1));
        share.add(radio("poster", "shareSetting", "Poster", "poster", 0));
        data.getAsJsonArray("contentArea").add(section("shareSetting", "Share as", share));
        return answer;
    }

    /** Fills a forward setting (titleArea, brandInfo, contentArea: price and picture) for the products; own: the own price chosen ("": the product's). */
    private void fillForward(JsonObject data, List<JsonObject> items, JsonObject conf, String own, String pictures) {
        int min = Integer.MAX_VALUE;
        int max = 0;
        JsonArray prices = new JsonArray();
        JsonArray imgs = new JsonArray();
        for (JsonObject p : items) {
            min = Math.min(min, num(p, "price"));
            max = Math.max(max, num(p, "price"));
            prices.add(money(num(p, "price")));
            imgs.add(str(p, "img"));
        }
        int increase = savedIncrease(conf);
        JsonObject defaults = data.getAsJsonObject("titleArea").getAsJsonObject("defaultSetting");
        defaults.addProperty("sharePrice", num(conf.getAsJsonObject("sharePriceSetting"), "selectedStatus"));
        defaults.addProperty("shareQRCode", num(conf.getAsJsonObject("shareQRCodeSetting"), "selectedStatus"));
        defaults.addProperty("payOnline", num(conf.getAsJsonObject("payOnlineSetting"), "selectedStatus"));
        defaults.addProperty("magnify", increase);
        defaults.addProperty("enabled", true);
        data.getAsJsonObject("titleArea").addProperty("target", "xretail://xr/share/mine/setting");
        JsonObject range = new JsonObject();
        range.addProperty("magnify", increase);
        range.addProperty("minPrice", withIncrease(min, increase));
        range.addProperty("maxPrice", withIncrease(max, increase));
        range.addProperty("minWholeSalePrice", min);
        range.addProperty("maxWholeSalePrice", max);
        range.addProperty("priceType", own == null ? "defaultPrice" : "customPrice");
        range.addProperty("delta", own == null ? 0 : own.isEmpty() ? max : Integer.parseInt(own));
        JsonObject price = new JsonObject();
        price.addProperty("title", own == null ? "Share price" : "Change the price");
        price.addProperty("enabled", true);
        JsonObject retail = priceItem("defaultPrice", "Retail price", "0", 0, min, max, own == null);
        retail.addProperty("jumpTarget", "xretail://xr/share/mine/setting");
        retail.addProperty("jumpText", "Price increase");
        price.add("defaultRetailPrice", retail);
        JsonArray options = new JsonArray();
        options.add(priceItem("addPrice", "Add to the price", "0", 1, 0, 999900, false));
        options.add(priceItem("customPrice", "Your own price", own == null ? "0" : own.isEmpty() ? String.valueOf(max) : own, 1, max, max * 3,
                own != null));
        JsonObject setting = new JsonObject();
        setting.addProperty("key", "retail");
        setting.addProperty("type", "retail");
        setting.addProperty("title", "Your price");
        setting.add("items", options);
        JsonArray settings = new JsonArray();
        settings.add(setting);
        price.add("settings", settings);
        price.add("forwardPrice", range);
        JsonObject extra = new JsonObject();
        extra.addProperty("saleAdvice", "Well above the market price, customers may not buy");
        extra.addProperty("saleAdviceThreshold", max / 2);
        extra.addProperty("thirdPrice", max);
        extra.addProperty("thirdPriceInfo", "Market price ¥" + money(max));
        extra.addProperty("storePriceInfo", "Lowest price ¥" + money(min));
        price.add("extraInfo", extra);
        JsonObject priceContent = new JsonObject();
        priceContent.addProperty("type", "priceSetting");
        priceContent.add("priceSetting", price);
        JsonArray templates = new JsonArray();
        for (JsonElement e : conf.getAsJsonObject(pictures).getAsJsonArray("settings")) {
            JsonObject s = e.getAsJsonObject();
            templates.add(radio("type", "imageSetting", str(s, "desc"), str(s, "templateName"), num(s, "selectedStatus")));
        }
        JsonArray contents = new JsonArray();
        contents.add(priceContent);
        contents.add(section("imageSetting", "Picture template", templates));
        data.add("contentArea", contents);
        JsonObject brand = data.getAsJsonObject("brandInfo");
        JsonObject first = items.get(0);
        brand.addProperty("brandName", str(first, "brand").isEmpty() ? str(first, "title") : str(first, "brand"));
        brand.addProperty("text", brand.get("brandName").getAsString());
        brand.addProperty("brandSubText", items.size() + (items.size() == 1 ? " product" : " products") + " from ¥" + money(min));
        brand.addProperty("brandImg", str(first, "img"));
        brand.add("imgs", imgs);
        // the posters' three pictures and their prices: the products in turn, again from the first when fewer than three
        JsonArray top = new JsonArray();
        JsonArray topPrices = new JsonArray();
        for (int i = 0; i < 3; i++) {
            top.add(imgs.get(i % imgs.size()));
            topPrices.add(prices.get(i % prices.size()));
        }
        brand.add("topThreeImages", top);
        brand.add("prices", topPrices);
        brand.add("wholeSalePrices", topPrices.deepCopy());
        for (String key : new String[] {"originPrice", "priceInfo"}) {
            brand.getAsJsonObject(key).addProperty("minPrice", min);
            brand.getAsJsonObject(key).addProperty("maxPrice", max);
            brand.getAsJsonObject(key).addProperty("price", min);
        }
        brand.addProperty("minPrice", min);
        brand.addProperty("showPrice", defaults.get("sharePrice").getAsInt());
        brand.addProperty("showQrCode", defaults.get("shareQRCode").getAsInt());
        brand.add("priceRange", range.deepCopy());
        brand.addProperty("priceSettingType", "retail");
        brand.addProperty("priceItemSettingType", range.get("priceType").getAsString());
    }

    private static JsonObject priceItem(String key, String text, String value, int input, int min, int max, boolean selected) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("type", "retail");
        item.addProperty("selectedStatus", selected ? 1 : 0);
        item.addProperty("layoutType", 0);
        item.addProperty("text", text);
        item.addProperty("value", value);
        item.addProperty("inputShow", input);
        item.addProperty("unit", "元");
        item.addProperty("minPrice", min);
        item.addProperty("maxPrice", max);
        item.add("subItems", new JsonArray());
        return item;
    }

    private static JsonObject radio(String key, String type, String title, String value, int selected) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("value", value);
        item.addProperty("selectedStatus", selected);
        return item;
    }

    /** A content of contentArea whose type names its block (a radio section). */
    private static JsonObject section(String type, String title, JsonArray items) {
        JsonObject block = new JsonObject();
        block.addProperty("title", title);
        block.addProperty("enabled", true);
        block.add("items", items);
        block.addProperty("sampleTarget", "");
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.add(type, block);
        return content;
    }

    /** The price shared: the own price chosen (addPriceType customPrice), or the product's price with the increase added (addPrice). */
    private static int sharedPrice(Call call, int base) {
        String type = call.param("addPriceType").isEmpty() ? "addPrice" : call.param("addPriceType");
        int value = call.intParam(type, 0);
        return "customPrice".equals(type) && value > 0 ? value : "addPrice".equals(type) ? base + value : base;
    }

    /**
     * A brand's share (eventId) with the options chosen in its dialog: a link to the brand's page, or with poster=poster the
     * picture template chosen (type) showing the brand's products, the price shared and the shop's name, with the forward
     * type that template calls for; the brand counts as shared.
     */
    private JsonElement eventShare(Call call) {
        List<JsonObject> items = forwardItems(call, false, false);
        if (call.param("eventId").isEmpty() || items.isEmpty()) {
            return fail("no such brand");
        }
        user(call).store.put("shared." + call.param("eventId"), "1");
        putOnSale(call, items);
        int min = Integer.MAX_VALUE;
        JsonArray imgs = new JsonArray();
        for (JsonObject p : items) {
            min = Math.min(min, num(p, "price"));
            imgs.add(str(p, "img"));
        }
        String link = "https://m.shop.example/event/" + call.param("eventId");
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        data.addProperty("title", str(items.get(0), "brand"));
        data.addProperty("desc", items.size() + " products from ¥" + money(sharedPrice(call, min)));
        data.addProperty("icon", str(items.get(0), "img"));
        data.addProperty("copyLink", link);
        if ("poster".equals(call.param("poster"))) {
            data.remove("shareUrl");
            String template = call.param("type").isEmpty() ? "xr_share_puzzle_one" : call.param("type");
            // the forward types the app reads: poster_new draws the Poster template's poster, miniprogram shares the mini program's card
            data.addProperty("forwardType", "poster_new".equals(template) ? "poster_new"
                    : "xr_share_product_miniprogram".equals(template) ? "miniprogram" : "poster");
            data.addProperty("templateName", template);
            JsonObject picture = new JsonObject();
            picture.addProperty("title", str(items.get(0), "brand"));
            picture.addProperty("price", "¥" + money(sharedPrice(call, min)));
            picture.add("imgs", imgs);
            picture.addProperty("link", link);
            picture.addProperty("shopName", user(call).store.getOrDefault("storeName",
                    str(seedObject("xretail.store.main").getAsJsonObject("data").getAsJsonObject("storeInfo"), "storeName")));
            JsonArray pictures = new JsonArray();
            pictures.add(picture);
            data.add("templateDataList", pictures);
        } else {
            data.addProperty("shareUrl", link);
        }
        return answer;
    }

    /**
     * The batch forward screen (eventId, or keywords for a search, within the event if one is named; iids: those chosen):
     * the products, each with its price shared, the forward settings for them, and the settings bar (bottomArea), from the
     * settings the request carries (addPriceType and its value, type: the picture template), else the shopper's share settings.
     */
    private JsonElement forwardProducts(Call call) {
        String keywords = call.param("keywords").trim().toLowerCase();
        List<String> chosen = idList(call, "iids");
        JsonObject conf = shareConf(call);
        if (!call.param("type").isEmpty()) {
            choose(conf, "batchPicSetting", "templateName", call.param("type"));
        }
        int increase = savedIncrease(conf);
        String type = call.param("addPriceType");
        int value = call.intParam(type, 0);
        // the price the request carries (addPrice: added to the price, customPrice: the own price), else the saved increase
        boolean carried = "addPrice".equals(type) || "customPrice".equals(type) && value > 0;
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject product = data.getAsJsonObject("product");
        int maxSelected = num(product, "maxSelected");
        JsonArray list = new JsonArray();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : forwardItems(new Call(call.method, new LinkedHashMap<>(Map.of("eventId", call.param("eventId"))),
                call.files, call.session, call.baseUrl), false, true)) {
            if (!keywords.isEmpty() && !str(p, "title").toLowerCase().contains(keywords) && !str(p, "brand").toLowerCase().contains(keywords)) {
                continue;
            }
            items.add(p);
            JsonObject row = new JsonObject();
            row.addProperty("iid", str(p, "iid"));
            row.addProperty("productTitle", str(p, "title"));
            row.addProperty("productImg", str(p, "img"));
            row.add("imgs", urls(str(p, "img")));
            row.addProperty("productBrand", str(p, "brand"));
            row.addProperty("productStatus", 0);
            row.addProperty("productStatusDesc", "On sale");
            row.addProperty("price", num(p, "price"));
            row.addProperty("priceDesc", "Price");
            // a request that names no iids (a fresh screen) has the products picked, up to maxSelected
            row.addProperty("selectedStatus", chosen.isEmpty() ? (list.size() < maxSelected ? 1 : 0)
                    : chosen.contains(str(p, "iid")) ? 1 : 0);
            int shared = carried ? sharedPrice(call, num(p, "price")) : withIncrease(num(p, "price"), increase);
            row.addProperty("addedPrice", shared);
            if (shared > num(p, "price")) {
                row.addProperty("earnPrice", "Earn ¥" + money(shared - num(p, "price")));
                row.addProperty("earnPriceNoSelect", "Pick to earn ¥" + money(shared - num(p, "price")));
            }
            list.add(row);
        }
        product.add("list", list);
        product.addProperty("pageSize", list.size());
        product.addProperty("brandName", !keywords.isEmpty() ? "“" + call.param("keywords").trim() + "”"
                : call.param("eventId").isEmpty() || items.isEmpty() ? "All products" : str(items.get(0), "brand"));
        JsonObject setting = data.getAsJsonObject("forwardSetting");
        if (items.isEmpty()) {
            data.remove("forwardSetting");
            return answer;
        }
        fillForward(setting, items, conf, null, "batchPicSetting");
        choosePrice(call, setting);
        JsonArray picTypes = new JsonArray();
        String template = "";
        for (JsonElement e : setting.getAsJsonArray("contentArea").get(1).getAsJsonObject().getAsJsonObject("imageSetting").getAsJsonArray("items")) {
            JsonObject t = new JsonObject();
            t.addProperty("type", str(e.getAsJsonObject(), "value"));
            t.addProperty("desc", str(e.getAsJsonObject(), "title"));
            t.addProperty("selectedStatus", num(e.getAsJsonObject(), "selectedStatus"));
            picTypes.add(t);
            template = num(e.getAsJsonObject(), "selectedStatus") == 1 ? str(e.getAsJsonObject(), "title") : template;
        }
        data.getAsJsonObject("setting").add("picType", picTypes);
        String shared = !carried ? (increase < 0 ? "Retail price" : "Price +" + increase + "%")
                : "customPrice".equals(type) ? "Own price ¥" + money(value) : "Price +¥" + money(value);
        JsonArray bar = new JsonArray();
        bar.add(barItem(shared, num(conf.getAsJsonObject("sharePriceSetting"), "selectedStatus") == 1));
        bar.add(barItem(template, !template.isEmpty()));
        bar.add(barItem("QR code", num(conf.getAsJsonObject("shareQRCodeSetting"), "selectedStatus") == 1));
        bar.add(barItem("Pay online", num(conf.getAsJsonObject("payOnlineSetting"), "selectedStatus") == 1));
        JsonObject bottom = new JsonObject();
        bottom.addProperty("title", "Share settings");
        bottom.addProperty("target", "xretail://xr/share/all_product/setting");
        bottom.add("items", bar);
        data.add("bottomArea", bottom);
        return answer;
    }

    private static JsonObject barItem(String title, boolean on) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("isOn", on);
        return item;
    }

    /**
     * A product's share setting (iid): its price as the suggested one, the increase the shopper chose in the share settings
     * added to it, and the seed's picture types with the one the shopper chose selected.
     */
    private JsonElement productShareSetting(Call call) {
        JsonObject product = product(call.param("iid"));
        if (product == null) {
            return fail("no such product");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject conf = shareConf(call);
        int price = num(product, "price");
        int increase = savedIncrease(conf);
        JsonObject setting = answer.getAsJsonObject("data").getAsJsonObject("priceSetting");
        setting.addProperty("title", "Price of " + str(product, "title"));
        setting.addProperty("advicePrice", price);
        setting.addProperty("cmsPrice", 0);
        setting.addProperty("defaultAddPrice", increase < 0 ? 0 : price * increase / 10000 * 100);
        choose(answer.getAsJsonObject("data"), "picSetting", "type", user(call).settings.get("templateName"));
        return answer;
    }

    /** The poster of a material card (momentId: its albumId, as the material seeds list them): its brand, words, product price and link. */
    private JsonElement momentTemplate(Call call) {
        JsonObject card = null;
        for (JsonElement e : seedObject("xretail.event.page.material.list").getAsJsonObject("data").getAsJsonArray("materialList")) {
            card = call.param("momentId").equals(str(e.getAsJsonObject(), "albumId")) ? e.getAsJsonObject() : card;
        }
        for (JsonElement e : seedObject("xretail.materiallib.tab.content.get").getAsJsonObject("data").getAsJsonArray("materialList")) {
            JsonObject biz = e.getAsJsonObject().getAsJsonObject("bizCard");
            card = biz != null && call.param("momentId").equals(str(biz, "albumId")) ? biz : card;
        }
        JsonObject product = card == null ? null : product(str(card, "iid"));
        if (product == null) {
            return fail("no such material");
        }
        JsonObject answer = seedObject(call.method);
        JsonObject poster = answer.getAsJsonObject("data").getAsJsonArray("templateDataList").get(0).getAsJsonObject();
        poster.addProperty("nick", str(product, "brand"));
        poster.addProperty("title", str(card.getAsJsonObject("content"), "title"));
        poster.addProperty("price", "¥" + money(num(product, "price")));
        poster.addProperty("link", "https://m.shop.example/moment/" + call.param("momentId"));
        return answer;
    }

    /** The upgrade poster with the shopper's own nick and invite code, as the mine tab shows them. */
    private JsonElement upgradePoster(Call call) {
        JsonObject mine = minePage(new Call("xretail.member.minepage.get.v2", call.params, call.files, call.session, call.baseUrl)).getAsJsonObject();
        if (!mine.get("success").getAsBoolean()) {
            return mine;
        }
        JsonObject answer = seedObject(call.method);
        JsonObject poster = answer.getAsJsonObject("data").getAsJsonArray("templates").get(0).getAsJsonObject().getAsJsonObject("templateData");
        for (JsonElement e : mine.getAsJsonObject("data").getAsJsonArray("mineSections")) {
            JsonObject member = e.getAsJsonObject().getAsJsonObject("memberInfo");
            if (member != null) {
                poster.add("nick", member.get("nick"));
                poster.add("inviteCode", member.get("inviteCode"));
            }
        }
        return answer;
    }

    // ---- member: WeChat QR code, Alipay identity number, phone check, WeChat unbind, address search, popup templates ----

    /** The own-data screen's WeChat QR section, with the code the shopper uploaded (none: the add placeholder). */
    private JsonElement wechatQrcodeGet(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject data = new JsonObject();
        data.addProperty("show", true);
        data.addProperty("url", user.settings.get("wechatQrcode"));
        JsonObject answer = seedObject(call.method);
        answer.add("data", data);
        return answer;
    }

    /** url: an uploaded picture's address, kept as the shopper's WeChat QR code. */
    private JsonElement wechatQrcodeUpload(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        if (call.param("url").isEmpty()) {
            return fail("No picture uploaded");
        }
        user.settings.put("wechatQrcode", call.param("url"));
        return ok("WeChat QR code saved");
    }

    private JsonElement wechatQrcodeDelete(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        return user.settings.remove("wechatQrcode") == null ? fail("No WeChat QR code") : ok("WeChat QR code deleted");
    }

    /** cardNumber: the shopper's identity number (18 characters, the last a digit or X), which the Alipay bind status shows masked. */
    private JsonElement alipayIdentityUpdate(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        String number = call.param("cardNumber").trim().toUpperCase();
        if (!number.matches("\\d{17}[\\dX]")) {
            return fail("Invalid ID number");
        }
        user.idNumber = number;
        return ok("ID number saved");
    }

    /** tel: new_tel is whether no shopper has signed in with that number yet (a new one is shown the terms first). */
    private JsonElement telCheck(Call call) {
        JsonObject answer = seedObject(call.method);
        answer.getAsJsonObject("data").addProperty("new_tel", !usersByPhone.containsKey(call.param("tel").trim()));
        return answer;
    }

    /** code: the SMS code sent to the signed-in shopper's phone, checked as the bind's check.code checks it. */
    private JsonElement weixinUnbind(Call call) {
        JsonObject checked = (JsonObject) checkCode(call);
        return checked.get("success").getAsBoolean() ? seedObject(call.method) : checked;
    }

    /** keyword, page: the shopper's addresses whose name, phone, region or detail contain the keyword, 20 a page. */
    private JsonElement addressSearch(Call call) {
        String keyword = call.param("keyword").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonObject a : user(call).addresses) {
            String text = String.join(" ", str(a, "name"), str(a, "phone"), str(a, "province"), str(a, "city"), str(a, "area"), str(a, "detail"));
            if (!keyword.isEmpty() && text.toLowerCase().contains(keyword)) {
                found.add(a.deepCopy());
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) {
            rows.add(found.get(i));
        }
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        data.add("addresses", rows);
        data.addProperty("page", page);
        data.addProperty("hasMore", found.size() > page * 20);
        return answer;
    }

    /**
     * templateName: that popup template (seed/rest/autumn/NAME.json), with the data it reads once the shopper has an
     * inviter (the mine tab's guide to them): the shopper's nick, the inviter's nick (the suggested one's, seed
     * xretail.offer.inviterCode.get, when confirmed or typed) and invite code. No inviter: no data, so no guide.
     */
    private JsonElement templateGet(Call call) {
        User user = signedIn(call);
        if (user == null) {
            return fail("not signed in");
        }
        JsonObject suggested = seedObject("xretail.offer.inviterCode.get").getAsJsonObject("data").getAsJsonObject("beidianInfo");
        boolean known = user.inviter != null && (user.inviter.equals("suggested") || user.inviter.equalsIgnoreCase(str(suggested, "inviteCode")));
        JsonObject templateData = new JsonObject();
        templateData.add("nick", ((JsonObject) userInfo(call)).getAsJsonObject("data").get("nick"));
        templateData.addProperty("teacher", known ? str(suggested, "nick") : user.inviter);
        templateData.addProperty("inviteCode", known ? str(suggested, "inviteCode") : user.inviter);
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        data.addProperty("templateName", call.param("templateName"));
        if (user.inviter != null) {
            data.add("templateData", templateData);
        }
        return answer;
    }

    // ---- trade: take price, an order's brand rating page, exchange read-backs, the expense pay estimate ----

    /** iid: the take price of the catalogue item as its detail shows it: its price less the coupon the detail takes off. */
    private JsonElement takePriceInfo(Call call) {
        JsonObject detail = itemDetail(new Call("xretail.item.detail.getV2", call.params, call.files, call.session, call.baseUrl)).getAsJsonObject();
        if (!detail.has("data")) {
            return detail;
        }
        int price = num(detail.getAsJsonObject("data").getAsJsonObject("priceInfo"), "price");
        int take = num(detail.getAsJsonObject("data").getAsJsonObject("takePrice"), "price");
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        data.getAsJsonObject("takePrice").addProperty("price", take);
        JsonArray infos = data.getAsJsonArray("infos");
        infos.get(0).getAsJsonObject().addProperty("text", "¥" + money(price));
        JsonObject coupon = infos.get(1).getAsJsonObject();
        coupon.addProperty("text", str(coupon, "text").replaceFirst("¥[0-9.]+", "¥" + money(price - take)));
        return answer;
    }

    /**
     * oid, eventId (else the first item's brand): the rating page of the shopper's order for that brand: its items, each
     * with what was rated for it before (kept by the rating's submit).
     */
    private JsonElement brandRateInfo(Call call) {
        Order order = order(call, "oid");
        if (order == null || order.items.isEmpty()) {
            return fail("no such order");
        }
        String eventId = call.param("eventId").isEmpty() ? str(order.items.get(0), "event_id") : call.param("eventId");
        JsonArray rated = com.google.gson.JsonParser.parseString(user(call).store.getOrDefault("brandRate." + order.oid, "[]")).getAsJsonArray();
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject template = data.getAsJsonArray("rateItems").get(0).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject item : order.items) {
            if (!eventId.equals(str(item, "event_id"))) {
                continue;
            }
            JsonObject row = template.deepCopy();
            row.addProperty("oid", order.oid);
            row.addProperty("oiid", str(item, "oiid"));
            row.addProperty("img", str(item, "img"));
            row.addProperty("productId", str(item, "iid"));
            for (JsonElement e : rated) {
                JsonObject rate = e.getAsJsonObject();
                if (str(rate, "oiid").equals(str(item, "oiid"))) {
                    row.addProperty("productScore", num(rate, "productScore"));
                    row.addProperty("rateText", str(rate, "rateText"));
                    row.add("imgUrls", urls(str(rate, "imgs").replace(';', ',')));
                }
            }
            items.add(row);
            data.getAsJsonObject("brandScoreInfo").addProperty("brandName", str(item, "brand"));
        }
        if (items.size() == 0) {
            return fail("no items of this brand in the order");
        }
        data.getAsJsonObject("brandScoreInfo").addProperty("eventId", eventId);
        data.add("rateItems", items);
        return answer;
    }

    /** The cents of a price text ("Exchangeable: ¥129.00" gives 12900). */
    private static int cents(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? (int) Math.round(Double.parseDouble(m.group()) * 100) : 0;
    }

    /** What the shopper's exchanges of the purchase order applied for: by productId the pieces, under "" the amount. */
    private Map<String, Integer> exchanged(User user, String purchaseOrderId) {
        Map<String, Integer> out = new java.util.HashMap<>();
        synchronized (user.exchanges) {
            for (JsonObject entry : user.exchanges) {
                JsonElement items = com.google.gson.JsonParser.parseString(str(entry, "skuIdLists"));
                if (!purchaseOrderId.equals(str(entry, "purchaseOrderId")) || !items.isJsonArray()) {
                    continue;
                }
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    out.merge(str(item, "productId"), num(item, "num"), Integer::sum);
                    out.merge("", num(item, "takeCost") * num(item, "num"), Integer::sum);
                }
            }
        }
        return out;
    }

    /** The purchase orders to exchange from: each with the amount its exchanges leave, offered while amount and pieces are left. */
    private JsonElement exchangeOrders(Call call) {
        User user = user(call);
        JsonObject answer = seedObject(call.method);
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("items")) {
            JsonObject row = e.getAsJsonObject();
            Map<String, Integer> applied = exchanged(user, str(row, "purchaseOrderId"));
            if (applied.isEmpty()) {
                continue;
            }
            int left = Math.max(0, cents(str(row, "remindPrice")) - applied.get(""));
            row.addProperty("remindPrice", str(row, "remindPrice").replaceFirst("¥[0-9.]+", "¥" + money(left)));
            int pieces = 0;
            for (JsonElement item : exchangeItems(user, str(row, "purchaseOrderId")).getAsJsonArray("items")) {
                pieces += num(item.getAsJsonObject(), "remindNum");
            }
            if (left == 0 || pieces == 0) {
                row.addProperty("enable", false);
                row.addProperty("target", "");
            }
        }
        return answer;
    }

    /** purchaseOrderId (one the order list offers): its items, each with the pieces its exchanges leave, and the amount left. */
    private JsonElement exchangeOrderItems(Call call) {
        boolean offered = false;
        for (JsonElement e : seedObject("newretail.purchase.order.select").getAsJsonObject("data").getAsJsonArray("items")) {
            offered |= !str(e.getAsJsonObject(), "target").isEmpty() && call.param("purchaseOrderId").equals(str(e.getAsJsonObject(), "purchaseOrderId"));
        }
        if (!offered) {
            return fail("no such purchase order");
        }
        JsonObject answer = seedObject(call.method);
        answer.add("data", exchangeItems(user(call), call.param("purchaseOrderId")));
        return answer;
    }

    private JsonObject exchangeItems(User user, String purchaseOrderId) {
        JsonObject data = seedObject("newretail.purchase.order.detail.select").getAsJsonObject("data");
        Map<String, Integer> applied = exchanged(user, purchaseOrderId);
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int pieces = applied.getOrDefault(str(item, "productId"), 0);
            int left = Math.max(0, num(item, "remindNum") - pieces);
            item.addProperty("remindNum", left);
            item.addProperty("totalNum", Math.max(0, num(item, "totalNum") - pieces)); // the pieces the row says can be exchanged
            if (left == 0) {
                item.addProperty("enable", false);
                item.addProperty("disableText", "Applied for exchange");
            }
        }
        JsonObject tip = data.getAsJsonObject("exchangeTip");
        int amount = Math.max(0, cents(str(tip, "remindPrice")) - applied.getOrDefault("", 0));
        tip.addProperty("remindPrice", "¥" + money(amount));
        if (amount == 0) {
            data.addProperty("enable", false);
            data.addProperty("disableText", "Nothing left to exchange");
        }
        return data;
    }

    /**
     * outUrl: the estimate of the link the shopper typed, kept as typed. An outside shop's price cannot be had here, so its
     * price is the seed's plain one.
     */
    private JsonElement expensePayEstimate(Call call) {
        if (call.param("outUrl").trim().isEmpty()) {
            return fail("link missing");
        }
        JsonObject answer = seedObject(call.method);
        answer.getAsJsonObject("data").addProperty("outUrl", call.param("outUrl").trim());
        answer.getAsJsonObject("data").addProperty("bizId", "EP" + ids.incrementAndGet());
        return answer;
    }

    // ---- home tabs, drawer and search hint; flash sale and bargain; materials ----

    /** The catalogue's items (products.json), in its order. */
    private List<JsonObject> catalogue() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("products")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Whether the catalogue item is not yet on sale: its flash slot is a pre slot (xretail.limit.item.list). */
    boolean comingItem(JsonObject product) {
        String slot = product.has("flash") ? str(product.getAsJsonObject("flash"), "slot") : "";
        for (JsonElement s : flashSlots()) {
            if (slot.equals(str(s.getAsJsonObject(), "timeSlotId"))) {
                return s.getAsJsonObject().get("isPre").getAsBoolean();
            }
        }
        return false;
    }

    /**
     * The model with its track data (nezha, as each model of the shop's answers carries): the filter drawers copy their
     * models through Gson, which takes no null there.
     */
    private static JsonObject tracked(JsonObject model, String name) {
        JsonObject nezha = new JsonObject();
        nezha.addProperty("e_name", name);
        model.add("nezha", nezha);
        return model;
    }

    /**
     * The category multi-select of the filter drawers (BizFilterModel filterMultiSelect): the sub-categories of
     * xretail.limit.item.category.list that list a catalogue item, those picked (categoryIds, comma-joined) selected; the
     * app sends the picked ids as categoryIds.
     */
    JsonObject categoryFilter(String picked) {
        JsonArray items = new JsonArray();
        for (JsonElement main : seedObject("xretail.limit.item.category.list").getAsJsonObject("data").getAsJsonArray("mainCategorys")) {
            for (JsonElement block : main.getAsJsonObject().getAsJsonArray("blocks")) {
                for (JsonElement sub : block.getAsJsonObject().getAsJsonArray("subdivisionCategorys")) {
                    String id = str(sub.getAsJsonObject(), "id");
                    for (JsonObject p : catalogue()) {
                        if (id.equals(str(p, "sub"))) {
                            JsonObject item = new JsonObject();
                            item.addProperty("title", str(sub.getAsJsonObject(), "name"));
                            item.addProperty("itemId", id);
                            item.addProperty("selected", !picked.isEmpty() && inCategories(p, picked));
                            items.add(tracked(item, "categoryIds"));
                            break;
                        }
                    }
                }
            }
        }
        JsonObject select = new JsonObject();
        select.addProperty("title", "Category");
        select.addProperty("requestParam", "categoryIds");
        select.add("items", items);
        JsonObject filter = new JsonObject();
        filter.addProperty("type", "filterMultiSelect");
        filter.add("filterMultiSelect", tracked(select, "categoryIds"));
        return tracked(filter, "categoryIds");
    }

    /** Whether the catalogue item is in one of the picked categories (categoryIds, comma-joined; empty for all). */
    boolean inCategories(JsonObject product, String picked) {
        return picked.isEmpty() || java.util.Arrays.asList(picked.split(",")).contains(str(product, "sub"));
    }

    /** The words of the catalogue's brand (event_id): its desc and intro. */
    private JsonObject brandWords(String eventId) {
        for (JsonElement e : seeds.get("products").getAsJsonObject().getAsJsonArray("brands")) {
            if (eventId.equals(str(e.getAsJsonObject(), "event_id"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String brandIcon(String eventId) {
        return "https://img.shop.example/stub/brand" + eventId + ".png";
    }

    private static String brandTarget(String eventId) {
        return "xretail://xr/brand/home?event_id=" + eventId;
    }

    private static String itemCount(int n) {
        return n + (n == 1 ? " item" : " items");
    }

    /** ¥59 for whole yuan, else ¥19.90. */
    private static String yuanLabel(int cents) {
        return "¥" + (cents % 100 == 0 ? String.valueOf(cents / 100) : money(cents));
    }

    /** The home tab's id (xretail.home.category.show) whose name is name, "" if none. */
    private String homeCategoryNamed(String name) {
        for (JsonElement e : seedObject("xretail.home.category.show").getAsJsonObject("data").getAsJsonArray("categorys")) {
            if (!name.isEmpty() && name.equalsIgnoreCase(str(e.getAsJsonObject(), "categoryName"))) {
                return str(e.getAsJsonObject(), "categoryId");
            }
        }
        return "";
    }

    /** The catalogue items of the home tab (all for "all" or none) and sub-category (all for none). */
    private List<JsonObject> itemsOf(String categoryId, String subId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if ((categoryId.isEmpty() || "all".equals(categoryId) || categoryId.equals(str(p, "category")))
                    && (subId.isEmpty() || subId.equals(str(p, "sub")))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The catalogue items of the flash sale's slots that are coming (pre) or on (not pre). */
    private List<JsonObject> slotItems(boolean pre) {
        Set<String> slots = new HashSet<>();
        for (JsonElement slot : flashSlots()) {
            if (slot.getAsJsonObject().get("isPre").getAsBoolean() == pre) {
                slots.add(str(slot.getAsJsonObject(), "timeSlotId"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if (p.has("flash") && slots.contains(str(p.getAsJsonObject("flash"), "slot"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The items grouped by brand (event_id), in catalogue order. */
    private static Map<String, List<JsonObject>> byBrand(List<JsonObject> items) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject p : items) {
            out.computeIfAbsent(str(p, "event_id"), k -> new ArrayList<>()).add(p);
        }
        return out;
    }

    private static int lowestPrice(List<JsonObject> items) {
        int low = Integer.MAX_VALUE;
        for (JsonObject p : items) {
            low = Math.min(low, num(p, "price"));
        }
        return low;
    }

    /**
     * The sub-categories (id, name) of the home tab: those under the tab's name in xretail.limit.item.category.list
     * that list a catalogue item.
     */
    private List<JsonObject> subCategoriesOf(String categoryId) {
        String name = "";
        for (JsonElement e : seedObject("xretail.home.category.show").getAsJsonObject("data").getAsJsonArray("categorys")) {
            if (categoryId.equals(str(e.getAsJsonObject(), "categoryId"))) {
                name = str(e.getAsJsonObject(), "categoryName");
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement main : seedObject("xretail.limit.item.category.list").getAsJsonObject("data").getAsJsonArray("mainCategorys")) {
            if (!name.equalsIgnoreCase(str(main.getAsJsonObject(), "categoryName"))) {
                continue;
            }
            for (JsonElement block : main.getAsJsonObject().getAsJsonArray("blocks")) {
                for (JsonElement sub : block.getAsJsonObject().getAsJsonArray("subdivisionCategorys")) {
                    if (!itemsOf(categoryId, str(sub.getAsJsonObject(), "id")).isEmpty()) {
                        out.add(sub.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    /**
     * categoryId ("all", a tab's, or preheat: the items of the flash sale's coming slots), subCategoryId, sortField (price: by the brand's lowest price, sortOrder asc/desc;
     * count: most items first; else catalogue order), page: the brands with items there, each with those items; the
     * banner (the first brand's) and the flash sale's entrance, the sort bar and sub-categories as asked, and the item
     * count.
     */
    private JsonElement homePage(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        String categoryId = call.param("categoryId");
        String subId = call.param("subCategoryId");
        String field = call.param("sortField");
        String order = call.param("sortOrder");
        int page = call.intParam("page", 1);
        List<JsonObject> items = "preheat".equals(categoryId) ? slotItems(true) : itemsOf(categoryId, subId);
        Map<String, List<JsonObject>> brands = byBrand(items);
        List<String> events = new ArrayList<>(brands.keySet());
        if ("price".equals(field)) {
            events.sort((a, b) -> ("desc".equals(order) ? -1 : 1) * Integer.compare(lowestPrice(brands.get(a)), lowestPrice(brands.get(b))));
        } else if ("count".equals(field)) {
            events.sort((a, b) -> brands.get(b).size() - brands.get(a).size());
        }
        JsonArray templates = data.getAsJsonArray("brandListV2");
        JsonArray list = new JsonArray();
        for (String event : page == 1 ? events : new ArrayList<String>()) {
            JsonObject row = templates.get(0).getAsJsonObject().deepCopy();
            for (JsonElement t : templates) {
                if (event.equals(str(t.getAsJsonObject().getAsJsonObject("typeNormal"), "eventId"))) {
                    row = t.getAsJsonObject().deepCopy();
                }
            }
            JsonObject normal = row.getAsJsonObject("typeNormal");
            JsonArray posters = new JsonArray();
            JsonArray infos = new JsonArray();
            for (JsonObject p : brands.get(event)) {
                JsonObject poster = new JsonObject();
                poster.addProperty("iid", str(p, "iid"));
                poster.addProperty("image", str(p, "img"));
                poster.addProperty("price", money(num(p, "price")));
                JsonObject title = new JsonObject();
                title.addProperty("title", str(p, "title"));
                JsonObject price = new JsonObject();
                price.addProperty("title", yuanLabel(num(p, "price")));
                price.addProperty("color", "#FF4965");
                JsonObject info = new JsonObject();
                info.add("poster", poster);
                info.add("titleLabel", title);
                info.add("priceLabel", price);
                posters.add(poster);
                infos.add(info);
                normal.addProperty("brandName", str(p, "brand"));
            }
            normal.addProperty("eventId", event);
            normal.addProperty("target", brandTarget(event));
            normal.addProperty("brandIcon", brandIcon(event));
            normal.add("posters", posters);
            normal.add("productInfos", infos);
            normal.addProperty("count", brands.get(event).size());
            list.add(row);
            if (list.size() == 1) {
                // the flash sale's entrance, after the first brand
                JsonObject entrance = new JsonObject();
                entrance.addProperty("img", "https://img.shop.example/stub/bargain.png");
                entrance.addProperty("width", 750);
                entrance.addProperty("height", 160);
                entrance.addProperty("target", "xretail://xr/bargain/home");
                JsonObject bean = new JsonObject();
                bean.addProperty("type", "typeBrandEntrance");
                bean.add("typeBrandEntrance", entrance);
                list.add(bean);
            }
        }
        data.add("brandListV2", list);
        data.remove("brandList");
        data.addProperty("page", page);
        data.addProperty("hasMore", false);
        data.addProperty("todayTotalCount", items.size());
        if (page == 1 && !events.isEmpty()) {
            data.add("marketings", homeBanner(events.get(0), brands.get(events.get(0))));
        }
        if (page == 1) {
            data.add("shopWindow", shopWindows());
        }
        JsonArray sorts = new JsonArray();
        String[][] sortItems = {{"Recommended", "", "single", "normal"}, {"Price", "price", "complex", "asc"}, {"Most items", "count", "single", "desc"}};
        for (String[] s : sortItems) {
            JsonObject item = new JsonObject();
            boolean checked = s[1].equals(field) || s[1].isEmpty() && !"price".equals(field) && !"count".equals(field);
            item.addProperty("title", s[0]);
            item.addProperty("sortField", s[1]);
            item.addProperty("type", s[2]);
            item.addProperty("sortOrder", checked && "complex".equals(s[2]) && !order.isEmpty() ? order : s[3]);
            item.addProperty("checked", checked);
            sorts.add(item);
        }
        JsonObject sortModel = new JsonObject();
        sortModel.add("items", sorts);
        data.add("sortModel", sortModel);
        if (!subCategoriesOf(categoryId).isEmpty()) {
            JsonArray subs = new JsonArray();
            List<JsonObject> all = itemsOf(categoryId, "");
            JsonObject first = new JsonObject();
            first.addProperty("title", "All");
            first.addProperty("icon", all.isEmpty() ? "" : str(all.get(0), "img"));
            first.addProperty("subCategoryId", "");
            first.addProperty("checked", subId.isEmpty());
            subs.add(first);
            for (JsonObject sub : subCategoriesOf(categoryId)) {
                JsonObject s = new JsonObject();
                s.addProperty("title", str(sub, "name"));
                s.addProperty("icon", str(itemsOf(categoryId, str(sub, "id")).get(0), "img"));
                s.addProperty("subCategoryId", str(sub, "id"));
                s.addProperty("checked", str(sub, "id").equals(subId));
                subs.add(s);
            }
            data.add("subCategories", subs);
        }
        return answer;
    }

    /** The banner of the brand listed first: its picture, item count and lowest price, on until the day's end. */
    private JsonArray homeBanner(String event, List<JsonObject> items) {
        JsonObject top = new JsonObject();
        top.addProperty("url", brandIcon(event));
        top.addProperty("width", 40);
        top.addProperty("height", 40);
        JsonObject main = new JsonObject();
        main.addProperty("url", str(items.get(0), "img"));
        main.addProperty("width", 750);
        main.addProperty("height", 300);
        JsonObject tag = new JsonObject();
        tag.addProperty("content", str(brandWords(event), "desc"));
        tag.addProperty("backgroundColor", "#FFFFF0F3");
        tag.addProperty("borderColor", "#FFFF4965");
        tag.addProperty("textColor", "#FFFF4965");
        JsonArray tags = new JsonArray();
        tags.add(tag);
        JsonObject one = new JsonObject();
        one.add("topIcon", top);
        one.add("mainImg", main);
        one.add("brandTagList", tags);
        one.addProperty("brandId", event);
        one.addProperty("brandName", str(items.get(0), "brand"));
        one.addProperty("totalAmount", itemCount(items.size()) + " from " + yuanLabel(lowestPrice(items)));
        one.addProperty("target", brandTarget(event));
        long now = System.currentTimeMillis() / 1000L;
        one.addProperty("gmtBegin", now - now % 86400L);
        one.addProperty("gmtEnd", now - now % 86400L + 86400L);
        JsonObject marketing = new JsonObject();
        marketing.addProperty("type", "oneBrand");
        marketing.add("oneBrand", one);
        JsonArray out = new JsonArray();
        out.add(marketing);
        return out;
    }

    /** key (a brand list tab's cateKey, all for every tab): the brands with items in the home tab of that name, by name. */
    private JsonElement homeBrandShow(Call call) {
        JsonObject answer = seedObject(call.method);
        String name = "";
        for (JsonElement tab : seedObject("xretail.home.brand.show.tab.get").getAsJsonArray("data")) {
            if (call.param("key").equals(str(tab.getAsJsonObject(), "cateKey"))) {
                name = str(tab.getAsJsonObject(), "cateName");
            }
        }
        String categoryId = "all".equals(call.param("key")) || call.param("key").isEmpty() ? "all" : homeCategoryNamed(name);
        if (categoryId.isEmpty()) {
            return fail("no such brand tab");
        }
        Map<String, List<JsonObject>> brands = byBrand(itemsOf(categoryId, ""));
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> brand : brands.entrySet()) {
            JsonObject row = answer.getAsJsonArray("data").get(0).getAsJsonObject().deepCopy();
            String title = str(brand.getValue().get(0), "brand");
            row.addProperty("img", brandIcon(brand.getKey()));
            row.addProperty("brand", title);
            row.addProperty("pinyin", title.substring(0, 1).toUpperCase());
            row.addProperty("bid", brand.getKey());
            row.addProperty("frontText", itemCount(brand.getValue().size()));
            row.addProperty("rearText", str(brandWords(brand.getKey()), "desc"));
            row.addProperty("target", brandTarget(brand.getKey()));
            rows.add(row);
        }
        rows.sort((a, b) -> str(a, "brand").compareTo(str(b, "brand")));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        answer.add("data", data);
        return answer;
    }

    /**
     * categoryId (the drawer's tab: all, or preheat for the flash sale's coming slots), page: the brands by home tab
     * (by coming slot), each with its item count there.
     */
    private JsonElement homeGuide(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        if ("preheat".equals(call.param("categoryId"))) {
            for (JsonElement slot : flashSlots()) {
                if (slot.getAsJsonObject().get("isPre").getAsBoolean()) {
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonObject p : catalogue()) {
                        if (p.has("flash") && str(slot.getAsJsonObject(), "timeSlotId").equals(str(p.getAsJsonObject("flash"), "slot"))) {
                            items.add(p);
                        }
                    }
                    groups.put(str(slot.getAsJsonObject(), "title") + " " + str(slot.getAsJsonObject(), "subTitle"), items);
                }
            }
        } else {
            for (JsonElement e : seedObject("xretail.home.category.show").getAsJsonObject("data").getAsJsonArray("categorys")) {
                if (!"all".equals(str(e.getAsJsonObject(), "categoryId"))) {
                    groups.put(str(e.getAsJsonObject(), "categoryName"), itemsOf(str(e.getAsJsonObject(), "categoryId"), ""));
                }
            }
        }
        if (call.intParam("page", 1) != 1) {
            groups.clear();
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonArray brands = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> brand : byBrand(group.getValue()).entrySet()) {
                JsonObject b = new JsonObject();
                b.addProperty("brandName", str(brand.getValue().get(0), "brand"));
                b.addProperty("brandIcon", brandIcon(brand.getKey()));
                b.addProperty("count", brand.getValue().size());
                b.addProperty("eventId", brand.getKey());
                brands.add(b);
            }
            if (brands.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.add(group.getKey(), brands);
                list.add(entry);
            }
        }
        data.add("brands", list);
        data.addProperty("page", call.intParam("page", 1));
        data.addProperty("hasMore", false);
        return answer;
    }

    /** The home config: the seed's, with the search box's hint naming the brand with the most catalogue items. */
    private JsonElement homeConf(Call call) {
        JsonObject answer = seedObject(call.method);
        Map<String, List<JsonObject>> brands = byBrand(catalogue());
        String top = "";
        for (String event : brands.keySet()) {
            if (top.isEmpty() || brands.get(event).size() > brands.get(top).size()) {
                top = event;
            }
        }
        JsonObject word = new JsonObject();
        word.addProperty("keyword", str(brands.get(top).get(0), "brand"));
        word.addProperty("tip", str(brands.get(top).get(0), "brand") + " · " + str(brandWords(top), "desc"));
        word.addProperty("textColor", "#FF999999");
        JsonArray words = new JsonArray();
        words.add(word);
        JsonObject conf = new JsonObject();
        conf.add("words", words);
        answer.getAsJsonObject("data").add("searchConf", conf);
        return answer;
    }

    /**
     * The flash sale's slots (the seed's ids and words) as of now: the first began at this hour, each next one four
     * hours on; each lasts four hours, and is a pre-sale until it begins.
     */
    private JsonArray flashSlots() {
        JsonArray slots = seedObject("xretail.limit.item.list").getAsJsonObject("data").getAsJsonArray("timeSlots");
        long now = System.currentTimeMillis() / 1000L;
        long begin = now - now % 3600L;
        for (int i = 0; i < slots.size(); i++) {
            JsonObject slot = slots.get(i).getAsJsonObject();
            long start = begin + i * 4 * 3600L;
            slot.addProperty("startTime", start);
            slot.addProperty("endTime", start + 4 * 3600L);
            slot.addProperty("title", String.format("%02d:00", java.time.Instant.ofEpochSecond(start).atZone(java.time.ZoneId.systemDefault()).getHour()));
            slot.addProperty("isPre", start > now);
        }
        return slots;
    }

    /**
     * timeSlotId (the slot on now for none), iid (that item first, its slot for no timeSlotId), page: the slot's
     * catalogue items (products.json flash), the first as the top row, the rest on sale or pre-sale rows as the slot is.
     */
    private JsonElement flashSale(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonArray slots = flashSlots();
        JsonObject pinned = call.param("iid").isEmpty() ? null : product(call.param("iid"));
        String slotId = call.param("timeSlotId");
        if (slotId.isEmpty()) {
            slotId = pinned != null && pinned.has("flash") ? str(pinned.getAsJsonObject("flash"), "slot") : str(slots.get(0).getAsJsonObject(), "timeSlotId");
        }
        JsonObject slot = null;
        for (JsonElement s : slots) {
            if (slotId.equals(str(s.getAsJsonObject(), "timeSlotId"))) {
                slot = s.getAsJsonObject();
            }
        }
        if (slot == null) {
            return fail("no such time slot");
        }
        boolean pre = slot.get("isPre").getAsBoolean();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if (p.has("flash") && slotId.equals(str(p.getAsJsonObject("flash"), "slot"))) {
                items.add(p);
            }
        }
        if (pinned != null && items.remove(pinned)) {
            items.add(0, pinned);
        }
        JsonObject template = data.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("typeNormalItem");
        JsonArray rows = new JsonArray();
        for (int i = 0; call.intParam("page", 1) == 1 && i < items.size(); i++) {
            JsonObject p = items.get(i);
            JsonObject flash = p.getAsJsonObject("flash");
            int sold = pre ? 0 : num(flash, "sold");
            JsonObject row = template.deepCopy();
            row.addProperty("iid", str(p, "iid"));
            row.addProperty("productId", str(p, "iid"));
            row.addProperty("img", str(p, "img"));
            row.addProperty("title", str(p, "title"));
            row.addProperty("brandName", str(p, "brand"));
            row.addProperty("price", num(p, "price"));
            row.addProperty("originPrice", num(flash, "originPrice"));
            row.addProperty("discountDesc", String.format("%.1f折", num(p, "price") * 10.0 / num(flash, "originPrice")));
            row.addProperty("totalStock", num(flash, "stock"));
            row.addProperty("surplusStock", num(flash, "stock") - sold);
            row.addProperty("saleDes", pre ? num(flash, "stock") + " in stock" : sold + " sold");
            row.addProperty("saleProgress", sold * 100 / num(flash, "stock"));
            row.addProperty("pre", pre);
            row.addProperty("gmtBegin", slot.get("startTime").getAsLong());
            row.addProperty("gmtEnd", slot.get("endTime").getAsLong());
            row.addProperty("target", "xretail://xr/product/detail?iid=" + str(p, "iid"));
            if (pre) {
                row.addProperty("btnExt", str(slot, "subTitle"));
                row.addProperty("buyTip", "Starts " + str(slot, "title"));
            }
            String type = i == 0 ? "typeTopItem" : pre ? "typePreItem" : "typeNormalItem";
            if (i == 0) {
                JsonObject saled = new JsonObject();
                saled.addProperty("title", pre ? "Stock " : "Sold ");
                saled.addProperty("num", pre ? num(flash, "stock") : sold);
                saled.addProperty("unit", " pcs");
                saled.addProperty("status", 1);
                row.add("saled", saled);
                row.addProperty("topBgContent", str(slot, "title") + " " + str(slot, "subTitle"));
            }
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("type", type);
            wrapper.add(type, row);
            rows.add(wrapper);
        }
        data.add("items", rows);
        data.add("timeSlots", slots);
        data.addProperty("currTimeSlotId", slotId);
        data.addProperty("hasMore", false);
        return answer;
    }

    /** A catalogue item as the pick result and bargain tabs list it (the pick seed's row). */
    private JsonObject pickRow(JsonObject p) {
        JsonObject row = seedObject("xretail.limit.item.search.list").getAsJsonObject("data").getAsJsonArray("searchList").get(0).getAsJsonObject();
        JsonObject flash = p.has("flash") ? p.getAsJsonObject("flash") : new JsonObject();
        row.addProperty("iid", str(p, "iid"));
        row.addProperty("eventId", str(p, "event_id"));
        row.addProperty("target", "xretail://xr/product/detail?iid=" + str(p, "iid"));
        row.addProperty("img", str(p, "img"));
        row.addProperty("title", str(p, "title"));
        row.addProperty("buyInfo", num(flash, "sold") + " sold");
        row.addProperty("price", num(p, "price"));
        row.addProperty("retailPrice", Math.max(num(p, "price"), num(flash, "originPrice")));
        row.addProperty("brandName", str(p, "brand"));
        row.addProperty("brandTarget", brandTarget(str(p, "event_id")));
        return row;
    }

    private static int cents(String yuan, int fallback) {
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * brandIds (xretail.goods.brand.list bids), categoryIds (sub-categories of xretail.limit.item.category.list),
     * minPrice/maxPrice (yuan), sortMethod price with sortType asc/desc, page: the catalogue items that match.
     */
    private JsonElement pickSearch(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        List<String> brandIds = idList(call, "brandIds");
        Set<String> brands = new HashSet<>();
        for (JsonElement b : seedObject("xretail.goods.brand.list").getAsJsonObject("data").getAsJsonArray("msNames")) {
            if (brandIds.contains(str(b.getAsJsonObject(), "bid"))) {
                brands.add(str(b.getAsJsonObject(), "brand"));
            }
        }
        List<String> subs = idList(call, "categoryIds");
        int min = cents(call.param("minPrice"), 0);
        int max = cents(call.param("maxPrice"), Integer.MAX_VALUE);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if ((brandIds.isEmpty() || brands.contains(str(p, "brand"))) && (subs.isEmpty() || subs.contains(str(p, "sub")))
                    && num(p, "price") >= min && num(p, "price") <= max) {
                items.add(p);
            }
        }
        String method = call.param("sortMethod");
        String type = call.param("sortType");
        if ("price".equals(method)) {
            items.sort((a, b) -> ("desc".equals(type) ? -1 : 1) * Integer.compare(num(a, "price"), num(b, "price")));
        }
        for (JsonElement f : data.getAsJsonArray("filters")) {
            boolean selected = method.equals(str(f.getAsJsonObject(), "type"));
            f.getAsJsonObject().addProperty("select", selected);
            f.getAsJsonObject().addProperty("selectSort", selected ? type : "");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : call.intParam("page", 1) == 1 ? items : new ArrayList<JsonObject>()) {
            rows.add(pickRow(p));
        }
        data.add("searchList", rows);
        data.addProperty("totalNumber", items.size());
        data.addProperty("hasMore", false);
        return answer;
    }

    /**
     * categoryId (a bargain tab of xretail.limit.category.list), page: the items of the home tab of the same name,
     * its sub-categories (each opening the pick result of its items) and a header counting them.
     */
    private JsonElement bargainCategoryItems(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        String name = "";
        for (JsonElement tab : seedObject("xretail.limit.category.list").getAsJsonObject("data").getAsJsonArray("tabs")) {
            if (call.param("categoryId").equals(str(tab.getAsJsonObject(), "categoryId"))) {
                name = str(tab.getAsJsonObject(), "name");
            }
        }
        String categoryId = homeCategoryNamed(name);
        if (categoryId.isEmpty()) {
            return fail("no such category");
        }
        List<JsonObject> items = itemsOf(categoryId, "");
        JsonArray subCates = new JsonArray();
        for (JsonObject sub : subCategoriesOf(categoryId)) {
            JsonObject cate = new JsonObject();
            cate.addProperty("id", str(sub, "id"));
            cate.addProperty("name", str(sub, "name"));
            cate.addProperty("img", str(itemsOf(categoryId, str(sub, "id")).get(0), "img"));
            cate.addProperty("target", "xretail://xr/bargain/pickresult?cateId=" + str(sub, "id"));
            subCates.add(cate);
        }
        JsonObject header = new JsonObject();
        header.addProperty("title", name);
        header.addProperty("desc", itemCount(items.size()));
        JsonArray rows = new JsonArray();
        for (JsonObject p : call.intParam("page", 1) == 1 ? items : new ArrayList<JsonObject>()) {
            rows.add(pickRow(p));
        }
        data.add("subCates", subCates);
        data.add("listHeader", header);
        data.add("itemList", rows);
        data.addProperty("hasMore", false);
        return answer;
    }

    /** Shares (0) and saves (1) of each material (albumId) since the start, added to the seed's counts. */
    private final Map<String, int[]> materialCounts = new ConcurrentHashMap<>();
    /** The brands (event ids) each shopper (uid) follows; the seed's follow list until the first follow. */
    private final Map<Integer, Set<String>> follows = new LinkedHashMap<>();

    /** momentId (a material's albumId): one more share or save (span 0 or 1) of it. */
    private JsonElement materialCount(Call call, int span) {
        String id = call.param("momentId");
        if (id.isEmpty() || span < 0 || span > 1) {
            return fail("no such material");
        }
        materialCounts.computeIfAbsent(id, k -> new int[2])[span]++;
        return seedObject(call.method);
    }

    /** The card's share and save counts with those kept, and the material (albumId) they count for. */
    private void keepCounts(JsonObject card) {
        String id = str(card, "albumId");
        int[] added = materialCounts.getOrDefault(id, new int[2]);
        String[] buttons = {"shareButton", "saveButton"};
        String[] params = {"sharedParam", "savedParam"};
        for (int i = 0; i < 2; i++) {
            JsonObject button = card.getAsJsonObject(buttons[i]);
            if (button != null) {
                button.addProperty("count", num(button, "count") + added[i]);
                JsonObject param = new JsonObject();
                param.addProperty("momentId", id);
                button.add(params[i], param);
            }
        }
    }

    private Set<String> followed(Call call) {
        return follows.computeIfAbsent(user(call).uid, k -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : seedObject("xretail.materiallib.follow.get").getAsJsonObject("data").getAsJsonArray("userFollowList")) {
                ids.add(str(e.getAsJsonObject(), "id"));
            }
            return ids;
        });
    }

    /** followId (a catalogue brand's event id): the shopper follows it. */
    private JsonElement materialFollow(Call call) {
        if (!byBrand(catalogue()).containsKey(call.param("followId"))) {
            return fail("no such shop");
        }
        followed(call).add(call.param("followId"));
        return seedObject(call.method);
    }

    /** The shops (catalogue brands) the shopper follows, in catalogue order. */
    private JsonElement materialFollows(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> brand : byBrand(catalogue()).entrySet()) {
            if (followed(call).contains(brand.getKey())) {
                JsonObject shop = data.getAsJsonArray("userFollowList").get(0).getAsJsonObject().deepCopy();
                shop.addProperty("id", brand.getKey());
                shop.addProperty("nick", str(brand.getValue().get(0), "brand") + " shop");
                shop.addProperty("avatar", brandIcon(brand.getKey()));
                shop.addProperty("target", brandTarget(brand.getKey()));
                list.add(shop);
            }
        }
        data.add("userFollowList", list);
        answer.add("userFollowList", list);
        return answer;
    }

    /**
     * tabId (1 Recommended: shops to follow, those not followed first, then every material; 2 Following: the materials of the shops followed),
     * secTabId (a home tab's id: its items' materials; all for none), page: one material card per catalogue item (the
     * seeds' where there is one), counts kept.
     */
    private JsonElement materialTabContent(Call call) {
        JsonObject answer = seedObject(call.method);
        JsonObject data = answer.getAsJsonObject("data");
        String tab = call.param("tabId");
        String sec = call.param("secTabId").isEmpty() ? "all" : call.param("secTabId");
        if (!"1".equals(tab) && !"2".equals(tab)) {
            return fail("no such tab");
        }
        JsonArray secTabs = new JsonArray();
        for (JsonElement e : seedObject("xretail.home.category.show").getAsJsonObject("data").getAsJsonArray("categorys")) {
            JsonObject secTab = new JsonObject();
            secTab.addProperty("secTabName", str(e.getAsJsonObject(), "categoryName"));
            secTab.addProperty("secTabId", str(e.getAsJsonObject(), "categoryId"));
            secTab.addProperty("checked", sec.equals(str(e.getAsJsonObject(), "categoryId")));
            secTabs.add(secTab);
        }
        Map<String, JsonObject> seedCards = new LinkedHashMap<>();
        for (JsonElement e : seedObject("xretail.event.page.material.list").getAsJsonObject("data").getAsJsonArray("materialList")) {
            seedCards.put(str(e.getAsJsonObject(), "iid"), e.getAsJsonObject());
        }
        JsonArray feed = data.getAsJsonArray("materialList");
        for (JsonElement e : feed) {
            seedCards.put(str(e.getAsJsonObject().getAsJsonObject("bizCard"), "iid"), e.getAsJsonObject().getAsJsonObject("bizCard"));
        }
        JsonObject template = feed.get(0).getAsJsonObject().getAsJsonObject("bizCard").deepCopy();
        Set<String> followed = followed(call);
        JsonArray list = new JsonArray();
        boolean first = call.intParam("page", 1) == 1;
        if (first && "1".equals(tab)) {
            JsonArray shops = new JsonArray();
            List<Map.Entry<String, List<JsonObject>>> brands = new ArrayList<>(byBrand(catalogue()).entrySet());
            brands.sort((a, b) -> Boolean.compare(followed.contains(a.getKey()), followed.contains(b.getKey())));
            for (Map.Entry<String, List<JsonObject>> brand : brands) {
                JsonObject shop = new JsonObject();
                shop.addProperty("avatar", brandIcon(brand.getKey()));
                shop.addProperty("nickName", str(brand.getValue().get(0), "brand") + " shop");
                shop.addProperty("desc", str(brandWords(brand.getKey()), "desc"));
                JsonObject param = new JsonObject();
                param.addProperty("followId", brand.getKey());
                shop.add("param", param);
                shop.addProperty("target", brandTarget(brand.getKey()));
                shop.addProperty("status", followed.contains(brand.getKey()));
                shops.add(shop);
            }
            JsonObject recommend = new JsonObject();
            recommend.addProperty("title", "Shops to follow");
            recommend.add("items", shops);
            JsonObject row = new JsonObject();
            row.addProperty("type", "friendRecommend");
            row.add("friendRecommend", recommend);
            list.add(row);
        }
        for (JsonObject p : first ? itemsOf(sec, "") : new ArrayList<JsonObject>()) {
            if ("2".equals(tab) && !followed.contains(str(p, "event_id"))) {
                continue;
            }
            JsonObject card = seedCards.get(str(p, "iid"));
            if (card == null) {
                card = template.deepCopy();
                card.addProperty("albumId", "9" + str(p, "iid"));
                card.addProperty("iid", str(p, "iid"));
                card.addProperty("shortNumber", "A9" + str(p, "iid"));
                card.getAsJsonObject("nick").addProperty("title", str(p, "brand"));
                card.getAsJsonObject("content").addProperty("title", str(brandWords(str(p, "event_id")), "intro"));
                JsonArray imgs = new JsonArray();
                imgs.add(str(p, "img"));
                card.add("imgs", imgs);
                JsonObject info = card.getAsJsonObject("productInfo");
                info.getAsJsonObject("productTitle").addProperty("title", str(p, "title"));
                info.getAsJsonObject("priceInfo").addProperty("title", "¥" + money(num(p, "price")));
                info.getAsJsonObject("productImg").addProperty("url", str(p, "img"));
                info.addProperty("target", "xretail://xr/product/detail?iid=" + str(p, "iid"));
            }
            keepCounts(card);
            JsonObject row = new JsonObject();
            row.addProperty("type", "bizCard");
            row.add("bizCard", card);
            list.add(row);
        }
        data.add("secTabList", secTabs);
        data.add("materialList", list);
        data.addProperty("page", call.intParam("page", 1));
        data.addProperty("hasMore", false);
        return answer;
    }

    // ---- the home's shop windows ----

    /**
     * The home's shop windows (a tab's first page): the left (type 1) for the flash sale's slot on now, with the
     * slots' start times and two of its items at their sale prices; the right (type 2) for the brand with the most
     * items, two of them, those the left shows last.
     */
    private JsonArray shopWindows() {
        JsonArray points = new JsonArray();
        for (JsonElement slot : flashSlots()) {
            points.add(String.valueOf(slot.getAsJsonObject().get("startTime").getAsLong()));
        }
        List<JsonObject> onSale = slotItems(false);
        List<JsonObject> shown = onSale.subList(0, Math.min(2, onSale.size()));
        JsonObject left = new JsonObject();
        left.addProperty("type", 1);
        left.addProperty("business", str(seedObject("xretail.limit.category.list").getAsJsonObject("data").getAsJsonArray("tabs").get(0).getAsJsonObject(), "name"));
        left.addProperty("target", "xretail://xr/bargain/home");
        left.add("timePoint", points);
        left.add("items", windowItems(shown));
        Map<String, List<JsonObject>> brands = byBrand(catalogue());
        String top = "";
        for (String event : brands.keySet()) {
            if (top.isEmpty() || brands.get(event).size() > brands.get(top).size()) {
                top = event;
            }
        }
        List<JsonObject> own = new ArrayList<>(brands.get(top));
        own.sort(java.util.Comparator.comparing(shown::contains));
        JsonObject right = new JsonObject();
        right.addProperty("type", 2);
        right.addProperty("business", str(own.get(0), "brand"));
        right.addProperty("desc", str(brandWords(top), "desc"));
        right.addProperty("target", brandTarget(top));
        right.add("items", windowItems(own.subList(0, Math.min(2, own.size()))));
        JsonArray windows = new JsonArray();
        windows.add(left);
        windows.add(right);
        return windows;
    }

    /** The items of a shop window: picture, price in cents, title and item page. */
    private static JsonArray windowItems(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject p : items) {
            JsonObject item = new JsonObject();
            item.addProperty("iid", str(p, "iid"));
            item.addProperty("url", str(p, "img"));
            item.addProperty("price", num(p, "price"));
            item.addProperty("text", str(p, "title"));
            item.addProperty("target", "xretail://xr/product/detail?iid=" + str(p, "iid"));
            out.add(item);
        }
        return out;
    }

    /** A price with the shopper's saved increase in percent (none: below 0). */
    private static int withIncrease(int price, int increase) {
        return increase < 0 ? price : price + price * increase / 100;
    }

    /** The batch forward setting's price section with the price the request carries (addPrice or customPrice, its value) chosen. */
    private static void choosePrice(Call call, JsonObject setting) {
        String type = call.param("addPriceType");
        if (!"addPrice".equals(type) && !"customPrice".equals(type)) {
            return;
        }
        JsonObject price = setting.getAsJsonArray("contentArea").get(0).getAsJsonObject().getAsJsonObject("priceSetting");
        price.getAsJsonObject("defaultRetailPrice").addProperty("selectedStatus", 0);
        for (JsonElement e : price.getAsJsonArray("settings").get(0).getAsJsonObject().getAsJsonArray("items")) {
            boolean on = type.equals(str(e.getAsJsonObject(), "key"));
            e.getAsJsonObject().addProperty("selectedStatus", on ? 1 : 0);
            if (on) {
                e.getAsJsonObject().addProperty("value", call.param(type));
            }
        }
    }
}
