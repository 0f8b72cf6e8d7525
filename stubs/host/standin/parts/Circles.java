/*
 * Part of the stand-in server (see StandInServer): the home feed and circles site (portal.example,
 * portal-staging.example "/api/1.0/android/26.1.0" + the request's path). Topics are held per server,
 * each under its subjects (tag names); likes, stars and visits are kept on the topic, by the accounts
 * that made them. A topic's page is served on home.cloudhub.example "/topic/detail?tid="; an
 * account's starred, published, replied and visited topics on forum.example "/mapp/". Circles (q.service.example
 * "/mapp/", by the request's m) are held per server with their members, categories and topics.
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
    /** The circles of each server (q.service.example "/mapp/", by the request's m). */
    private static final Map<StandInServer, List<Map<String, Object>>> CIRCLES = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<String, StandInServer.Handler> mapp = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        route(server, "/subject/custom_list", call -> subjects(call, null));
        route(server, "/subject/search", call -> subjects(call, call.param("keyword", "")));
        route(server, "/subject/topic_list", this::tagTopics);
        route(server, "/subject/detail", this::subject);
        route(server, "/topic/like", this::like);
        route(server, "/topic/create", this::create);
        server.route("home", "/topic/detail", this::page);
        mapp.put("get_myq", this::myCircles);
        mapp.put("get_info", this::circleInfo);
        mapp.put("get_categories", this::categories);
        mapp.put("get_topics", this::circleTopicList);
        mapp.put("verification_code_flag", call -> circle(call) == null
                ? StandInServer.fail(10064, "The circle has been dissolved") : StandInServer.ok("code_flag", 0));
        mapp.put("add_topic", this::addCircleTopic);
        mapp.put("new_topics", this::newTopics);
        for (String host : new String[]{"forum", "forum-staging"}) {
            server.route(host, "/mapp/", call -> "user".equals(call.param("c")) && "get_topic_list".equals(call.param("m"))
                    ? userTopics(call) : StandInServer.fail(404, "no such method " + call.param("m")));
        }
        server.route("circle", "/mapp/", call -> "topics".equals(call.param("c")) && "add_topic".equals(call.param("m"))
                ? addCircleTopic(call) : StandInServer.fail(404, "no such method " + call.param("m")));
        // the points tasks (EquityTaskListModel reads data.daily and data.newbie): the account's own, none until stored
        server.route("points", "/api/1.0/android/26.1.0/user/task_list", call -> call.account == null
                ? StandInServer.fail(Passport.NOT_SIGNED_IN, "Not signed in")
                : StandInServer.ok("data", Json.obj("daily", call.account.data("tasks_daily", ArrayList::new),
                        "newbie", call.account.data("tasks_newbie", ArrayList::new))));
        server.route("q", "/mapp/", call -> {
            StandInServer.Handler h = mapp.get(call.param("m", ""));
            return h == null ? StandInServer.fail(404, "no such method " + call.param("m")) : h.handle(call);
        });
    }

    /** A circle owned by an account, its members the owner and the others given. */
    public static Map<String, Object> circle(StandInServer server, Account owner, String name, Account... members) {
        Set<Long> ids = Collections.synchronizedSet(new LinkedHashSet<>());
        ids.add(owner.id);
        for (Account a : members) ids.add(a.id);
        Map<String, Object> circle = Json.obj("gid", String.valueOf(server.nextId()), "name", name, "owner_id", owner.id,
                "owner_username", owner.name, "create_time", String.valueOf(System.currentTimeMillis() / 1000));
        circle.put("member_ids", ids);
        circle.put("posts", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        circle.put("categories", new ArrayList<>(List.of(Json.obj("c_id", 5, "c_name", "Talk", "c_type", 0, "order_no", 1))));
        CIRCLES.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>())).add(circle);
        return circle;
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> members(Map<String, Object> circle) {
        return (Set<Long>) circle.get("member_ids");
    }

    private static List<Map<String, Object>> circles(Call call) {
        return CIRCLES.computeIfAbsent(call.server, s -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A circle as its list rows show it to an account: member and topic counts, its newest topic. */
    private static Map<String, Object> circleShown(Call call, Map<String, Object> circle) {
        Map<String, Object> m = new LinkedHashMap<>(circle);
        m.remove("member_ids");
        m.remove("categories");
        m.remove("posts");
        List<Map<String, Object>> topics = circleTopics(circle);
        m.put("members", members(circle).size());
        m.put("topics", topics.size());
        m.put("is_member", call.account != null && members(circle).contains(call.account.id) ? 1 : 0);
        if (!topics.isEmpty()) m.put("last_topic", topics.get(0).get("subject"));
        return m;
    }

    /** A circle's topics, newest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> circleTopics(Map<String, Object> circle) {
        return (List<Map<String, Object>>) circle.get("posts");
    }

    /** A topic by an account in a circle's category, listed first from now on. */
    public static Map<String, Object> circlePost(StandInServer server, Map<String, Object> circle, Account author, int category, String subject, String content) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> topic = Json.obj("tid", String.valueOf(server.nextId()), "gid", circle.get("gid"), "subject", subject,
                "content", content, "abstract", content.replaceAll("<[^>]*>", ""), "category", category, "author_uid", String.valueOf(author.id),
                "author_username", author.name, "post_time", now, "last_post_time", now, "replies", 0, "supports", 0, "is_canreply", 1);
        circleTopics(circle).add(0, topic);
        return topic;
    }

    private static Map<String, Object> circle(Call call) {
        for (Map<String, Object> c : circles(call)) if (c.get("gid").equals(call.param("gid", ""))) return c;
        return null;
    }

    /** A circle's page (get_info): its name, owner, counts and the viewer's standing in it. */
    private Object circleInfo(Call call) {
        Map<String, Object> c = circle(call);
        if (c == null) return StandInServer.fail(10064, "The circle has been dissolved");
        Map<String, Object> m = circleShown(call, c);
        boolean owner = call.account != null && c.get("owner_id").equals(call.account.id);
        m.put("owner_uid", c.get("owner_id"));
        m.put("purviews", Json.obj("is_owner", owner ? 1 : 0, "is_manager", owner ? 1 : 0, "is_member", m.get("is_member"), "is_allow_view_members", 1,
                "power_list", owner ? Json.obj("basic", 1, "topics", 1, "members", 1) : Json.obj()));
        m.put("has_topic", 1);
        m.put("style_id", "0");
        return StandInServer.ok("data", m);
    }

    /** A circle's topic categories (get_categories), one group. */
    private Object categories(Call call) {
        Map<String, Object> c = circle(call);
        if (c == null) return StandInServer.fail(10064, "The circle has been dissolved");
        List<?> list = (List<?>) c.get("categories");
        return StandInServer.ok("data", Json.obj("count", list.size(), "is_use_category", 1, "data", List.of(list)));
    }

    /** A page of a circle's topics (get_topics), of one category unless 0, newest first. */
    private Object circleTopicList(Call call) {
        Map<String, Object> c = circle(call);
        if (c == null) return StandInServer.fail(10064, "The circle has been dissolved");
        int category = call.intParam("category", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : circleTopics(c)) if (category == 0 || t.get("category").equals(category)) found.add(t);
        int start = Math.min(call.intParam("start", 0), found.size());
        List<Map<String, Object>> page = found.subList(start, Math.min(found.size(), start + call.intParam("page_size", 20)));
        return StandInServer.ok("data", Json.obj("count", page.size(), "total", found.size(), "data", new ArrayList<>(page)));
    }

    /** A topic by the signed-in member (add_topic): its subject (else its content) and content, in the category sent. */
    private Object addCircleTopic(Call call) {
        Map<String, Object> c = circle(call);
        if (c == null) return StandInServer.fail(10064, "The circle has been dissolved");
        if (call.account == null || !members(c).contains(call.account.id)) return StandInServer.fail(10021, "Join the circle first");
        String subject = call.param("subject", "").trim(), content = call.param("content", "").trim();
        if (subject.isEmpty() && content.isEmpty()) return StandInServer.fail(40120011, "The topic is empty");
        Map<String, Object> topic = circlePost(call.server, c, call.account, call.intParam("category", 0),
                subject.isEmpty() ? content.replaceAll("<[^>]*>", "") : subject, content);
        return StandInServer.ok("data", Json.obj("tid", topic.get("tid"), "topic_status", 0));
    }

    /** The newest topics of the signed-in account's circles, or of one (new_topics), with their circle's name. */
    private Object newTopics(Call call) {
        if (call.account == null) return StandInServer.fail(99, "Please sign in");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : circles(call)) {
            if (!members(c).contains(call.account.id) || !call.param("gid", c.get("gid").toString()).equals(c.get("gid"))) continue;
            for (Map<String, Object> t : circleTopics(c)) {
                Map<String, Object> m = new LinkedHashMap<>(t);
                m.put("group_name", c.get("name"));
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.get("tid").toString()), Long.parseLong(a.get("tid").toString())));
        int start = Math.min(call.intParam("start", 0), found.size());
        List<Map<String, Object>> page = found.subList(start, Math.min(found.size(), start + call.intParam("size", 20)));
        return StandInServer.ok("data", Json.obj("count", page.size(), "total", found.size(), "data", new ArrayList<>(page)));
    }

    /** The signed-in account's circles (get_myq). */
    private Object myCircles(Call call) {
        if (call.account == null) return StandInServer.fail(99, "Please sign in");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : circles(call)) if (members(c).contains(call.account.id)) list.add(circleShown(call, c));
        return StandInServer.ok("data", Json.obj("total", list.size(), "count", list.size(), "data", list));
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
        topic.put("stars", Collections.synchronizedSet(new LinkedHashSet<Long>()));
        topic.put("visits", Collections.synchronizedMap(new LinkedHashMap<Long, Long>()));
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

    /** The accounts that starred a topic. */
    @SuppressWarnings("unchecked")
    public static Set<Long> stars(Map<String, Object> topic) {
        return (Set<Long>) topic.get("stars");
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, Long> visits(Map<String, Object> topic) {
        return (Map<Long, Long>) topic.get("visits");
    }

    /**
     * The signed-in account's topics (c=user, m=get_topic_list) by type: 0 starred, 1 published (by
     * uid, else the account), 2 replied to, 3 visited (last visit first); newest first.
     */
    @SuppressWarnings("unchecked")
    private Object userTopics(Call call) {
        if (call.account == null) return StandInServer.fail(99, "Please sign in");
        long me = call.account.id;
        int type = call.intParam("type", 0);
        String uid = call.param("uid", String.valueOf(me));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : topics(call.server)) {
            boolean mine = type == 0 ? stars(t).contains(me) : type == 1 ? uid.equals(t.get("user_id")) : type == 3 ? visits(t).containsKey(me)
                    : ((List<Map<String, Object>>) t.get("replies")).stream().anyMatch(r -> String.valueOf(me).equals(r.get("user_id")));
            if (mine) found.add(0, t);
        }
        if (type == 3) found.sort((a, b) -> Long.compare(visits(b).get(me), visits(a).get(me)));
        List<Object> list = new ArrayList<>();
        int start = Math.min(call.intParam("start", 0), found.size());
        for (Map<String, Object> t : found.subList(start, Math.min(found.size(), start + call.intParam("size", 15)))) {
            Map<String, Object> m = shown(t, call.account);
            m.put("is_star", stars(t).contains(me) ? 1 : 0);
            list.add(m);
        }
        return StandInServer.ok("data", Json.obj("count", found.size(), "total", found.size(), "list", list));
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
        m.remove("stars");
        m.remove("visits");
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

    /** The topic's page: its title, content and like count; a signed-in viewer's visit is kept. */
    private Object page(Call call) {
        Map<String, Object> topic = topic(call, call.param("tid", ""));
        if (topic == null) return new StandInServer.Raw(404, "text/html; charset=utf-8", "<html><body>No such topic</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (call.account != null) visits(topic).put(call.account.id, call.server.nextId());
        String html = "<html><head><title>" + topic.get("title") + "</title></head><body><h1>" + topic.get("title") + "</h1><p>"
                + topic.get("content") + "</p><p>" + likes(topic).size() + " likes</p>" + replies(topic) + "</body></html>";
        return new StandInServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
