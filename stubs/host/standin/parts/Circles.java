/*
 * Part of the stand-in server (see StandInServer): the home feed and circles site (portal.example,
 * portal-staging.example "/api/1.0/android/26.1.0" + the request's path). Topics are held per server,
 * each under its subjects (tag names); likes are kept on the topic, by the accounts that liked it. A
 * topic's page is served on home.cloudhub.example "/topic/detail?tid=".
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Circles implements StandInServer.Part {

    private static final String PREFIX = "/api/1.0/android/26.1.0";
    /** The topics of each server, newest last. */
    private static final Map<StandInServer, List<Map<String, Object>>> TOPICS = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void register(StandInServer server) {
        route(server, "/subject/custom_list", call -> subjects(call, null));
        route(server, "/subject/search", call -> subjects(call, call.param("keyword", "")));
        route(server, "/subject/topic_list", this::tagTopics);
        route(server, "/subject/detail", this::subject);
        route(server, "/topic/like", this::like);
        route(server, "/topic/create", this::create);
        server.route("home", "/topic/detail", this::page);
    }

    private static void route(StandInServer server, String path, StandInServer.Handler handler) {
        for (String host : new String[]{"portal", "portal-staging"}) server.route(host, PREFIX + path, handler);
    }

    /** The server's topics. */
    public static List<Map<String, Object>> topics(StandInServer server) {
        return TOPICS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A topic by an account, under the given subjects (tag names), listed from now on. */
    public static Map<String, Object> post(StandInServer server, Account author, String title, String content, String... subjects) {
        Map<String, Object> topic = Json.obj("tid", String.valueOf(server.nextId()), "gid", "0", "user_id", String.valueOf(author.id),
                "user_name", author.name, "title", title, "content", content, "subjects", String.join(",", subjects),
                "create_time", System.currentTimeMillis() / 1000, "reply_count", 0, "source_tid", "0");
        topic.put("likes", Collections.synchronizedSet(new LinkedHashSet<Long>()));
        topic.put("replies", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        topics(server).add(topic);
        return topic;
    }

    /** A reply to a topic by an account. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> reply(StandInServer server, Map<String, Object> topic, Account author, String content) {
        Map<String, Object> reply = Json.obj("pid", String.valueOf(server.nextId()), "tid", topic.get("tid"),
                "user_id", String.valueOf(author.id), "user_name", author.name, "content", content);
        ((List<Map<String, Object>>) topic.get("replies")).add(reply);
        return reply;
    }

    /** The accounts that liked a topic. */
    @SuppressWarnings("unchecked")
    public static Set<Long> likes(Map<String, Object> topic) {
        return (Set<Long>) topic.get("likes");
    }

    private static Map<String, Object> topic(Call call, String tid) {
        for (Map<String, Object> t : topics(call.server)) if (t.get("tid").equals(tid)) return t;
        return null;
    }

    private static List<String> subjectsOf(Map<String, Object> topic) {
        List<String> names = new ArrayList<>();
        for (String s : String.valueOf(topic.get("subjects")).split(",")) if (!s.isEmpty()) names.add(s);
        return names;
    }

    /** Subjects with their topic counts; filter 1 newest first, else the most topics first; a keyword narrows them. */
    private Object subjects(Call call, String keyword) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<Map<String, Object>> all = new ArrayList<>(topics(call.server));
        Collections.reverse(all);
        for (Map<String, Object> t : all) {
            for (String s : subjectsOf(t)) {
                if (keyword == null || s.toLowerCase().contains(keyword.toLowerCase())) counts.merge(s, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        if (keyword == null && call.intParam("filter", 1) != 1) entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : page(call, entries)) {
            list.add(Json.obj("sid", String.valueOf(Math.abs(e.getKey().hashCode())), "tag_name", e.getKey(),
                    "topic_count", String.valueOf(e.getValue())));
        }
        return StandInServer.ok("data", Json.obj("count", entries.size(), "list", list));
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int start = Math.min(call.intParam("start", 0), all.size());
        return all.subList(start, Math.min(all.size(), start + call.intParam("limit", 20)));
    }

    /** A subject's topics, newest first. */
    private Object tagTopics(Call call) {
        String tag = call.param("tag_name", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : topics(call.server)) if (subjectsOf(t).contains(tag)) found.add(0, t);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : page(call, found)) list.add(shown(t, call.account));
        return StandInServer.ok("data", Json.obj("count", found.size(), "total", found.size(), "list", list));
    }

    /** A topic as the lists show it to an account. */
    private static Map<String, Object> shown(Map<String, Object> topic, Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>(topic);
        m.remove("likes");
        m.remove("replies");
        m.put("like_count", likes(topic).size());
        m.put("reply_count", ((List<?>) topic.get("replies")).size());
        m.put("is_like", viewer != null && likes(topic).contains(viewer.id) ? 1 : 0);
        return m;
    }

    private Object subject(Call call) {
        String tag = call.param("tag_name", "");
        return StandInServer.ok("data", Json.obj("label", tag, "detail", tag, "type", 0));
    }

    /** option 1 likes the topic for the signed-in account, 0 takes the like back. */
    private Object like(Call call) {
        if (call.account == null) return StandInServer.fail(99, "Please sign in");
        Map<String, Object> topic = topic(call, call.param("tid", ""));
        if (topic == null) return StandInServer.fail(42208009, "The topic does not exist");
        if (call.intParam("option", 1) == 1) likes(topic).add(call.account.id);
        else likes(topic).remove(call.account.id);
        return StandInServer.ok();
    }

    @SuppressWarnings("unchecked")
    private static String replies(Map<String, Object> topic) {
        StringBuilder html = new StringBuilder();
        for (Map<String, Object> r : (List<Map<String, Object>>) topic.get("replies")) {
            html.append("<p>").append(r.get("user_name")).append(": ").append(r.get("content")).append("</p>");
        }
        return html.toString();
    }

    /** A topic by the signed-in account; its subjects are the #names# in its content. */
    private Object create(Call call) {
        if (call.account == null) return StandInServer.fail(99, "Please sign in");
        String content = call.param("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail(42206002, "The post is empty");
        List<String> subjects = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#<]+)#").matcher(content);
        while (m.find()) subjects.add(m.group(1).trim());
        String title = call.param("title", content.replaceAll("<[^>]*>", ""));
        Map<String, Object> topic = post(call.server, call.account, title, content, subjects.toArray(new String[0]));
        return StandInServer.ok("data", Json.obj("tid", topic.get("tid"), "is_activity", 0));
    }

    /** The topic's page: its title, content and like count. */
    private Object page(Call call) {
        Map<String, Object> topic = topic(call, call.param("tid", ""));
        if (topic == null) return new StandInServer.Raw(404, "text/html; charset=utf-8", "<html><body>No such topic</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String html = "<html><head><title>" + topic.get("title") + "</title></head><body><h1>" + topic.get("title") + "</h1><p>"
                + topic.get("content") + "</p><p>" + likes(topic).size() + " likes</p>" + replies(topic) + "</body></html>";
        return new StandInServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
