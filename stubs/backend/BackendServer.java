// Stand-in for the app's own server (its maker's backend, which can't be had), written from the
// app's calls: every endpoint of app.api.ApiService (form-urlencoded POSTs to relative paths) and
// the JSON fields the app's models and reply handlers read. It keeps real state in memory (users,
// OTPs, favourites, unlocked stitches, carts, Razorpay-style orders, purchases, wallets and their
// history, packages, failed payments), seeded from seed.json beside this file, and serves the
// files it points at (images, PDFs, zips, embroidery files, the add-order page) from its own
// loopback address. Start it with BackendServer.start(port) (0 = any free port) and point
// Constants.BASE_URL at url(); or run main with a port.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.Checkout;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    /** The exact text LoginCallback compares to show the disabled-account dialog. */
    static final String DISABLED_ERROR = "Your login is disable by admin please contact admin.";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> fileCache = new ConcurrentHashMap<>();

    // Catalogue (from the seed)
    private final String appStatus, appStatusMessage, stitchOfferPackageId;
    private String appVersion;
    private final int designPageSize, pdfPageSize, orderPageSize;
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Design> designs = new LinkedHashMap<>();
    private final Map<Integer, PdfDesign> pdfDesigns = new LinkedHashMap<>();
    private final Map<String, JsonObject> packages = new LinkedHashMap<>();
    private final JsonArray contacts;
    private final List<JsonObject> notifications = new ArrayList<>();

    // State
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, RazorpayOrder> razorpayOrders = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> failedPayments = new ArrayList<>();
    private final List<Map<String, String>> customOrders = new ArrayList<>();
    private int nextUserId, nextCartId = 1, nextOrderId = 1, nextOrderDetailId = 1, nextHistoryId = 1;
    private final Set<String> failing = new HashSet<>();

    static final class Category {
        int id;
        String name, gifStatus, colour;
    }

    static final class Design {
        int id, categoryId;
        String number, code, name, type, embPrice, discount, imagePrice, stitches, colour;
    }

    static final class PdfDesign {
        int id, pages;
        String code, name, price, colour;
    }

    static final class User {
        int id;
        String mobile, name, email, address, city, discount, deviceToken = "";
        boolean disabled;
        double wallet;
        String packageId;
        int designsLeft;
        double pricePerDesign;
        LocalDate packageExpiry;
        final Set<Integer> favourites = new LinkedHashSet<>(); // design ids, in the order added
        final Set<Integer> unlockedStitches = new LinkedHashSet<>();
        final Set<Integer> boughtDesigns = new LinkedHashSet<>();
        final Set<Integer> boughtPdfs = new LinkedHashSet<>();
        final List<CartItem> cart = new ArrayList<>();
        final List<WalletEntry> history = new ArrayList<>();
        final Set<String> readNotifications = new LinkedHashSet<>(); // ids listed to the user
    }

    static final class CartItem {
        int id, designId;
        String designType;
    }

    static final class Order {
        int id, userId;
        String amount, paymentMode, razorpayPaymentId, created;
        final List<OrderItem> items = new ArrayList<>();
    }

    static final class OrderItem {
        int detailId, productId;
        String designType, qty, price;
        boolean pdf;
    }

    static final class RazorpayOrder {
        String id, status = "created";
        int amountPaise;
    }

    static final class WalletEntry {
        int id;
        String amount, type, sign, paymentId, history, closing, created;
    }

    private BackendServer(int port, JsonObject seed) throws IOException {
        appVersion = seed.get("app_version").getAsString();
        appStatus = seed.get("app_status").getAsString();
        appStatusMessage = seed.get("app_status_message").getAsString();
        stitchOfferPackageId = seed.get("stitch_offer_package_id").getAsString();
        JsonObject pageSize = seed.getAsJsonObject("page_size");
        designPageSize = pageSize.get("category_designs").getAsInt();
        pdfPageSize = pageSize.get("pdf_designs").getAsInt();
        orderPageSize = pageSize.get("orders").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsInt();
            c.name = o.get("category_name").getAsString();
            c.gifStatus = o.get("gif_status").getAsString();
            c.colour = o.get("color").getAsString();
            categories.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("designs")) {
            JsonObject o = e.getAsJsonObject();
            Design d = new Design();
            d.id = o.get("id").getAsInt();
            d.categoryId = o.get("category_id").getAsInt();
            d.number = o.get("design_number").getAsString();
            d.code = o.get("design_code").getAsString();
            d.name = o.get("product_name").getAsString();
            d.type = o.get("design_type").getAsString();
            d.embPrice = o.get("emb_price").getAsString();
            d.discount = o.get("discount").getAsString();
            d.imagePrice = o.get("image_price").getAsString();
            d.stitches = o.get("stich").getAsString();
            d.colour = o.get("color").getAsString();
            designs.put(d.id, d);
        }
        for (JsonElement e : seed.getAsJsonArray("pdf_designs")) {
            JsonObject o = e.getAsJsonObject();
            PdfDesign p = new PdfDesign();
            p.id = o.get("id").getAsInt();
            p.code = o.get("design_code").getAsString();
            p.name = o.get("name").getAsString();
            p.price = o.get("price").getAsString();
            p.pages = o.get("pages").getAsInt();
            p.colour = o.get("color").getAsString();
            pdfDesigns.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            packages.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        contacts = seed.getAsJsonArray("contacts");
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            notifications.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.mobile = o.get("mobile").getAsString();
            u.name = o.get("name").getAsString();
            u.email = o.get("email").getAsString();
            u.address = o.get("address").getAsString();
            u.city = o.get("city").getAsString();
            u.wallet = Double.parseDouble(o.get("wallet").getAsString());
            u.discount = o.get("discount").getAsString();
            u.disabled = o.get("disabled").getAsBoolean();
            if (o.has("package_id")) {
                JsonObject pack = packages.get(o.get("package_id").getAsString());
                u.packageId = o.get("package_id").getAsString();
                u.designsLeft = o.get("designs_left").getAsInt();
                u.pricePerDesign = pack.get("price").getAsDouble() / pack.get("product_qty").getAsInt();
                u.packageExpiry = LocalDate.now().plusDays(o.get("package_expires_in_days").getAsInt());
            }
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        baseUrl = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- Java API

    /** Starts a server on the loopback address at the given port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port, loadSeed());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base address, ending in "/": what Constants.BASE_URL is set to. */
    public String url() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP made for this mobile number (there is no SMS here), or null. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    /** The user id registered for this mobile number, or null. */
    public synchronized String userIdFor(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return String.valueOf(u.id);
            }
        }
        return null;
    }

    public synchronized void setWallet(String userId, double amount) {
        requireUser(userId).wallet = round(amount);
    }

    /** The wallet balance as the replies show it (e.g. "450" or "437.50"). */
    public synchronized String wallet(String userId) {
        return money(requireUser(userId).wallet);
    }

    /** Gives the user the package with this id, active from today for its validity, with designsLeft designs. */
    public synchronized void setPackage(String userId, String packageId, int designsLeft) {
        User u = requireUser(userId);
        JsonObject pack = packages.get(packageId);
        u.packageId = packageId;
        u.designsLeft = designsLeft;
        u.pricePerDesign = pack.get("price").getAsDouble() / pack.get("product_qty").getAsInt();
        u.packageExpiry = LocalDate.now().plusDays(validityDays(pack));
    }

    /** Designs left in the user's active package (0 with none or an expired one). */
    public synchronized int designsLeft(String userId) {
        User u = requireUser(userId);
        return packageActive(u) ? u.designsLeft : 0;
    }

    /** The ids of the designs the user has favourited, in the order added. */
    public synchronized List<Integer> favourites(String userId) {
        return new ArrayList<>(requireUser(userId).favourites);
    }

    /** The user's cart as "designId:designType" entries, in the order added. */
    public synchronized List<String> cart(String userId) {
        List<String> items = new ArrayList<>();
        for (CartItem c : requireUser(userId).cart) {
            items.add(c.designId + ":" + c.designType);
        }
        return items;
    }

    /** The version the app_version reply publishes from now on (the seed's is "1.0"). */
    public synchronized void setAppVersion(String version) {
        appVersion = version;
    }

    /** Makes the next call of this endpoint answer HTTP 500 with an empty body. */
    public synchronized void failNext(String endpoint) {
        failing.add(endpoint);
    }

    /** Records the design as bought by the user (its rows then carry download_status "1"). */
    public synchronized void setBought(String userId, int designId) {
        requireUser(userId).boughtDesigns.add(designId);
    }

    /** The failed-payment records received so far (copies). */
    public synchronized List<Map<String, String>> failedPayments() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : failedPayments) {
            copy.add(new LinkedHashMap<>(m));
        }
        return copy;
    }

    /** Puts the design into the user's cart with its own design type, as add_to_cart does. */
    public synchronized void addToCart(String userId, int designId) {
        User u = requireUser(userId);
        CartItem c = new CartItem();
        c.id = nextCartId++;
        c.designId = designId;
        c.designType = designs.get(designId).type;
        u.cart.add(c);
    }

    /** The user's orders, oldest first: id, amount, payment_mode, razorpay_payment_id, product_ids ("1,5"). */
    public synchronized List<Map<String, String>> orders(String userId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Order o : orders) {
            if (String.valueOf(o.userId).equals(userId)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(o.id));
                m.put("amount", o.amount);
                m.put("payment_mode", o.paymentMode);
                m.put("razorpay_payment_id", o.razorpayPaymentId);
                List<String> ids = new ArrayList<>();
                for (OrderItem item : o.items) {
                    ids.add(String.valueOf(item.productId));
                }
                m.put("product_ids", String.join(",", ids));
                list.add(m);
            }
        }
        return list;
    }

    /** The amount in paise that create_order made the Razorpay-style order with (0 for an unknown id). */
    public synchronized int orderPaise(String razorpayOrderId) {
        RazorpayOrder o = razorpayOrders.get(razorpayOrderId);
        return o == null ? 0 : o.amountPaise;
    }

    /** Starts the server on the port given as the first argument (default 8080) and prints its URL. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening at " + server.url());
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        stopped.await();
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads seed.json: from the path in system property backend.seed if set, else from the class
     * path (backend/seed.json), else from stubs/backend/seed.json under the working directory or
     * under any parent of the directory this class was loaded from (target/classes -> project).
     */
    static JsonObject loadSeed() throws IOException {
        String property = System.getProperty("backend.seed");
        if (property != null) {
            return parse(Files.newInputStream(Paths.get(property)));
        }
        InputStream resource = BackendServer.class.getResourceAsStream("seed.json");
        if (resource != null) {
            return parse(resource);
        }
        List<Path> bases = new ArrayList<>();
        bases.add(Paths.get("").toAbsolutePath());
        try {
            bases.add(Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception | Error ignored) {
            // no usable code source (e.g. a custom class loader): the working directory must do
        }
        for (Path base : bases) {
            for (Path dir = base; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve("stubs").resolve("backend").resolve("seed.json");
                if (Files.isRegularFile(candidate)) {
                    return parse(Files.newInputStream(candidate));
                }
            }
        }
        throw new IOException("stubs/backend/seed.json not found (set -Dbackend.seed=<path>)");
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            Map<String, String> p = params(exchange);
            if (name.startsWith("files/")) {
                serveFile(exchange, name.substring("files/".length()));
                return;
            }
            if (name.equals("add_order")) {
                String notice = null;
                if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                    notice = addCustomOrder(p);
                }
                send(exchange, 200, "text/html; charset=utf-8", Placeholders.addOrderPage(notice));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                if (failing.remove(name)) {
                    send(exchange, 500, "text/plain; charset=utf-8", new byte[0]);
                    return;
                }
                reply = answer(name, p);
            }
            if (reply == null) {
                JsonObject missing = new JsonObject();
                missing.addProperty("status", false);
                missing.addProperty("message", "Unknown endpoint: " + name);
                send(exchange, 404, "application/json; charset=utf-8", gson.toJson(missing).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("status", false);
            error.addProperty("message", "Server error: " + e);
            send(exchange, 500, "application/json; charset=utf-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        addForm(p, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        addForm(p, body.toString(StandardCharsets.UTF_8.name()));
        return p;
    }

    private static void addForm(Map<String, String> p, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(key, value);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void serveFile(HttpExchange exchange, String file) throws IOException {
        byte[] bytes = fileCache.computeIfAbsent(file, this::makeFile);
        if (bytes.length == 0) {
            send(exchange, 404, "text/plain; charset=utf-8", ("No such file: " + file).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.endsWith(".png") ? "image/png" : file.endsWith(".pdf") ? "application/pdf"
                : file.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    /** Makes the file at files/KIND/NAME.EXT from the catalogue (an empty array when there is none). */
    private byte[] makeFile(String file) {
        int slash = file.indexOf('/');
        int dot = file.lastIndexOf('.');
        if (slash < 0 || dot < slash) {
            return new byte[0];
        }
        String kind = file.substring(0, slash);
        String key = file.substring(slash + 1, dot);
        String ext = file.substring(dot + 1);
        synchronized (this) {
            switch (kind + "." + ext) {
                case "category.png": {
                    Category c = categories.get(intOr(key, -1));
                    return c == null ? new byte[0] : Placeholders.png(c.colour, 300, 300);
                }
                case "design.png": {
                    Design d = designs.get(intOr(key, -1));
                    return d == null ? new byte[0] : Placeholders.png(d.colour, 480, 600);
                }
                case "notification.png": {
                    for (JsonObject n : notifications) {
                        if (n.get("id").getAsString().equals(key) && n.has("color")) {
                            return Placeholders.png(n.get("color").getAsString(), 400, 200);
                        }
                    }
                    return new byte[0];
                }
                case "pdf_image.png": {
                    PdfDesign p = pdfDesigns.get(intOr(key, -1));
                    return p == null ? new byte[0] : Placeholders.png(p.colour, 420, 594);
                }
                case "pdf.pdf": {
                    PdfDesign p = pdfDesigns.get(intOr(key, -1));
                    return p == null ? new byte[0] : Placeholders.pdf(p.code + " " + p.name, p.pages, p.colour);
                }
                case "zip.zip": {
                    PdfDesign p = pdfDesigns.get(intOr(key, -1));
                    return p == null ? new byte[0] : Placeholders.zip(p.code + ".pdf", Placeholders.pdf(p.code + " " + p.name, p.pages, p.colour));
                }
                case "emb.dst": {
                    for (Design d : designs.values()) {
                        if (d.code.equals(key)) {
                            return Placeholders.dst(d.code, d.stitches);
                        }
                    }
                    return new byte[0];
                }
                default:
                    return new byte[0];
            }
        }
    }

    private synchronized String addCustomOrder(Map<String, String> p) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("name", p.getOrDefault("name", ""));
        order.put("mobile", p.getOrDefault("mobile", ""));
        order.put("details", p.getOrDefault("details", ""));
        order.put("create_date", LocalDateTime.now().format(STAMP));
        customOrders.add(order);
        return "Thank you, your order request #" + customOrders.size() + " has been received.";
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "request_otp": return requestOtp(p);
            case "verify_otp": return verifyOtp(p);
            case "register": return register(p);
            case "app_version": return appVersion();
            case "app_status": return appStatus();
            case "categories": return categories();
            case "category_designs": return categoryDesigns(p);
            case "search_designs": return searchDesigns(p);
            case "favourites": return favourites(p);
            case "update_favourite": return updateFavourite(p);
            case "unlock_stitch": return unlockStitch(p);
            case "pdf_designs": return pdfDesigns(p);
            case "cart": return cart(p);
            case "add_to_cart": return addToCart(p);
            case "remove_from_cart": return removeFromCart(p);
            case "create_order": return createOrder(p);
            case "add_payment": return addPayment(p);
            case "failed_payment": return failedPayment(p);
            case "verify_payment": return verifyPayment(p);
            case "packages": return packages(p);
            case "add_package": return addPackage(p);
            case "wallet_history": return walletHistory(p);
            case "orders": return orders(p);
            case "order_items": return orderItems(p);
            case "notifications": return notifications(p);
            case "about_us": return aboutUs();
            default: return null;
        }
    }

    private JsonObject requestOtp(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "").trim();
        if (mobile.isEmpty()) {
            return fail("Mobile number is required");
        }
        String otp = String.valueOf(10000 + random.nextInt(90000));
        otps.put(mobile, otp);
        JsonObject r = ok();
        r.addProperty("message", "OTP sent to " + mobile);
        return r;
    }

    private JsonObject verifyOtp(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "").trim();
        String expected = otps.get(mobile);
        if (expected == null || !expected.equals(p.get("otp"))) {
            return fail("Invalid OTP");
        }
        otps.remove(mobile);
        JsonObject r = ok();
        User u = userByMobile(mobile);
        if (u == null) {
            r.addProperty("login_status", false);
            r.addProperty("message", "Mobile number not registered");
            return r;
        }
        if (u.disabled) {
            r.addProperty("login_status", false);
            r.addProperty("error", DISABLED_ERROR);
            return r;
        }
        if (p.get("device_token") != null) {
            u.deviceToken = p.get("device_token");
        }
        r.addProperty("login_status", true);
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(u.id));
        row.addProperty("mobile_no", u.mobile);
        row.addProperty("name", u.name);
        row.addProperty("email_id", u.email);
        row.addProperty("address", u.address);
        row.addProperty("city", u.city);
        row.addProperty("wallet", money(u.wallet));
        row.addProperty("discount", u.discount);
        row.addProperty("product_qty", String.valueOf(packageActive(u) ? u.designsLeft : 0));
        row.addProperty("product_price", packagePrice(u));
        JsonArray data = new JsonArray();
        data.add(row);
        r.add("data", data);
        return r;
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "").trim();
        String name = p.getOrDefault("name", "").trim();
        if (mobile.isEmpty() || name.isEmpty()) {
            return fail("Name and mobile number are required");
        }
        if (userByMobile(mobile) != null) {
            return fail("Mobile number already registered");
        }
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.name = name;
        u.email = p.getOrDefault("email", "");
        u.address = p.getOrDefault("address", "");
        u.city = p.getOrDefault("city", "");
        u.discount = "0";
        users.put(u.id, u);
        JsonObject r = ok();
        r.addProperty("user_id", String.valueOf(u.id));
        r.addProperty("message", "Registered successfully");
        return r;
    }

    private JsonObject appVersion() {
        JsonObject r = ok();
        r.addProperty("version", appVersion);
        return r;
    }

    private JsonObject appStatus() {
        JsonObject r = ok();
        r.addProperty("app_status", appStatus);
        r.addProperty("message", appStatusMessage);
        return r;
    }

    private JsonObject categories() {
        JsonArray data = new JsonArray();
        for (Category c : categories.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", c.id);
            row.addProperty("category_name", c.name);
            row.addProperty("image", baseUrl + "files/category/" + c.id + ".png");
            row.addProperty("gif_status", c.gifStatus);
            data.add(row);
        }
        return list(data);
    }

    private JsonObject categoryDesigns(Map<String, String> p) {
        int categoryId = intOr(p.get("category_id"), -1);
        User u = user(p.get("user_id"));
        List<Design> matches = new ArrayList<>();
        for (Design d : designs.values()) {
            // Category 0 is the home feed: every design.
            if (d.categoryId == categoryId || categoryId == 0) {
                matches.add(d);
            }
        }
        JsonArray data = new JsonArray();
        for (Design d : page(matches, intOr(p.get("page"), 1), designPageSize)) {
            data.add(designRow(d, u));
        }
        JsonObject r = list(data);
        r.addProperty("total_count", matches.size());
        addAccount(r, u);
        return r;
    }

    private JsonObject searchDesigns(Map<String, String> p) {
        String query = p.getOrDefault("design_code", "").trim().toLowerCase(Locale.ROOT);
        User u = user(p.get("user_id"));
        JsonArray data = new JsonArray();
        if (!query.isEmpty()) {
            for (Design d : designs.values()) {
                if (d.number.toLowerCase(Locale.ROOT).contains(query) || d.code.toLowerCase(Locale.ROOT).contains(query)) {
                    data.add(designRow(d, u));
                }
            }
        }
        JsonObject r = list(data);
        r.addProperty("total_count", data.size());
        addAccount(r, u);
        return r;
    }

    private JsonObject favourites(Map<String, String> p) {
        User u = user(p.get("user_id"));
        JsonArray data = new JsonArray();
        if (u != null) {
            // newest first; id is the design id too, since the screens send getId() as well as
            // product_id from favourites rows
            List<Integer> ids = new ArrayList<>(u.favourites);
            Collections.reverse(ids);
            for (Integer id : ids) {
                data.add(designRow(designs.get(id), u));
            }
        }
        JsonObject r = list(data);
        r.addProperty("total_count", data.size());
        addAccount(r, u);
        return r;
    }

    private JsonObject updateFavourite(Map<String, String> p) {
        User u = user(p.get("user_id"));
        Design d = designs.get(intOr(p.get("product_id"), -1));
        if (u == null || d == null) {
            return fail("Unknown user or design");
        }
        JsonObject r = ok();
        if (u.favourites.remove(d.id)) {
            r.addProperty("favorite_status", "0");
            r.addProperty("message", "Design removed from favourites");
        } else {
            u.favourites.add(d.id);
            r.addProperty("favorite_status", "1");
            r.addProperty("message", "Design added to favourites");
        }
        return r;
    }

    private JsonObject unlockStitch(Map<String, String> p) {
        User u = user(p.get("user_id"));
        Design d = designs.get(intOr(p.get("product_id"), -1));
        if (u != null && d != null) {
            if (u.unlockedStitches.contains(d.id) || u.boughtDesigns.contains(d.id)) {
                return stitchUnlocked(u, d);
            }
            if (packageActive(u) && u.designsLeft > 0) {
                u.designsLeft--;
                u.unlockedStitches.add(d.id);
                return stitchUnlocked(u, d);
            }
        }
        JsonObject r = fail(d == null ? "Unknown design" : "Buy a package to see the stitch details");
        JsonObject offer = packages.get(stitchOfferPackageId);
        r.addProperty("package_id", offer.get("id").getAsString());
        r.addProperty("title", offer.get("title").getAsString());
        r.addProperty("pack_detail", offer.get("pack_detail").getAsString());
        r.addProperty("validity", offer.get("validity").getAsString());
        r.addProperty("price", offer.get("price").getAsString());
        return r;
    }

    private JsonObject stitchUnlocked(User u, Design d) {
        JsonObject r = ok();
        r.addProperty("stich", d.stitches);
        r.addProperty("stitch_status", "0");
        r.addProperty("product_qty", String.valueOf(packageActive(u) ? u.designsLeft : 0));
        return r;
    }

    private JsonObject pdfDesigns(Map<String, String> p) {
        JsonArray data = new JsonArray();
        List<PdfDesign> all = new ArrayList<>(pdfDesigns.values());
        for (PdfDesign d : page(all, intOr(p.get("page"), 1), pdfPageSize)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", d.id);
            row.addProperty("design_code", d.code);
            row.addProperty("name", d.name);
            row.addProperty("price", d.price);
            row.addProperty("pdf_image", baseUrl + "files/pdf_image/" + d.id + ".png");
            row.addProperty("pdf", baseUrl + "files/pdf/" + d.id + ".pdf");
            row.addProperty("zip_file", baseUrl + "files/zip/" + d.id + ".zip");
            row.addProperty("pages", d.pages);
            data.add(row);
        }
        JsonObject r = list(data);
        r.addProperty("total_count", all.size());
        return r;
    }

    private JsonObject cart(Map<String, String> p) {
        User u = user(p.get("user_id"));
        JsonArray data = new JsonArray();
        if (u != null) {
            for (CartItem c : u.cart) {
                Design d = designs.get(c.designId);
                JsonObject row = new JsonObject();
                row.addProperty("id", c.id);
                row.addProperty("product_id", String.valueOf(d.id));
                row.addProperty("product_name", d.name);
                row.addProperty("design_type", c.designType);
                row.addProperty("emb_price", d.embPrice);
                row.addProperty("discount", d.discount);
                row.addProperty("image_price", d.imagePrice);
                row.addProperty("design_number", d.number);
                row.addProperty("design_code", d.code);
                row.addProperty("stich", d.stitches);
                row.addProperty("design_image", designImage(d));
                row.addProperty("design_emb", designEmb(d));
                row.addProperty("stitch_status", stitchStatus(u, d));
                data.add(row);
            }
        }
        JsonObject r = list(data);
        r.addProperty("cart_count", data.size());
        return r;
    }

    private JsonObject addToCart(Map<String, String> p) {
        User u = user(p.get("user_id"));
        Design d = designs.get(intOr(p.get("product_id"), -1));
        if (u == null || d == null) {
            return fail("Unknown user or design");
        }
        for (CartItem c : u.cart) {
            if (c.designId == d.id) {
                JsonObject r = fail("Already added to the cart");
                r.addProperty("cart_count", u.cart.size());
                return r;
            }
        }
        CartItem c = new CartItem();
        c.id = nextCartId++;
        c.designId = d.id;
        String type = p.get("design_type");
        c.designType = type == null || type.isEmpty() ? d.type : type;
        u.cart.add(c);
        JsonObject r = ok();
        r.addProperty("cart_count", u.cart.size());
        r.addProperty("cart_id", c.id);
        r.addProperty("message", "Item added to the cart");
        return r;
    }

    private JsonObject removeFromCart(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) {
            return fail("Unknown user");
        }
        int cartId = intOr(p.get("cart_id"), -1);
        boolean removed = u.cart.removeIf(c -> c.id == cartId);
        JsonObject r = removed ? ok() : fail("Item not in the cart");
        r.addProperty("cart_count", u.cart.size());
        if (removed) {
            r.addProperty("message", "Item removed from the cart");
        }
        return r;
    }

    private JsonObject createOrder(Map<String, String> p) {
        int paise = intOr(p.get("amount_paise"), 0);
        // Any positive paise amount is accepted here, unlike Razorpay's Orders API, which refuses
        // amounts below 100 paise (one rupee).
        if (paise <= 0) {
            return fail("Amount must be above zero");
        }
        RazorpayOrder o = new RazorpayOrder();
        // The id is made here from "order_" and 14 random letters and digits and is never
        // registered with Razorpay. A real Razorpay order id is issued by Razorpay's Orders API.
        o.id = "order_" + token(14);
        o.amountPaise = paise;
        razorpayOrders.put(o.id, o);
        JsonObject r = ok();
        r.addProperty("razorpayOrderId", o.id);
        r.addProperty("amount", paise);
        r.addProperty("currency", "INR");
        return r;
    }

    private JsonObject verifyPayment(Map<String, String> p) {
        String orderId = p.getOrDefault("razorpay_order_id", "");
        RazorpayOrder o = razorpayOrders.get(orderId);
        if (o == null) {
            return fail("Unknown order");
        }
        if (!signatureValid(orderId, p.get("razorpay_payment_id"), p.get("razorpay_signature"))) {
            // A bad signature marks the order "failed". Razorpay orders have no such status;
            // theirs are created, attempted and paid.
            o.status = "failed";
            return fail("Payment signature mismatch");
        }
        o.status = "paid";
        JsonObject r = ok();
        r.addProperty("message", "Payment verified");
        return r;
    }

    private JsonObject addPayment(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) {
            return fail("Unknown user");
        }
        List<OrderItem> items = new ArrayList<>();
        double itemsTotal = 0;
        JsonArray detail;
        try {
            JsonElement parsed = new JsonParser().parse(p.getOrDefault("order_detail", ""));
            detail = parsed.isJsonArray() ? parsed.getAsJsonArray() : parsed.getAsJsonObject().getAsJsonArray("order_detail");
        } catch (RuntimeException e) {
            return fail("Order detail is not valid JSON");
        }
        if (detail == null || detail.size() == 0) {
            return fail("Order has no items");
        }
        for (JsonElement e : detail) {
            JsonObject o = e.getAsJsonObject();
            OrderItem item = new OrderItem();
            item.productId = intOr(text(o, "product_id"), -1);
            item.designType = text(o, "design_type");
            item.pdf = "PDF".equalsIgnoreCase(item.designType);
            if (item.pdf ? !pdfDesigns.containsKey(item.productId) : !designs.containsKey(item.productId)) {
                return fail("Unknown design " + text(o, "product_id"));
            }
            item.qty = text(o, "qty").isEmpty() ? "1" : text(o, "qty");
            double price = doubleOr(text(o, "price"), 0);
            item.price = money(price);
            itemsTotal += price * doubleOr(item.qty, 1);
            items.add(item);
        }
        itemsTotal = round(itemsTotal);
        String mode = p.getOrDefault("payment_mode", "");
        String paymentId = p.getOrDefault("razorpay_payment_id", "");
        double amount = doubleOr(p.get("amount"), itemsTotal);
        double fromWallet;
        if (mode.equalsIgnoreCase("wallet")) {
            fromWallet = amount;
            if (u.wallet + 0.005 < fromWallet) {
                return fail("Insufficient wallet balance");
            }
        } else if (mode.equalsIgnoreCase("Razorpay") || mode.equalsIgnoreCase("both")) {
            if (paymentId.isEmpty()) {
                return fail("Razorpay payment id is required");
            }
            // "both": the app charges Razorpay the total less the wallet, so the wallet pays the rest
            fromWallet = mode.equalsIgnoreCase("both") ? Math.min(u.wallet, Math.max(0, itemsTotal - amount)) : 0;
        } else {
            return fail("Unknown payment mode " + mode);
        }

        Order order = new Order();
        order.id = nextOrderId++;
        order.userId = u.id;
        order.amount = money(itemsTotal);
        order.paymentMode = mode;
        order.razorpayPaymentId = paymentId;
        order.created = LocalDateTime.now().format(STAMP);
        int designItems = 0;
        for (OrderItem item : items) {
            item.detailId = nextOrderDetailId++;
            order.items.add(item);
            if (item.pdf) {
                u.boughtPdfs.add(item.productId);
            } else {
                u.boughtDesigns.add(item.productId);
                designItems++;
                u.cart.removeIf(c -> c.designId == item.productId);
            }
        }
        orders.add(order);
        if (fromWallet > 0) {
            u.wallet = round(u.wallet - fromWallet);
            addHistory(u, fromWallet, "Wallet", "-", "0", "Order #" + order.id);
        }
        if (packageActive(u)) {
            u.designsLeft -= Math.min(u.designsLeft, designItems);
        }
        JsonObject r = ok();
        r.addProperty("order_id", String.valueOf(order.id));
        r.addProperty("wallet", money(u.wallet));
        r.addProperty("product_qty", String.valueOf(packageActive(u) ? u.designsLeft : 0));
        r.addProperty("product_price", packagePrice(u));
        r.addProperty("cart_count", u.cart.size());
        r.addProperty("message", "Order placed successfully");
        return r;
    }

    private JsonObject failedPayment(Map<String, String> p) {
        Map<String, String> record = new LinkedHashMap<>();
        for (String key : new String[]{"mode", "user_id", "error", "amount", "product_ids", "payment_type"}) {
            record.put(key, p.getOrDefault(key, ""));
        }
        record.put("create_date", LocalDateTime.now().format(STAMP));
        failedPayments.add(record);
        JsonObject r = ok();
        r.addProperty("message", "Failed payment recorded");
        return r;
    }

    private JsonObject packages(Map<String, String> p) {
        User u = user(p.get("user_id"));
        JsonArray data = new JsonArray();
        for (JsonObject pack : packages.values()) {
            JsonObject row = pack.deepCopy();
            boolean active = u != null && packageActive(u) && pack.get("id").getAsString().equals(u.packageId);
            row.addProperty("expiry_date", active ? u.packageExpiry.toString() : "");
            data.add(row);
        }
        JsonObject r = list(data);
        if (u != null) {
            r.addProperty("product_qty", String.valueOf(packageActive(u) ? u.designsLeft : 0));
            r.addProperty("product_price", packagePrice(u));
        }
        return r;
    }

    private JsonObject addPackage(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) {
            return error("Unknown user");
        }
        String orderId = p.getOrDefault("razorpay_order_id", "");
        String paymentId = p.getOrDefault("razorpay_payment_id", "");
        RazorpayOrder rzp = razorpayOrders.get(orderId);
        // The wallet screen (WalletFragment) records its purchase after verify_payment has checked
        // the payment, sending neither the signature nor the package id: the paid order's amount
        // and the design count name the package.
        boolean verified = rzp != null && rzp.status.equals("paid");
        JsonObject pack = p.get("package_id") == null ? (verified ? packageFor(rzp.amountPaise, p.get("product_qty")) : null) : packages.get(p.get("package_id"));
        if (pack == null) {
            return error("Unknown package " + p.get("package_id"));
        }
        if (!verified && !signatureValid(orderId, paymentId, p.get("razorpay_signature"))) {
            return error("Payment not verified");
        }
        if (rzp != null) {
            rzp.status = "paid";
        }
        int qty = pack.get("product_qty").getAsInt();
        double price = pack.get("price").getAsDouble();
        u.designsLeft = (packageActive(u) ? u.designsLeft : 0) + qty;
        u.packageId = pack.get("id").getAsString();
        u.pricePerDesign = price / qty;
        u.packageExpiry = LocalDate.now().plusDays(validityDays(pack));
        u.wallet = round(u.wallet + price);
        addHistory(u, price, "Razorpay", "+", paymentId, "Package " + pack.get("title").getAsString());
        JsonObject r = ok();
        r.addProperty("wallet", money(u.wallet));
        r.addProperty("product_qty", String.valueOf(u.designsLeft));
        r.addProperty("product_price", packagePrice(u));
        r.addProperty("package_amount", money(price));
        r.addProperty("expiry_date", u.packageExpiry.toString());
        r.addProperty("message", "Package subscribed");
        return r;
    }

    /** The package priced at this many paise with this design count, or null. */
    private JsonObject packageFor(int amountPaise, String qty) {
        for (JsonObject pack : packages.values()) {
            if (Math.round(pack.get("price").getAsDouble() * 100) == amountPaise && pack.get("product_qty").getAsString().equals(qty)) {
                return pack;
            }
        }
        return null;
    }

    private JsonObject walletHistory(Map<String, String> p) {
        User u = user(p.get("user_id"));
        JsonArray data = new JsonArray();
        if (u != null) {
            for (int i = u.history.size() - 1; i >= 0; i--) {
                WalletEntry w = u.history.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(w.id));
                row.addProperty("amount", w.amount);
                row.addProperty("amount_type", w.type);
                row.addProperty("amount_sign", w.sign);
                row.addProperty("payu_payment_id", w.paymentId);
                row.addProperty("history", w.history);
                row.addProperty("closing_balance", w.closing);
                row.addProperty("create_date", w.created);
                data.add(row);
            }
        }
        JsonObject r = list(data);
        if (u != null) {
            r.addProperty("wallet", money(u.wallet));
        }
        return r;
    }

    private JsonObject orders(Map<String, String> p) {
        User u = user(p.get("user_id"));
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.userId == u.id) {
                    for (OrderItem item : o.items) {
                        rows.add(orderRow(o, item, u));
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : page(rows, intOr(p.get("page"), 1), orderPageSize)) {
            data.add(row);
        }
        JsonObject r = list(data);
        r.addProperty("total_count", rows.size());
        addOrderAccount(r, u);
        return r;
    }

    private JsonObject orderItems(Map<String, String> p) {
        User u = user(p.get("user_id"));
        JsonArray data = new JsonArray();
        if (u != null) {
            for (Order o : orders) {
                if (o.userId == u.id && String.valueOf(o.id).equals(p.get("order_id"))) {
                    for (OrderItem item : o.items) {
                        data.add(orderRow(o, item, u));
                    }
                }
            }
        }
        JsonObject r = list(data);
        r.addProperty("total_count", data.size());
        addOrderAccount(r, u);
        return r;
    }

    private JsonObject notifications(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", "");
        User u = user(userId);
        JsonArray data = new JsonArray();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JsonObject n = notifications.get(i);
            String target = n.get("user_id").getAsString();
            if (target.isEmpty() || target.equals(userId)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", n.get("id").getAsString());
                row.addProperty("title", n.get("title").getAsString());
                row.addProperty("message", n.get("message").getAsString());
                row.addProperty("image", n.get("image").getAsBoolean() ? baseUrl + "files/notification/" + n.get("id").getAsString() + ".png" : "");
                row.addProperty("create_date", n.get("create_date").getAsString());
                data.add(row);
                if (u != null) {
                    u.readNotifications.add(n.get("id").getAsString());
                }
            }
        }
        return list(data);
    }

    private JsonObject aboutUs() {
        return list(contacts.deepCopy());
    }

    // ---------------------------------------------------------------- rows and helpers

    private JsonObject designRow(Design d, User u) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(d.id));
        row.addProperty("category_name", categories.containsKey(d.categoryId) ? categories.get(d.categoryId).name : "");
        row.addProperty("product_id", String.valueOf(d.id));
        row.addProperty("product_name", d.name);
        row.addProperty("design_type", d.type);
        row.addProperty("emb_price", d.embPrice);
        row.addProperty("discount", d.discount);
        row.addProperty("image_price", d.imagePrice);
        row.addProperty("design_number", d.number);
        row.addProperty("design_code", d.code);
        row.addProperty("stich", d.stitches);
        row.addProperty("design_image", designImage(d));
        row.addProperty("design_emb", designEmb(d));
        row.addProperty("stitch_status", stitchStatus(u, d));
        row.addProperty("favorite_status", u != null && u.favourites.contains(d.id) ? "1" : "0");
        row.addProperty("download_status", u != null && u.boughtDesigns.contains(d.id) ? "1" : "0");
        return row;
    }

    private JsonObject orderRow(Order o, OrderItem item, User u) {
        JsonObject row = new JsonObject();
        row.addProperty("order_detail_id", item.detailId);
        row.addProperty("order_id", String.valueOf(o.id));
        row.addProperty("product_id", String.valueOf(item.productId));
        row.addProperty("design_type", item.designType);
        row.addProperty("qty", item.qty);
        row.addProperty("price", item.price);
        row.addProperty("create_date", o.created);
        if (item.pdf) {
            PdfDesign d = pdfDesigns.get(item.productId);
            row.addProperty("product_name", d.name);
            row.addProperty("design_code", d.code);
            row.addProperty("design_number", d.code);
            row.addProperty("stich", "");
            row.addProperty("discount", "0");
            row.addProperty("emb_price", d.price);
            row.addProperty("design_image", baseUrl + "files/pdf_image/" + d.id + ".png");
            row.addProperty("design_emb", baseUrl + "files/pdf/" + d.id + ".pdf");
            row.addProperty("stitch_status", "1");
        } else {
            Design d = designs.get(item.productId);
            row.addProperty("product_name", d.name);
            row.addProperty("design_code", d.code);
            row.addProperty("design_number", d.number);
            row.addProperty("stich", d.stitches);
            row.addProperty("discount", d.discount);
            row.addProperty("emb_price", d.embPrice);
            row.addProperty("design_image", designImage(d));
            row.addProperty("design_emb", designEmb(d));
            row.addProperty("stitch_status", stitchStatus(u, d));
        }
        return row;
    }

    /** The account totals that CategoryImageModel carries beside a design list. */
    private void addAccount(JsonObject r, User u) {
        int orderCount = 0;
        int unread = 0;
        if (u != null) {
            for (Order o : orders) {
                if (o.userId == u.id) {
                    orderCount++;
                }
            }
            for (JsonObject n : notifications) {
                String target = n.get("user_id").getAsString();
                if ((target.isEmpty() || target.equals(String.valueOf(u.id))) && !u.readNotifications.contains(n.get("id").getAsString())) {
                    unread++;
                }
            }
        }
        r.addProperty("wallet", u == null ? "0" : money(u.wallet));
        r.addProperty("product_qty", String.valueOf(u != null && packageActive(u) ? u.designsLeft : 0));
        r.addProperty("product_price", u == null ? "0" : packagePrice(u));
        r.addProperty("user_discount", u == null ? "0" : u.discount);
        r.addProperty("user_status", u == null || u.disabled ? "0" : "1");
        r.addProperty("super_user", "0");
        r.addProperty("cart_count", u == null ? 0 : u.cart.size());
        r.addProperty("order_count", orderCount);
        r.addProperty("user_notification", String.valueOf(unread));
    }

    private void addOrderAccount(JsonObject r, User u) {
        r.addProperty("wallet", u == null ? "0" : money(u.wallet));
        r.addProperty("product_qty", String.valueOf(u != null && packageActive(u) ? u.designsLeft : 0));
        r.addProperty("product_price", u == null ? "0" : packagePrice(u));
    }

    private void addHistory(User u, double amount, String type, String sign, String paymentId, String text) {
        WalletEntry w = new WalletEntry();
        w.id = nextHistoryId++;
        w.amount = money(amount);
        w.type = type;
        w.sign = sign;
        w.paymentId = paymentId == null ? "" : paymentId;
        w.history = text;
        w.closing = money(u.wallet);
        w.created = LocalDateTime.now().format(STAMP);
        u.history.add(w);
    }

    /** "0" shows the stitch count (unlocked for this user or bought); anything else keeps it locked. */
    private static String stitchStatus(User u, Design d) {
        return u != null && (u.unlockedStitches.contains(d.id) || u.boughtDesigns.contains(d.id)) ? "0" : "1";
    }

    private String designImage(Design d) {
        return baseUrl + "files/design/" + d.id + ".png";
    }

    private String designEmb(Design d) {
        return baseUrl + "files/emb/" + d.code + ".dst";
    }

    private static boolean packageActive(User u) {
        return u.packageId != null && u.packageExpiry != null && !u.packageExpiry.isBefore(LocalDate.now());
    }

    private static String packagePrice(User u) {
        return packageActive(u) && u.designsLeft > 0 ? money(u.pricePerDesign) : "0";
    }

    private static int validityDays(JsonObject pack) {
        String digits = pack.get("validity").getAsString().replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 30 : Integer.parseInt(digits);
    }

    static boolean signatureValid(String orderId, String paymentId, String signature) {
        if (orderId == null || paymentId == null || signature == null) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Checkout.TEST_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private User user(String id) {
        return users.get(intOr(id, -1));
    }

    private User requireUser(String id) {
        User u = user(id);
        if (u == null) {
            throw new IllegalArgumentException("No user " + id);
        }
        return u;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(chars.charAt(random.nextInt(chars.length())));
        }
        return s.toString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double doubleOr(String s, double fallback) {
        try {
            return s == null ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as text: "450" for whole amounts, else two decimals ("437.50"). */
    static String money(double v) {
        double r = round(v);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format(Locale.US, "%.2f", r);
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", false);
        r.addProperty("message", message);
        return r;
    }

    /** A failure whose text goes in "error" (the field the package-purchase handlers read). */
    private static JsonObject error(String message) {
        JsonObject r = fail(message);
        r.addProperty("error", message);
        return r;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", data.size() > 0);
        r.add("data", data);
        return r;
    }
}
