// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Data.array;
import static stubserver.Data.day;
import static stubserver.Data.get;
import static stubserver.Data.money;
import static stubserver.Data.number;
import static stubserver.Data.page;
import static stubserver.Data.pick;
import static stubserver.Data.rows;
import static stubserver.Data.text;
import static stubserver.Data.where;
import static stubserver.SignInApi.TEACHER;
import static stubserver.StubServer.route;

/** The teacher's own figures and profile, peers, comments about teachers, points, feedback and account. */
final class TeacherApi {

    /** Peers per page. */
    static final int PEER_PAGE = 10;

    private TeacherApi() {
    }

    static void register() {
        route(TEACHER + "getHome", TeacherApi::home);
        route(TEACHER + "getuserinfo", TeacherApi::userInfo);
        route(TEACHER + "muserinfo", call -> {
            JsonObject teacher = get(call.db, "teachers", "uid", call.uid());
            for (String field : new String[] {"cover", "username", "address"}) {
                String value = call.params.get(field);
                if (value != null && !value.isEmpty()) {
                    teacher.addProperty(field, value);
                }
            }
            return new JsonObject();
        });
        route(TEACHER + "getOtherTeacher", TeacherApi::peers);
        route(TEACHER + "getCommentList", call -> {
            String teacherId = call.param("teacherId");
            List<JsonObject> comments = comments(call.db, teacherId);
            int size = Integer.parseInt(call.param("pageSize"));
            int from = Integer.parseInt(call.params.getOrDefault("pageNum", "0")) * size;
            JsonArray shown = new JsonArray();
            for (JsonObject comment : page(comments, from, size)) {
                shown.add(comment(call.db, comment));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("sumCount", comments.size());
            reply.addProperty("averageScore", score(comments));
            reply.add("comments", shown);
            return reply;
        });
        route(TEACHER + "getMyPoint", TeacherApi::points);
        route(TEACHER + "feedback", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", call.uid());
            feedback.addProperty("content", call.param("content"));
            feedback.addProperty("time", System.currentTimeMillis());
            call.db.getAsJsonArray("feedbacks").add(feedback);
            return new JsonObject();
        });
        route(TEACHER + "getMyAccount", call -> account(call.db, get(call.db, "teachers", "uid", call.uid())));
        route(TEACHER + "getMyAccountDetails", call -> {
            List<JsonObject> lines = where(call.db, "accountLines", "teacherId", call.uid());
            lines.sort(Comparator.comparingLong((JsonObject line) -> line.get("createTime").getAsLong()).reversed());
            JsonArray details = new JsonArray();
            for (JsonObject line : lines) {
                details.add(pick(line, "title", "amount", "type", "createTime"));
            }
            return details;
        });
        route(TEACHER + "withdraw", TeacherApi::withdraw);
    }

