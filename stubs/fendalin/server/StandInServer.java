package fendalin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import y6.ApiPaths;

/**
 * Stand-in for the app's backend server (the host behind api.ApiConfig's base URL, answering every
 * path in y6.ApiPaths), which cannot be had here. A plain JDK HTTP server bound to 127.0.0.1.
 *
 * It answers the calls listed in reference/api.md from its data file (data.json next to this class,
 * read from the class path: books in English and Spanish with their chapters and text, categories,
 * store pages and modules, banners, recharge rules and pay platforms, tasks, feedback problem types,
 * languages) and from its own in-memory state: accounts and tokens (guest and social login), shelves,
 * chapter purchases paid in coins, recharge orders, check-ins and task rewards, feedback, read flags
 * and uploaded reading records. Calls answer the envelope {code, msg, data}; chapter text, the chapter
 * directory (through a 302 redirect) and the read-time sync answer without it.
 *
 * Payment is never confirmed by the server itself: a recharge order stays unpaid until
 * {@link #markOrderPaid(String)} is called (standing in for Google Play's or the web-pay provider's
 * confirmation); only then do the order queries and the web-pay page credit its coins, once.
 *
 * Start: {@code java -cp <classes>:<gson> fendalin.server.StandInServer 8080}; tests use
 * {@link #start(int)} (0 picks a free port) and {@link #stop()}.
 */
public final class StandInServer {

    static final int OK = 0;
    static final int SESSION_EXPIRED = 10003;
    static final int MISSING_PARAM = 10001;
    static final int BOOK_NOT_FOUND = 20001;
    static final int CHAPTER_UNAVAILABLE = 20021;
    static final int NOT_ENOUGH_COINS = 20023;
    static final int ORDER_NOT_FOUND = 20027;
    static final int PURCHASE_PENDING = 20029;
    static final int TASK_NOT_FINISHED = 30001;
    static final int TASK_ALREADY_CLAIMED = 30002;

