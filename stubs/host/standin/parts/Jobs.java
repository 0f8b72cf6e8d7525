/*
 * Part of the stand-in server (see StandInServer): the job site (job.portal.example, job.staging.example;
 * "api/<1.0 or 3.0>/android/26.1.0" + the request's path). Jobs are posted by an employer account
 * (post), kept in its data; a signed-in account's starred jobs and resumes are kept in its own data. The
 * resume editor is the site's page (recruit.example, recruit-test.example "/m/5/user_resume/edit_own_resume"):
 * a form whose save calls the app's JSInterface2Java.saveResumeSuccess(resume_id).
 */
package standin.parts;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Jobs implements StandInServer.Part {

    private static final String[] VERSIONS = {"/api/1.0/android/26.1.0", "/api/3.0/android/26.1.0"};
    /** The employers that posted jobs, per server. */
    private static final Map<StandInServer, List<Account>> EMPLOYERS = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void register(StandInServer server) {
        route(server, "/position/get_list", this::list);
        route(server, "/position/list_filter_data", call -> state(true, Json.obj("education", Json.obj(),
                "experience", Json.obj(), "salary", Json.obj())));
        route(server, "/config/get_cities", this::cities);
        route(server, "/position_favorite/add", this::star);
        route(server, "/position_favorite/del", this::unstar);
        route(server, "/user_resume/own_user_resume_list", this::resumes);
        route(server, "/user_resume/get_resume", this::resume);
        route(server, "/user_resume/edit_own_resume", this::rename);
        server.route("job", "/m/5/resume/apply", this::apply);
        for (String host : new String[]{"recruit", "recruit-test"}) {
            server.route(host, "/m/5/user_resume/edit_own_resume", this::editor);
        }
    }

    private static void route(StandInServer server, String path, StandInServer.Handler handler) {
        for (String v : VERSIONS) server.route("job", v + path, handler);
    }

    /** An employer's job offer, listed from now on; its page (the employer's id as gid) is served. */
    public static Map<String, Object> post(StandInServer server, Account employer, String position, String company,
                                           String cityCode, String cityName, String pay) {
        Map<String, Object> job = Json.obj("job_id", server.nextId(), "gid", employer.id, "position_name", position,
                "company_name", company, "company_brief_intro", company, "position_intro", cityName,
                "work_pay", pay, "location", cityCode, "city_name", cityName);
        List<Account> employers = EMPLOYERS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        if (!employers.contains(employer)) {
            employers.add(employer);
            route(server, "/" + employer.id + "/position/get_job_info", call -> detail(call, employer));
        }
        posted(employer).add(job);
        return job;
    }

    private static List<Map<String, Object>> posted(Account employer) {
        return employer.data("jobs.posted", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A signed-in account's starred jobs: fav_id to job_id. */
    public static Map<Long, Long> stars(Account account) {
        return account.data("jobs.stars", () -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The jobs a signed-in account applied to, by id. */
    public static List<Long> applied(Account account) {
        return account.data("jobs.applied", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A signed-in account's resumes by id. */
    public static Map<Long, Map<String, Object>> resumes(Account account) {
        return account.data("jobs.resumes", () -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static List<Map<String, Object>> all(StandInServer server) {
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Account employer : EMPLOYERS.getOrDefault(server, Collections.emptyList())) jobs.addAll(posted(employer));
        return jobs;
    }

    private static Map<String, Object> state(Object state, Object data) {
        return Json.obj("state", state, "code", 0, "message", "", "data", data);
    }

    private Object list(Call call) {
        String keyword = call.param("keyword", "").trim().toLowerCase();
        String city = call.param("location", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> job : all(call.server)) {
            boolean byWord = keyword.isEmpty() || String.valueOf(job.get("position_name")).toLowerCase().contains(keyword)
                    || String.valueOf(job.get("company_name")).toLowerCase().contains(keyword);
            if (byWord && (city.isEmpty() || city.equals(job.get("location")))) found.add(job);
        }
        int start = Math.max(0, call.intParam("start", 0)), size = call.intParam("size", 10);
        List<Map<String, Object>> page = found.subList(Math.min(start, found.size()), Math.min(start + size, found.size()));
        return state(1, Json.obj("total", found.size(), "list", new ArrayList<>(page)));
    }

    private Object cities(Call call) {
        Map<String, Object> byCode = new LinkedHashMap<>();
        for (Map<String, Object> job : all(call.server)) {
            String name = String.valueOf(job.get("city_name"));
            byCode.putIfAbsent((String) job.get("location"), Json.obj("code", job.get("location"), "name", name,
                    "first_char", name.substring(0, 1).toUpperCase()));
        }
        return state(true, Json.obj("list", new ArrayList<>(byCode.values())));
    }

    private static Object detail(Call call, Account employer) {
        long jobId = call.longParam("job_id", 0);
        for (Map<String, Object> job : posted(employer)) {
            if (((Number) job.get("job_id")).longValue() != jobId) continue;
            long favId = 0;
            if (call.account != null) {
                for (Map.Entry<Long, Long> star : stars(call.account).entrySet()) if (star.getValue() == jobId) favId = star.getKey();
            }
            return state(1, Json.obj("job_id", jobId, "gid", employer.id, "job_name", job.get("position_name"),
                    "detail_url", "https://job.example/" + employer.id + "/position/detail?job_id=" + jobId,
                    "fav_id", favId, "is_allow", 1, "group_info", Json.obj("avatar", "")));
        }
        return Json.obj("state", 0, "code", 404, "message", "no such job");
    }

    private Object star(Call call) {
        if (call.account == null) return Json.obj("state", 0, "code", 401, "message", "not signed in");
        long jobId = call.longParam("job_id", 0);
        for (Map<String, Object> job : all(call.server)) {
            if (((Number) job.get("job_id")).longValue() == jobId) {
                long favId = call.server.nextId();
                stars(call.account).put(favId, jobId);
                return state(1, Json.obj("fav_id", favId));
            }
        }
        return Json.obj("state", 0, "code", 404, "message", "no such job");
    }

    private Object unstar(Call call) {
        if (call.account == null) return Json.obj("state", 0, "code", 401, "message", "not signed in");
        Long jobId = stars(call.account).remove(call.longParam("fav_id", 0));
        return jobId == null ? Json.obj("state", 0, "code", 404, "message", "not starred") : state(1, Json.obj("fav_id", 0));
    }

    private Object resumes(Call call) {
        if (call.account == null) return Json.obj("state", 0, "code", 401, "message", "not signed in");
        List<Map<String, Object>> list = new ArrayList<>(resumes(call.account).values());
        int start = Math.max(0, call.intParam("start", 0)), limit = call.intParam("limit", 20);
        return state(1, Json.obj("list", new ArrayList<>(list.subList(Math.min(start, list.size()),
                Math.min(start + limit, list.size())))));
    }

    private Object resume(Call call) {
        Map<String, Object> resume = call.account == null ? null : resumes(call.account).get(call.longParam("resume_id", 0));
        return resume == null ? Json.obj("state", 0, "code", 404, "message", "no such resume") : state(1, resume);
    }

    private Object rename(Call call) {
        Map<String, Object> resume = call.account == null ? null : resumes(call.account).get(call.longParam("resume_id", 0));
        if (resume == null) return Json.obj("state", 0, "code", 404, "message", "no such resume");
        if (call.param("remarks") != null) resume.put("remarks", call.param("remarks"));
        resume.put("update_time", System.currentTimeMillis() / 1000);
        return state(1, Json.obj("resume_id", resume.get("resume_id")));
    }

    /** The apply page of a job (opened in the job's detail screen). */
    private Object apply(Call call) {
        if (call.account == null) return page("<p>Please sign in.</p>");
        long jobId = call.longParam("job_id", 0);
        for (Map<String, Object> job : all(call.server)) {
            if (((Number) job.get("job_id")).longValue() != jobId) continue;
            if (!applied(call.account).contains(jobId)) applied(call.account).add(jobId);
            return page("<p>Applied to " + job.get("position_name") + "</p>");
        }
        return page("<p class=\"error\">No such job.</p>");
    }

    /** The editor page: a form (GET) whose save (POST name, info_string) stores the resume. */
    private Object editor(Call call) {
        if (call.account == null) return page("<p>Please sign in.</p>");
        String name = call.param("name", "").trim(), info = call.param("info_string", "").trim();
        if (!"POST".equals(call.method)) {
            return page("<form method=\"post\"><input name=\"name\"><input name=\"info_string\"><button>Save</button></form>");
        }
        if (name.isEmpty()) return page("<p class=\"error\">Name is required.</p>");
        Map<String, Object> resume = "add".equals(call.param("action")) ? null : resumes(call.account).get(call.longParam("resume_id", 0));
        if (resume == null) {
            long id = call.server.nextId();
            resume = Json.obj("resume_id", id, "uid", String.valueOf(call.account.id), "head", "", "is_default", 0,
                    "is_homepage", 0, "public_to_company", 0, "templet", call.intParam("template", 0), "remarks", name);
            resumes(call.account).put(id, resume);
        }
        resume.put("name", name);
        resume.put("info_string", info);
        resume.put("update_time", System.currentTimeMillis() / 1000);
        return page("<script>JSInterface2Java.saveResumeSuccess(" + resume.get("resume_id") + ");</script>");
    }

    private static StandInServer.Raw page(String body) {
        return new StandInServer.Raw(200, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
