/*
 * API stand-in: a small replacement for the app's server, which can't be had here. It answers the
 * paths that ApiClient calls, on com.sun.net.httpserver in the test's own process, reads what only
 * the server holds (subjects, banners, news, videos, the latest version) from stubs/seed.json and
 * keeps in memory what the app sends. While it runs, the tiku.server setting points the app at it.
 */
package com.evvizo.tiku.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves each request by taking an action name from the path (the text after its last '.' or '=',
 * or "adr_version" for that prefix), reading the form or multipart body into parameters, and
 * answering through one switch; a name the switch doesn't know gives HTTP 404, while every other
 * answer is HTTP 200 with its own code and msg in the JSON body. A request that carries a token
 * not issued by an earlier login is refused before the switch. Verify codes, accounts, tokens,
 * counters, tweets and likes live in maps and lists for the life of the instance and are shared
 * across requests, so a test must ask for a verify code before registering or resetting a
 * password, and log in before calling actions that need a token. Uploaded parts keep only their
 * file names, not their contents, and news comment counts are changed in the seed data itself.
 */
public class ApiStandIn {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<JsonObject> tweets = new ArrayList<>();
    private final Map<JsonObject, Set<String>> likes = new HashMap<>();
    private final Random random = new Random();
    private int lastTweetId;

    public ApiStandIn() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("tiku.server", url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("tiku.server");
        server.stop(0);
    }

