// Stand-in for the app's web service (the PHP backend on service.example and its other host names).
// It is seeded from stubs/server/data.json (JSON allows no comment, so it is said here) and answers
// each `task` the app sends with the one-line JSON its onGetResponse_ parser reads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    /** JVM-wide keys in System.getProperties(): the started flag, the billing switch and the plain-http record. */
    static final String STARTED_KEY = "stubserver.BackendServer.started";
    static final String PAYMENT_KEY = "stubserver.BackendServer.approvePayments";
    static final String PLAIN_KEY = "stubserver.BackendServer.plainTasks";
    static final String IMG = "http://www.app-host.example/images/";

    final JSONObject data;
    final AtomicBoolean approve;
    final Set<String> images = new HashSet<String>();
    final Map<String, String> tokens = new HashMap<String, String>(); // user id -> device token while logged in
    final Map<String, Integer> sold = new HashMap<String, Integer>(); // coupon id + day -> coupons sold
    final JSONArray reservations = new JSONArray(), disasterReplies = new JSONArray();
    int nextId = 1000;

    BackendServer(JSONObject data, AtomicBoolean approve) throws Exception {
        this.data = data;
        this.approve = approve;
        collectImages(data);
    }

    /** Starts the server once per JVM (guarded through System.getProperties()); returns when listening. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(STARTED_KEY) != null) return;
            try {
                AtomicBoolean approve = new AtomicBoolean(false);
                BackendServer server = new BackendServer(
                        new JSONObject(new String(Files.readAllBytes(stubFile("server/data.json", "jdk.net.hosts.file").toPath()), StandardCharsets.UTF_8)), approve);
                System.getProperties().put(PLAIN_KEY, Collections.synchronizedSet(new HashSet<String>()));
                server.listen();
                System.getProperties().put(PAYMENT_KEY, approve);
                System.getProperties().put(STARTED_KEY, server);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
    }

    /** The billing stand-in answers unpaid unless a test calls this with true. */
    public static void approvePayments(boolean approved) {
        ensureStarted();
        ((AtomicBoolean) System.getProperties().get(PAYMENT_KEY)).set(approved);
    }

    /** The tasks that have come in over plain http, not https, since the server started. */
    @SuppressWarnings("unchecked")
    public static Set<String> plainTasks() {
        ensureStarted();
        return (Set<String>) System.getProperties().get(PLAIN_KEY);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** A file under stubs/: beside the file named by a system property, or relative to the working directory. */
    static File stubFile(String relative, String property) {
        String p = System.getProperty(property);
        if (p != null) {
            File base = new File(p).getParentFile();
            if (property.startsWith("javax")) base = base.getParentFile();
            File f = new File(base, relative);
            if (f.exists()) return f;
        }
        return new File("stubs/" + relative);
    }

    void listen() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(stubFile("server/stubs.jks", "javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        Thread starter = new Thread(() -> { // the servers' threads inherit daemon status, so they never keep the JVM alive
            http.start();
            https.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            if (uri.getPath().startsWith("/images/")) {
                String url = IMG + uri.getPath().substring("/images/".length());
                if (images.contains(url)) send(ex, 200, "image/png", png(url));
                else send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = form(uri.getRawQuery(), "UTF-8");
            String type = ex.getRequestHeaders().getFirst("Content-Type"), cs = "ISO-8859-1";
            if (type != null && type.toLowerCase(Locale.ROOT).contains("charset=")) cs = type.substring(type.toLowerCase(Locale.ROOT).indexOf("charset=") + 8).trim();
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), cs);
            if (!(ex instanceof HttpsExchange)) plainTasks().add(q.getOrDefault("task", ""));
            JSONObject reply;
            synchronized (this) {
                reply = answer(q.getOrDefault("task", ""), f);
            }
            int code = reply == null ? 404 : 200;
            if (reply == null) reply = new JSONObject().put("response", "failure").put("message", "unknown task");
            send(ex, code, "application/json; charset=UTF-8", (reply.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", "error\n".getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parses a urlencoded string; a repeated name keeps its last value, as PHP does. */
    static Map<String, String> form(String s, String charset) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), charset);
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), charset));
        }
        return m;
    }

    // ------------------------------------------------------------------ tasks

    JSONObject answer(String task, Map<String, String> f) throws Exception {
        String uid = f.getOrDefault("user_id", "");
        JSONObject user = find("users", "id", uid);
        switch (task) {
            case "user.getuser": return login(f);
            case "user.saveAppUser": return signup(f);
            case "user.getAppCountry": {
                JSONArray r = new JSONArray();
                for (JSONObject c : list("countries")) r.put(new JSONObject().put("country_name", c.getString("country_name")));
                return status("sucess").put("result", r);
            }
            case "user.getAppState": {
                JSONObject c = findIgnoreCase("countries", "country_name", f.getOrDefault("country_name", "").trim());
                if (c == null) return status("failure").put("message", "Please select a country from the list.");
                JSONArray r = new JSONArray(), states = c.getJSONArray("states");
                for (int i = 0; i < states.length(); i++) r.put(new JSONObject().put("state_name", states.getString(i)));
                return status("sucess").put("result", r);
            }
            case "user.reset_password": {
                JSONObject u = findIgnoreCase("users", "email", f.getOrDefault("email", "").trim());
                if (u == null) return new JSONObject().put("response", "failure").put("message", "No account uses this email address.");
                return new JSONObject().put("response", "success").put("message", "A link to reset your password has been sent to " + u.getString("email") + ".");
            }
            case "user.authenticate_user":
                return new JSONObject().put("response", user != null && tokens.containsKey(uid) ? "valid" : "invalid");
            case "user.appCheckdevice_token": {
                if (user == null) return new JSONObject().put("response", "No");
                String token = tokens.get(uid);
                return new JSONObject().put("response", token != null && token.equals(f.getOrDefault("device_token", "")) ? "Yes" : "Expired");
            }
            case "user.appUserLogout": {
                boolean was = tokens.remove(uid) != null;
                return new JSONObject().put("response", was ? "success" : "failure");
            }
            case "categorys.send_categroy_iphone_mobile_search": return categories(true, null);
            case "categorys.send_categroy_mobile_search": return categories(false, null);
            case "categorys.send_subcategroy_mobile_search": return categories(false, f.getOrDefault("category_id", ""));
            case "categorys.category_business_mobile_search": {
                List<JSONObject> r = new ArrayList<JSONObject>();
                for (JSONObject b : list("businesses")) if (b.getString("category_id").equals(f.getOrDefault("category_id", ""))) r.add(b);
                return businesses(r);
            }
            case "categorys.business_mobile_search": {
                String k = f.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
                List<JSONObject> r = new ArrayList<JSONObject>();
                for (JSONObject b : list("businesses"))
                    if (!k.isEmpty() && (b.getString("business_name").toLowerCase(Locale.ROOT).contains(k) || catName(b).toLowerCase(Locale.ROOT).contains(k))) r.add(b);
                return businesses(r);
            }
            case "categorys.search_map": return nearby(f);
            case "categorys.business_mobile_favorite": {
                List<JSONObject> r = new ArrayList<JSONObject>();
                for (String id : favorites(uid)) r.add(find("businesses", "id", id));
                return businesses(r);
            }
            case "categorys.business_mobile_getfavorite":
                return status(favorites(uid).contains(f.getOrDefault("business_id", "")) ? "sucess" : "failure");
            case "categorys.business_mobile_addfavorite": {
                String bid = f.getOrDefault("business_id", "");
                if (user == null || find("businesses", "id", bid) == null) return status("0");
                List<String> fav = favorites(uid);
                if (!fav.remove(bid)) fav.add(bid);
                data.getJSONObject("favorites").put(uid, new JSONArray(fav));
                return status(fav.contains(bid) ? "1" : "0");
            }
            case "categorys.business_details": return details(f.getOrDefault("id", ""));
            case "categorys.review_details": {
                JSONObject b = find("businesses", "id", f.getOrDefault("id", ""));
                return b == null ? status("empty").put("result", new JSONArray()) : status("sucess").put("result", reviews(b.getString("id")));
            }
            case "categorys.business_mobile_addrating": {
                JSONObject b = find("businesses", "id", f.getOrDefault("business_id", ""));
                int rating = toInt(f.get("rating"));
                if (user == null || b == null || rating < 1 || rating > 5) return status("failure");
                data.getJSONArray("reviews").put(new JSONObject().put("business_id", b.getString("id")).put("user_name", user.getString("name"))
                        .put("review_desc", f.getOrDefault("review", f.getOrDefault("message", ""))).put("profileimg", user.getString("profileimg"))
                        .put("review_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("rating", rating));
                return status("sucess");
            }
            case "dashboard.get_galery_app_list": {
                String bid = f.getOrDefault("id", "");
                if (find("businesses", "id", bid) == null) return status("failure").put("message", "No such business.");
                JSONArray r = new JSONArray();
                for (JSONObject g : list("gallery")) if (g.getString("business_id").equals(bid)) r.put(new JSONObject().put("image", g.getString("image")).put("title", g.getString("title")));
                return status("sucess").put("result", r);
            }
            case "dashboard.get_mobile_feed_list": {
                JSONArray r = new JSONArray();
                for (JSONObject item : list("feed")) r.put(item);
                return status(r.length() > 0 ? "sucess" : "empty").put("result", r);
            }
            case "dashboard.get_messages": return messages(uid);
            case "dashboard.del_messages": {
                JSONArray all = data.getJSONArray("notifications");
                for (int i = 0; i < all.length(); i++)
                    if (all.getJSONObject(i).getString("id").equals(f.getOrDefault("del_id", "")) && all.getJSONObject(i).getString("user_id").equals(uid)) {
                        all.remove(i);
                        return messages(uid);
                    }
                return status("failure").put("result", new JSONArray());
            }
            case "dashboard.get_mobile_druglist": {
                JSONArray r = new JSONArray();
                for (JSONObject n : list("notifications")) if (n.getString("user_id").equals(uid) && n.getString("type").equals("D")) r.put(n);
                return status("success").put("result", r);
            }
            case "dashboard.get_mobile_carlist": {
                JSONArray r = new JSONArray();
                for (JSONObject n : list("notifications"))
                    if (n.getString("user_id").equals(uid) && n.getString("send_date").startsWith(f.getOrDefault("currentdate", "-"))) r.put(n);
                return status("success").put("result", r);
            }
            case "dashboard.get_mobile_disasterlist": {
                String info = f.getOrDefault("information", "").trim();
                boolean asked = false; // only a user who got a status request ("O") from that company may answer it
                for (JSONObject n : list("notifications"))
                    asked |= n.getString("user_id").equals(uid) && n.getString("type").equals("O") && n.getString("company_name").equals(f.getOrDefault("business_name", ""));
                if (info.isEmpty() || !asked) return status("failure");
                disasterReplies.put(new JSONObject(f).put("received", now()));
                return status("success");
            }
            case "dashboard.get_mobile_wailist_list": return waitList(f.getOrDefault("business_id", ""), uid, null);
            case "dashboard.submit_mobile_wailist": {
                String bid = f.getOrDefault("business_id", "");
                int people = toInt(f.get("number_of_people"));
                String area = f.getOrDefault("sitting_area", "").trim();
                if (user == null || find("businesses", "id", bid) == null || people < 1 || area.isEmpty()) return status("failure");
                data.getJSONArray("waitlist").put(new JSONObject().put("id", String.valueOf(nextId++)).put("business_id", bid).put("user_id", uid)
                        .put("name", fullName(user)).put("number_of_people", String.valueOf(people)).put("sitting_area", area));
                return waitList(bid, uid, "sucess");
            }
            case "dashboard.waiting_mobile_cancle": {
                JSONArray all = data.getJSONArray("waitlist");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject w = all.getJSONObject(i);
                    if (w.getString("id").equals(f.getOrDefault("id", "")) && w.getString("user_id").equals(uid)) {
                        all.remove(i);
                        return status("sucess");
                    }
                }
                return status("failure");
            }
            case "reservation.getInstruction_template": {
                JSONObject b = find("businesses", "id", f.getOrDefault("business_id", ""));
                if (b == null) return status("failure");
                return status("sucess").put("result", b.getString("instructions"))
                        .put("hours_of_operation", b.getString("hours_of_operation")).put("mobile", b.getString("mobile"));
            }
            case "reservation.currentTime":
                return status("sucess").put("result", new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date()));
            case "reservation.submit_reservation": return reserve(f, user);
            case "dashboard.get_fastlane": {
                JSONObject b = find("businesses", "id", f.getOrDefault("business_id", ""));
                JSONArray r = new JSONArray();
                for (JSONObject c : list("coupons"))
                    if (b != null && c.getString("business_id").equals(b.getString("id")))
                        r.put(new JSONObject(c.toString()).put("business_name", b.getString("business_name")).put("per_day_remaining", String.valueOf(remaining(c))));
                return status(r.length() > 0 ? "sucess" : "empty").put("result", r);
            }
            case "fastlane_dashboard.fastlane_payment": {
                JSONObject c = find("coupons", "id", f.getOrDefault("fastlane_id", ""));
                int qty = toInt(f.get("quantity"));
                if (!approve.get() || user == null || c == null || !c.getString("business_id").equals(f.getOrDefault("business_id", ""))
                        || qty < 1 || qty > remaining(c)) return status("failure");
                sold.merge(c.getString("id") + "@" + today(), qty, Integer::sum);
                return status("sucess");
            }
            default: return null;
        }
    }

    JSONObject login(Map<String, String> f) throws Exception {
        String name = f.getOrDefault("username", "").trim();
        JSONObject u = findIgnoreCase("users", "email", name);
        if (u == null) u = findIgnoreCase("users", "username", name);
        if (u == null || !u.getString("password").equals(f.getOrDefault("password", "")))
            return new JSONObject().put("response", "failure").put("message", "Invalid username or password.");
        String id = u.getString("id");
        tokens.put(id, f.getOrDefault("device_token", ""));
        int res = 0, wait = 0;
        for (int i = 0; i < reservations.length(); i++) if (reservations.getJSONObject(i).getString("user_id").equals(id)) res++;
        for (JSONObject w : list("waitlist")) if (w.getString("user_id").equals(id)) wait++;
        JSONObject r = new JSONObject().put("response", "success").put("userid", id).put("userreservation", String.valueOf(res)).put("userwaitlist", String.valueOf(wait));
        for (String k : new String[] {"name", "username", "email", "lastname", "mobile", "gender", "country", "state", "city", "profileimg"}) r.put(k, u.getString(k));
        return r;
    }

    JSONObject signup(Map<String, String> f) throws Exception {
        String[] keys = {"username", "f_name", "l_name", "password", "email", "mobile", "gender", "country", "states", "city"};
        for (String k : keys)
            if (f.getOrDefault(k, "").trim().isEmpty()) return new JSONObject().put("response", "failure").put("exiest", "").put("message", "Missing " + k);
        if (findIgnoreCase("users", "username", f.get("username").trim()) != null) return new JSONObject().put("response", "failure").put("exiest", "U");
        if (findIgnoreCase("users", "email", f.get("email").trim()) != null) return new JSONObject().put("response", "failure").put("exiest", "E");
        String id = String.valueOf(nextId++);
        data.getJSONArray("users").put(new JSONObject().put("id", id).put("username", f.get("username").trim()).put("password", f.get("password"))
                .put("name", f.get("f_name").trim()).put("lastname", f.get("l_name").trim()).put("email", f.get("email").trim())
                .put("mobile", f.get("mobile").trim()).put("gender", f.get("gender").trim()).put("country", f.get("country").trim())
                .put("state", f.get("states").trim()).put("city", f.get("city").trim()).put("profileimg", ""));
        tokens.put(id, f.getOrDefault("device_token", ""));
        return new JSONObject().put("response", "success").put("user_id", id);
    }

    JSONObject categories(boolean withSubs, String parent) throws Exception {
        JSONArray r = new JSONArray();
        for (JSONObject c : list("categories")) {
            JSONArray subs = new JSONArray();
            int total = 0;
            JSONArray cs = c.getJSONArray("subcategory");
            for (int i = 0; i < cs.length(); i++) {
                JSONObject s = cs.getJSONObject(i);
                int n = 0;
                for (JSONObject b : list("businesses")) if (b.getString("category_id").equals(s.getString("id"))) n++;
                total += n;
                subs.put(new JSONObject().put("id", s.getString("id")).put("category_name", s.getString("category_name"))
                        .put("category_count", String.valueOf(n)).put("image", s.getString("image")));
            }
            if (parent != null) {
                if (c.getString("id").equals(parent)) return status(subs.length() > 0 ? "sucess" : "empty").put("result", subs);
                continue;
            }
            JSONObject o = new JSONObject().put("id", c.getString("id")).put("category_name", c.getString("category_name"))
                    .put("category_count", String.valueOf(total)).put("image", c.getString("image"));
            if (withSubs) o.put("subcategory", subs);
            r.put(o);
        }
        return status(r.length() > 0 ? "sucess" : "empty").put("result", r);
    }

    JSONObject businesses(List<JSONObject> found) throws Exception {
        JSONArray r = new JSONArray();
        for (JSONObject b : found)
            if (b != null) r.put(new JSONObject().put("id", b.getString("id")).put("business_name", b.getString("business_name"))
                    .put("cat_name", catName(b)).put("profile_img", b.getString("profile_img")));
        return status(r.length() > 0 ? "sucess" : "empty").put("result", r);
    }

    JSONObject nearby(Map<String, String> f) throws Exception {
        double lat, lon;
        try {
            lat = Double.parseDouble(f.getOrDefault("latitude", ""));
            lon = Double.parseDouble(f.getOrDefault("longitude", ""));
        } catch (NumberFormatException e) {
            return businesses(Collections.<JSONObject>emptyList());
        }
        List<JSONObject> r = new ArrayList<JSONObject>();
        Map<JSONObject, Double> km = new HashMap<JSONObject, Double>();
        for (JSONObject b : list("businesses")) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(Double.parseDouble(b.getString("latitude")));
            double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(b.getString("longitude")) - lon);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            double d = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            if (d <= 50) {
                r.add(b);
                km.put(b, d);
            }
        }
        r.sort((x, y) -> Double.compare(km.get(x), km.get(y)));
        return businesses(r);
    }

    JSONObject details(String id) throws Exception {
        JSONObject b = find("businesses", "id", id);
        if (b == null) return status("empty").put("result", new JSONArray()).put("result1", new JSONArray()).put("result2", new JSONArray());
        JSONArray reviews = reviews(id), staff = new JSONArray();
        int sum = 0;
        for (JSONObject rv : list("reviews")) if (rv.getString("business_id").equals(id)) sum += rv.getInt("rating");
        double avg = reviews.length() == 0 ? 0 : (double) sum / reviews.length();
        for (JSONObject p : list("personnel"))
            if (p.getString("business_id").equals(id)) staff.put(new JSONObject().put("title", p.getString("title")).put("description", p.getString("description"))
                    .put("profileimg", p.getString("profileimg")).put("profession", p.getString("profession")).put("licensed", p.getString("licensed")));
        JSONObject d = new JSONObject().put("cat_name", catName(b)).put("name", b.getString("business_name"))
                .put("total_review", String.valueOf(reviews.length())).put("total_avg", String.format(Locale.ROOT, "%.1f", avg))
                .put("total_star", String.valueOf(Math.round(avg)));
        for (String k : new String[] {"company", "latitude", "longitude", "business_detail", "business_img", "hours_of_operation", "holiday",
                "website_link", "business_address", "mobile"}) d.put(k, b.getString(k));
        return status("sucess").put("result", new JSONArray().put(d)).put("result1", reviews).put("result2", staff);
    }

    JSONArray reviews(String businessId) throws Exception {
        JSONArray r = new JSONArray();
        for (JSONObject rv : list("reviews"))
            if (rv.getString("business_id").equals(businessId)) r.put(new JSONObject().put("user_name", rv.getString("user_name"))
                    .put("review_desc", rv.getString("review_desc")).put("profileimg", rv.getString("profileimg")).put("review_date", rv.getString("review_date")));
        return r;
    }

    JSONObject messages(String uid) throws Exception {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject n : list("notifications")) if (n.getString("user_id").equals(uid)) mine.add(n);
        mine.sort((a, b) -> b.optString("send_date").compareTo(a.optString("send_date")));
        JSONArray r = new JSONArray();
        for (JSONObject n : mine) r.put(new JSONObject().put("id", n.getString("id")).put("company_name", n.getString("company_name"))
                .put("msg", n.getString("msg")).put("send_date", n.getString("send_date")).put("type", n.getString("type")));
        return status(r.length() > 0 ? "sucess" : "empty").put("result", r);
    }

    /** The user's entries at a business, each with its rank in the queue and the wait before it. */
    JSONObject waitList(String bid, String uid, String forced) throws Exception {
        JSONObject b = find("businesses", "id", bid), user = find("users", "id", uid);
        int minutes = b == null ? 0 : b.getInt("wait_minutes"), rank = 0;
        JSONArray mine = new JSONArray();
        for (JSONObject w : list("waitlist")) {
            if (!w.getString("business_id").equals(bid)) continue;
            rank++;
            if (w.getString("user_id").equals(uid)) mine.put(new JSONObject().put("id", w.getString("id")).put("name", w.getString("name"))
                    .put("cat_name", catName(b)).put("waiting_no", String.valueOf(rank)).put("time", (rank - 1) * minutes + " min")
                    .put("number_of_people", w.getString("number_of_people")).put("sitting_area", w.getString("sitting_area")));
        }
        JSONObject header = new JSONObject().put("waiting_no", String.valueOf(rank)).put("time", rank * minutes + " min");
        return status(forced != null ? forced : mine.length() > 0 ? "sucess" : "empty").put("result", mine)
                .put("header_records", new JSONArray().put(header)).put("user_name", user == null ? "" : fullName(user));
    }

    JSONObject reserve(Map<String, String> f, JSONObject user) throws Exception {
        JSONObject b = find("businesses", "id", f.getOrDefault("business_id", ""));
        int people = toInt(f.get("number_of_people"));
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        in.setLenient(false);
        Date when;
        try {
            when = in.parse(f.getOrDefault("reservation_date", "").trim() + " " + f.getOrDefault("reservation_time", "").trim());
        } catch (ParseException e) {
            return status("failure");
        }
        if (user == null || b == null || people < 1) return status("failure");
        if (when.before(new Date()))
            return status("datetimefailure").put("checkcondition", new JSONObject().put("response", "Please choose a date and time after " + now()));
        reservations.put(new JSONObject(f).put("user_id", user.getString("id")).put("business_id", b.getString("id")));
        return status("sucess");
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject status(String s) throws Exception {
        return new JSONObject().put("response", new JSONObject().put("response", s));
    }

    List<JSONObject> list(String name) throws Exception {
        List<JSONObject> r = new ArrayList<JSONObject>();
        JSONArray a = data.getJSONArray(name);
        for (int i = 0; i < a.length(); i++) r.add(a.getJSONObject(i));
        return r;
    }

    JSONObject find(String name, String key, String value) throws Exception {
        for (JSONObject o : list(name)) if (o.optString(key).equals(value)) return o;
        return null;
    }

    JSONObject findIgnoreCase(String name, String key, String value) throws Exception {
        for (JSONObject o : list(name)) if (!value.isEmpty() && o.optString(key).equalsIgnoreCase(value)) return o;
        return null;
    }

    List<String> favorites(String uid) throws Exception {
        List<String> r = new ArrayList<String>();
        JSONArray a = data.getJSONObject("favorites").optJSONArray(uid);
        for (int i = 0; a != null && i < a.length(); i++) r.add(a.getString(i));
        return r;
    }

    String catName(JSONObject b) throws Exception {
        for (JSONObject c : list("categories")) {
            JSONArray subs = c.getJSONArray("subcategory");
            for (int i = 0; i < subs.length(); i++)
                if (subs.getJSONObject(i).getString("id").equals(b.getString("category_id"))) return subs.getJSONObject(i).getString("category_name");
        }
        return "";
    }

    int remaining(JSONObject coupon) throws Exception {
        return Integer.parseInt(coupon.getString("number_of_coupon_per_day")) - sold.getOrDefault(coupon.getString("id") + "@" + today(), 0);
    }

    static String fullName(JSONObject u) throws Exception {
        return (u.getString("name") + " " + u.getString("lastname")).trim();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date());
    }

    /** Every image the data names: full URLs, and bare file names under profile/ and gallery/. */
    void collectImages(Object o) throws Exception {
        if (o instanceof JSONObject) for (java.util.Iterator<String> k = ((JSONObject) o).keys(); k.hasNext(); ) collectImages(((JSONObject) o).get(k.next()));
        else if (o instanceof JSONArray) for (int i = 0; i < ((JSONArray) o).length(); i++) collectImages(((JSONArray) o).get(i));
        else if (o instanceof String && ((String) o).endsWith(".png")) {
            String s = (String) o;
            if (s.startsWith(IMG)) images.add(s);
            else if (!s.contains("/")) {
                images.add(IMG + "profile/" + s);
                images.add(IMG + "gallery/" + s);
            }
        }
    }

    /** A 16x16 PNG in one colour taken from the URL. */
    static byte[] png(String url) throws Exception {
        int rgb = url.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, body.length);
        out.write(t);
        out.write(body);
        writeInt(out, crc.getValue());
    }

    static void writeInt(ByteArrayOutputStream out, long v) {
        out.write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
    }
}
