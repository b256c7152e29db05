/*
 * Stub backend for the com.zh.alliance app: a stand-in for the app's real backend, which cannot be
 * had here. Used by the tests and by the README's quick start (run main, point the app's BASE_URL at
 * the printed URL). Routes are POST /api/<route> with a JSON body (upload: multipart form data) and
 * ?token=…; replies use the app's envelope {"code","status","msg","data"}. State lives in memory;
 * content comes from stub/api/data.json. Paying (alipay/wxpay) and recharging are billing services
 * and are not rebuilt: orders stay unpaid, and only a test's credit(...) call adds money to an account.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class ApiServer {
    private static final Set<String> OPEN = Set.of("login", "register", "page_url", "home", "goods", "goods_detail",
            "news", "news_detail", "notice", "notice_detail", "page", "company_group");
    private static final Set<String> ROUTES = Set.of("upload", "order", "wx_order", "balancePay", "my_team",
            "user_info", "myproduct", "safe_info", "bank_info", "user_safe", "user_bank", "withdrawal",
            "withdrawal_bonus", "withdrawal_log", "turnplate_log", "hongbao", "checkin", "withdrawal_url", "mail");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final double REFERRAL_REWARD = 5, CHECKIN_POINTS = 10;
    private static final int PER_PAGE = 15;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject data;
    // in-memory state, guarded by "this"
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int productSeq, uploadSeq;

    private static final class User {
        int id; String username, phone, password, payPass = "", code, createdAt; User referrer;
        double money, bonus, points; LocalDate lastCheckin;
        String payee = "", bankName = "", bankCard = "", realName = "", cardId = "", address = "";
        final List<Map<String, Object>> products = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>(); // each has a "type" plus Record.Data fields
        final List<String> uploads = new ArrayList<>();
    }
    private record Order(int id, User user, JsonObject goods, int num, double amount, String channel, String createdAt) {}
    private record Ok(String msg, Object data) {}
    @SuppressWarnings("serial")
    private static final class Refused extends RuntimeException {
        Refused(String msg) { super(msg, null, false, false); }
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        try (InputStream in = ApiServer.class.getResourceAsStream("/stub/api/data.json")) {
            if (in == null) throw new IOException("stub/api/data.json not on the class path");
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-api"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 and a free port. */
    public static ApiServer start() { return start(0); }

    private static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** "http://127.0.0.1:PORT/api/" */
    public String baseUrl() { return base; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Test hook: adds money to an account (recharge itself is not rebuilt, no route adds money). */
    public synchronized void credit(String username, double amount) {
        User u = users.stream().filter(x -> x.username.equals(username)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no such user: " + username));
        u.money = round(u.money + amount);
    }

    /** Test hook: the bodies of an account's upload requests, oldest first (multipart ones as their parts' file names and sizes). */
    public synchronized List<String> uploads(String username) {
        return users.stream().filter(x -> x.username.equals(username)).findFirst()
                .map(u -> List.copyOf(u.uploads)).orElseThrow(() -> new IllegalArgumentException("no such user: " + username));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            try {
                dispatch(ex);
            } catch (RuntimeException e) {
                send(ex, 500, "application/json", json(0, 500, "服务器错误: " + e, null));
            }
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = path.startsWith("/api/") ? path.substring(5) : null;
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (route != null && ex.getRequestMethod().equals("GET") && !OPEN.contains(route) && !ROUTES.contains(route)) {
            get(ex, route, query);
        } else if (route == null || !(OPEN.contains(route) || ROUTES.contains(route))) {
            send(ex, 404, "application/json", json(0, 404, "接口不存在", null));
        } else if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "application/json", json(0, 405, "请使用POST请求", null));
        } else {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = type != null && type.startsWith("multipart/form-data") ? multipart(type, raw) : new String(raw, StandardCharsets.UTF_8);
            send(ex, 200, "application/json", post(route, body, query.getOrDefault("token", "")));
        }
    }

    private String post(String route, String body, String token) {
        JsonObject b;
        try {
            JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!e.isJsonObject()) return json(0, 400, "请求格式错误", null);
            b = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return json(0, 400, "请求格式错误", null);
        }
        synchronized (this) {
            User u = tokens.get(token);
            if (u == null && !OPEN.contains(route)) return json(401, 401, "token失效，请重新登录", null);
            try {
                Ok ok = route(route, b, u, token);
                return json(1, 200, ok.msg, ok.data);
            } catch (Refused r) {
                return json(0, 400, r.getMessage(), null);
            }
        }
    }

    /** A multipart/form-data body as JSON: each part's name → {filename, size in bytes}. */
    private static String multipart(String type, byte[] raw) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        JsonObject parts = new JsonObject();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            JsonObject p = new JsonObject();
            if (file.find()) p.addProperty("filename", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            p.addProperty("size", part.length() - head - 6); // less the blank line and the line end before the next boundary
            parts.add(name.group(1), p);
        }
        return parts.toString();
    }

    private String json(int code, int status, String msg, Object payload) {
        Map<String, Object> m = obj("code", code, "status", status, "msg", msg);
        if (code == 1) m.put("data", payload);
        return gson.toJson(m);
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] b ? b : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.startsWith("image") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** GET pages the app opens in a WebView or image loader: html/…, img/…, pay?order=N, withdraw?token=…. */
    private void get(HttpExchange ex, String route, Map<String, String> q) throws IOException {
        if (route.startsWith("img/")) { send(ex, 200, "image/png", png(route)); return; }
        String title, content;
        synchronized (this) {
            String[] p = route.split("/");
            JsonObject o = null;
            if (route.equals("pay")) {
                Order order = orders.stream().filter(x -> String.valueOf(x.id).equals(q.get("order"))).findFirst().orElse(null);
                title = "支付订单";
                content = order == null ? null : "<p>订单号：" + order.id + "</p><p>商品：" + str(order.goods, "title") + " × " + order.num
                        + "</p><p>金额：¥" + money(order.amount) + "</p><p>状态：订单未支付</p><p>支付服务不可用，请稍后再试或使用余额支付。</p>";
            } else if (route.equals("withdraw")) {
                User u = tokens.get(q.getOrDefault("token", ""));
                title = "提现";
                content = u == null ? null : "<p>账户：" + u.username + "</p><p>可提现余额：¥" + money(u.money) + "</p><p>可提现补助：¥"
                        + money(u.bonus) + "</p><p>在线提现服务不可用，请在App内提交提现申请。</p>";
            } else {
                if (p.length == 3 && p[0].equals("html")) {
                    o = switch (p[1]) {
                        case "page" -> find("pages", "type", p[2]);
                        case "news" -> find("news", "id", p[2]);
                        case "notice" -> find("notices", "id", p[2]);
                        case "goods" -> find("goods", "id", p[2]);
                        default -> null;
                    };
                } else if (p.length == 2 && p[0].equals("html")) {
                    o = p[1].equals("company") ? data.getAsJsonObject("company") : data.getAsJsonObject("h5").getAsJsonObject(p[1]);
                }
                title = o == null ? "" : str(o, "title");
                content = o == null ? null : str(o, o.has("detail") ? "detail" : "content");
            }
        }
        if (content == null) send(ex, 404, "text/html", html("页面不存在", "<p>页面不存在</p>"));
        else send(ex, 200, "text/html", html(title, content));
    }

    private static String html(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + title + "</title></head><body>" + content + "</body></html>";
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() | 0x404040;
        for (int y = 0; y < 120; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- routes

    private Ok route(String route, JsonObject b, User u, String token) {
        return switch (route) {
            case "register" -> register(b);
            case "login" -> login(b);
            case "user_info" -> new Ok("获取成功", userInfo(u));
            case "home" -> new Ok("获取成功", obj("home", page(b.has("type") ? str(b, "type") : "1"),
                    "banner", data.get("banners"), "version", data.get("version"), "down_url", str(data, "down_url")));
            case "page" -> new Ok("获取成功", page(str(b, "type")));
            case "company_group" -> new Ok("获取成功", data.get("company"));
            case "page_url" -> new Ok("获取成功", data.get("page_url"));
            case "news" -> new Ok("获取成功", paged(titles("news"), b, "news", true));
            case "notice" -> new Ok("获取成功", paged(titles("notices"), b, "notice", true));
            case "mail" -> new Ok("获取成功", paged(titles("notices"), b, "mail", false));
            case "news_detail" -> new Ok("获取成功", detail("news", b));
            case "notice_detail" -> new Ok("获取成功", detail("notices", b));
            case "goods" -> goods(b);
            case "goods_detail" -> {
                JsonObject g = goodsById(str(b, "id"));
                yield new Ok("获取成功", luck(str(g, "url"), str(g, "detail"), g));
            }
            case "order", "wx_order" -> order(b, u, route.equals("order") ? "alipay" : "wxpay");
            case "balancePay" -> balancePay(b, u);
            case "myproduct" -> new Ok("获取成功", paged(u.products, b, "myproduct", false));
            case "checkin" -> {
                if (LocalDate.now().equals(u.lastCheckin)) throw new Refused("今日已签到");
                u.lastCheckin = LocalDate.now();
                u.points += CHECKIN_POINTS;
                yield new Ok("签到成功", obj("points", u.points));
            }
            case "hongbao" -> new Ok("获取成功", obj("money", money(REFERRAL_REWARD * users.stream().filter(x -> x.referrer == u).count())));
            case "my_team" -> myTeam(u);
            case "bank_info" -> new Ok("获取成功", obj("payee", u.payee, "bank_name", u.bankName, "bank_card", u.bankCard));
            case "user_bank" -> {
                if (str(b, "payee").isBlank() || str(b, "bank_name").isBlank() || str(b, "bank_card").isBlank())
                    throw new Refused("请填写完整的银行卡信息");
                u.payee = str(b, "payee"); u.bankName = str(b, "bank_name"); u.bankCard = str(b, "bank_card");
                yield new Ok("提交成功", "提交成功");
            }
            case "safe_info" -> new Ok("获取成功", obj("phone", u.phone, "real_name", u.realName, "card_id", u.cardId,
                    "address", u.address, "stock", String.valueOf(shares(u)), "stock_num", String.valueOf(u.products.size()), "created_at", u.createdAt));
            case "user_safe" -> userSafe(b, u);
            case "withdrawal" -> withdraw(b, u, false);
            case "withdrawal_bonus" -> withdraw(b, u, true);
            case "withdrawal_log" -> new Ok("获取成功", paged(records(u, str(b, "type")), b, "withdrawal_log", false));
            case "turnplate_log" -> new Ok("获取成功", paged(records(u, "bonus"), b, "turnplate_log", false));
            case "withdrawal_url" -> new Ok("获取成功", obj("url", base + "withdraw?token=" + token,
                    "content", "可提现余额" + money(u.money) + "元", "bonus", money(u.bonus), "alipay", 0, "wxpay", 0));
            case "upload" -> {
                if (b.size() == 0) throw new Refused("上传内容为空");
                u.uploads.add(b.toString());
                yield new Ok("上传成功", "upload-" + u.id + "-" + (++uploadSeq));
            }
            default -> throw new IllegalStateException(route);
        };
    }

    private Ok register(JsonObject b) {
        String name = str(b, "username").trim(), password = str(b, "password"), code = str(b, "code").trim();
        if (name.isEmpty() || password.isEmpty()) throw new Refused("账号和密码不能为空");
        if (users.stream().anyMatch(x -> x.username.equals(name))) throw new Refused("账号已存在");
        User referrer = null;
        if (!code.isEmpty()) referrer = users.stream().filter(x -> x.code.equalsIgnoreCase(code)).findFirst()
                .orElseThrow(() -> new Refused("邀请码不存在"));
        User u = new User();
        u.id = users.size() + 1; u.username = name; u.phone = str(b, "phone"); u.password = password;
        u.referrer = referrer; u.createdAt = now(); u.code = newCode();
        users.add(u);
        if (referrer != null) { // the referral reward goes to the referrer's bonus (补助)
            referrer.bonus = round(referrer.bonus + REFERRAL_REWARD);
            record(referrer, "bonus", "邀请奖励", "+" + money(REFERRAL_REWARD), "已到账", "邀请" + name + "注册", REFERRAL_REWARD, "");
        }
        return new Ok("注册成功", name);
    }

    private Ok login(JsonObject b) {
        User u = users.stream().filter(x -> x.username.equals(str(b, "username").trim())).findFirst().orElse(null);
        if (u == null || !u.password.equals(str(b, "password"))) throw new Refused("账号或密码错误");
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder token = new StringBuilder();
        for (byte x : t) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u);
        return new Ok("登录成功", obj("openid", "", "sessionkey", "", "userid", u.id, "username", u.username, "token", token.toString()));
    }

    private Map<String, Object> userInfo(User u) {
        return obj("nickname", u.username, "money", money(u.money), "bonus", money(u.bonus), "can_bounus", money(u.bonus),
                "stock", (double) shares(u), "phone", u.phone, "bank_name", u.bankName, "can_bonus", u.bonus,
                "create", u.createdAt, "points", u.points, "total_money", money(u.money + u.bonus),
                "stock_num", (double) u.products.size());
    }

    private Ok goods(JsonObject b) {
        List<Object> list = new ArrayList<>(), stock = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            int sold = (int) users.stream().flatMap(x -> x.products.stream()).filter(p -> p.get("goodsid").equals(g.get("id").getAsInt())).count();
            Map<String, Object> item = obj("id", g.get("id"), "title", g.get("title"), "url", g.get("url"), "content", g.get("content"),
                    "money", g.get("money"), "ar_buy", g.get("ar_buy").getAsInt() + sold, "limit_buy", g.get("limit_buy"),
                    "type", g.get("type"), "created_at", g.get("created_at"), "updated_at", g.get("updated_at"),
                    "pay_type", g.get("pay_type"), "image", g.get("image"));
            (g.get("type").getAsInt() == 2 ? stock : list).add(item);
        }
        Map<String, Object> page = paged(list, b, "goods", false);
        page.put("stock", stock);
        return new Ok("获取成功", page);
    }

    private Ok order(JsonObject b, User u, String channel) {
        JsonObject g = goodsById(str(b, "goods_id"));
        int num = b.has("num") ? (int) num(b, "num") : 1;
        if (num < 1) throw new Refused("购买数量错误");
        Order o = new Order(orders.size() + 1, u, g, num, round(num * g.get("money").getAsDouble()), channel, now());
        orders.add(o);
        return new Ok("下单成功", luck(base + "pay?order=" + o.id, "订单" + o.id + "已创建，待支付", g));
    }

    private Ok balancePay(JsonObject b, User u) {
        JsonObject g = goodsById(str(b, "goods_id"));
        int gid = g.get("id").getAsInt(), limit = g.get("limit_buy").getAsInt(), days = g.get("days").getAsInt();
        double price = g.get("money").getAsDouble();
        if (limit > 0 && u.products.stream().filter(p -> p.get("goodsid").equals(gid)).count() >= limit) throw new Refused("已达限购数量");
        if (u.money < price) throw new Refused("余额不足");
        u.money = round(u.money - price);
        String now = now(), sn = "SN" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++productSeq);
        u.products.add(obj("id", productSeq, "userid", u.id, "goodsid", gid, "goodsname", str(g, "title"), "pic", str(g, "image"),
                "goods_num", 1, "order_sn", sn, "stock", 0, "amount", days, "start_time", LocalDate.now().toString(),
                "end_time", LocalDate.now().plusDays(days).toString(), "created_at", now, "updated_at", now));
        record(u, "1", "余额支付", "-" + money(price), "已支付", "购买" + str(g, "title"), price, str(g, "title"));
        return new Ok("支付成功", luck("", "订单" + sn + "已支付", g));
    }

    private Ok myTeam(User u) {
        List<Object> members = new ArrayList<>();
        double[] sums = new double[4];
        List<User> level = new ArrayList<>(List.of(u)); // ArrayList: List.of rejects contains(null)
        for (int lv = 1; lv <= 3; lv++) {
            List<User> next = new ArrayList<>();
            for (User x : users) if (level.contains(x.referrer)) next.add(x);
            for (User x : next) {
                members.add(obj("id", x.id, "username", x.username, "code", x.code, "money", money(x.money), "created_at", x.createdAt, "level", lv));
                sums[lv] += x.money;
            }
            level = next;
        }
        return new Ok("获取成功", obj("users", members, "one_money", round(sums[1]), "two_money", round(sums[2]),
                "three_money", round(sums[3]), "code", u.code));
    }

    private Ok userSafe(JsonObject b, User u) {
        String login = str(b, "login_pass"), pay = str(b, "pay_pass"), current = str(b, "current_pass");
        if (!login.isEmpty() && !login.equals(str(b, "login_pass_repeat"))) throw new Refused("两次输入的登录密码不一致");
        if (!pay.isEmpty() && !pay.equals(str(b, "pay_pass_repeat"))) throw new Refused("两次输入的支付密码不一致");
        if ((!login.isEmpty() || !pay.isEmpty()) && !current.equals(u.password)) throw new Refused("当前密码错误");
        if (b.has("real_name")) u.realName = str(b, "real_name");
        if (b.has("card_id")) u.cardId = str(b, "card_id");
        if (b.has("address")) u.address = str(b, "address");
        if (!login.isEmpty()) u.password = login;
        if (!pay.isEmpty()) u.payPass = pay;
        return new Ok("提交成功", "提交成功");
    }

    private Ok withdraw(JsonObject b, User u, boolean fromBonus) {
        if (u.payPass.isEmpty()) throw new Refused("请先设置支付密码");
        if (!u.payPass.equals(str(b, "password"))) throw new Refused("支付密码错误");
        double amount = round(num(b, "money"));
        if (!(amount > 0)) throw new Refused("金额错误");
        if (amount > (fromBonus ? u.bonus : u.money)) throw new Refused("余额不足");
        if (fromBonus) u.bonus = round(u.bonus - amount); else u.money = round(u.money - amount);
        record(u, fromBonus ? "bonus" : "2", fromBonus ? "补助提现" : "余额提现", "-" + money(amount), "审核中", "提现申请已提交", amount, "");
        return new Ok("提现申请已提交", "提现申请已提交");
    }

    // ---------------------------------------------------------------- helpers

    private static void record(User u, String type, String name, String value, String status, String desc, double price, String goodsname) {
        u.records.add(0, obj("type", type, "name", name, "value", value, "created_at", now(), "status", status,
                "desc", desc, "price", money(price), "goodsname", goodsname));
    }

    private static List<Object> records(User u, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : u.records) if (r.get("type").equals(type)) {
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.remove("type");
            out.add(copy);
        }
        return out;
    }

    private static int shares(User u) { return u.products.stream().mapToInt(p -> (Integer) p.get("goods_num")).sum(); }

    private Map<String, Object> luck(String url, String content, JsonObject g) {
        return obj("url", url, "content", content, "bonus", str(g, "bonus"), "alipay", g.get("alipay"), "wxpay", g.get("wxpay"));
    }

    /** A page object {id,title,content,url,created_at,updated_at,type} by its type. */
    private JsonObject page(String type) {
        JsonObject p = find("pages", "type", type);
        if (p == null) throw new Refused("页面不存在");
        return p;
    }

    private JsonObject detail(String list, JsonObject b) {
        JsonObject o = find(list, "id", str(b, "id"));
        if (o == null) throw new Refused("内容不存在");
        return o;
    }

    private JsonObject goodsById(String id) {
        JsonObject g = find("goods", "id", id);
        if (g == null) throw new Refused("商品不存在");
        return g;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(value.trim())) return e.getAsJsonObject();
        return null;
    }

    private List<Object> titles(String list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) out.add(obj("id", e.getAsJsonObject().get("id"), "title", e.getAsJsonObject().get("title")));
        return out;
    }

    /** The backend's page shape; next/prev URLs are "" rather than null because the beans hold non-null Strings. */
    private Map<String, Object> paged(List<?> all, JsonObject b, String route, boolean lastPageAsString) {
        int total = all.size(), last = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        int page = b.has("page") && num(b, "page") >= 1 ? (int) num(b, "page") : 1;
        int from = Math.min(total, (page - 1) * PER_PAGE), to = Math.min(total, from + PER_PAGE);
        String path = base + route;
        return obj("current_page", page, "data", new ArrayList<>(all.subList(from, to)), "first_page_url", path + "?page=1",
                "from", to > from ? from + 1 : 0, "last_page", lastPageAsString ? String.valueOf(last) : last,
                "last_page_url", path + "?page=" + last, "next_page_url", page < last ? path + "?page=" + (page + 1) : "",
                "path", path, "per_page", PER_PAGE, "prev_page_url", page > 1 ? path + "?page=" + (page - 1) : "",
                "to", to > from ? to : 0, "total", total);
    }

    private String newCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 6; i++) s.append(chars.charAt(random.nextInt(chars.length())));
            if (users.stream().noneMatch(x -> x.code.contentEquals(s))) return s.toString();
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try { return Double.parseDouble(str(o, key).trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }
    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    private static String now() { return LocalDateTime.now().format(TIME); }
}