    private static StandInServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Data data;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> extraViews = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> calls = new ArrayList<>();
    private final Map<String, Map<String, String>> webClicks = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    // ---------------------------------------------------------------- control (main and tests)

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port) and answers the port. */
    public static synchronized int start(int port) throws IOException {
        if (running != null) {
            stop();
        }
        running = new StandInServer(port);
        running.http.start();
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The running server's base URL, e.g. http://127.0.0.1:8080/ . */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    /** The reports and tracked events of one kind received so far ("event", "page_view"...), for tests. */
    public static synchronized List<Map<String, String>> reports(String kind) {
        synchronized (running) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : running.reports) {
                if (kind.equals(r.get("kind"))) {
                    out.add(new LinkedHashMap<>(r));
                }
            }
            return out;
        }
    }

    /** The parameters of each request made to one path (an ApiPaths constant) so far, for tests. */
    public static synchronized List<Map<String, String>> calls(String path) {
        synchronized (running) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : running.calls) {
                if (path.equals(c.get("path"))) {
                    out.add(new LinkedHashMap<>(c));
                }
            }
            return out;
        }
    }

        /** Stands in for the payment provider's confirmation (Google Play or web pay) of an order. */
    public static synchronized void markOrderPaid(String orderNo) {
        synchronized (running) {
            running.orders.get(orderNo).providerPaid = true;
        }
    }

    /** Stands in for the support staff: answers the account's latest feedback (it becomes unread). */
    @SuppressWarnings("unchecked")
    public static synchronized void answerFeedback(String accountId, String answer) {
        synchronized (running) {
            for (Map<String, Object> f : running.feedback) {
                if (accountId.equals(f.get("account_id"))) {
                    ((List<Object>) f.get("answers")).add(map("content", answer, "createTime", Instant.now().toString()));
                    f.put("answerCount", ((List<Object>) f.get("answers")).size());
                    f.put("unread", true);
                    return;
                }
            }
        }
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (Account seed : data.accounts) {
            Account a = newAccount(seed.account_id, seed.nickname, seed.device_id);
            a.email = seed.email;
            a.coins = seed.coins;
            a.bonus = seed.bonus;
        }
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Handler {
        Object run(Req r);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A response sent as is, without the envelope. */
    static final class Raw {
        final int status;
        final String type;
        final String body;
        final String location;

        Raw(int status, String type, String body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Headers headers;
        final String host;

        Req(String path, Headers headers, String host) {
            this.path = path;
            this.headers = headers;
            this.host = host;
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new ApiError(MISSING_PARAM, "Missing parameter: " + key);
            }
            return v;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestURI().getPath().replaceAll("^/+", ""), ex.getRequestHeaders(),
                    "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            Object out;
            synchronized (this) {
                Map<String, String> call = new LinkedHashMap<>(r.p);
                call.put("path", r.path);
                calls.add(call);
                Handler h = routes.get(r.path);
                if (h == null) {
                    h = fileRoute(r.path);
                }
                if (h == null) {
                    out = new Raw(404, "text/plain", "Not found: " + r.path, null);
                } else {
                    try {
                        out = envelope(OK, "success", h.run(r));
                    } catch (ApiError e) {
                        out = envelope(e.code, e.getMessage(), null);
                    }
                }
            }
            if (out instanceof Map && ((Map<?, ?>) out).get("data") instanceof Raw) {
                out = ((Map<?, ?>) out).get("data");
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                if (raw.location != null) {
                    ex.getResponseHeaders().set("Location", raw.location);
                }
                send(ex, raw.status, raw.type, raw.body);
            } else {
                send(ex, 200, "application/json", gson.toJson(out));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Paging rule of the app: offset is the first index, limit the end index (not a count). */
    private static <T> List<T> page(List<T> all, Req r) {
        int from = Math.max(0, r.num("offset", 0));
        int to = Math.min(all.size(), r.num("limit", all.size()));
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    // ---------------------------------------------------------------- data file

    static final class Data {
        Account new_account;
        List<Account> accounts = new ArrayList<>();
        List<Map<String, Object>> languages;
        List<Category> categories;
        List<Book> books;
        List<String> hidden_book_ids;
        Map<String, List<String>> shelf_init;
        List<ShelfRecommend> shelf_recommend;
        List<StorePage> store_pages;
        List<Banner> banners;
        List<Map<String, Object>> recharge_platforms;
        List<RechargeRule> recharge_rules;
        List<PurchaseRule> purchase_rules;
        List<Integer> sign_rewards;
        List<Task> tasks;
        List<Map<String, Object>> feedback_problems;
        List<Activity> activities;
        Map<String, String> latest_version;
    }

    static final class Book {
        String book_id, com_book_id, language, title, author_name, cover, intro, copyright;
        List<String> tags;
        double rating;
        int views_count, adds_count, finished, sale_type, discount, marketing_type, book_category, words, status;
        int free_chapters, chapter_price, config_flag, dir_version;
        List<Chapter> chapters;
    }

    static final class Chapter {
        String chapter_id, title, update_time, text;
    }

    static final class Category {
        int book_category;
        String name, background, language;
    }

    static final class ShelfRecommend {
        int type;
        String language;
        List<String> book_ids;
    }

    static final class StorePage {
        String page_code, name, language;
        int type;
        List<Module> modules;
    }

    static final class Module {
        int module_id, module_type_code;
        String name;
        List<String> book_ids = new ArrayList<>();
        List<Integer> category_ids = new ArrayList<>();
    }

    static final class Banner {
        int type, banner_type, book_category;
        String language, img, book_id, jump_page;
    }

    static final class RechargeRule {
        int id, recharge_platform, rechargeFace, rechargeGive, is_hot, limited;
        double rechargeMoney;
        String platformProductId;
    }

    static final class PurchaseRule {
        int id, chapterNum, discount;
    }

    static final class Task {
        String taskId, taskName, taskDesc, prizeAmount, condition;
        int taskType, specificType, value;
    }

    static final class Activity {
        String marketingId, imgUrl, copywriting, copywritingTitle, uri, language;
        int tipsType, jumpType, frequencyNum, countDown, isShow;
        List<Integer> position;
        List<String> book_ids;
    }

    // ---------------------------------------------------------------- state

    static final class Account {
        String account_id, nickname, email, device_id, avatar = "", phone = "", sex = "", birthday = "";
        String description = "", thirdKey, pushToken, fromType, marketingId;
        int coins, bonus, status;
        /** Whether SHELF_INIT_BOOKS has filled this account's shelf with the starter books. */
        boolean shelfInitialized;
        final Map<String, Long> shelf = new LinkedHashMap<>();
        final Set<String> purchased = new LinkedHashSet<>();
        final Map<String, Integer> autoBuy = new LinkedHashMap<>();
        final Set<String> readFlags = new LinkedHashSet<>();
        final Map<String, Map<String, String>> progress = new LinkedHashMap<>();
        final Set<String> signDates = new TreeSet<>();
        final Set<String> claimedTasks = new LinkedHashSet<>();
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final List<long[]> readSeconds = new ArrayList<>();
        final Map<String, String> adSource = new LinkedHashMap<>();
    }

    static final class Order {
        String orderNo, accountId, bookId, outTradeNo = "", purchaseToken = "", currencyCode = "";
        String topUpSource = "", bookModule = "", bookModuleId = "", source = "";
        int bookPosition = -1;
        RechargeRule rule;
        int platform;
        boolean providerPaid;
        boolean credited;
        long createTime;
    }

    private Account newAccount(String id, String nickname, String deviceId) {
        Account a = new Account();
        a.account_id = id != null ? id : String.valueOf(ids.incrementAndGet() + 100000);
        a.nickname = nickname != null ? nickname : data.new_account.nickname + a.account_id;
        a.device_id = deviceId;
        a.coins = data.new_account.coins;
        a.bonus = data.new_account.bonus;
        accounts.put(a.account_id, a);
        return a;
    }

    private String issueToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.account_id);
        return token;
    }

    /** The account named by account_id, else by the token the request layer sends (header or param). */
    private Account optAccount(Req r) {
        String id = r.str("account_id");
        if (id.isEmpty()) {
            String token = r.headers.getFirst("token");
            if (token == null) {
                token = r.headers.getFirst("Authorization");
            }
            if (token == null) {
                token = r.str("token").isEmpty() ? r.str("access_token") : r.str("token");
            }
            id = tokens.get(token.replaceFirst("^Bearer ", ""));
        }
        return id == null ? null : accounts.get(id);
    }

    private Account account(Req r) {
        Account a = optAccount(r);
        if (a == null) {
            throw new ApiError(SESSION_EXPIRED, "Session expired, please log in again");
        }
        return a;
    }

    private String language(Req r) {
        String lang = r.str("language").isEmpty() ? r.str("lang") : r.str("language");
        if (lang.isEmpty() && r.headers.getFirst("Accept-Language") != null) {
            lang = r.headers.getFirst("Accept-Language");
        }
        return lang.length() >= 2 ? lang.substring(0, 2).toLowerCase(Locale.ROOT) : null;
    }

    private List<Book> books(Req r) {
        String lang = language(r);
        List<Book> out = new ArrayList<>();
        for (Book b : data.books) {
            if (lang == null || lang.equals(b.language)) {
                out.add(b);
            }
        }
        return out;
    }

    private Book findBook(String id) {
        for (Book b : data.books) {
            if (b.book_id.equals(id) || b.com_book_id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Book book(Req r) {
        Book b = findBook(r.str("book_id"));
        if (b == null) {
            throw new ApiError(BOOK_NOT_FOUND, "Book not found");
        }
        return b;
    }

    private int chapterIndex(Book b, String chapterId) {
        for (int i = 0; i < b.chapters.size(); i++) {
            if (b.chapters.get(i).chapter_id.equals(chapterId)) {
                return i;
            }
        }
        throw new ApiError(CHAPTER_UNAVAILABLE, "This chapter is not available");
    }

    private static boolean isFree(Book b, int index) {
        return index < b.free_chapters;
    }

    private static boolean canRead(Account a, Book b, int index) {
        return isFree(b, index) || (a != null && a.purchased.contains(b.book_id + "/" + b.chapters.get(index).chapter_id));
    }

    private static int price(Book b) {
        return b.chapter_price * b.discount / 100;
    }

    private int views(Book b) {
        return b.views_count + extraViews.getOrDefault(b.book_id, 0);
    }

    private String url(Req r, String path) {
        return r.host + path;
    }

    private String chapterUrl(Req r, Account a, Book b, Chapter c) {
        return url(r, "files/chapter/" + b.book_id + "/" + c.chapter_id + ".txt"
                + (a == null ? "" : "?account_id=" + a.account_id));
    }

    /** One wallet record, in the shape of BonusBean (gains) and ConsumptionBean (type consume, amounts spent). */
    private void ledger(Account a, String type, int coins, int bonus, String title, String chapterTitle) {
        a.ledger.add(0, map("id", ids.incrementAndGet(), "type", type, "title", title, "amount", coins + bonus,
                "bookName", title, "chapterTitle", chapterTitle, "coins", coins, "bonus", bonus,
                "createTime", Instant.now().toString()));
    }

    // ---------------------------------------------------------------- response shapes

    private Map<String, Object> bookInfo(Req r, Book b, Account a) {
        Chapter first = b.chapters.get(0);
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Map<String, Object> m = map("book_id", b.book_id, "com_book_id", b.com_book_id, "title", b.title,
                "cover", url(r, b.cover), "intro", b.intro, "author_name", b.author_name, "show_author_name", 1,
                "tags", b.tags, "rating", b.rating, "views_count", views(b),
                "adds_count", b.adds_count + shelfCount(b), "chapter_count", b.chapters.size(),
                "finished", b.finished, "sale_type", b.sale_type, "discount", b.discount,
                "marketing_type", b.marketing_type, "first_chapter_id", first.chapter_id,
                "first_chapter_url", chapterUrl(r, a, b, first), "first_chapter_update_time", first.update_time,
                "first_chapter_title", first.title,
                "book_category", b.book_category, "copyright", b.copyright, "words", b.words, "status", b.status,
                "latest_book_updated", last.update_time, "language", b.language);
        if (a != null) {
            m.put("shelves_status", a.shelf.containsKey(b.book_id) ? 1 : 2);
            m.put("user_id", a.account_id);
        }
        return m;
    }

    private int shelfCount(Book b) {
        int n = 0;
        for (Account a : accounts.values()) {
            n += a.shelf.containsKey(b.book_id) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> dataBean(Req r, Book b) {
        return map("book_id", b.book_id, "com_book_id", b.com_book_id, "title", b.title, "cover", url(r, b.cover),
                "intro", b.intro, "book_category", categoryName(b.book_category), "views_count", views(b),
                "discount", b.discount, "marketing_type", b.marketing_type, "finished", b.finished,
                "author_name", b.author_name);
    }

    /** A book's category as the store lists show it: the category's name. */
    private String categoryName(int id) {
        for (Category c : data.categories) {
            if (c.book_category == id) {
                return c.name;
            }
        }
        return "";
    }

    private List<Map<String, Object>> dataBeans(Req r, List<Book> books) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : books) {
            out.add(dataBean(r, b));
        }
        return out;
    }

    private List<Map<String, Object>> bookInfos(Req r, List<Book> books, Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : books) {
            out.add(bookInfo(r, b, a));
        }
        return out;
    }

    private List<Book> byIds(List<String> ids) {
        List<Book> out = new ArrayList<>();
        for (String id : ids) {
            Book b = findBook(id);
            if (b != null) {
                out.add(b);
            }
        }
        return out;
    }

    private Map<String, Object> chapter(Req r, Book b, int index, Account a) {
        Chapter c = b.chapters.get(index);
        boolean readable = canRead(a, b, index);
        return map("chapter_id", c.chapter_id, "cid", c.chapter_id, "book_id", b.book_id,
                "com_book_id", b.com_book_id, "index", index + 1, "title", c.title,
                "url", readable ? chapterUrl(r, a, b, c) : "", "update_time", c.update_time,
                "need_pay", readable ? 0 : 1, "free", isFree(b, index));
    }

    private List<Map<String, Object>> chapters(Req r, Book b, Account a, int from, int to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = Math.max(0, from); i < Math.min(to, b.chapters.size()); i++) {
            out.add(chapter(r, b, i, a));
        }
        return out;
    }

    private Map<String, Object> directory(Req r, Book b, Account a, int from, int to) {
        return map("directory", chapters(r, b, a, from, to), "version", b.dir_version);
    }

    private List<RechargeRule> rules(int platform, boolean limited) {
        List<RechargeRule> out = new ArrayList<>();
        for (RechargeRule rule : data.recharge_rules) {
            if (rule.recharge_platform == platform && (limited || rule.limited == 0)) {
                out.add(rule);
            }
        }
        return out;
    }

    private List<Map<String, Object>> ruleBeans(int platform, boolean limited) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (RechargeRule rule : rules(platform, limited)) {
            int percent = rule.rechargeFace == 0 ? 0 : rule.rechargeGive * 100 / rule.rechargeFace;
            out.add(map("id", rule.id, "rechargeMoney", rule.rechargeMoney, "productPrice", rule.rechargeMoney,
                    "rechargeFace", rule.rechargeFace, "rechargeGive", rule.rechargeGive,
                    "platformProductId", rule.platformProductId, "favourablePercent", percent,
                    "favourable_percent", percent, "is_hot", rule.is_hot == 1, "checked", rule.is_hot == 1,
                    "recharge_platform", rule.recharge_platform));
        }
        return out;
    }

    private List<Map<String, Object>> platforms(boolean limited) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : data.recharge_platforms) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.put("code", ((Number) p.get("code")).intValue());
            m.put("rules_info", ruleBeans(((Number) p.get("code")).intValue(), limited));
            out.add(m);
        }
        return out;
    }

    private RechargeRule rule(int id) {
        for (RechargeRule rule : data.recharge_rules) {
            if (rule.id == id) {
                return rule;
            }
        }
        throw new ApiError(MISSING_PARAM, "Unknown recharge rule: " + id);
    }

    private Map<String, Object> accountInfo(Account a, String token) {
        return map("user", map("account_id", a.account_id, "nickname", a.nickname, "avatar", a.avatar,
                "coins", a.coins, "bonus", a.bonus, "email", a.email == null ? "" : a.email, "phone", a.phone,
                "sex", a.sex, "birthday", a.birthday, "description", a.description,
                "is_paying", orders.values().stream().anyMatch(o -> o.credited && o.accountId.equals(a.account_id)) ? 1 : 0),
                "accessToken", token, "tokenType", "Bearer", "account_id", a.account_id);
    }

    private String tokenOf(Account a) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(a.account_id)) {
                return e.getKey();
            }
        }
        return issueToken(a);
    }

    // ---------------------------------------------------------------- purchases and orders

    /** Buys `count` chapters from chapterId on; chapters free or bought before are not charged again. */
    private List<Map<String, Object>> buy(Req r, Account a, Book b, String chapterId, int count, int discount) {
        int start = chapterIndex(b, chapterId);
        List<Integer> toBuy = new ArrayList<>();
        List<Map<String, Object>> urls = new ArrayList<>();
        for (int i = start; i < Math.min(b.chapters.size(), start + Math.max(1, count)); i++) {
            if (!canRead(a, b, i)) {
                toBuy.add(i);
            }
        }
        int cost = toBuy.size() * price(b) * discount / 100;
        if (cost > a.coins + a.bonus) {
            throw new ApiError(NOT_ENOUGH_COINS, "Not enough coins");
        }
        int fromCoins = Math.min(cost, a.coins);
        a.coins -= fromCoins;
        a.bonus -= cost - fromCoins;
        for (int i : toBuy) {
            a.purchased.add(b.book_id + "/" + b.chapters.get(i).chapter_id);
        }
        if (cost > 0) {
            ledger(a, "consume", fromCoins, cost - fromCoins, b.title, b.chapters.get(toBuy.get(0)).title);
        }
        for (int i = start; i < Math.min(b.chapters.size(), start + Math.max(1, count)); i++) {
            Chapter c = b.chapters.get(i);
            urls.add(map("chapterId", c.chapter_id, "title", c.title, "url", chapterUrl(r, a, b, c),
                    "update_time", c.update_time, "chapterContent", c.text));
        }
        return urls;
    }

    private Order newOrder(Req r, Account a, int platform) {
        Order o = new Order();
        o.orderNo = "SO" + ids.incrementAndGet();
        o.accountId = a.account_id;
        o.platform = platform;
        o.rule = rule(r.num("recharge_rule_id", -1));
        o.bookId = r.str("book_id");
        o.topUpSource = r.str("top_up_source");
        o.bookModule = r.str("book_module");
        o.bookModuleId = r.str("book_module_id");
        o.bookPosition = r.num("book_position", -1);
        o.source = r.str("source");
        o.createTime = System.currentTimeMillis();
        orders.put(o.orderNo, o);
        return o;
    }

    private Map<String, Object> orderBean(Req r, Order o) {
        String approval = "";
        if (o.platform == 2) {
            approval = url(r, "paypal/paypal.html?rule_id=" + o.rule.id + "&order_no=" + o.orderNo);
        } else if (o.platform == 6) {
            approval = url(r, "stripe/pay.html?rule_id=" + o.rule.id + "&order_no=" + o.orderNo);
        }
        return map("orderNo", o.orderNo, "approvalUrl", approval, "primaryAmount", o.rule.rechargeFace,
                "primaryGiveAmount", o.rule.rechargeGive, "primaryActivityAmount", 0,
                "downloadUrls", new ArrayList<>());
    }

    /** Credits an order's coins once, and only after the provider's confirmation (markOrderPaid). */
    private boolean credit(Order o) {
        if (!o.providerPaid) {
            return false;
        }
        if (!o.credited) {
            Account a = accounts.get(o.accountId);
            a.coins += o.rule.rechargeFace;
            a.bonus += o.rule.rechargeGive;
            o.credited = true;
            ledger(a, "top_up", o.rule.rechargeFace, o.rule.rechargeGive, o.orderNo, "");
        }
        return true;
    }

    private Object queryOrder(Req r) {
        Account a = account(r);
        Order o = orders.get(r.str("order_no"));
        if (o == null || !o.accountId.equals(a.account_id)) {
            throw new ApiError(ORDER_NOT_FOUND, "Order not found");
        }
        o.outTradeNo = r.str("out_trade_no");
        o.purchaseToken = r.str("purchase_token");
        o.currencyCode = r.str("currency_code");
        // An order the app reports not paid (trade_status other than 1: cancelled, failed) is closed:
        // its query answers the balance as it is instead of pending.
        if (!credit(o) && r.num("trade_status", 1) == 1) {
            throw new ApiError(PURCHASE_PENDING, "Payment not confirmed yet");
        }
        return map("orderNo", o.orderNo, "coins", a.coins, "bonus", a.bonus);
    }

    private Raw webPay(Req r) {
        Order o = orders.get(r.str("order_no"));
        boolean paid = o != null && credit(o);
        return new Raw(302, "text/html", "", url(r, paid ? "return_pay.html?success=true&order_no=" + o.orderNo
                : "cancel_pay.html?success=false&order_no=" + r.str("order_no")));
    }

    // ---------------------------------------------------------------- check-in and tasks

    private static final List<DateTimeFormatter> DATE_FORMATS = List.of(DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("yyyyMMdd"), DateTimeFormatter.ofPattern("yyyy/MM/dd"),
            DateTimeFormatter.ofPattern("yyyy.MM.dd"));

    private static DateTimeFormatter formatOf(String date) {
        for (DateTimeFormatter f : DATE_FORMATS) {
            try {
                LocalDate.parse(date, f);
                return f;
            } catch (RuntimeException ignored) {
                // next format
            }
        }
        throw new ApiError(MISSING_PARAM, "Bad date: " + date);
    }

    private Map<String, Object> signData(Req r, Account a, boolean signNow) {
        String today = r.need("sign_date");
        DateTimeFormatter f = formatOf(today);
        LocalDate day = LocalDate.parse(today, f);
        boolean signed = false;
        if (signNow && a.signDates.add(day.toString())) {
            signed = true;
        }
        int streak = 0;
        for (LocalDate d = day; a.signDates.contains(d.toString()); d = d.minusDays(1)) {
            streak++;
        }
        int cycle = data.sign_rewards.size();
        int pos = streak == 0 ? 0 : (streak - 1) % cycle;
        if (signed) {
            int prize = data.sign_rewards.get(pos);
            a.bonus += prize;
            ledger(a, "sign", 0, prize, "check-in " + day, "");
        }
        LocalDate start = day.minusDays(pos);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < cycle; i++) {
            LocalDate d = start.plusDays(i);
            list.add(map("date", d.format(f), "isSign", a.signDates.contains(d.toString()) ? 1 : 0,
                    "signPrizeAmount", String.valueOf(data.sign_rewards.get(i))));
        }
        return map("sign", map("signList", list, "autoSignShow", signed ? 1 : 0, "signDays", streak),
                "task", tasks(r, a, day));
    }

    /** The rules page: each check-in day's bonus and each task's reward, from the data file. */
    private String rewardRulesPage() {
        StringBuilder sb = new StringBuilder("<html><body><h1>Reward rules</h1><h2>Daily check-in</h2><ol>");
        for (int prize : data.sign_rewards) {
            sb.append("<li>").append(prize).append(" bonus</li>");
        }
        sb.append("</ol><p>One check-in a day; missing a day starts the week again.</p><h2>Tasks</h2><ul>");
        for (Task t : data.tasks) {
            sb.append("<li>").append(t.taskName).append(": ").append(t.prizeAmount).append(" bonus</li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    /** Task type 1 is a daily task, any other a novice task. */
    private Map<String, Object> tasks(Req r, Account a, LocalDate day) {
        List<Map<String, Object>> novice = new ArrayList<>();
        List<Map<String, Object>> daily = new ArrayList<>();
        for (Task t : data.tasks) {
            (t.taskType == 1 ? daily : novice).add(map("taskId", t.taskId, "taskName", t.taskName, "taskDesc", t.taskDesc, "taskType", t.taskType,
                    "specificType", t.specificType, "prizeAmount", t.prizeAmount,
                    "isFinish", taskState(r, a, t, day)));
        }
        return map("noviceTaskIsShow", novice.isEmpty() ? 0 : 1, "noviceTaskList", novice,
                "dailyTaskIsShow", daily.isEmpty() ? 0 : 1, "dailyTaskList", daily);
    }

    private static String claimKey(Task t, LocalDate day) {
        return t.taskType == 1 ? t.taskId + "@" + day : t.taskId;
    }

    /** 0 not done, 1 done and claimable, 2 reward claimed. */
    private int taskState(Req r, Account a, Task t, LocalDate day) {
        if (a.claimedTasks.contains(claimKey(t, day))) {
            return 2;
        }
        long progress;
        ZoneId zone;
        try {
            zone = ZoneId.of(r.str("time_zone"));
        } catch (RuntimeException e) {
            zone = ZoneId.of("UTC");
        }
        if ("read_seconds".equals(t.condition)) {
            progress = 0;
            for (long[] rec : a.readSeconds) {
                if (Instant.ofEpochMilli(rec[0]).atZone(zone).toLocalDate().equals(day)) {
                    progress += rec[1];
                }
            }
        } else if ("shelf_books".equals(t.condition)) {
            progress = a.shelf.size();
        } else {
            // A daily task counts the day's top-ups, a novice task all of them.
            progress = 0;
            for (Order o : orders.values()) {
                if (o.credited && o.accountId.equals(a.account_id)
                        && (t.taskType != 1 || Instant.ofEpochMilli(o.createTime).atZone(zone).toLocalDate().equals(day))) {
                    progress++;
                }
            }
        }
        return progress >= t.value ? 1 : 0;
    }

    private Object reportTask(Req r) {
        Account a = account(r);
        String date = r.need("task_date");
        LocalDate day = LocalDate.parse(date, formatOf(date));
        for (Task t : data.tasks) {
            if (t.taskId.equals(r.str("task_id"))) {
                int state = taskState(r, a, t, day);
                if (state == 2) {
                    throw new ApiError(TASK_ALREADY_CLAIMED, "Reward already claimed");
                }
                if (state == 0) {
                    throw new ApiError(TASK_NOT_FINISHED, "Task not finished");
                }
                a.claimedTasks.add(claimKey(t, day));
                int prize = Integer.parseInt(t.prizeAmount);
                a.bonus += prize;
                ledger(a, "task", 0, prize, t.taskName, "");
                return map("prizeAmount", t.prizeAmount, "bonus", a.bonus);
            }
        }
        throw new ApiError(MISSING_PARAM, "Unknown task");
    }

    // ---------------------------------------------------------------- reports

    private int recordReport(Req r, String kind) {
        Account a = account(r);
        String json = r.str("report").isEmpty() ? r.str("data") : r.str("report");
        reports.add(Map.of("kind", kind, "account_id", a.account_id, "report", json));
        int n = 0;
        if (kind.equals("read_time") && json.startsWith("[")) {
            JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement e : arr) {
                long start = e.getAsJsonObject().has("startTime") ? e.getAsJsonObject().get("startTime").getAsLong() : 0;
                long sec = e.getAsJsonObject().has("duration") ? e.getAsJsonObject().get("duration").getAsLong() : 0;
                a.readSeconds.add(new long[]{start, sec});
                n++;
            }
        }
        return n;
    }

    private long todaySeconds(Account a) {
        LocalDate today = LocalDate.now(ZoneId.of("UTC"));
        long total = 0;
        for (long[] rec : a.readSeconds) {
            if (Instant.ofEpochMilli(rec[0]).atZone(ZoneId.of("UTC")).toLocalDate().equals(today)) {
                total += rec[1];
            }
        }
        return total;
    }

    private Object recordOnly(Req r, String kind) {
        Account a = optAccount(r);
        Map<String, String> copy = new LinkedHashMap<>(r.p);
        copy.put("kind", kind);
        reports.add(copy);
        return map("code", 0, "msg", "recorded", "account_id", a == null ? "" : a.account_id);
    }

    // ---------------------------------------------------------------- routes

    private Handler fileRoute(String path) {
        if (path.startsWith("files/chapter/")) {
            return r -> {
                String[] parts = path.substring("files/chapter/".length()).replace(".txt", "").split("/");
                Book b = findBook(parts[0]);
                if (b == null || parts.length < 2) {
                    return new Raw(404, "text/plain", "", null);
                }
                int i;
                try {
                    i = chapterIndex(b, parts[1]);
                } catch (ApiError e) {
                    return new Raw(404, "text/plain", "", null);
                }
                return canRead(optAccount(r), b, i) ? new Raw(200, "text/plain", b.chapters.get(i).text, null)
                        : new Raw(403, "text/plain", "", null);
            };
        }
        if (path.startsWith("files/dir/")) {
            return r -> {
                Book b = findBook(path.substring("files/dir/".length()).replace(".json", ""));
                return b == null ? new Raw(404, "application/json", "", null) : new Raw(200, "application/json",
                        gson.toJson(directory(r, b, optAccount(r), 0, b.chapters.size())), null);
            };
        }
        if (path.startsWith("read/")) {
            // The web landing page of a book link: remembers the click for USER_IDENTIFY.
            return r -> {
                Map<String, String> click = new LinkedHashMap<>(r.p);
                click.put("book", path.substring("read/".length()));
                String ua = r.headers.getFirst("User-Agent");
                webClicks.put(ua == null ? "" : ua, click);
                return new Raw(200, "text/html", "<html><body>" + click.get("book") + "</body></html>", null);
            };
        }
        return null;
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void registerRoutes() {
        // ---- login and account
        on(ApiPaths.GUEST_LOGIN, r -> {
            String device = r.str("device_id");
            Account a = null;
            for (Account x : accounts.values()) {
                if (!device.isEmpty() && device.equals(x.device_id) && x.thirdKey == null) {
                    a = x;
                }
            }
            if (a == null) {
                a = newAccount(null, null, device.isEmpty() ? null : device);
            }
            return accountInfo(a, issueToken(a));
        });
        on(ApiPaths.THIRD_PARTY_LOGIN, r -> {
            String key = r.need("login_type") + ":" + r.need("third_id");
            Account a = null;
            for (Account x : accounts.values()) {
                if (key.equals(x.thirdKey)) {
                    a = x;
                }
            }
            if (a == null) {
                a = newAccount(null, r.str("nickname").isEmpty() ? null : r.str("nickname"), null);
                a.thirdKey = key;
                a.email = r.str("email");
                a.avatar = r.str("avatar");
            }
            return accountInfo(a, issueToken(a));
        });
        on(ApiPaths.LOGOUT, r -> {
            Account a = account(r);
            tokens.values().removeIf(id -> id.equals(a.account_id));
            return map("result", 0);
        });
        on(ApiPaths.REFRESH_TOKEN, r -> {
            String id = tokens.remove(r.str("old_token"));
            if (id == null) {
                throw new ApiError(SESSION_EXPIRED, "Session expired, please log in again");
            }
            Account a = accounts.get(id);
            return accountInfo(a, issueToken(a));
        });
        on(ApiPaths.USER_INFO, r -> {
            Account a = account(r);
            return accountInfo(a, tokenOf(a));
        });
        on(ApiPaths.MODIFY_USER_INFO, r -> {
            Account a = account(r);
            a.nickname = r.p.getOrDefault("nickname", a.nickname);
            a.sex = r.p.getOrDefault("sex", a.sex);
            a.birthday = r.p.getOrDefault("birthday", a.birthday);
            a.email = r.p.getOrDefault("email", a.email);
            a.description = r.p.getOrDefault("description", a.description);
            return accountInfo(a, tokenOf(a));
        });
        on(ApiPaths.ACCOUNT_STATE, r -> map("status", account(r).status, "result", true));
        on(ApiPaths.DELETE_ACCOUNT, r -> {
            Account a = account(r);
            a.status = r.num("type", 1);
            return map("status", a.status, "result", true);
        });
        on(ApiPaths.MERGE_ACCOUNT, r -> {
            Account src = accounts.get(r.need("src_account_id"));
            Account dst = accounts.get(r.need("dst_account_id"));
            if (src == null || dst == null) {
                throw new ApiError(SESSION_EXPIRED, "Session expired, please log in again");
            }
            if (src != dst) {
                dst.coins += src.coins;
                dst.bonus += src.bonus;
                src.coins = 0;
                src.bonus = 0;
                src.shelf.forEach(dst.shelf::putIfAbsent);
                dst.purchased.addAll(src.purchased);
                src.shelf.clear();
                src.purchased.clear();
            }
            // MergeAssetsFragment reads result 0 as a refused merge, so a merge answers 1.
            return map("result", 1);
        });
        on(ApiPaths.PUSH_TOKEN, r -> {
            account(r).pushToken = r.need("push_token");
            return map("result", 0);
        });

        // ---- books and shelf
        on(ApiPaths.BOOK_DETAIL, r -> bookInfo(r, book(r), optAccount(r)));
        on(ApiPaths.VIEW_BOOK_EVENT, r -> {
            Book b = book(r);
            extraViews.merge(b.book_id, 1, Integer::sum);
            return bookInfo(r, b, optAccount(r));
        });
        on(ApiPaths.CHECK_BOOK_UPDATE, r -> {
            Book b = book(r);
            return map("book_id", b.book_id, "status", b.status, "chapter_count", b.chapters.size(),
                    "update_time", b.chapters.get(b.chapters.size() - 1).update_time, "version", b.dir_version);
        });
        on(ApiPaths.RECOMMEND_BOOKS, r -> {
            Book b = book(r);
            List<Book> out = new ArrayList<>();
            for (Book x : data.books) {
                if (x != b && x.language.equals(b.language)) {
                    out.add(x);
                }
            }
            out.sort(Comparator.comparing((Book x) -> x.book_category != b.book_category));
            return bookInfos(r, out, optAccount(r));
        });
        on(ApiPaths.EXIT_READ_RECOMMEND_BOOKS, r -> {
            Book b = book(r);
            Account a = account(r);
            List<Book> out = new ArrayList<>();
            for (Book x : data.books) {
                if (x != b && x.language.equals(b.language) && !a.shelf.containsKey(x.book_id)) {
                    out.add(x);
                }
            }
            return bookInfos(r, out, a);
        });
        on(ApiPaths.ADD_BOOK, r -> {
            Account a = account(r);
            a.shelf.putIfAbsent(book(r).book_id, System.currentTimeMillis());
            return map("result", 0, "count", a.shelf.size());
        });
        on(ApiPaths.REMOVE_BOOK, r -> {
            Account a = account(r);
            a.shelf.remove(book(r).book_id);
            return map("result", 0, "count", a.shelf.size());
        });
        on(ApiPaths.REMOVE_BOOKS, r -> {
            Account a = account(r);
            for (String id : r.need("book_ids").split(",")) {
                a.shelf.remove(id.trim());
            }
            return map("result", 0, "count", a.shelf.size());
        });
        on(ApiPaths.SHELF_BOOKS, r -> {
            Account a = account(r);
            List<String> ids = new ArrayList<>(a.shelf.keySet());
            Collections.reverse(ids);
            return page(bookInfos(r, byIds(ids), a), r);
        });
        on(ApiPaths.SHELF_INIT_BOOKS, r -> {
            // A new account's shelf is filled once with the starter books, which are then on its
            // shelf like any other; later calls answer an empty list.
            Account a = account(r);
            if (a.shelfInitialized) {
                return new ArrayList<>();
            }
            a.shelfInitialized = true;
            String lang = language(r);
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : data.shelf_init.entrySet()) {
                if (lang == null || lang.equals(e.getKey())) {
                    ids.addAll(e.getValue());
                }
            }
            for (Book b : byIds(ids)) {
                a.shelf.putIfAbsent(b.book_id, System.currentTimeMillis());
            }
            return bookInfos(r, byIds(ids), a);
        });
        on(ApiPaths.SHELF_RECOMMEND_BOOKS, r -> {
            Account a = account(r);
            String lang = language(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (ShelfRecommend s : data.shelf_recommend) {
                if (lang == null || lang.equals(s.language)) {
                    List<Book> books = byIds(s.book_ids);
                    books.removeIf(b -> a.shelf.containsKey(b.book_id));
                    out.add(map("type", s.type, "books", bookInfos(r, books, a)));
                }
            }
            return out;
        });
        on(ApiPaths.HIDE_BOOKS, r -> data.hidden_book_ids);
        on(ApiPaths.LANGUAGE_LIST, r -> data.languages);
        on(ApiPaths.BOOK_CONFIG, r -> map("flag", book(r).config_flag));
        on(ApiPaths.BOOK_READ_FLAG, r -> map("result", account(r).readFlags.contains(book(r).book_id) ? 1 : 0));
        on(ApiPaths.SEND_BOOK_READ_FLAG, r -> {
            account(r).readFlags.add(book(r).book_id);
            return map("result", 1);
        });
        on(ApiPaths.RECORD_VISIT_HEAD_PAGE, r -> {
            account(r).progress.computeIfAbsent(book(r).book_id, k -> new LinkedHashMap<>())
                    .put("head_page", r.str("is_success"));
            return map("result", 0);
        });
        on(ApiPaths.UPLOAD_READ_BOOK_INFO, r -> {
            Map<String, String> p = account(r).progress.computeIfAbsent(book(r).book_id, k -> new LinkedHashMap<>());
            p.put("chapter_index", r.str("book_chapter_index"));
            p.put("chapter_page", r.str("book_chapter_page"));
            p.put("finished", r.str("finished"));
            return map("result", 0);
        });

        // ---- chapters
        on(ApiPaths.CHAPTER_LIST, r -> {
            Book b = book(r);
            Account a = optAccount(r);
            List<Map<String, Object>> all = chapters(r, b, a, 0, b.chapters.size());
            if (r.num("sort_desc", 0) == 1) {
                Collections.reverse(all);
            }
            return map("chapters", page(all, r), "chapter_count", b.chapters.size());
        });
        on(ApiPaths.FREE_CHAPTERS, r -> {
            Book b = book(r);
            List<Map<String, Object>> free = chapters(r, b, optAccount(r), 0, b.free_chapters);
            return map("chapters", free, "count", free.size());
        });
        on(ApiPaths.CHECK_CHAPTER_NEED_PAY, r -> {
            Account a = account(r);
            Book b = book(r);
            int i = chapterIndex(b, r.need("chapter_id"));
            if (!canRead(a, b, i) && a.autoBuy.getOrDefault(b.book_id, 0) == 1 && a.coins + a.bonus >= price(b)) {
                buy(r, a, b, b.chapters.get(i).chapter_id, 1, 100);
            }
            boolean readable = canRead(a, b, i);
            return map("needPay", !readable, "downloadUrl", readable ? chapterUrl(r, a, b, b.chapters.get(i)) : "");
        });
        on(ApiPaths.CHAPTER_CONTENT, r -> {
            Account a = optAccount(r);
            Book b = book(r);
            int i = chapterIndex(b, r.need("chapter_id"));
            Chapter c = b.chapters.get(i);
            boolean needPay = !canRead(a, b, i);
            int coins = a == null ? 0 : a.coins;
            int bonus = a == null ? 0 : a.bonus;
            boolean paying = a != null && orders.values().stream()
                    .anyMatch(o -> o.accountId.equals(a.account_id) && !o.credited && !o.purchaseToken.isEmpty());
            String teaser = c.text.length() > 60 ? c.text.substring(0, 60) : c.text;
            return map("title", c.title, "content", needPay ? teaser : c.text, "cid", c.chapter_id,
                    "needPay", needPay, "notEnough", needPay && coins + bonus < price(b), "csNeedPay", needPay ? 1 : 0,
                    "isPaying", paying ? 1 : 0, "price", price(b), "originalPrice", b.chapter_price,
                    "conins", coins, "bonus", bonus, "purchaseRule", map("id", data.purchase_rules.get(0).id),
                    "rechargeRules", ruleBeans(1, "1".equals(r.str("limited"))),
                    "payList", platforms("1".equals(r.str("limited"))));
        });
        on(ApiPaths.CHAPTER_TXT, r -> {
            Book b = findBook(r.str("book_id"));
            int i = r.num("chapter_index", 0) - 1;
            if (b == null || i < 0 || i >= b.chapters.size()) {
                return new Raw(404, "text/plain", "", null);
            }
            return canRead(optAccount(r), b, i) ? new Raw(200, "text/plain", b.chapters.get(i).text, null)
                    : new Raw(403, "text/plain", "", null);
        });
        on(ApiPaths.CHAPTER_DIR, r -> {
            Book b = findBook(r.str("book_id"));
            if (b == null) {
                return new Raw(404, "application/json", "", null);
            }
            return new Raw(302, "application/json", "", url(r, "files/dir/" + b.book_id + ".json?account_id="
                    + URLEncoder.encode(r.str("account_id"), StandardCharsets.UTF_8) + "&v=" + b.dir_version));
        });
        on(ApiPaths.CHAPTER_DIR_PAGE, r -> {
            Book b = findBook(r.str("book_id"));
            if (b == null) {
                return new Raw(404, "application/json", "", null);
            }
            int from = r.num("start_index", 0);
            int to = r.num("end_index", from + 100);
            return new Raw(200, "application/json",
                    gson.toJson(map("code", OK, "body", directory(r, b, optAccount(r), from, to))), null);
        });
        on(ApiPaths.CHAPTER_DIR_RETRY, r -> {
            Book b = findBook(r.str("book_id"));
            return b == null ? new Raw(404, "application/json", "", null) : new Raw(200, "application/json",
                    gson.toJson(directory(r, b, optAccount(r), 0, b.chapters.size())), null);
        });

        // ---- store, categories, search
        on(ApiPaths.BOOK_STORE_PAGE, r -> {
            String code = r.need("page_code");
            for (StorePage p : data.store_pages) {
                if (p.page_code.equals(code)) {
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Module m : p.modules) {
                        List<Map<String, Object>> items = new ArrayList<>();
                        if (m.module_type_code == 19) {
                            items = dataBeans(r, newest(p.language));
                        } else if (!m.category_ids.isEmpty()) {
                            for (Category c : data.categories) {
                                if (m.category_ids.contains(c.book_category)) {
                                    items.add(map("id", c.book_category, "name", c.name,
                                            "background", url(r, c.background)));
                                }
                            }
                        } else {
                            items = dataBeans(r, byIds(m.book_ids));
                        }
                        out.add(map("module", map("module_type_code", m.module_type_code, "module_id", m.module_id,
                                "name", m.name), "moduleData", items));
                    }
                    return out;
                }
            }
            throw new ApiError(MISSING_PARAM, "Unknown page: " + code);
        });
        on(ApiPaths.PAGE_SOLUTIONS, r -> {
            String lang = language(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (StorePage p : data.store_pages) {
                if (lang == null || lang.equals(p.language)) {
                    out.add(map("code", p.page_code, "name", p.name, "type", p.type));
                }
            }
            return out;
        });
        on(ApiPaths.NEW_UPDATE_BOOKS, r -> page(dataBeans(r, newest(language(r))), r));
        on(ApiPaths.ROW_N_COLUMN_1_BOOKS, r -> {
            int id = r.num("module_id", -1);
            for (StorePage p : data.store_pages) {
                for (Module m : p.modules) {
                    if (m.module_id == id) {
                        return page(dataBeans(r, byIds(m.book_ids)), r);
                    }
                }
            }
            return new ArrayList<>();
        });
        on(ApiPaths.RANK_LIST, r -> {
            List<Book> all = books(r);
            all.sort(Comparator.comparingInt((Book b) -> -views(b)));
            List<Book> ongoing = new ArrayList<>();
            List<Book> complete = new ArrayList<>();
            for (Book b : all) {
                (b.finished == 1 ? complete : ongoing).add(b);
            }
            int status = r.num("finish_status", 0);
            List<Book> chosen = status == 1 ? ongoing : status == 2 ? complete : all;
            return map("booksList", page(dataBeans(r, chosen), r), "onGoingList", page(dataBeans(r, ongoing), r),
                    "completeList", page(dataBeans(r, complete), r));
        });
        Handler categories = r -> {
            String lang = language(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Category c : data.categories) {
                if (lang == null || lang.equals(c.language)) {
                    out.add(map("book_category_id", c.book_category, "book_category", c.name, "name", c.name,
                            "background", url(r, c.background)));
                }
            }
            return out;
        };
        on(ApiPaths.CATEGORY_LIST, categories);
        on(ApiPaths.CATEGORY_LIST_LOGGED_IN, r -> {
            account(r);
            return categories.run(r);
        });
        on(ApiPaths.CATEGORY_BOOKS, r -> {
            int category = r.num("book_category_id", 0);
            int progress = r.num("book_progress", 0);
            List<Book> out = new ArrayList<>();
            for (Book b : data.books) {
                if ((category == 0 || b.book_category == category)
                        && (progress == 0 || (progress == 2) == (b.finished == 1))) {
                    out.add(b);
                }
            }
            if (r.num("sort_type", 0) == 1) {
                out.sort(Comparator.comparing((Book b) -> b.chapters.get(b.chapters.size() - 1).update_time).reversed());
            } else {
                out.sort(Comparator.comparingInt((Book b) -> -views(b)));
            }
            return page(dataBeans(r, out), r);
        });
        on(ApiPaths.TAG_BOOKS, r -> {
            String tag = r.need("tag_name");
            List<Book> out = new ArrayList<>();
            for (Book b : data.books) {
                if (b.tags.stream().anyMatch(t -> t.equalsIgnoreCase(tag))) {
                    out.add(b);
                }
            }
            return page(dataBeans(r, out), r);
        });
        on(ApiPaths.HOT_SEARCH, r -> {
            List<Book> all = books(r);
            all.sort(Comparator.comparingInt((Book b) -> -views(b)));
            List<String> hot = new ArrayList<>();
            for (Book b : all) {
                hot.add(b.title);
            }
            return map("default", hot.isEmpty() ? "" : hot.get(0), "hot", hot);
        });
        on(ApiPaths.SEARCH_BOOK, r -> {
            String q = r.str("book_title").toLowerCase(Locale.ROOT).trim();
            List<Book> out = new ArrayList<>();
            for (Book b : books(r)) {
                if (!q.isEmpty() && b.title.toLowerCase(Locale.ROOT).contains(q)) {
                    out.add(b);
                }
            }
            return page(bookInfos(r, out, optAccount(r)), r);
        });
        on(ApiPaths.BANNER, r -> {
            String lang = language(r);
            int type = r.num("type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Banner bn : data.banners) {
                if (bn.type == type && (lang == null || lang.equals(bn.language))) {
                    Map<String, Object> m = map("banner_type", bn.banner_type, "img", url(r, bn.img),
                            "jump_page", bn.jump_page == null ? "0" : bn.jump_page, "book_category", bn.book_category);
                    Book b = bn.book_id == null ? null : findBook(bn.book_id);
                    if (b != null) {
                        m.putAll(map("book_id", b.book_id, "com_book_id", b.com_book_id, "book_title", b.title,
                                "book_des", b.intro, "book_cover", url(r, b.cover)));
                    }
                    for (Category c : data.categories) {
                        if (c.book_category == bn.book_category) {
                            m.put("book_category_name", c.name);
                        }
                    }
                    out.add(m);
                }
            }
            return out;
        });
        on(ApiPaths.ACTIVITY_DATA, r -> {
            String lang = language(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Activity act : data.activities) {
                if (lang == null || lang.equals(act.language)) {
                    List<Map<String, Object>> books = new ArrayList<>();
                    for (Book b : byIds(act.book_ids)) {
                        books.add(map("bookId", b.book_id, "bookTitle", b.title, "bookCover", url(r, b.cover),
                                "discount", b.discount, "marketingType", b.marketing_type));
                    }
                    out.add(map("marketingId", act.marketingId, "tipsType", act.tipsType, "jumpType", act.jumpType,
                            "imgUrl", url(r, act.imgUrl), "copywriting", act.copywriting,
                            "copywritingTitle", act.copywritingTitle, "bookList", books, "uri", act.uri,
                            "position", act.position, "frequencyNum", act.frequencyNum, "countDown", act.countDown,
                            "isShow", act.isShow));
                }
            }
            return out;
        });
        on(ApiPaths.CHECK_VERSION, r -> {
            boolean old = compareVersions(r.str("version"), data.latest_version.get("version")) < 0;
            return map("content", old ? data.latest_version.get("content") : "",
                    "version", data.latest_version.get("version"));
        });

        // ---- payment and wallet
        on(ApiPaths.PAY_PLATFORM_RULES, r -> {
            account(r);
            return platforms("1".equals(r.str("limited")));
        });
        on(ApiPaths.RECHARGE_PLATFORMS, r -> {
            account(r);
            return platforms(false);
        });
        on(ApiPaths.RECHARGE_RULES, r -> {
            account(r);
            return ruleBeans(r.num("recharge_platform", 1), "1".equals(r.str("limited")));
        });
        on(ApiPaths.RECHARGE_PRODUCTS, r -> {
            List<String> out = new ArrayList<>();
            for (RechargeRule rule : rules(r.num("recharge_platform", 1), true)) {
                out.add(rule.platformProductId);
            }
            return out;
        });
        Handler createOrder = r -> orderBean(r, newOrder(r, account(r), r.num("recharge_platform", 1)));
        on(ApiPaths.RECHARGE_ORDER, createOrder);
        on(ApiPaths.RECHARGE_ORDER_DEFAULT, createOrder);
        on(ApiPaths.RECHARGE_ORDER_PLATFORM_2, createOrder);
        on(ApiPaths.RECHARGE_QUERY_V6, this::queryOrder);
        on(ApiPaths.RECHARGE_QUERY_V4, this::queryOrder);
        on(ApiPaths.RECHARGE_QUERY_V2, this::queryOrder);
        on(ApiPaths.RECHARGE_QUERY, this::queryOrder);
        on(ApiPaths.RECHARGE_FAIL_ORDER, this::queryOrder);
        on(ApiPaths.PENDING_ORDER_LIST, r -> {
            Account a = account(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.accountId.equals(a.account_id) && !o.credited && !o.purchaseToken.isEmpty()) {
                    out.add(map("order", o.orderNo, "outTradeNo", o.outTradeNo, "purchaseToken", o.purchaseToken,
                            "productId", o.rule.platformProductId, "currencyCode", o.currencyCode,
                            "itemId", o.bookId, "topUpSource", o.topUpSource, "bookModule", o.bookModule,
                            "bookModuleId", o.bookModuleId, "bookPosition", o.bookPosition, "source", o.source));
                }
            }
            return page(out, r);
        });
        on(ApiPaths.PAY_MARKETING_CALLBACK, r -> {
            account(r).marketingId = r.need("marketing_id");
            return map("result", 0);
        });
        on(ApiPaths.PURCHASE_RULE_INFO, r -> {
            Account a = account(r);
            Book b = book(r);
            int start = chapterIndex(b, r.need("chapter_id"));
            List<Map<String, Object>> shows = new ArrayList<>();
            for (PurchaseRule pr : data.purchase_rules) {
                int unpaid = 0;
                List<Integer> indexes = new ArrayList<>();
                for (int i = start; i < Math.min(b.chapters.size(), start + pr.chapterNum); i++) {
                    unpaid += canRead(a, b, i) ? 0 : 1;
                    indexes.add(i + 1);
                }
                int present = unpaid * price(b) * pr.discount / 100;
                shows.add(map("id", pr.id, "chapterNum", pr.chapterNum, "unpaidNum", unpaid,
                        "originalPrice", unpaid * b.chapter_price, "presentPrice", present,
                        "discount", (100 - pr.discount) / 100.0, "isShow", 1, "chapterIndexes", indexes,
                        "notEnough", present > a.coins + a.bonus ? 1 : 0,
                        "recommendBean", map("rechargeId", data.recharge_rules.get(0).id)));
            }
            return map("bid", b.book_id, "accountConins", a.coins, "accountBonus", a.bonus, "chapterShows", shows,
                    "downloadUrls", new ArrayList<>());
        });
        on(ApiPaths.PURCHASE_CHAPTER, r -> {
            Account a = account(r);
            Book b = book(r);
            int ruleId = r.num("purchase_rule_id", data.purchase_rules.get(0).id);
            PurchaseRule rule = data.purchase_rules.stream().filter(x -> x.id == ruleId).findFirst()
                    .orElse(data.purchase_rules.get(0));
            List<Map<String, Object>> urls = buy(r, a, b, r.need("chapter_id"), rule.chapterNum, rule.discount);
            return map("bid", b.book_id, "approvalUrl", "", "downloadUrls", urls, "coins", a.coins, "bonus", a.bonus);
        });
        on(ApiPaths.SET_BOOK_AUTO_BUY_STATUS, r -> {
            Account a = account(r);
            a.autoBuy.put(book(r).book_id, r.num("status", 0));
            return map("result", 0);
        });
        on(ApiPaths.AUTO_PAY_LIST, r -> {
            Account a = account(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : a.autoBuy.entrySet()) {
                Book b = findBook(e.getKey());
                out.add(map("bid", b.book_id, "comBookId", b.com_book_id, "bookName", b.title,
                        "authorName", b.author_name, "autoBuyStatus", e.getValue()));
            }
            return page(out, r);
        });
        on(ApiPaths.WALLET_BALANCE, r -> {
            Account a = account(r);
            return map("primaryBalance", a.coins, "secondaryBalance", a.bonus, "expiringSoon", 0, "discount", 0,
                    "record", a.ledger.size());
        });
        on(ApiPaths.TOP_UP_LIST, r -> {
            Account a = account(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.accountId.equals(a.account_id) && o.credited) {
                    out.add(0, map("orderNo", o.orderNo, "rechargeMoney", o.rule.rechargeMoney,
                            "rechargeFace", o.rule.rechargeFace, "rechargeGive", o.rule.rechargeGive,
                            "platform", o.platform, "createTime", Instant.ofEpochMilli(o.createTime).toString()));
                }
            }
            return page(out, r);
        });
        on(ApiPaths.BONUS_LIST, r -> {
            Account a = account(r);
            String type = r.str("bonus_type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : a.ledger) {
                boolean gain = !"consume".equals(e.get("type"));
                if (type.isEmpty() ? !gain : type.equals("1") == gain) {
                    out.add(e);
                }
            }
            return page(out, r);
        });
        on(ApiPaths.UPLOAD_ERROR, r -> recordOnly(r, "error"));

        // web pay pages (approvalUrl): paid only once the provider's stand-in confirmed the order
        on("paypal/paypal.html", this::webPay);
        on("stripe/pay.html", this::webPay);
        on("return_pay.html", r -> new Raw(200, "text/html", "<html><body>Payment successful</body></html>", null));
        on("cancel_pay.html", r -> new Raw(200, "text/html", "<html><body>Payment cancelled</body></html>", null));
        on("reward_rules.html", r -> new Raw(200, "text/html", rewardRulesPage(), null));
        on("writer.html", r -> new Raw(200, "text/html",
                "<html><body><h1>Become a writer</h1><p>Send us your story's synopsis and first chapters.</p></body></html>", null));
        on("service.html", r -> new Raw(200, "text/html", "<html><body><h1>Customer service</h1><p>Send us feedback from the Me tab ("
                + String.join(", ", data.feedback_problems.stream().map(p -> (String) p.get("typename")).toList())
                + "); support answers it there.</p></body></html>", null));

        // ---- rewards, feedback, reports
        on(ApiPaths.SIGN_TASK, r -> signData(r, account(r), true));
        on(ApiPaths.TASK_DATA, r -> signData(r, account(r), false));
        on(ApiPaths.REPORT_TASK, this::reportTask);
        on(ApiPaths.PROBLEM_LIST, r -> data.feedback_problems);
        on(ApiPaths.FEEDBACK_SUBMIT, r -> {
            Account a = account(r);
            String typeName = "";
            for (Map<String, Object> p : data.feedback_problems) {
                if (String.valueOf(((Number) p.get("id")).intValue()).equals(r.str("type_id"))) {
                    typeName = (String) p.get("typename");
                }
            }
            Map<String, Object> f = map("id", ids.incrementAndGet(), "account_id", a.account_id,
                    "typeName", typeName, "content", r.need("content"), "contacts", r.str("contacts"),
                    "from_type", r.str("from_type"), "book_id", r.str("book_id"), "chapter_id", r.str("chapter_id"),
                    "createTime", Instant.now().toString(), "answerCount", 1, "unread", true);
            // Support's first reply (an acknowledgement) arrives at once and is unread until the
            // feedback's detail is opened.
            f.put("answers", new ArrayList<>(List.of(map("id", ids.incrementAndGet(), "typeName", typeName,
                    "content", "Thank you for your feedback. Our team is looking into it.",
                    "createTime", Instant.now().toString(), "answerCount", 0))));
            feedback.add(0, f);
            return map("id", f.get("id"));
        });
        on(ApiPaths.FEEDBACK_LIST, r -> {
            Account a = account(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : feedback) {
                if (a.account_id.equals(f.get("account_id"))) {
                    out.add(f);
                }
            }
            return page(out, r);
        });
        on(ApiPaths.FEEDBACK_DETAIL, r -> {
            Account a = account(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : feedback) {
                if (a.account_id.equals(f.get("account_id")) && String.valueOf(f.get("id")).equals(r.str("feedback_id"))) {
                    f.put("unread", false);
                    out.addAll((List<Map<String, Object>>) f.get("answers"));
                }
            }
            return out;
        });
        on(ApiPaths.UNREAD_NUM, r -> {
            Account a = account(r);
            long unread = feedback.stream().filter(f -> a.account_id.equals(f.get("account_id"))
                    && Boolean.TRUE.equals(f.get("unread"))).count();
            return map("hasUnRead", unread > 0, "num", unread);
        });
        on(ApiPaths.UPLOAD_READ_TIME, r -> map("count", recordReport(r, "read_time")));
        on(ApiPaths.UPLOAD_PAGE_VIEW, r -> map("count", recordReport(r, "page_view")));
        on(ApiPaths.SYNC_READ_TIME, r -> {
            recordReport(r, "read_time");
            return new Raw(200, "application/json", gson.toJson(map("today", todaySeconds(account(r)))), null);
        });

        // ---- launch, attribution, tracking
        on(ApiPaths.AD_SOURCE, r -> {
            Account a = account(r);
            a.adSource.putAll(r.p);
            a.adSource.remove("account_id");
            return map("result", 0);
        });
        on(ApiPaths.USER_FROM_TYPE, r -> {
            account(r).fromType = r.str("from_type") + ":" + r.str("book_id");
            return map("result", 0);
        });
        on(ApiPaths.USER_IDENTIFY, r -> {
            Map<String, String> click = webClicks.get(r.str("ua"));
            if (click == null) {
                return map("sub_code", 1);
            }
            Map<String, Object> m = map("sub_code", 0);
            m.putAll(click);
            return m;
        });
        on(ApiPaths.USER_IDENTIFY_CONFIRM, r -> {
            String cookie = r.str("cookie_id");
            boolean removed = webClicks.values().removeIf(c -> cookie.equals(c.get("cookie_id")));
            return map("result", removed ? 0 : 1);
        });
        on(ApiPaths.REPORT_USER_INFO, r -> recordOnly(r, "user_info"));
        on(ApiPaths.TRACK_EVENT, r -> recordOnly(r, "event"));
        on(ApiPaths.TRACK_EVENT_BATCH, r -> recordOnly(r, "event_batch"));
    }

    private List<Book> newest(String lang) {
        List<Book> out = new ArrayList<>();
        for (Book b : data.books) {
            if (lang == null || lang.equals(b.language)) {
                out.add(b);
            }
        }
        out.sort(Comparator.comparing((Book b) -> b.chapters.get(b.chapters.size() - 1).update_time).reversed());
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
