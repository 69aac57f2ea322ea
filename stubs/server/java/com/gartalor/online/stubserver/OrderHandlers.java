/*
 * Replacement for the app's backend (stand-in server): orders, coupons, vouchers and addresses.
 * Package prices less the chosen coupon, orders created and listed per user, coupons claimed
 * and listed by state (expiry from today), the voucher ledger, shipping addresses with one
 * default and the region tree. The JSON-body coupon services answer {code, msg, data}.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class OrderHandlers {
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final String COUPONS = "/api/zhongye-marketing/c/voucher";

    private OrderHandlers() {
    }

    static void register(StubServer s) {
        s.on("Android.Users.GetAddressList", OrderHandlers::addresses);
        s.on("Android.Users.AddEditAddress", OrderHandlers::saveAddress);
        s.on("Android.Users.DeleteAddress", OrderHandlers::deleteAddress);
        s.on("Android.Users.SetDefaultAddress", OrderHandlers::defaultAddress);
        s.on("JianZaoApi.JZSUserInfoV4.GetCityData", r -> data("Data", r.store.cities));
        s.on(COUPONS + "-user/getVoucherList", json(1, OrderHandlers::myCoupons));
        s.on(COUPONS + "-user/getOrderConfirmVoucherList", json(1, OrderHandlers::orderCoupons));
        s.on(COUPONS + "/getExamGroup", r -> data("data", r.store.examGroups));
        s.on(COUPONS + "/getExamGroupPickList", json(1, OrderHandlers::claimable));
        s.on(COUPONS + "/receiveVoucher", json(1, OrderHandlers::claim));
        // The calculation service answers code "1" on success, so its failures carry "0".
        s.on("/api/zhongye-order/paymentOrderApi/calculationCashByVoucher", json(0, OrderHandlers::quote));
        s.on("Common.KeCheng.InsertOrder_New", OrderHandlers::createOrder);
        s.on("Order.OrderInfo.GetOrderList", OrderHandlers::orders);
        s.on("Android.Users.GetDaiJinQuanList", OrderHandlers::vouchers);
        s.on("Order.OrderInfo.GetRefundSingle", r -> data("ResultData", refund(r, refundOf(r, "subOrderId", "SubOrderId"))));
        s.on("Order.OrderInfo.SureRefundSingle", OrderHandlers::confirmRefund);
        s.on("Order.OrderInfo.EditRefundSingle", OrderHandlers::editRefund);
        s.on("Common.AppPay.GetHuaBaiFenQiList", OrderHandlers::stages);
        s.on("Order.OrderInfo.GetAppPay", OrderHandlers::payParams);
        s.on("Common.InvoiceSingle.GetInvoiceSingleManage", OrderHandlers::invoiceable);
        s.on("Common.InvoiceSingle.FaPiaoInsertNew3", OrderHandlers::requestInvoice);
        s.on("Common.InvoiceSingle.InvoiceHistoryV2", OrderHandlers::invoices);
        s.on("Common.InvoiceSingle.KaiPiaoCashNew", OrderHandlers::invoiceDetail);
        s.on("Android.WangXiaoV2.SelectKuaiDi", OrderHandlers::tracking);
        s.on("Android.WangXiaoV2.InvoiceShuiHaoXinXi", OrderHandlers::titles);
        s.on("Common.Users.GetUserXieYiList_New", r -> agreements(r, false));
        s.on("Order.OrderInfo.GetSignList", r -> agreements(r, true));
        s.on("Common.Users.SendXieYiEmail_New", OrderHandlers::mailAgreements);
    }

    static JsonObject data(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    /** A reply of the JSON-body services: code (0 = success), msg and data. */
    static JsonObject java(Object code, String msg, JsonElement value) {
        JsonObject out = data("data", value);
        out.addProperty("code", code.toString());
        out.addProperty("msg", msg);
        return out;
    }

    /** A JSON-body service: a refusal becomes code failCode with the message. */
    static StubServer.Handler json(int failCode, StubServer.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (StubServer.ApiError e) {
                return java(failCode, e.getMessage(), null);
            }
        };
    }

    static String money(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- addresses

    static JsonObject addresses(ApiRequest r) {
        List<JsonObject> list = Store.of(r.store.addresses, r.user(true));
        list.sort((a, b) -> b.get("IsDefault").getAsInt() - a.get("IsDefault").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            JsonObject province = region(r.store.cities, a.get("ProvinceId").getAsInt());
            o.addProperty("Province", province.get("CityName").getAsString());
            o.addProperty("City", region(province.getAsJsonArray("CityList"), a.get("CityId").getAsInt())
                    .get("CityName").getAsString());
            out.add(o);
        }
        return data("AddressList", out);
    }

    private static JsonObject region(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("TableId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ownAddress(ApiRequest r, Store.User user) {
        for (JsonObject a : Store.of(r.store.addresses, user)) {
            if (a.get("TableId").getAsInt() == r.integer("TableId", -1)) {
                return a;
            }
        }
        throw new StubServer.ApiError("1", "地址不存在");
    }

    static JsonObject saveAddress(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject province = region(r.store.cities, r.integer("Province", 0));
        if (r.str("XingMing").trim().isEmpty() || r.str("Address").trim().isEmpty()) {
            throw new StubServer.ApiError("1", "请填写收货人和详细地址");
        }
        if (!r.str("Mobile").matches("1\\d{10}")) {
            throw new StubServer.ApiError("1", "手机号格式不正确");
        }
        if (province == null || region(province.getAsJsonArray("CityList"), r.integer("City", 0)) == null) {
            throw new StubServer.ApiError("1", "请选择所在地区");
        }
        JsonObject a = r.integer("TableId", 0) > 0 ? ownAddress(r, user) : new JsonObject();
        if (!a.has("TableId")) {
            a.addProperty("TableId", r.store.nextId++);
            a.addProperty("UserGroupId", user.groupId);
            r.store.addresses.add(a);
        }
        a.addProperty("XingMing", r.str("XingMing").trim());
        a.addProperty("Mobile", r.str("Mobile"));
        a.addProperty("ProvinceId", province.get("TableId").getAsInt());
        a.addProperty("CityId", r.integer("City", 0));
        a.addProperty("Address", r.str("Address").trim());
        a.addProperty("IsDefault", 0);
        if (r.integer("IsDefault", 0) == 1) {
            makeDefault(r, user, a);
        }
        return new JsonObject();
    }

    private static void makeDefault(ApiRequest r, Store.User user, JsonObject chosen) {
        for (JsonObject a : Store.of(r.store.addresses, user)) {
            a.addProperty("IsDefault", a == chosen ? 1 : 0);
        }
    }

    static JsonObject deleteAddress(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject a = ownAddress(r, user);
        r.store.addresses.remove(a);
        List<JsonObject> left = Store.of(r.store.addresses, user);
        if (a.get("IsDefault").getAsInt() == 1 && !left.isEmpty()) {
            makeDefault(r, user, left.get(0));
        }
        return data("errMsg", new JsonPrimitive("删除成功"));
    }

    static JsonObject defaultAddress(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject a = ownAddress(r, user);
        if (r.integer("IsDefault", 0) == 1) {
            makeDefault(r, user, a);
        } else {
            a.addProperty("IsDefault", 0);
        }
        return data("errMsg", new JsonPrimitive("设置成功"));
    }

    // ---- coupons

    private static Store.User byGroupId(ApiRequest r, String key) {
        Store.User user = r.store.users.get(r.str(key));
        if (user == null) {
            throw new StubServer.ApiError("1", "用户不存在");
        }
        return user;
    }

    private static JsonObject kind(ApiRequest r, String code) {
        for (JsonElement e : r.store.coupons) {
            if (e.getAsJsonObject().get("voucherCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate expires(ApiRequest r, JsonObject held) {
        return r.store.seedDay.plusDays(held.get("ExpireDay").getAsInt());
    }

    /** 0 = unused, 1 = used, 2 = expired. */
    private static int state(ApiRequest r, JsonObject held) {
        return held.get("Used").getAsBoolean() ? 1 : expires(r, held).isBefore(LocalDate.now()) ? 2 : 0;
    }

    /** The coupon kind as the lists show it. */
    private static JsonObject describe(ApiRequest r, JsonObject kind) {
        JsonObject o = new JsonObject();
        o.addProperty("showName", kind.get("showName").getAsString());
        o.addProperty("discountAmount", kind.get("discountAmount").getAsString());
        int threshold = kind.get("threshold").getAsInt();
        o.addProperty("useRuleDesc", threshold > 0 ? "满" + threshold + "元可用" : "无门槛");
        JsonObject exam = r.store.exam(kind.get("ExamId").getAsInt());
        o.addProperty("useRangeDesc", exam == null ? "全部课程可用" : "限" + exam.get("ExamName").getAsString() + "课程");
        return o;
    }

    private static JsonObject held(ApiRequest r, JsonObject held, List<String> reasons) {
        JsonObject o = describe(r, kind(r, held.get("voucherCode").getAsString()));
        o.addProperty("voucherId", held.get("voucherId").getAsString());
        o.addProperty("useTimeDesc", "有效期至" + expires(r, held));
        JsonArray why = new JsonArray();
        reasons.forEach(why::add);
        o.add("unUseReasons", why);
        return o;
    }

    /** Why the held coupon can't be used on the package; empty when it can. */
    private static List<String> reasons(ApiRequest r, JsonObject held, JsonObject pkg) {
        List<String> out = new ArrayList<>();
        JsonObject kind = kind(r, held.get("voucherCode").getAsString());
        if (state(r, held) != 0) {
            out.add(state(r, held) == 1 ? "优惠券已使用" : "优惠券已过期");
        }
        int exam = kind.get("ExamId").getAsInt();
        if (pkg == null || (exam != 0 && exam != pkg.get("ExamId").getAsInt())) {
            out.add("不适用于该课程");
        } else if (pkg.get("Price").getAsBigDecimal().compareTo(kind.get("threshold").getAsBigDecimal()) < 0) {
            out.add("未满" + kind.get("threshold").getAsString() + "元");
        }
        return out;
    }

    static JsonObject myCoupons(ApiRequest r) {
        Store.User user = byGroupId(r, "userId");
        int size = Math.max(1, r.integer("pageSize", 10));
        int from = (Math.max(1, r.integer("currentPage", 1)) - 1) * size;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject held : Store.of(r.store.userCoupons, user)) {
            if (state(r, held) == r.integer("status", 0)) {
                // Newest first.
                list.add(0, held(r, held, new ArrayList<>()));
            }
        }
        return java(0, "", data("list", array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())))));
    }

    /** The user's unused coupons, split by whether they apply to the product. */
    static JsonObject orderCoupons(ApiRequest r) {
        Store.User user = byGroupId(r, "userId");
        JsonArray ids = r.array("productIds");
        JsonObject pkg = ids.size() == 0 ? null : r.store.packageById(ids.get(0).getAsInt());
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (JsonObject held : Store.of(r.store.userCoupons, user)) {
            if (state(r, held) == 0) {
                List<String> why = reasons(r, held, pkg);
                (why.isEmpty() ? available : unavailable).add(held(r, held, why));
            }
        }
        JsonObject out = data("available", available);
        out.add("unavailable", unavailable);
        return java(0, "", out);
    }

    static JsonObject claimable(ApiRequest r) {
        Store.User user = byGroupId(r, "userId");
        int group = r.integer("examGroupId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.store.coupons) {
            JsonObject kind = e.getAsJsonObject();
            if (group != 0 && kind.get("examGroupId").getAsInt() != group) {
                continue;
            }
            boolean has = holds(r, user, kind);
            JsonObject o = describe(r, kind);
            o.addProperty("voucherCode", kind.get("voucherCode").getAsString());
            o.addProperty("useTimeDesc", "领取后" + kind.get("validDays").getAsInt() + "天内有效");
            o.addProperty("receiveStatus", has ? 1 : kind.get("stock").getAsInt() <= 0 ? -1 : 0);
            o.addProperty("has", has);
            list.add(o);
        }
        int size = Math.max(1, r.integer("pageSize", 10));
        int from = (Math.max(1, r.integer("currentPage", 1)) - 1) * size;
        return java(0, "", data("list", array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())))));
    }

    private static boolean holds(ApiRequest r, Store.User user, JsonObject kind) {
        for (JsonObject held : Store.of(r.store.userCoupons, user)) {
            if (held.get("voucherCode").getAsString().equals(kind.get("voucherCode").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Claims one coupon of the kind: one per user, while the stock lasts. */
    static JsonObject claim(ApiRequest r) {
        Store.User user = byGroupId(r, "userId");
        JsonObject kind = kind(r, r.str("voucherCode"));
        if (kind == null || holds(r, user, kind) || kind.get("stock").getAsInt() <= 0) {
            throw new StubServer.ApiError("1", kind == null ? "优惠券不存在" : holds(r, user, kind) ? "您已领取过该优惠券" : "优惠券已领完");
        }
        kind.addProperty("stock", kind.get("stock").getAsInt() - 1);
        JsonObject held = new JsonObject();
        held.addProperty("voucherId", String.valueOf(r.store.nextId++));
        held.addProperty("UserGroupId", user.groupId);
        held.addProperty("voucherCode", kind.get("voucherCode").getAsString());
        held.addProperty("ExpireDay", LocalDate.now().plusDays(kind.get("validDays").getAsInt()).toEpochDay()
                - r.store.seedDay.toEpochDay());
        held.addProperty("Used", false);
        r.store.userCoupons.add(held);
        return java(0, "领取成功", null);
    }

    // ---- prices and orders

    /** {cash, originalCash, payDou}: the package price less the user's coupon voucherId ("" = none). */
    private static JsonObject price(ApiRequest r, Store.User user, int packageId, String voucherId) {
        JsonObject pkg = r.store.packageById(packageId);
        if (pkg == null) {
            throw new StubServer.ApiError("1", "课程不存在");
        }
        BigDecimal price = pkg.get("Price").getAsBigDecimal();
        BigDecimal off = BigDecimal.ZERO;
        if (!voucherId.isEmpty()) {
            JsonObject held = coupon(r, user, voucherId);
            List<String> why = reasons(r, held, pkg);
            if (!why.isEmpty()) {
                throw new StubServer.ApiError("1", why.get(0));
            }
            off = kind(r, held.get("voucherCode").getAsString()).get("discountAmount").getAsBigDecimal().min(price);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cash", money(price.subtract(off)));
        o.addProperty("originalCash", money(price));
        o.addProperty("payDou", money(off));
        return o;
    }

    private static JsonObject coupon(ApiRequest r, Store.User user, String voucherId) {
        for (JsonObject held : Store.of(r.store.userCoupons, user)) {
            if (held.get("voucherId").getAsString().equals(voucherId)) {
                return held;
            }
        }
        throw new StubServer.ApiError("1", "优惠券不存在");
    }

    /** The calculation service: code "1" = success. */
    static JsonObject quote(ApiRequest r) {
        return java(1, "", price(r, byGroupId(r, "userGroupId"), r.integer("productId", 0), r.str("voucherId")));
    }

    /**
     * Creates an unpaid order at the price the server computes (the client's Cash is not used) and
     * uses up the coupon. A free order is paid at once and the package becomes the user's.
     */
    static JsonObject createOrder(ApiRequest r) {
        Store.User user = r.user(true);
        int packageId = r.integer("PackageId", 0);
        String voucherId = r.str("voucherId");
        JsonObject price = price(r, user, packageId, voucherId);
        if (!voucherId.isEmpty()) {
            coupon(r, user, voucherId).addProperty("Used", true);
        }
        int id = r.store.nextId++;
        boolean free = new BigDecimal(price.get("cash").getAsString()).signum() == 0;
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", String.valueOf(id));
        order.addProperty("TradeNo", "T" + LocalDate.now().toString().replace("-", "") + id);
        order.addProperty("UserGroupId", user.groupId);
        order.addProperty("PackageId", packageId);
        order.addProperty("OrderName", r.store.packageById(packageId).get("PackageName").getAsString());
        order.addProperty("Cash", price.get("cash").getAsString());
        order.addProperty("OriginalCash", price.get("originalCash").getAsString());
        order.addProperty("PayDou", price.get("payDou").getAsString());
        order.addProperty("Paid", free);
        order.addProperty("CreateTime", HomeHandlers.format(LocalDateTime.now().withNano(0)));
        r.store.orders.add(order);
        if (free) {
            JsonObject p = new JsonObject();
            p.addProperty("UserGroupId", user.groupId);
            p.addProperty("PackageId", packageId);
            p.addProperty("Expires", LocalDate.now().plusYears(1).toString());
            r.store.purchases.add(p);
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"OrderId", "TradeNo", "Cash", "OriginalCash", "PayDou"}) {
            out.add(key, order.get(key));
        }
        return data("ResultData", out);
    }

    /** The user's orders, newest first; state 0 = all, 1 = unpaid, 2 = paid. */
    static JsonObject orders(ApiRequest r) {
        Store.User user = r.user(true);
        int state = r.integer("state", 0);
        JsonArray list = new JsonArray();
        List<JsonObject> mine = Store.of(r.store.orders, user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i);
            boolean paid = o.get("Paid").getAsBoolean();
            if (state == 0 || (state == 2) == paid) {
                JsonObject row = new JsonObject();
                row.add("OrderNo", o.get("TradeNo"));
                row.add("OrderName", o.get("OrderName"));
                row.add("OrderMoney", o.get("Cash"));
                row.addProperty("OrderState", paid ? "已支付" : "待支付");
                row.add("CreateTime", o.get("CreateTime"));
                list.add(row);
            }
        }
        return data("ResultData", list);
    }

    // ---- vouchers

    /** The voucher ledger: current entries and their sum, expired ones and used ones. */
    static JsonObject vouchers(ApiRequest r) {
        String today = HomeHandlers.today();
        JsonArray current = new JsonArray();
        JsonArray expired = new JsonArray();
        JsonArray used = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject v : Store.of(r.store.vouchers, r.user(true))) {
            JsonObject o = v.deepCopy();
            o.remove("UserGroupId");
            o.remove("Used");
            if (v.get("Used").getAsBoolean()) {
                used.add(o);
            } else if (v.get("EndTime").getAsString().compareTo(today) < 0) {
                expired.add(o);
            } else {
                current.add(o);
                sum = sum.add(v.get("Num").getAsBigDecimal());
            }
        }
        JsonObject out = data("DetailList", current);
        out.add("ExpireList", expired);
        out.add("USEDList", used);
        out.addProperty("DaiJinQuan", money(sum));
        return out;
    }

    // ---- paying (billing stand-in: nothing here marks an order paid)

    private static JsonObject unpaidOrder(ApiRequest r, Store.User user) {
        for (JsonObject o : Store.of(r.store.orders, user)) {
            if (o.get("OrderId").getAsString().equals(r.str("OrderId"))) {
                if (o.get("Paid").getAsBoolean()) {
                    throw new StubServer.ApiError("1", "订单已支付");
                }
                return o;
            }
        }
        throw new StubServer.ApiError("1", "订单不存在");
    }

    /** Huabei instalments of the order's amount: 3, 6 and 12 periods, the fee at 2.3, 4.5 and 7.5 %. */
    static JsonObject stages(ApiRequest r) {
        BigDecimal cash = unpaidOrder(r, r.user(true)).get("Cash").getAsBigDecimal();
        JsonArray list = new JsonArray();
        int[] periods = {3, 6, 12};
        String[] rates = {"0.023", "0.045", "0.075"};
        for (int i = 0; i < periods.length; i++) {
            BigDecimal n = BigDecimal.valueOf(periods[i]);
            BigDecimal fee = cash.multiply(new BigDecimal(rates[i])).divide(n, 2, BigDecimal.ROUND_HALF_UP);
            JsonObject o = new JsonObject();
            o.addProperty("IsShow", "1");
            o.addProperty("FenQi", String.valueOf(periods[i]));
            o.addProperty("MeiQiJinE", money(cash.divide(n, 2, BigDecimal.ROUND_HALF_UP).add(fee)));
            o.addProperty("ShouXuFei", money(fee));
            list.add(o);
        }
        return data("ResultData", list);
    }

    /**
     * Pay parameters for the order's amount, signed by the server: an Alipay order string for
     * Alipay (5) and Huabei (7), WeChat prepay fields for WeChat (6). The order stays unpaid.
     */
    static JsonObject payParams(ApiRequest r) {
        JsonObject order = unpaidOrder(r, r.user(true));
        String channel = r.str("aggregatePay");
        JsonObject out = new JsonObject();
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        if (channel.equals("6")) {
            out.addProperty("AppId", "wx2106");
            out.addProperty("PartnerId", "2106");
            out.addProperty("PrepayId", "wx" + order.get("TradeNo").getAsString());
            out.addProperty("NonceStr", nonce);
            out.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.addProperty("PackageValue", "Sign=WXPay");
            out.addProperty("Sign", sign(out.toString()));
        } else if (channel.equals("5") || channel.equals("7")) {
            String body = "app_id=2106&out_trade_no=" + order.get("TradeNo").getAsString() + "&total_amount="
                    + order.get("Cash").getAsString() + "&nonce=" + nonce;
            out.addProperty("AliPayBody", body + "&sign=" + sign(body));
        } else {
            throw new StubServer.ApiError("1", "不支持的支付方式");
        }
        return data("ResultData", out);
    }

    /**
     * The signature here is a hex SHA-256 digest of the text with a fixed key appended, which
     * differs from the real payment services: Alipay signs the app order string with the
     * merchant's RSA private key, and WeChat Pay signs the sorted key=value parameters with the
     * merchant's API key rather than JSON text.
     */
    private static String sign(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest((text + "&key=stub").getBytes("UTF-8"));
            return new java.math.BigInteger(1, d).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- invoices

    private static boolean invoiced(ApiRequest r, JsonObject order) {
        for (JsonObject inv : r.store.invoices) {
            if (inv.getAsJsonArray("Orders").contains(order.get("TradeNo"))) {
                return true;
            }
        }
        return false;
    }

    /** Paid orders with an amount that no invoice request covers yet. */
    static JsonObject invoiceable(ApiRequest r) {
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.of(r.store.orders, r.user(true))) {
            if (o.get("Paid").getAsBoolean() && o.get("Cash").getAsBigDecimal().signum() > 0 && !invoiced(r, o)) {
                JsonObject row = new JsonObject();
                row.add("OrderNo", o.get("TradeNo"));
                row.add("OrderName", o.get("OrderName"));
                row.add("OrderMoney", o.get("Cash"));
                row.addProperty("OrderState", "已支付");
                row.add("CreateTime", o.get("CreateTime"));
                list.add(row);
            }
        }
        return data("ResultData", list);
    }

    /**
     * An invoice request for the orders in NewOrderList (order numbers, comma-separated): each must
     * be invoiceable, the amount must be their sum, a title other than 个人 needs a tax number.
     */
    static JsonObject requestInvoice(ApiRequest r) {
        Store.User user = r.user(true);
        JsonArray covered = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (String no : r.str("NewOrderList").split(",")) {
            JsonObject found = null;
            for (JsonObject o : Store.of(r.store.orders, user)) {
                if (o.get("TradeNo").getAsString().equals(no.trim()) && o.get("Paid").getAsBoolean() && !invoiced(r, o)) {
                    found = o;
                }
            }
            if (found == null) {
                throw new StubServer.ApiError("1", "订单不可开票");
            }
            covered.add(found.get("TradeNo"));
            sum = sum.add(found.get("Cash").getAsBigDecimal());
        }
        String title = r.str("faPiaoTaiTou").trim();
        if (title.isEmpty() || !r.str("faPiaoEmail").matches(EMAIL)) {
            throw new StubServer.ApiError("1", "请填写发票抬头和正确的邮箱");
        } else if (!title.equals("个人") && !r.str("faPiaoShuiHao").matches("[0-9A-Za-z]{15,20}")) {
            throw new StubServer.ApiError("1", "请填写正确的纳税人识别号");
        } else if (!r.str("faPiaoCash").matches("[0-9.]+") || new BigDecimal(r.str("faPiaoCash")).compareTo(sum) != 0) {
            throw new StubServer.ApiError("1", "开票金额与订单金额不符");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("TableId", String.valueOf(r.store.nextId++));
        inv.addProperty("UserGroupId", user.groupId);
        inv.add("Orders", covered);
        inv.addProperty("FaPiaoLeiXing", r.str("faPiaoLeiXing"));
        inv.addProperty("InvoicePrice", money(sum));
        inv.addProperty("FaPiaoTaiTou", title);
        inv.addProperty("FaPiaoShuiHao", r.str("faPiaoShuiHao"));
        inv.addProperty("Email", r.str("faPiaoEmail"));
        inv.addProperty("Status", "1");
        inv.addProperty("CreateDate", HomeHandlers.format(LocalDateTime.now().withNano(0)));
        r.store.invoices.add(inv);
        return data("ResultData", inv.get("TableId"));
    }

    /** The user's invoice requests, newest first; with OrderId, those covering that order. */
    static JsonObject invoices(ApiRequest r) {
        List<JsonObject> mine = Store.of(r.store.invoices, r.user(true));
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject inv = mine.get(i);
            if (r.str("OrderId").isEmpty() || inv.getAsJsonArray("Orders").contains(r.req.get("OrderId"))) {
                list.add(invoiceRow(inv));
            }
        }
        return data("ResultData", data("InvoiceList", list));
    }

    private static JsonObject invoiceRow(JsonObject inv) {
        JsonObject o = inv.deepCopy();
        o.remove("UserGroupId");
        o.remove("KuaiDiGuiJi");
        return o;
    }

    /** The user's invoice of the orders in OrderData (order numbers, comma-separated). */
    static JsonObject invoiceDetail(ApiRequest r) {
        JsonArray orders = new JsonArray();
        for (String no : r.str("OrderData").split(",")) {
            orders.add(no.trim());
        }
        for (JsonObject inv : Store.of(r.store.invoices, r.user(true))) {
            if (inv.getAsJsonArray("Orders").equals(orders)) {
                return data("ResultData", invoiceRow(inv));
            }
        }
        throw new StubServer.ApiError("1", "发票不存在");
    }

    /** The courier's tracking (KuaiDiGuiJi, newest first) of the user's invoice sent under KuaiDi and KuaiDiDanHao, as JSON text. */
    static JsonObject tracking(ApiRequest r) {
        for (JsonObject inv : Store.of(r.store.invoices, r.user(true))) {
            if (inv.has("KuaiDiGuiJi") && inv.get("KuaiDiDanHao").getAsString().equals(r.str("KuaiDiDanHao"))
                    && inv.get("KuaiDi").getAsString().equals(r.str("KuaiDi"))) {
                return data("ResultData", new JsonPrimitive(inv.get("KuaiDiGuiJi").toString()));
            }
        }
        throw new StubServer.ApiError("1", "未查询到物流信息");
    }

    /** The titles of the user's invoice requests that start with the given text (txt_TaiTouAll or txt_TaiTou). */
    static JsonObject titles(ApiRequest r) {
        String prefix = r.str(r.req.has("txt_TaiTouAll") ? "txt_TaiTouAll" : "txt_TaiTou");
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject inv : Store.of(r.store.invoices, r.user(true))) {
            String title = inv.get("FaPiaoTaiTou").getAsString();
            if (title.startsWith(prefix) && !seen.contains(title)) {
                seen.add(title);
                list.add(data("FaPiaoTaiTou", inv.get("FaPiaoTaiTou")));
            }
        }
        return data("ResultData", list);
    }

    // ---- course agreements (one per paid order)

    static JsonObject agreements(ApiRequest r, boolean unsigned) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject o : Store.of(r.store.orders, r.user(true))) {
            if (o.get("Paid").getAsBoolean() && (!unsigned || !o.has("Agreed"))) {
                paid.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : paid) {
            JsonObject a = new JsonObject();
            a.addProperty("TableId", o.get("OrderId").getAsInt());
            a.add("OrderId", o.get("OrderId"));
            a.add("OrderProductName", o.get("OrderName"));
            JsonArray names = new JsonArray();
            names.add(o.get("OrderName"));
            a.add("PackageNameList", names);
            a.addProperty("XieYiNumber", "XY" + o.get("TradeNo").getAsString());
            a.addProperty("XieYiTitile", "课程服务协议");
            a.addProperty("XieYiTips", "");
            a.addProperty("XieYiPreviewUrl", r.server.getBaseUrl() + "/static/xieyi/" + o.get("PackageId").getAsString() + ".html");
            a.add("CreateTime", o.get("CreateTime"));
            a.addProperty("IsOld", "0");
            a.addProperty("IsView", 1);
            a.addProperty("Count", paid.size());
            list.add(a);
        }
        return data("ResultData", list);
    }

    /** Records the mail of the chosen agreements (IsAll 1 = all of them) in the outbox. */
    static JsonObject mailAgreements(ApiRequest r) {
        Store.User user = r.user(true);
        if (!r.str("Recipient").matches(EMAIL)) {
            throw new StubServer.ApiError("1", "邮箱格式不正确");
        }
        JsonArray ids = new JsonArray();
        JsonArray all = agreements(r, false).getAsJsonArray("ResultData");
        List<Integer> chosen = new ArrayList<>();
        if (r.integer("IsAll", 0) != 1) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.str("XieYiList")).getAsJsonArray()) {
                chosen.add(e.getAsJsonObject().get("Id").getAsInt());
            }
        }
        for (JsonElement e : all) {
            int id = e.getAsJsonObject().get("TableId").getAsInt();
            if (r.integer("IsAll", 0) == 1 || chosen.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.size() == 0) {
            throw new StubServer.ApiError("1", "请选择需要发送的协议");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("UserGroupId", user.groupId);
        mail.addProperty("Recipient", r.str("Recipient"));
        mail.add("XieYiList", ids);
        r.store.mails.add(mail);
        return new JsonObject();
    }

    // ---- refunds

    /** The user's refunds not confirmed yet, as the home page lists them ({OrderId, SubOrderId}). */
    static JsonArray pendingRefunds(ApiRequest r, Store.User user) {
        JsonArray list = new JsonArray();
        for (JsonObject f : user == null ? new ArrayList<JsonObject>() : Store.of(r.store.refunds, user)) {
            if (!f.get("Confirmed").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.add("OrderId", f.get("OrderId"));
                o.add("SubOrderId", f.get("SubOrderId"));
                list.add(o);
            }
        }
        return list;
    }

    /** The user's refund of orderId whose field (SubOrderId or TableId) is the request's key. */
    private static JsonObject refundOf(ApiRequest r, String key, String field) {
        for (JsonObject f : Store.of(r.store.refunds, r.user(true))) {
            if (f.get("OrderId").getAsString().equals(r.str("orderId")) && f.get(field).getAsString().equals(r.str(key))) {
                return f;
            }
        }
        throw new StubServer.ApiError("1", "退费单不存在");
    }

    /** The refund with its amounts: due = paid - used, refunded = due - handling fee - tax. */
    private static JsonObject refund(ApiRequest r, JsonObject f) {
        JsonObject o = f.deepCopy();
        BigDecimal due = f.get("PaidAmount").getAsBigDecimal().subtract(f.get("UsedAmount").getAsBigDecimal());
        o.addProperty("ShouldRefundAmount", money(due));
        o.addProperty("ActualRefundAmount", money(due.subtract(f.get("HandlingCash").getAsBigDecimal())
                .subtract(f.get("DeductionTaxCash").getAsBigDecimal()).max(BigDecimal.ZERO)));
        return o;
    }

    private static JsonObject unconfirmed(ApiRequest r) {
        JsonObject f = refundOf(r, "tableId", "TableId");
        if (f.get("Confirmed").getAsBoolean()) {
            throw new StubServer.ApiError("1", "退费信息已提交，不可修改");
        }
        return f;
    }

    static JsonObject confirmRefund(ApiRequest r) {
        JsonObject f = unconfirmed(r);
        f.addProperty("Confirmed", true);
        JsonObject out = data("ResultData", refund(r, f));
        out.addProperty("errMsg", "退费信息已提交");
        return out;
    }

    /** New bank data for a refund not confirmed yet. */
    static JsonObject editRefund(ApiRequest r) {
        JsonObject f = unconfirmed(r);
        String[][] fields = {{"bankBranch", "BankBranch"}, {"bankName", "BankName"}, {"bankProvince", "BankProvince"},
                {"refundAccount", "RefundAccount"}, {"cnapsCode", "CnapsCode"}};
        for (String[] k : fields) {
            if (r.str(k[0]).trim().isEmpty()) {
                throw new StubServer.ApiError("1", "请填写完整的退款账户信息");
            }
        }
        for (String[] k : fields) {
            f.addProperty(k[1], r.str(k[0]).trim());
        }
        return data("ResultData", refund(r, f));
    }
}
