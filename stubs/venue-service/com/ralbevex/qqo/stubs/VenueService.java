/*
 * Stand-in for the venue web service, which can't be had here: a small real server on this
 * machine (the JDK's HTTP server on 127.0.0.1, port 80). It keeps members, codes, sessions,
 * venues, court states per day, fights and orders in memory, seeded with a little sample data,
 * and answers the app's calls from that state. The hosts that the app names reach it through
 * stubs/hosts (-Djdk.net.hosts.file).
 */
package com.ralbevex.qqo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class VenueService {
    /** Sample merchants: two venues, one venue, none, one venue with no courts yet; each with this password. */
    public static final String TWO_VENUES = "13800000001", ONE_VENUE = "13800000002", NO_VENUE = "13800000003",
            NO_COURTS = "13800000004";
    public static final String PASSWORD = "123456";
    private static final long DAY = 86400;
    private static VenueService running;
    /** The path of each request served, in order. */
    public static final List<String> served = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Venue> venues = new LinkedHashMap<>();
    private final Map<String, Color> teams = new HashMap<>();
    private final Random random = new Random();
    private int nextOrder = 1;

    static class Member {
        String passwd;
        final List<Venue> venues = new ArrayList<>();
    }

    static class Venue {
        String id, name, addr;
        final Map<String, Court> courts = new LinkedHashMap<>();
        final List<JSONObject> fights = new ArrayList<>();
        final List<JSONObject> orders = new ArrayList<>();
    }

    static class Court {
        String id, name;
        int price;
        /** The 24 hourly states of each day, by the day's midnight in seconds. */
        final Map<Long, String[]> days = new HashMap<>();

        String[] day(long day) {
            String[] states = days.get(day);
            if (states == null) {
                states = new String[24];
                for (int h = 0; h < 24; h++) {
                    states[h] = h < 8 || h == 23 ? "n" : "a";
                }
                days.put(day, states);
            }
            return states;
        }

        int price(int hour) {
            return hour < 8 || hour == 23 ? 0 : hour >= 18 ? price + 40 : price;
        }
    }

    /** Starts the one server of this process, once; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (running == null) {
            VenueService service = new VenueService();
            service.seed(todayZero());
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", service::handle);
            server.start();
            running = service;
        }
    }

    /** Local midnight today, in seconds, as the app counts its days. */
    public static long todayZero() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private void seed(long today) {
        Venue v1 = venue("1", "星光羽毛球馆", "滨江路88号", 4, 60);
        Venue v2 = venue("2", "阳光篮球馆", "人民路12号", 3, 100);
        Venue v3 = venue("3", "绿茵足球场", "体育中心东门", 5, 200);
        member(TWO_VENUES, v1, v2);
        member(ONE_VENUE, v3);
        member(NO_VENUE);
        member(NO_COURTS, venue("4", "新建网球馆", "江北新区", 0, 80));
        Court c1 = v1.courts.get("1"), c2 = v1.courts.get("2"), c3 = v1.courts.get("3");
        c1.day(today)[19] = "o";
        c1.day(today)[20] = "w";
        c2.day(today)[10] = "p";
        c2.day(today)[11] = "r";
        c3.day(today)[15] = "m";
        c1.day(today + DAY)[18] = "o";
        v3.courts.get("2").day(today)[19] = "o";
        teams.put("12", new Color(0x1E88E5));
        teams.put("15", new Color(0xE53935));
        fight(v1, "101", "12", "雷霆队", today + DAY + 19 * 3600, "2", "1", "90", "5", "1", "0");
        fight(v1, "102", "15", "飓风队", today + 2 * DAY + 20 * 3600, "1.5", "3", "80", "3", "0", "1");
        fight(v3, "103", "12", "雷霆队", today + 3 * DAY + 10 * 3600, "2", "2", "00", "11", "1", "1");
        for (long day : new long[] { -30, -3, -1, 0, 0, 2 }) {
            order(v1, today + day * DAY + 19 * 3600, 1 + (int) (-day % 2), 100);
        }
        order(v3, today + 10 * 3600, 2, 200);
    }

    private Venue venue(String id, String name, String addr, int courts, int price) {
        Venue v = new Venue();
        v.id = id;
        v.name = name;
        v.addr = addr;
        for (int i = 1; i <= courts; i++) {
            Court c = new Court();
            c.id = id + "0" + i;
            c.name = i + "号场";
            c.price = price;
            v.courts.put(String.valueOf(i), c);
        }
        venues.put(id, v);
        return v;
    }

    private void member(String mobile, Venue... owned) {
        Member m = new Member();
        m.passwd = PASSWORD;
        m.venues.addAll(List.of(owned));
        members.put(mobile, m);
    }

    private void fight(Venue v, String id, String teamId, String team, long d, String duration, String feeType,
            String ageGroup, String scale, String t1, String t2) {
        v.fights.add(json("id", id, "team_id", teamId, "team", team, "d", d, "duration", duration,
                "fee_type", feeType, "age_grp", ageGroup, "game_scale", scale, "t1", t1, "t2", t2));
    }

    private void order(Venue v, long t, int count, int price) {
        int id = nextOrder++;
        v.orders.add(json("id", String.valueOf(id), "sn", String.format("SN%08d", id), "t", String.valueOf(t),
                "n", String.valueOf(count), "px", String.valueOf(count * price), "amt", String.valueOf(count)));
    }

    private static final Pattern SEND = Pattern.compile("/api/member/(send|viewcode|reset)/n/([^/]*)/t/([^/]*)");
    private static final Pattern INFO = Pattern.compile("/api/mch/info/sid/([^/]*)/mid/([^/]*)");
    private static final Pattern ORDERS = Pattern.compile("/api/mch/admin_court/sid/([^/]*)/mid/([^/]*)/d/(-?\\d+)");
    private static final Pattern TEAM = Pattern.compile("/team/([^/]*)/main\\.jpg");

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            served.add(path);
            Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                q.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Matcher m;
            if (path.equals("/api/member/login")) {
                reply(exchange, login(q.get("mobile"), q.get("passwd")));
            } else if (path.equals("/api/mch/admin_list")) {
                reply(exchange, venueList(sessions.get(q.get("sid"))));
            } else if ((m = SEND.matcher(path)).matches()) {
                reply(exchange, code(m.group(1), m.group(2), m.group(3)));
            } else if (path.equals("/api/member/create")) {
                reply(exchange, create(q));
            } else if (path.equals("/api/member/updpasswd")) {
                reply(exchange, updatePassword(q));
            } else if (path.equals("/api/mch/day_price")) {
                reply(exchange, dayPrice(venues.get(q.get("mid")), Long.parseLong(q.get("day"))));
            } else if (path.equals("/api/mch/court_state")) {
                reply(exchange, courtState(q));
            } else if ((m = INFO.matcher(path)).matches()) {
                reply(exchange, info(owned(m.group(1), m.group(2))));
            } else if ((m = ORDERS.matcher(path)).matches()) {
                reply(exchange, orders(owned(m.group(1), m.group(2)), Long.parseLong(m.group(3))));
            } else if ((m = TEAM.matcher(path)).matches() && teams.containsKey(m.group(1))) {
                send(exchange, "image/jpeg", teamImage(teams.get(m.group(1))));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException | JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject login(String mobile, String passwd) {
        Member m = members.get(mobile);
        if (m == null || !m.passwd.equals(passwd)) {
            return fail(1, "手机号或密码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, m);
        return json("code", 0, "sid", sid);
    }

    private JSONObject venueList(Member m) {
        if (m == null) {
            return fail(2, "请先登录");
        }
        JSONArray data = new JSONArray();
        for (Venue v : m.venues) {
            data.put(json("id", v.id, "n", v.name, "p", "/venue/" + v.id + "/main.jpg"));
        }
        return json("code", 0, "data", data);
    }

    /** send (register) and reset (forgot password) make a code for the mobile and t; viewcode shows it. */
    private JSONObject code(String kind, String mobile, String t) {
        if (kind.equals("viewcode")) {
            String code = codes.get(mobile + "/" + t);
            return code == null ? fail(1, "验证码不存在") : json("code", 0, "data", code);
        }
        if (!mobile.matches("1[3-9]\\d{9}")) {
            return json("code", 1, "msg", "手机号格式不正确", "out", "1");
        }
        if (kind.equals("send") == members.containsKey(mobile)) {
            return json("code", 1, "msg", kind.equals("send") ? "该手机号已注册" : "该手机号未注册", "out", "1");
        }
        codes.put(mobile + "/" + t, String.format("%06d", random.nextInt(1000000)));
        return json("code", 0, "out", "0");
    }

    private JSONObject create(Map<String, String> q) {
        String mobile = q.get("mobile");
        if (members.containsKey(mobile)) {
            return fail(1, "该手机号已注册");
        }
        if (!checkCode(q)) {
            return fail(1, "验证码错误");
        }
        Member m = new Member();
        m.passwd = q.get("passwd");
        members.put(mobile, m);
        return json("code", 0, "msg", "ok");
    }

    private JSONObject updatePassword(Map<String, String> q) {
        Member m = members.get(q.get("mobile"));
        if (m == null) {
            return fail(1, "该手机号未注册");
        }
        if (!checkCode(q)) {
            return fail(1, "验证码错误");
        }
        m.passwd = q.get("passwd");
        return json("code", 0, "msg", "ok");
    }

    /** A code is used once. */
    private boolean checkCode(Map<String, String> q) {
        String key = q.get("mobile") + "/" + q.get("t");
        if (q.get("code") == null || !q.get("code").equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private JSONObject dayPrice(Venue v, long day) throws JSONException {
        if (v == null) {
            return fail(1, "场馆不存在");
        }
        JSONObject courts = new JSONObject();
        int unpaid = 0;
        for (Map.Entry<String, Court> e : v.courts.entrySet()) {
            Court c = e.getValue();
            String[] states = c.day(day);
            JSONArray prx = new JSONArray();
            for (int h = 0; h < 24; h++) {
                prx.put(json("p", String.valueOf(c.price(h)), "s", states[h]));
                unpaid += states[h].equals("w") ? 1 : 0;
            }
            courts.put(e.getKey(), json("id", c.id, "n", c.name, "aprice", String.valueOf(c.price),
                    "pprice", String.valueOf(c.price / 4), "alistprice", String.valueOf(c.price + 20),
                    "plistprice", String.valueOf(c.price / 4 + 5), "indoor", "1", "prx", prx));
        }
        return json("code", 0, "data", json("unpaid", unpaid, "courts", courts));
    }

    /** Sets one hour of one court to a, p, r or m: the states that a merchant may give. */
    private JSONObject courtState(Map<String, String> q) {
        Venue v = owned(q.get("sid"), q.get("mid"));
        if (v == null) {
            return fail(2, "请先登录");
        }
        int hour = Integer.parseInt(q.get("hour"));
        String st = q.get("st");
        for (Court c : v.courts.values()) {
            if (c.id.equals(q.get("cid")) && "aprm".contains(st) && st.length() == 1 && hour >= 0 && hour < 24) {
                c.day(Long.parseLong(q.get("day")))[hour] = st;
                return json("code", 0, "msg", "ok");
            }
        }
        return fail(1, "参数错误");
    }

    private JSONObject info(Venue v) {
        if (v == null) {
            return fail(2, "请先登录");
        }
        return json("code", 0, "data", json("addr", v.addr, "title", v.name, "services", new JSONObject(),
                "follow", new JSONObject(), "fights", new JSONArray(v.fights)));
    }

    private JSONObject orders(Venue v, long day) {
        if (v == null) {
            return fail(2, "请先登录");
        }
        JSONArray o = new JSONArray();
        for (JSONObject order : v.orders) {
            long t = Long.parseLong(order.optString("t"));
            if (t >= day && t < day + DAY) {
                o.put(order);
            }
        }
        return json("code", 0, "data", json("o", o));
    }

    /** The venue mid when the session sid's member holds it, else null. */
    private Venue owned(String sid, String mid) {
        Member m = sessions.get(sid);
        Venue v = venues.get(mid);
        return m != null && m.venues.contains(v) ? v : null;
    }

    private static byte[] teamImage(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JSONObject fail(int code, String msg) {
        return json("code", code, "msg", msg);
    }

    private static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void reply(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