    /** The verify code last issued for username, as the phone's SMS would show it. */
    public String codeFor(String username) {
        return codes.get(username);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/adr_version=") ? "adr_version"
                : path.substring(Math.max(path.lastIndexOf('.'), path.lastIndexOf('=')) + 1);
        Map<String, String> files = new HashMap<>();
        Map<String, String> params = params(exchange, files);
        String user = tokens.get(params.get("token"));
        JsonObject answer = params.containsKey("token") && user == null ? refused("invalid token")
                : answer(name, params, files, user);
        byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String name, Map<String, String> p, Map<String, String> files, String user) {
        String username = p.get("username");
        JsonObject answer = ok();
        switch (name) {
            case "verifycode":
                codes.put(username, String.format("%04d", random.nextInt(10000)));
                System.out.println("verify code for " + username + ": " + codes.get(username));
                return answer;
            case "user_register":
            case "replace_password":
                if (!p.get("verifycode").equals(codes.get(username))
                        || name.equals("user_register") == users.containsKey(username)) {
                    return refused("wrong verify code, or user already registered / unknown");
                }
                codes.remove(username);
                users.computeIfAbsent(username, k -> new JsonObject()).addProperty("password", p.get("password"));
                return answer;
            case "user_login": {
                JsonObject account = users.get(username);
                if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
                    return refused("wrong username or password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, username);
                answer.addProperty("token", token);
                answer.add("nickname", account.get("headername"));
                answer.add("avatar", account.get("avatar"));
                return answer;
            }
            case "user_info": {
                if (user == null) {
                    return refused("not logged in");
                }
                JsonObject account = users.get(user);
                for (String key : new String[]{"headername", "name", "age", "sex"}) {
                    if (p.containsKey(key)) {
                        account.addProperty(key, p.get(key));
                    }
                }
                if (files.containsKey("inputfile")) {
                    account.addProperty("avatar", files.get("inputfile"));
                }
                return answer;
            }
            case "statistics":
                answer.addProperty("msg", String.valueOf(counts.merge("statistics " + p.get("id"), 1, Integer::sum)));
                return answer;
            case "zy_subj": {
                String id = p.get("id");
                if ("directory".equals(p.get("method"))) {
                    boolean under = "j".equals(p.get("selecttype"));
                    return list(filter("directories", d -> under ? is(d, "parent", id) : is(d, "parent", "0")
                            && is(d, "subject", p.get("abbreviate"))
                            && (!p.containsKey("subjtype") || is(d, "subjtype", p.get("subjtype")))));
                }
                return list(filter("questions", q -> is(q, "subject", p.get("abbreviate"))
                        && is(q, "subjtype", p.get("subjtype")) && (id == null || is(q, "directory", id))));
            }
            case "update_subj":
                return list(filter("questions", q -> is(q, "subjtype", p.get("identifier"))
                        && (p.containsKey("first") || q.get("id").getAsInt() > Integer.parseInt(p.get("id")))));
            case "top_collect":
            case "top_wrong": {
                List<JsonObject> questions = filter("questions", q -> true);
                questions.sort(Comparator.comparingInt(q -> -q.get(name.substring(4)).getAsInt()));
                return list(questions);
            }
            case "poster":
                return list(filter("banners", b -> true));
            case "adr_version": {
                JsonObject latest = seed.getAsJsonObject("version");
                if (latest.get("versionCode").getAsInt() <= Integer.parseInt(p.get("versioncode"))) {
                    return refused("no update");
                }
                answer.add("versionCode", latest.get("versionCode"));
                answer.add("url", latest.get("url"));
                return answer;
            }
            case "download_count":
                if (p.containsKey("insert")) {
                    counts.merge("download " + p.get("insert"), 1, Integer::sum);
                } else {
                    answer.addProperty("count", counts.getOrDefault("download " + p.get("select"), 0));
                }
                return answer;
            case "appnews":
                return list(page(filter("news", n -> true), p));
            case "comment_news": {
                List<JsonObject> news = filter("news", n -> is(n, "id", p.get("news_id")));
                if (news.isEmpty()) {
                    return refused("no such news");
                }
                news.get(0).addProperty("comments", news.get(0).get("comments").getAsInt() + 1);
                return answer;
            }
            case "tweet":
            case "user_tweet": {
                int below = Integer.parseInt(p.get("id"));
                List<JsonObject> found = new ArrayList<>();
                for (int i = tweets.size() - 1; i >= 0 && found.size() < Integer.parseInt(p.get("num")); i--) {
                    JsonObject tweet = tweets.get(i);
                    if ((below <= 0 || tweet.get("id").getAsInt() < below)
                            && (name.equals("tweet") || is(tweet, "username", username))) {
                        found.add(tweet);
                    }
                }
                return list(found);
            }
            case "send_tweet": {
                if (user == null) {
                    return refused("not logged in");
                }
                JsonObject tweet = JsonParser.parseString("{comments: 0, attitudes: 0}").getAsJsonObject();
                tweet.addProperty("id", ++lastTweetId);
                tweet.addProperty("text", p.get("text"));
                tweet.addProperty("author", p.get("author"));
                tweet.addProperty("username", user);
                tweet.add("pics", new Gson().toJsonTree(files.values()));
                tweets.add(tweet);
                return answer;
            }
            case "comment_tweet":
            case "attitudes_tweet":
            case "rmtweet": {
                JsonObject tweet = tweets.stream().filter(t -> is(t, "id", p.get("id"))).findFirst().orElse(null);
                if (tweet == null || user == null) {
                    return refused("no such tweet");
                }
                if (name.equals("comment_tweet")) {
                    tweet.addProperty("comments", tweet.get("comments").getAsInt() + 1);
                } else if (name.equals("rmtweet")) {
                    tweets.remove(tweet);
                } else {
                    Set<String> likers = likes.computeIfAbsent(tweet, t -> new HashSet<>());
                    if (p.containsKey("rm")) {
                        likers.remove(user);
                    } else {
                        likers.add(user);
                    }
                    tweet.addProperty("attitudes", likers.size());
                }
                return answer;
            }
            case "video_directorys":
                return list(filter("videoDirectories", d -> true));
            case "video":
                return list(filter("videos", v -> true));
            case "video_list":
                return list(page(filter("videos", v -> is(v, "directory", p.get("id"))), p));
            case "video_url":
                if (filter("videos", v -> is(v, "fileName", p.get("fileName"))).isEmpty()) {
                    return refused("no such video");
                }
                answer.addProperty("url", seed.get("videoBase").getAsString() + p.get("fileName"));
                return answer;
            case "register_invite_code":
            case "verifyequipment":
                return refused("this device is not activated");
            default:
                return null;
        }
    }

    private static Map<String, String> params(HttpExchange exchange, Map<String, String> files) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (headersEnd < 0 || !name.find()) {
                    continue;
                }
                if (name.group(3) != null) {
                    files.put(name.group(1), name.group(3));
                } else {
                    params.put(name.group(1), new String(
                            part.substring(headersEnd + 4, part.length() - 2).getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), UTF_8));
                }
            }
        }
        return params;
    }

    private List<JsonObject> filter(String key, Predicate<JsonObject> keep) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : seed.getAsJsonArray(key)) {
            if (keep.test(item.getAsJsonObject())) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> items, Map<String, String> p) {
        int num = Integer.parseInt(p.get("num"));
        int from = Math.min((Integer.parseInt(p.get("page")) - 1) * num, items.size());
        return items.subList(from, Math.min(from + num, items.size()));
    }

    private static boolean is(JsonObject item, String key, String value) {
        return value != null && item.has(key) && item.get(key).getAsString().equals(value);
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonObject answer = ok();
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject ok() {
        return answer(200, "ok");
    }

    private static JsonObject refused(String why) {
        return answer(400, why);
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
