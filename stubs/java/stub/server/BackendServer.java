// Stand-in for the app's backend server (R.string.api_url) and the OSS image host: a loopback HTTP server with in-memory state seeded from seed.json.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer implements HttpHandler {
    private static final long HOUR = 3600000L;
    private static final Set<String> NEED_LOGIN = new HashSet<String>(Arrays.asList(
            "com.belnofen.cism.salesman.logout", "com.belnofen.cism.salesman.my", "com.belnofen.cism.salesman.myInfo",
            "com.belnofen.cism.salesman.modifyPass", "com.belnofen.cism.inquiry.grabList", "com.belnofen.cism.offer.grab",
            "com.belnofen.cism.offer.myList", "com.belnofen.cism.offer.detail", "com.belnofen.cism.offer.price",
            "com.belnofen.cism.offer.delete", "com.belnofen.cism.order.myList", "com.belnofen.cism.order.detail",
            "com.belnofen.cism.order.policy", "com.belnofen.cism.order.send", "com.belnofen.cism.salesman.myIncome",
            "com.belnofen.cism.salesman.getCash", "com.belnofen.cism.salesman.getCashRecord",
            "com.belnofen.cism.salesman.incomeStatistics", "com.belnofen.cism.salesman.statistics"));
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    private final JSONObject store;
    private final JSONObject basePrices;
    private final List<JSONObject> configs, companies, salesmen, cars, inquiries, items, orders, journals, rates;
    private final Map<String, String> insuranceTypes = new HashMap<String, String>();
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    private final Map<String, JSONObject> codes = new HashMap<String, JSONObject>();
    private final Random random = new Random();
    private long nextId = 9001;

    // One server a JVM, kept in the system properties: a start from another class loader (a Robolectric
    // sandbox of another graphics mode) stops the server there and takes the port with a fresh seed.
    public static synchronized void start() {
        Object running = System.getProperties().get("stub.server");
        if (server != null && server == running) {
            return;
        }
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        try {
            int port = Integer.getInteger("stub.server.port", 18765);
            final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", new BackendServer());
            // started from a daemon thread, so the server's thread is a daemon too and does not keep a host JVM alive
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    s.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.getProperties().put("stub.server", s);
            log("backend stand-in listening on http://127.0.0.1:" + port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static List<String> log() {
        return LOG;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static void log(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---- seed ----

    private BackendServer() throws IOException {
        JSONObject seed = JSON.parseObject(read(BackendServer.class.getResourceAsStream("seed.json")));
        long t0 = System.currentTimeMillis();
        shiftTimes(seed, t0);
        JSONObject defaults = seed.getJSONObject("defaults");
        store = seed.getJSONObject("store");
        store.put("timestamp", t0);
        for (JSONObject kind : objects(store.getJSONArray("carInsuranceList"))) {
            insuranceTypes.put(kind.getString("code"), kind.getString("type"));
        }
        basePrices = seed.getJSONObject("basePrices");
        configs = objects(seed.getJSONArray("configs"));
        for (JSONObject c : configs) {
            c.put("value", JSON.toJSONString(c.get("value")));
        }
        companies = objects(seed.getJSONArray("companies"));
        salesmen = withDefaults(seed, "salesmen", defaults.getJSONObject("salesman"));
        cars = withDefaults(seed, "cars", defaults.getJSONObject("car"));
        inquiries = withDefaults(seed, "inquiries", defaults.getJSONObject("inquiry"));
        for (JSONObject inq : inquiries) {
            copy(byId(cars, inq.get("carId")), inq, "userId", "carNumber", "band", "insuranceCity", "insuranceProvince",
                    "registrationImages", "isCompulsoryInsuranceCanBuy", "isBusinessInsuranceCanBuy",
                    "compulsoryInsuranceExpiredTime", "businessInsuranceExpiredTime");
            inq.put("planDetail", byField(configs, "key", "INSURANCE_PLAN_" + inq.getString("planType")).getString("value"));
            copyAs(inq, "createTime", inq, "updateTime");
        }
        items = withDefaults(seed, "offerItems", defaults.getJSONObject("offerItem"));
        for (JSONObject it : items) {
            fillItem(it);
            Object discount = it.remove("discount");
            if ("PRICE".equals(it.getString("priceStatus"))) {
                priceFromBase(it, discount == null ? 0.85 : num(discount, 0));
            }
        }
        orders = withDefaults(seed, "orders", defaults.getJSONObject("order"));
        journals = withDefaults(seed, "journals", defaults.getJSONObject("journal"));
        for (JSONObject o : orders) {
            JSONObject it = byId(items, o.get("offerItemId"));
            it.put("orderId", o.get("id"));
            copy(it, o, "inquiryId", "carId", "userId", "carNumber", "band", "insuranceCity", "insuranceProvince",
                    "registrationImages", "planDetail", "planType", "insuranceCompanyName", "originalPrice", "salePrice",
                    "salesmanId", "salesmanName", "saleCompanyId");
            o.put("dealPrice", o.get("salePrice"));
            o.put("sellerAmount", round2(0.1 * num(o.get("salePrice"), 0)));
            copyAs(o, "payTime", o, "createTime");
            copyAs(o, "payTime", o, "updateTime");
            JSONObject j = new JSONObject();
            j.put("id", nextId++);
            j.put("salesmanId", o.get("salesmanId"));
            j.put("saleCompanyId", o.get("saleCompanyId"));
            j.put("amount", o.get("sellerAmount"));
            j.put("objId", o.get("id"));
            j.put("type", "INCOME");
            j.put("bizType", "CI_ORDER");
            j.put("title", "订单收入");
            j.put("status", is(o, "status", "RECEIVE", "RATE") ? "SUCCESS" : "ING");
            j.put("payTime", o.get("payTime"));
            journals.add(j);
        }
        for (JSONObject j : journals) {
            copyAs(j, "payTime", j, "createTime");
        }
        rates = objects(seed.getJSONArray("rates"));
    }

    private static void shiftTimes(Object node, long t0) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                if (e.getKey().endsWith("Time") && e.getValue() instanceof Number) {
                    e.setValue(t0 + (long) (((Number) e.getValue()).doubleValue() * HOUR));
                } else {
                    shiftTimes(e.getValue(), t0);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) {
                shiftTimes(o, t0);
            }
        }
    }

    private List<JSONObject> withDefaults(JSONObject seed, String name, JSONObject defaults) {
        List<JSONObject> list = objects(seed.getJSONArray(name));
        for (JSONObject o : list) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                if (!o.containsKey(e.getKey())) {
                    o.put(e.getKey(), e.getValue());
                }
            }
        }
        return list;
    }

    /** Copies the inquiry, salesman and company fields an offer item repeats. */
    private void fillItem(JSONObject it) {
        copy(byId(inquiries, it.get("inquiryId")), it, "carId", "carNumber", "band", "insuranceProvince", "insuranceCity",
                "registrationImages", "userId", "planType", "planDetail", "isCompulsoryInsuranceCanBuy", "isBusinessInsuranceCanBuy");
        JSONObject salesman = byId(salesmen, it.get("salesmanId"));
        it.put("salesmanName", salesman.get("name"));
        it.put("saleCompanyId", salesman.get("saleCompanyId"));
        it.put("insuranceCompanyName", byId(companies, it.get("insuranceCompanyId")).get("name"));
        copyAs(it, "createTime", it, "updateTime");
    }

    /** Prices a seeded item: base price per selected plan (and bjmp), discounted except the tax. */
    private void priceFromBase(JSONObject it, double discount) {
        JSONArray plans = JSON.parseArray(it.getString("planDetail"));
        double original = 0, sale = 0;
        for (JSONObject plan : objects(plans)) {
            String code = plan.getString("code");
            if (plan.getBooleanValue("selected") || "bjmp".equals(code)) {
                double op = num(basePrices.get(code), 0);
                double sp = "TAX".equals(insuranceTypes.get(code)) ? op : round2(op * discount);
                plan.put("originalPrice", op);
                plan.put("salePrice", sp);
                original += op;
                sale += sp;
            }
        }
        it.put("planDetail", plans.toJSONString());
        it.put("originalPrice", round2(original));
        it.put("salePrice", round2(sale));
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/oss/")) {
                if ("GET".equals(ex.getRequestMethod())) {
                    int slash = path.indexOf('/', 5);
                    // Any GET under /oss/ gets a generated image, whatever the object key and
                    // whether or not that object was ever stored; Alibaba Cloud OSS returns the
                    // stored bytes, and a 404 error for a key it does not hold.
                    reply(ex, 200, "image/png", png(slash < 0 ? path : path.substring(slash + 1)));
                } else {
                    reply(ex, 405, "text/plain", new byte[0]);
                }
            } else if ("POST".equals(ex.getRequestMethod())) {
                String request = null;
                for (String pair : read(ex.getRequestBody()).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && "request".equals(pair.substring(0, eq))) {
                        request = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    }
                }
                JSONObject answer = answer(request, ex.getRequestHeaders());
                log("POST " + answer.get("apiName") + " -> " + (answer.getBooleanValue("success") ? "ok" : answer.get("errorCode")));
                reply(ex, 200, "application/json;charset=UTF-8",
                        JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private JSONObject answer(String requestText, Headers headers) {
        JSONObject r = new JSONObject();
        r.put("apiVersion", "1.0");
        r.put("timestamp", System.currentTimeMillis());
        try {
            JSONObject req;
            try {
                req = JSON.parseObject(requestText);
            } catch (RuntimeException e) {
                req = null;
            }
            if (req == null || req.getString("apiName") == null) {
                throw new Fail("PARAM_ERROR", "请求格式错误");
            }
            String api = req.getString("apiName");
            r.put("apiName", api);
            if (req.getString("apiVersion") != null) {
                r.put("apiVersion", req.getString("apiVersion"));
            }
            JSONObject p = req.getJSONObject("params");
            JSONObject data = call(api, p == null ? new JSONObject() : p, headers);
            r.put("success", true);
            if (data != null) {
                r.put("data", data);
            }
        } catch (Fail f) {
            fail(r, f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            fail(r, "SYSTEM_ERROR", String.valueOf(e));
        }
        return r;
    }

    private static void fail(JSONObject r, String code, String message) {
        r.put("success", false);
        r.put("errorCode", code);
        r.put("errorMsg", message);
        r.put("errorMessage", message);
    }

    private JSONObject call(String api, JSONObject p, Headers headers) {
        long now = System.currentTimeMillis();
        tick(now);
        if ("com.belnofen.ci.insurance.sourceData".equals(api)) {
            return store;
        } else if ("com.belnofen.ci.config.get".equals(api)) {
            return list(configs);
        } else if ("com.belnofen.ci.insuranceCompany.getAll".equals(api)) {
            return list(companies);
        } else if ("com.belnofen.cism.salesman.login".equals(api)) {
            JSONObject s = byField(salesmen, "cellPhoneNumber", str(p.get("username")));
            if (s == null || !str(p.get("password")).equals(s.getString("password"))) {
                throw new Fail("PASS_ERROR", "用户名或密码错误");
            }
            return login(s);
        } else if ("com.belnofen.ci.user.sendVerificationCode".equals(api)) {
            return sendCode(str(p.get("phone")), str(p.get("bizType")), now);
        } else if ("com.belnofen.ci.user.login".equals(api)) {
            JSONObject s = byField(salesmen, "cellPhoneNumber", str(p.get("phone")));
            if (s == null) {
                throw new Fail("CODE_ERROR", "验证码错误");
            }
            useCode(s.getString("cellPhoneNumber"), "LOGIN", str(p.get("code")), now);
            return login(s);
        } else if (!NEED_LOGIN.contains(api)) {
            throw new Fail("API_NOT_FOUND", "接口不存在: " + api);
        }
        JSONObject me = sessionSalesman(headers);
        long myId = me.getLongValue("id");
        String name = api.substring(api.lastIndexOf('.', api.lastIndexOf('.') - 1) + 1);
        if ("salesman.logout".equals(name)) {
            sessions.remove(sessionId(headers));
            return null;
        } else if ("salesman.my".equals(name)) {
            JSONObject d = publicSalesman(me);
            d.put("ordersToday", (double) orderCount(myId, since("TODAY", now)));
            d.put("incomeToday", income(myId, since("TODAY", now)));
            d.put("accountAmount", round2(balance(myId) + frozen(myId)));
            double stars = 0;
            int n = 0;
            for (JSONObject rate : rates) {
                if (rate.getLongValue("salesmanId") == myId) {
                    stars += num(rate.get("star"), 0);
                    n++;
                }
            }
            if (n > 0) {
                d.put("avgStars", stars / n);
            }
            return d;
        } else if ("salesman.myInfo".equals(name)) {
            return publicSalesman(me);
        } else if ("salesman.modifyPass".equals(name)) {
            if (!str(p.get("oldPass")).equals(me.getString("password"))) {
                throw new Fail("PASS_ERROR", "password wrong");
            }
            if (str(p.get("newPass")).isEmpty()) {
                throw new Fail("PARAM_ERROR", "新密码不能为空");
            }
            me.put("password", str(p.get("newPass")));
            return null;
        } else if ("inquiry.grabList".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject inq : inquiries) {
                if (is(inq, "status", "ING") && inq.getLongValue("expiredTime") > now
                        && str(inq.get("insuranceCity")).equals(me.getString("city"))) {
                    list.add(inquiryVO(inq, myId));
                }
            }
            return page(sort(list, "createTime", -1), p);
        } else if ("offer.grab".equals(name)) {
            return grab(me, p, now);
        } else if ("offer.myList".equals(name)) {
            return "FINISH".equals(str(p.get("status"))) ? finishedOffers(myId, p) : openOffers(myId, p);
        } else if ("offer.detail".equals(name)) {
            JSONObject inq = byId(inquiries, p.get("id"));
            if (inq == null) {
                throw new Fail("PARAM_ERROR", "询价不存在");
            }
            return offerVO(inq, myId);
        } else if ("offer.price".equals(name)) {
            return price(myId, p, now);
        } else if ("offer.delete".equals(name)) {
            JSONObject it = mine(byId(items, p.get("id")), myId, "报价不存在");
            if (it.get("orderId") != null || is(it, "status", "TRADE")) {
                throw new Fail("STATUS_ERROR", "已成交的报价不能删除");
            }
            it.put("status", "DELETE");
            it.put("updateTime", now);
            return null;
        } else if ("order.myList".equals(name)) {
            return myOrders(myId, str(p.get("status")), p);
        } else if ("order.detail".equals(name)) {
            return mine(byId(orders, p.get("id")), myId, "订单不存在");
        } else if ("order.policy".equals(name)) {
            return policy(mine(byId(orders, p.get("id")), myId, "订单不存在"), p, now);
        } else if ("order.send".equals(name)) {
            return send(mine(byId(orders, p.get("id")), myId, "订单不存在"), p, now);
        } else if ("salesman.myIncome".equals(name)) {
            JSONObject d = new JSONObject();
            d.put("totalAmount", income(myId, Long.MIN_VALUE));
            d.put("cashableAmount", balance(myId));
            d.put("noCashableAmount", frozen(myId));
            return d;
        } else if ("salesman.getCash".equals(name)) {
            return getCash(me, p, now);
        } else if ("salesman.getCashRecord".equals(name)) {
            return journalPage(myId, "OUTGO", Long.MIN_VALUE, p);
        } else if ("salesman.incomeStatistics".equals(name)) {
            return journalPage(myId, "INCOME", since(str(p.get("type")), now), p);
        } else {
            JSONObject d = new JSONObject();
            String[] windows = {"TODAY", "LAST7", "LAST30", "ALL"};
            String[] fields = {"Today", "Last7", "Last30", "Total"};
            for (int i = 0; i < windows.length; i++) {
                d.put("orders" + fields[i], orderCount(myId, since(windows[i], now)));
                d.put("income" + fields[i], income(myId, since(windows[i], now)));
            }
            return d;
        }
    }

    // ---- sessions and codes ----

    private JSONObject login(JSONObject s) {
        if (!is(s, "status", "ENABLE")) {
            throw new Fail("NO_AUTH", "账号不可用");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, s.getLong("id"));
        JSONObject d = new JSONObject();
        d.put("id", s.get("id"));
        d.put("sessionId", sessionId);
        d.put("salesman", publicSalesman(s));
        return d;
    }

    private static String sessionId(Headers headers) {
        String id = headers.getFirst("sessionId");
        if ((id == null || id.isEmpty()) && headers.getFirst("head") != null) {
            try {
                id = JSON.parseObject(headers.getFirst("head")).getString("sessionId");
            } catch (RuntimeException e) {
                id = null;
            }
        }
        return id == null || id.isEmpty() ? null : id;
    }

    private JSONObject sessionSalesman(Headers headers) {
        String id = sessionId(headers);
        if (id == null) {
            throw new Fail("NO_AUTH", "还没有登录，请登录");
        }
        Long salesmanId = sessions.get(id);
        if (salesmanId == null) {
            throw new Fail("SESSION_TIMEOUT", "登录已失效，请重新登录");
        }
        return byId(salesmen, salesmanId);
    }

    private JSONObject sendCode(String phone, String bizType, long now) {
        if (phone.isEmpty() || (("GET_CASH".equals(bizType) || "LOGIN".equals(bizType))
                && byField(salesmen, "cellPhoneNumber", phone) == null)) {
            throw new Fail("PARAM_ERROR", "手机号未注册");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        JSONObject entry = new JSONObject();
        entry.put("code", code);
        entry.put("expiredTime", now + HOUR / 6);
        codes.put(phone + "|" + bizType, entry);
        log("SMS to " + phone + " [" + bizType + "]: code " + code);
        return null;
    }

    /** Checks the code kept for the phone and business type; with consume it is spent. */
    private void checkCode(String phone, String bizType, String code, long now, boolean consume) {
        JSONObject entry = codes.get(phone + "|" + bizType);
        if (entry == null || entry.getLongValue("expiredTime") < now || !entry.getString("code").equals(code)) {
            throw new Fail("CODE_ERROR", "验证码错误");
        }
        if (consume) {
            codes.remove(phone + "|" + bizType);
        }
    }

    private void useCode(String phone, String bizType, String code, long now) {
        checkCode(phone, bizType, code, now, true);
    }

    // ---- offers ----

    private JSONObject grab(JSONObject me, JSONObject p, long now) {
        JSONObject inq = byId(inquiries, p.get("id"));
        if (inq == null) {
            throw new Fail("PARAM_ERROR", "询价不存在");
        }
        if (!is(inq, "status", "ING") || inq.getLongValue("expiredTime") <= now) {
            throw new Fail("STATUS_ERROR", "询价已结束");
        }
        JSONArray ids = p.getJSONArray("insuranceCompanyIds");
        if (ids == null || ids.isEmpty()) {
            throw new Fail("PARAM_ERROR", "请选择保险公司");
        }
        for (Object id : ids) {
            if (byId(companies, id) == null) {
                throw new Fail("PARAM_ERROR", "保险公司不存在: " + id);
            }
        }
        int added = 0;
        for (Object id : ids) {
            boolean present = false;
            for (JSONObject it : items) {
                present |= it.getLongValue("inquiryId") == inq.getLongValue("id") && it.getLongValue("salesmanId") == me.getLongValue("id")
                        && it.getLongValue("insuranceCompanyId") == lng(id) && !is(it, "status", "DELETE");
            }
            if (!present) {
                JSONObject it = new JSONObject();
                it.put("id", nextId++);
                it.put("inquiryId", inq.get("id"));
                it.put("salesmanId", me.get("id"));
                it.put("insuranceCompanyId", lng(id));
                it.put("priceStatus", "UNPRICE");
                it.put("status", "ING");
                it.put("type", "DEFAULT");
                it.put("isRead", false);
                it.put("expiredTime", Math.min(inq.getLongValue("expiredTime"), now + 3 * HOUR));
                it.put("createTime", now);
                fillItem(it);
                items.add(it);
                added++;
            }
        }
        if (added == 0) {
            throw new Fail("DUPLICATE", "已抢过此单");
        }
        return null;
    }

    private JSONObject price(long myId, JSONObject p, long now) {
        JSONObject it = byId(items, p.get("id"));
        if (it == null || it.getLongValue("salesmanId") != myId) {
            it = null;
            for (JSONObject candidate : items) {
                if (candidate.getLongValue("salesmanId") == myId && candidate.getLongValue("inquiryId") == lng(p.get("id"))
                        && candidate.getLongValue("insuranceCompanyId") == lng(p.get("insuranceCompanyId"))
                        && is(candidate, "priceStatus", "UNPRICE") && !is(candidate, "status", "DELETE")) {
                    it = candidate;
                }
            }
        }
        if (it == null) {
            throw new Fail("PARAM_ERROR", "报价不存在");
        }
        double sale = num(p.get("salePrice"), 0), original = num(p.get("originalPrice"), 0);
        long hour = lng(p.get("hour") == null ? 24 : p.get("hour"));
        if (is(it, "priceStatus", "PRICE") && is(it, "status", "ING") && Math.abs(num(it.get("salePrice"), 0) - sale) < 0.005) {
            return null;
        }
        if (!is(it, "status", "ING") || !is(it, "priceStatus", "UNPRICE") || it.getLongValue("expiredTime") <= now) {
            throw new Fail("STATUS_ERROR", "报价已过期");
        }
        if (sale <= 0 || sale > original + 0.005 || hour < 1 || hour > 24) {
            throw new Fail("PARAM_ERROR", "报价有误");
        }
        Object plans = p.get("planDetail");
        if (plans != null) {
            it.put("planDetail", plans instanceof String ? (String) plans : JSON.toJSONString(plans));
        }
        it.put("originalPrice", round2(original));
        it.put("salePrice", round2(sale));
        it.put("priceStatus", "PRICE");
        it.put("expiredTime", now + hour * HOUR);
        it.put("updateTime", now);
        it.put("isRead", false);
        return null;
    }

    /** The ING tab: my unpriced items, open ones first by deadline, then the others newest first. */
    private JSONObject openOffers(long myId, JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject it : items) {
            if (it.getLongValue("salesmanId") == myId && is(it, "priceStatus", "UNPRICE") && !is(it, "status", "DELETE")) {
                JSONObject row = it.clone();
                double min = 0;
                for (JSONObject other : items) {
                    if (other.getLongValue("salesmanId") != myId && other.getLongValue("inquiryId") == it.getLongValue("inquiryId")
                            && other.getLongValue("insuranceCompanyId") == it.getLongValue("insuranceCompanyId")
                            && is(other, "priceStatus", "PRICE") && !is(other, "status", "DELETE")) {
                        double s = num(other.get("salePrice"), 0);
                        min = min == 0 ? s : Math.min(min, s);
                    }
                }
                row.put("minPrice", min);
                list.add(row);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                boolean ingA = is(a, "status", "ING"), ingB = is(b, "status", "ING");
                if (ingA != ingB) {
                    return ingA ? -1 : 1;
                }
                return ingA ? Long.compare(a.getLongValue("expiredTime"), b.getLongValue("expiredTime"))
                        : Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime"));
            }
        });
        return page(list, p);
    }

    /** The FINISH tab: one SmOfferVO per inquiry I priced, the latest priced first. */
    private JSONObject finishedOffers(long myId, JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject inq : inquiries) {
            long last = Long.MIN_VALUE;
            for (JSONObject it : items) {
                if (it.getLongValue("inquiryId") == inq.getLongValue("id") && it.getLongValue("salesmanId") == myId
                        && is(it, "priceStatus", "PRICE") && !is(it, "status", "DELETE")) {
                    last = Math.max(last, it.getLongValue("updateTime"));
                }
            }
            if (last != Long.MIN_VALUE) {
                JSONObject vo = offerVO(inq, myId);
                vo.put("lastPriceTime", last);
                list.add(vo);
            }
        }
        sort(list, "lastPriceTime", -1);
        for (JSONObject vo : list) {
            vo.remove("lastPriceTime");
        }
        return page(list, p);
    }

    private JSONObject offerVO(JSONObject inq, long myId) {
        JSONObject vo = new JSONObject();
        vo.put("inquiryDO", inq);
        vo.put("carDO", byId(cars, inq.get("carId")));
        JSONArray mine = new JSONArray(), others = new JSONArray();
        JSONObject cheapest = null, deal = null;
        double myMin = Double.MAX_VALUE;
        boolean myOpen = false;
        for (JSONObject it : items) {
            if (it.getLongValue("inquiryId") != inq.getLongValue("id") || is(it, "status", "DELETE")) {
                continue;
            }
            if (is(it, "status", "TRADE")) {
                deal = it;
            }
            if (is(it, "priceStatus", "PRICE")) {
                if (cheapest == null || num(it.get("salePrice"), 0) < num(cheapest.get("salePrice"), 0)) {
                    cheapest = it;
                }
                if (it.getLongValue("salesmanId") == myId) {
                    mine.add(it);
                    myMin = Math.min(myMin, num(it.get("salePrice"), 0));
                    myOpen |= is(it, "status", "ING");
                }
            }
        }
        for (JSONObject it : items) {
            if (it.getLongValue("inquiryId") == inq.getLongValue("id") && it.getLongValue("salesmanId") != myId
                    && is(it, "priceStatus", "PRICE") && !is(it, "status", "DELETE") && num(it.get("salePrice"), 0) < myMin) {
                others.add(it);
            }
        }
        vo.put("myItems", mine);
        vo.put("otherItems", others);
        if (cheapest != null) {
            vo.put("minSalePriceItem", cheapest);
        }
        if (deal != null) {
            vo.put("dealItem", deal);
            vo.put("status", deal.getLongValue("salesmanId") == myId ? "TRADE_WITH_ME" : "TRADE_WITH_OTHERS");
        } else if (!mine.isEmpty()) {
            vo.put("status", myOpen ? "PRICE" : "EXPIRED");
        }
        return vo;
    }

    private JSONObject inquiryVO(JSONObject inq, long myId) {
        JSONObject vo = inq.clone();
        Set<Long> grabbers = new HashSet<Long>();
        long priced = 0, unread = 0;
        boolean iPrice = false;
        Double min = null;
        for (JSONObject it : items) {
            if (it.getLongValue("inquiryId") != inq.getLongValue("id") || is(it, "status", "DELETE")) {
                continue;
            }
            grabbers.add(it.getLongValue("salesmanId"));
            if (is(it, "priceStatus", "PRICE")) {
                priced++;
                unread += it.getBooleanValue("isRead") ? 0 : 1;
                iPrice |= it.getLongValue("salesmanId") == myId;
                min = min == null ? num(it.get("salePrice"), 0) : Math.min(min, num(it.get("salePrice"), 0));
            }
        }
        vo.put("grabCount", grabbers.size());
        vo.put("isIGrab", grabbers.contains(myId));
        vo.put("isIPrice", iPrice);
        vo.put("offerCount", priced);
        vo.put("newOfferCount", unread);
        if (min != null) {
            vo.put("minSalePrice", min);
        }
        return vo;
    }

    // ---- orders ----

    private JSONObject myOrders(long myId, String filter, JSONObject p) {
        Map<String, List<String>> statuses = new HashMap<String, List<String>>();
        statuses.put("WAIT_POLICY", Arrays.asList("PAY"));
        statuses.put("WAIT_SEND", Arrays.asList("POLICY"));
        statuses.put("WAIT_RECEIVE", Arrays.asList("SEND"));
        statuses.put("FINISH", Arrays.asList("RECEIVE", "RATE"));
        List<String> wanted = statuses.get(filter);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : orders) {
            if (o.getLongValue("salesmanId") == myId && (wanted == null ? !is(o, "status", "CREATE") : wanted.contains(o.getString("status")))) {
                list.add(o);
            }
        }
        return page(sort(list, "payTime", -1), p);
    }

    private JSONObject policy(JSONObject o, JSONObject p, long now) {
        Object compulsory = p.get("compulsoryValidTime"), business = p.get("businessValidTime");
        if (is(o, "status", "POLICY") && same(o.get("compulsoryValidTime"), compulsory) && same(o.get("businessValidTime"), business)) {
            return null;
        }
        if (!is(o, "status", "PAY")) {
            throw new Fail("STATUS_ERROR", "订单状态不允许出单");
        }
        boolean comp = false, biz = false;
        for (JSONObject plan : objects(JSON.parseArray(o.getString("planDetail")))) {
            if (plan.getBooleanValue("selected")) {
                comp |= "COMP".equals(insuranceTypes.get(plan.getString("code")));
                biz |= "BIZ".equals(insuranceTypes.get(plan.getString("code")));
            }
        }
        if ((comp && compulsory == null) || (biz && business == null)) {
            throw new Fail("PARAM_ERROR", "请填写保单生效日期");
        }
        if (compulsory != null) {
            o.put("compulsoryValidTime", lng(compulsory));
        }
        if (business != null) {
            o.put("businessValidTime", lng(business));
        }
        o.put("policyTime", now);
        o.put("updateTime", now);
        o.put("status", "POLICY");
        return null;
    }

    private JSONObject send(JSONObject o, JSONObject p, long now) {
        String type = p.get("type") == null ? "SELF" : str(p.get("type"));
        String number = str(p.get("expressNumber")), companyName = str(p.get("expressCompanyName"));
        if (is(o, "status", "SEND") && type.equals(o.getString("sendType")) && number.equals(str(o.get("expressNumber")))) {
            return null;
        }
        if (!is(o, "status", "POLICY")) {
            throw new Fail("STATUS_ERROR", "订单状态不允许寄送");
        }
        if ("EXPRESS".equals(type) && (number.isEmpty() || companyName.isEmpty())) {
            throw new Fail("PARAM_ERROR", "请填写快递公司和单号");
        }
        o.remove("expressNumber");
        o.remove("expressCompanyId");
        o.remove("expressCompanyName");
        if ("EXPRESS".equals(type)) {
            o.put("expressNumber", number);
            o.put("expressCompanyName", companyName);
            if (p.get("expressCompanyId") != null) {
                o.put("expressCompanyId", str(p.get("expressCompanyId")));
            }
        }
        o.put("sendType", type);
        o.put("sendTime", now);
        o.put("updateTime", now);
        o.put("receiveExpiredTime", now + 7 * 24 * HOUR);
        o.put("status", "SEND");
        return null;
    }

    /** Time-driven changes: lapsed deadlines and validities, auto-receipt of sent orders. */
    private void tick(long now) {
        for (JSONObject inq : inquiries) {
            if (is(inq, "status", "ING") && inq.getLongValue("expiredTime") < now) {
                boolean valid = false;
                for (JSONObject it : items) {
                    valid |= it.getLongValue("inquiryId") == inq.getLongValue("id") && is(it, "priceStatus", "PRICE")
                            && is(it, "status", "ING") && it.getLongValue("expiredTime") > now;
                }
                inq.put("status", valid ? "FINISH" : "EXPIRED");
            }
        }
        for (JSONObject it : items) {
            if (is(it, "status", "ING") && it.getLongValue("expiredTime") < now) {
                it.put("status", "EXPIRED");
            }
        }
        for (JSONObject o : orders) {
            if (is(o, "status", "SEND") && o.getLongValue("receiveExpiredTime") < now) {
                o.put("status", "RECEIVE");
                o.put("receiveTime", now);
                for (JSONObject j : journals) {
                    if (is(j, "type", "INCOME") && j.getLongValue("objId") == o.getLongValue("id")) {
                        j.put("status", "SUCCESS");
                    }
                }
            }
        }
    }

    // ---- money ----

    private JSONObject getCash(JSONObject me, JSONObject p, long now) {
        String phone = me.getString("cellPhoneNumber"), code = str(p.get("code"));
        checkCode(phone, "GET_CASH", code, now, false);
        double cash = num(p.get("cash"), 0);
        if (cash <= 0 || cash > balance(me.getLongValue("id")) + 0.005) {
            throw new Fail("PARAM_ERROR", "余额不足");
        }
        useCode(phone, "GET_CASH", code, now);
        String card = str(me.get("bankCard"));
        JSONObject j = new JSONObject();
        j.put("id", nextId++);
        j.put("salesmanId", me.get("id"));
        j.put("saleCompanyId", me.get("saleCompanyId"));
        j.put("amount", round2(cash));
        j.put("type", "OUTGO");
        j.put("bizType", "GET_CASH");
        j.put("title", "提现");
        j.put("status", "ING");
        j.put("payTime", now);
        j.put("createTime", now);
        j.put("comment", "提现至" + me.get("bank") + "尾号" + card.substring(Math.max(0, card.length() - 4)));
        journals.add(j);
        return null;
    }

    /** Withdrawable: released income minus every withdrawal that has not failed. */
    private double balance(long myId) {
        double sum = 0;
        for (JSONObject j : journals) {
            if (j.getLongValue("salesmanId") == myId && !is(j, "status", "FAIL")) {
                if (is(j, "type", "OUTGO")) {
                    sum -= num(j.get("amount"), 0);
                } else if (is(j, "status", "SUCCESS")) {
                    sum += num(j.get("amount"), 0);
                }
            }
        }
        return round2(sum);
    }

    private double frozen(long myId) {
        double sum = 0;
        for (JSONObject j : journals) {
            if (j.getLongValue("salesmanId") == myId && is(j, "type", "INCOME") && is(j, "status", "ING")) {
                sum += num(j.get("amount"), 0);
            }
        }
        return round2(sum);
    }

    private double income(long myId, long since) {
        double sum = 0;
        for (JSONObject j : journals) {
            if (j.getLongValue("salesmanId") == myId && is(j, "type", "INCOME") && !is(j, "status", "FAIL")
                    && j.getLongValue("payTime") >= since) {
                sum += num(j.get("amount"), 0);
            }
        }
        return round2(sum);
    }

    private long orderCount(long myId, long since) {
        long n = 0;
        for (JSONObject o : orders) {
            if (o.getLongValue("salesmanId") == myId && is(o, "status", "PAY", "POLICY", "SEND", "RECEIVE", "RATE")
                    && o.getLongValue("payTime") >= since) {
                n++;
            }
        }
        return n;
    }

    private JSONObject journalPage(long myId, String type, long since, JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        double total = 0;
        for (JSONObject j : journals) {
            if (j.getLongValue("salesmanId") == myId && is(j, "type", type) && !is(j, "status", "FAIL")
                    && j.getLongValue("payTime") >= since) {
                list.add(j);
                total += num(j.get("amount"), 0);
            }
        }
        JSONObject d = page(sort(list, "payTime", -1), p);
        d.put("totalAmount", round2(total));
        return d;
    }

    private static long since(String window, long now) {
        if ("TODAY".equals(window)) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            day.setTimeInMillis(now);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            return day.getTimeInMillis();
        }
        return "LAST7".equals(window) ? now - 7 * 24 * HOUR : "LAST30".equals(window) ? now - 30 * 24 * HOUR : Long.MIN_VALUE;
    }

    // ---- helpers ----

    private static JSONObject publicSalesman(JSONObject s) {
        JSONObject copy = s.clone();
        copy.remove("password");
        return copy;
    }

    private static JSONObject mine(JSONObject o, long myId, String missing) {
        if (o == null) {
            throw new Fail("PARAM_ERROR", missing);
        }
        if (o.getLongValue("salesmanId") != myId) {
            throw new Fail("NO_AUTH", "无权操作");
        }
        return o;
    }

    private static JSONObject list(List<JSONObject> list) {
        JSONObject d = new JSONObject();
        d.put("list", list);
        return d;
    }

    /** One page: a first request with pageNo 0 or none is page 1; the page size defaults to 10. */
    private static JSONObject page(List<JSONObject> all, JSONObject p) {
        int size = (int) num(p.get("pageSize"), 10);
        size = size > 0 ? size : 10;
        int no = Math.max(1, (int) num(p.get("pageNo"), 1));
        int total = all.size();
        JSONObject d = list(new ArrayList<JSONObject>(all.subList(Math.min((no - 1) * size, total), Math.min(no * size, total))));
        d.put("pageNo", no);
        d.put("pageSize", size);
        d.put("totalCount", total);
        d.put("totalPage", (total + size - 1) / size);
        return d;
    }

    private static List<JSONObject> sort(List<JSONObject> list, final String key, final int direction) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return direction * Long.compare(a.getLongValue(key), b.getLongValue(key));
            }
        });
        return list;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject byId(List<JSONObject> list, Object id) {
        for (JSONObject o : list) {
            if (id != null && o.getLongValue("id") == lng(id)) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject byField(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String key : keys) {
            if (!to.containsKey(key) && from.get(key) != null) {
                to.put(key, from.get(key));
            }
        }
    }

    private static void copyAs(JSONObject from, String key, JSONObject to, String as) {
        if (!to.containsKey(as) && from.get(key) != null) {
            to.put(as, from.get(key));
        }
    }

    private static boolean is(JSONObject o, String key, String... values) {
        return Arrays.asList(values).contains(o.getString(key));
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : b != null && lng(a) == lng(b);
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static double num(Object o, double fallback) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null || o.toString().trim().isEmpty() ? fallback : Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            throw new Fail("PARAM_ERROR", "不是数字: " + o);
        }
    }

    private static long lng(Object o) {
        return (long) num(o, 0);
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** A 32x32 PNG of one colour taken from the object name. */
    private static byte[] png(String name) throws IOException {
        int hash = name.hashCode(), side = 32;
        byte[] rgb = {(byte) (64 + (hash >> 16 & 127)), (byte) (64 + (hash >> 8 & 127)), (byte) (64 + (hash & 127))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
        for (int y = 0; y < side; y++) {
            deflater.write(0);
            for (int x = 0; x < side; x++) {
                deflater.write(rgb);
            }
        }
        deflater.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(side);
        h.writeInt(side);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