    /** The comments about a teacher, newest first. */
    static List<JsonObject> comments(JsonObject db, String teacherId) {
        List<JsonObject> comments = where(db, "comments", "teacherId", teacherId);
        comments.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(text(c, "commentDate"))).reversed());
        return comments;
    }

    /** A comment as the app shows it: the student's name and picture with the score and text. */
    static JsonObject comment(JsonObject db, JsonObject comment) throws StubServer.ApiError {
        JsonObject student = get(db, "students", "studentId", text(comment, "studentId"));
        JsonObject shown = pick(comment, "score", "commentDate", "contents");
        shown.addProperty("name", text(student, "username"));
        shown.addProperty("cover", text(student, "cover"));
        return shown;
    }

    /** The average score of the comments, 0 with none. */
    static float score(List<JsonObject> comments) {
        double sum = 0;
        for (JsonObject comment : comments) {
            sum += number(comment, "score");
        }
        return comments.isEmpty() ? 0 : (float) (sum / comments.size());
    }

    /** Lessons taught: the ended lessons of all the teacher's orders. */
    static int lessonsTaught(JsonObject db, String teacherId) {
        int taught = 0;
        for (JsonObject order : where(db, "orders", "teacherId", teacherId)) {
            taught += OrderApi.lessonsDone(order);
        }
        return taught;
    }

    /** Distinct students with an order in one of the states ("4" ongoing, "1" finished). */
    static int studentCount(JsonObject db, String teacherId, String... states) {
        Set<String> students = new HashSet<>();
        for (JsonObject order : where(db, "orders", "teacherId", teacherId)) {
            for (String state : states) {
                if (state.equals(text(order, "courseStatus"))) {
                    students.add(text(order, "studentId"));
                }
            }
        }
        return students.size();
    }

    static Object home(StubServer.Call call) throws StubServer.ApiError {
        String uid = call.uid();
        JsonObject teacher = get(call.db, "teachers", "uid", uid);
        JsonObject home = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonObject resource : resources(teacher)) {
            banners.add(pick(resource, "imgUrl", "videoUrl"));
        }
        home.add("resource", banners);
        home.addProperty("score", score(comments(call.db, uid)));
        home.add("star", teacher.get("star"));
        home.add("viewCount", teacher.get("viewCount"));
        home.addProperty("currentStudentsCount", studentCount(call.db, uid, "4"));
        home.addProperty("teachLessonCount", lessonsTaught(call.db, uid));
        home.addProperty("totalRevenue", (int) income(call.db, uid));
        home.addProperty("updateTime", System.currentTimeMillis());
        return home;
    }

    static List<JsonObject> resources(JsonObject teacher) {
        return teacher.has("resource") ? Data.rows(teacher, "resource") : new java.util.ArrayList<>();
    }

    /** Lowest and highest unit price of the teacher's published courses ("" with none). */
    static String[] priceRange(JsonObject db, String teacherId) {
        double min = Double.MAX_VALUE;
        double max = -1;
        for (JsonObject course : where(db, "courses", "teacherId", teacherId)) {
            if (text(course, "status").equals("2") && !text(course, "unitPrice").isEmpty()) {
                min = Math.min(min, number(course, "unitPrice"));
                max = Math.max(max, number(course, "unitPrice"));
            }
        }
        return max < 0 ? new String[] {"", ""} : new String[] {String.valueOf((int) min), String.valueOf((int) max)};
    }

    /** A teacher's profile; looking at another teacher's counts as a visit. */
    static Object userInfo(StubServer.Call call) throws StubServer.ApiError {
        String uid = call.uid();
        JsonObject teacher = get(call.db, "teachers", "uid", call.param("teacherId"));
        if (!text(teacher, "uid").equals(uid)) {
            teacher.addProperty("viewCount", teacher.has("viewCount") ? teacher.get("viewCount").getAsInt() + 1 : 1);
        }
        JsonObject info = pick(teacher, "username", "cover", "phone", "address", "school", "remark", "teachType",
                "teachArea", "viewCount", "seniority", "resource", "teachExperience", "caseExperience");
        for (String list : new String[] {"resource", "teachExperience", "caseExperience"}) {
            if (!info.has(list)) {
                info.add(list, new JsonArray());
            }
        }
        info.addProperty("studentCount", studentCount(call.db, text(teacher, "uid"), "1", "4"));
        String[] prices = priceRange(call.db, text(teacher, "uid"));
        info.addProperty("minPrice", prices[0]);
        info.addProperty("maxPrice", prices[1]);
        return info;
    }

    /** Other approved teachers, a page at a time (pageNum from 1). */
    static Object peers(StubServer.Call call) throws StubServer.ApiError {
        String uid = call.uid();
        List<JsonObject> peers = new java.util.ArrayList<>();
        for (JsonObject teacher : rows(call.db, "teachers")) {
            if (text(teacher, "authStatus").equals("1") && !text(teacher, "uid").equals(uid)) {
                peers.add(teacher);
            }
        }
        int pageNum = Integer.parseInt(call.params.getOrDefault("pageNum", "1"));
        JsonArray shown = new JsonArray();
        for (JsonObject teacher : page(peers, (pageNum - 1) * PEER_PAGE, PEER_PAGE)) {
            String id = text(teacher, "uid");
            JsonObject peer = pick(teacher, "favorite", "seniority", "viewCount", "star", "school", "teachType");
            peer.addProperty("teacherId", id);
            peer.addProperty("userName", text(teacher, "username"));
            peer.addProperty("score", score(comments(call.db, id)));
            peer.addProperty("classCount", lessonsTaught(call.db, id));
            peer.addProperty("studentCount", studentCount(call.db, id, "1", "4"));
            String[] prices = priceRange(call.db, id);
            peer.addProperty("minPrice", prices[0]);
            peer.addProperty("maxPrice", prices[1]);
            JsonArray pictures = new JsonArray();
            for (JsonObject resource : resources(teacher)) {
                pictures.add(pick(resource, "imgUrl"));
            }
            peer.add("resource", pictures);
            shown.add(peer);
        }
        return shown;
    }

    /** Total points; the first look of a day adds the sign-in bonus and reports it as dayPoint. */
    static Object points(StubServer.Call call) throws StubServer.ApiError {
        JsonObject teacher = get(call.db, "teachers", "uid", call.uid());
        String today = day(System.currentTimeMillis());
        int bonus = 0;
        if (!today.equals(text(teacher, "lastSignIn"))) {
            bonus = call.db.get("signInPoints").getAsInt();
            teacher.addProperty("lastSignIn", today);
            teacher.addProperty("points", (int) number(teacher, "points") + bonus);
        }
        JsonObject points = new JsonObject();
        points.addProperty("totalPoint", (int) number(teacher, "points"));
        points.addProperty("dayPoint", bonus);
        return points;
    }

    static double income(JsonObject db, String uid) {
        double income = 0;
        for (JsonObject line : where(db, "accountLines", "teacherId", uid)) {
            if (text(line, "type").equals("1")) {
                income += number(line, "amount");
            }
        }
        return income;
    }

    static JsonObject account(JsonObject db, JsonObject teacher) {
        JsonObject account = new JsonObject();
        account.addProperty("balance", money(number(teacher, "balance")));
        account.addProperty("totalIncome", money(income(db, text(teacher, "uid"))));
        return account;
    }

    /** Takes the amount off the balance to the account, and records it as a "2" line. */
    static Object withdraw(StubServer.Call call) throws StubServer.ApiError {
        JsonObject teacher = get(call.db, "teachers", "uid", call.uid());
        String account = call.param("account");
        double amount;
        try {
            amount = Double.parseDouble(call.param("amount"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("400", "bad amount");
        }
        if (amount <= 0 || amount > number(teacher, "balance") + 1e-9) {
            throw new StubServer.ApiError("1201", "amount must be above 0 and at most the balance");
        }
        // No money leaves anywhere: the withdrawal only lowers the stored balance and records a
        // "2" line, and the account field is used only as text in that line's title.
        teacher.addProperty("balance", money(number(teacher, "balance") - amount));
        JsonObject line = new JsonObject();
        line.addProperty("teacherId", text(teacher, "uid"));
        line.addProperty("title", "提现到 " + account);
        line.addProperty("amount", money(-amount));
        line.addProperty("type", "2");
        line.addProperty("createTime", System.currentTimeMillis());
        call.db.getAsJsonArray("accountLines").add(line);
        return account(call.db, teacher);
    }
}
