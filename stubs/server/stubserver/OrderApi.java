// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.get;
import static stubserver.Data.owned;
import static stubserver.Data.pick;
import static stubserver.Data.text;
import static stubserver.Data.time;
import static stubserver.Data.where;
import static stubserver.SignInApi.TEACHER;
import static stubserver.StubServer.route;

/**
 * Orders and their lessons, and the students they bring. Order states (courseStatus): "3" awaiting
 * the teacher, "4" ongoing, "1" finished, "5" declined by the teacher, "2" cancelled, "6" refunding,
 * "7" refunded. Lesson states (classStatus): 0 to come, 1 taught, 2 taught and evaluated.
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register() {
        route(TEACHER + "getOrderList", call -> {
            String status = call.params.getOrDefault("status", "");
            JsonArray orders = new JsonArray();
            for (JsonObject order : orders(call.db, call.uid())) {
                if (status.isEmpty() || status.equals(text(order, "courseStatus"))) {
                    orders.add(order(call.db, order));
                }
            }
            return orders;
        });
        route(TEACHER + "getOrderDetail", call -> {
            JsonObject order = owned(call, "orders", "orderId");
            JsonArray lessons = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject();
                JsonObject shown = pick(lesson, "classNumber", "classStatus", "endTime", "otherRemark");
                List<JsonObject> comments = comments(call.db, text(order, "orderId"), text(lesson, "classNumber"));
                shown.addProperty("comment", comments.isEmpty() ? 0 : 1);
                if (!comments.isEmpty()) {
                    shown.add("score", comments.get(0).get("score"));
                }
                lessons.add(shown);
            }
            return lessons;
        });
        route(TEACHER + "confirmCourse", call -> {
            JsonObject order = owned(call, "orders", "orderId");
            String answer = call.param("status");
            if (!text(order, "courseStatus").equals("3") || !(answer.equals("1") || answer.equals("2"))) {
                throw new StubServer.ApiError("1101", "the order is not awaiting confirmation");
            }
            order.addProperty("courseStatus", answer.equals("1") ? "4" : "5");
            return order(call.db, order);
        });
        route(TEACHER + "endClass", OrderApi::endClass);
        route(TEACHER + "setOrderRemark", call -> {
            lesson(owned(call, "orders", "orderId"), call.param("classNumber")).addProperty("otherRemark",
                    call.params.getOrDefault("otherRemark", ""));
            return new JsonObject();
        });
        route(TEACHER + "showComment", call -> {
            JsonObject order = owned(call, "orders", "orderId");
            JsonArray shown = new JsonArray();
            for (JsonObject comment : comments(call.db, text(order, "orderId"), call.param("classNumber"))) {
                shown.add(TeacherApi.comment(call.db, comment));
            }
            return shown;
        });
        route(TEACHER + "getStudentList", OrderApi::students);
        route(TEACHER + "getStudentOrderList", call -> {
            String studentId = call.param("studentId");
            JsonArray orders = new JsonArray();
            for (JsonObject order : orders(call.db, call.uid())) {
                if (text(order, "studentId").equals(studentId)) {
                    orders.add(order(call.db, order));
                }
            }
            return orders;
        });
        route(TEACHER + "getStudent", call -> {
            call.uid();
            return pick(get(call.db, "students", "studentId", call.param("studentId")), "studentId", "username",
                    "cover", "sex", "birthday", "address", "basis", "teachModel", "other");
        });
        route(TEACHER + "setStudentRemark", call -> {
            String uid = call.uid();
            String studentId = call.param("studentId");
            if (where(call.db, "orders", "studentId", studentId).stream().noneMatch(o -> text(o, "teacherId").equals(uid))) {
                throw new StubServer.ApiError("404", "not a student of this teacher");
            }
            JsonObject remark = remark(call.db, uid, studentId);
            if (remark == null) {
                remark = new JsonObject();
                remark.addProperty("teacherId", uid);
                remark.addProperty("studentId", studentId);
                call.db.getAsJsonArray("remarks").add(remark);
            }
            remark.addProperty("remarkName", call.params.getOrDefault("remarkName", ""));
            remark.addProperty("otherRemark", call.params.getOrDefault("otherRemark", ""));
            return new JsonObject();
        });
    }

    /** The teacher's orders, newest first. */
    static List<JsonObject> orders(JsonObject db, String uid) {
        List<JsonObject> orders = where(db, "orders", "teacherId", uid);
        orders.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(text(o, "orderId"))).reversed());
        return orders;
    }


    static JsonObject lesson(JsonObject order, String classNumber) throws StubServer.ApiError {
        for (JsonElement lesson : order.getAsJsonArray("lessons")) {
            if (text(lesson.getAsJsonObject(), "classNumber").equals(classNumber)) {
                return lesson.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("404", "no lesson " + classNumber);
    }

    static int lessonsDone(JsonObject order) {
        int done = 0;
        for (JsonElement lesson : order.getAsJsonArray("lessons")) {
            if (!text(lesson.getAsJsonObject(), "classStatus").equals("0")) {
                done++;
            }
        }
        return done;
    }

    /** The comments on an order, on one lesson, or on all with classNumber "0". */
    static List<JsonObject> comments(JsonObject db, String orderId, String classNumber) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : where(db, "comments", "orderId", orderId)) {
            if (classNumber.equals("0") || text(comment, "classNumber").equals(classNumber)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** An order as the app shows it, with its student and the number of lessons taught. */
    static JsonObject order(JsonObject db, JsonObject order) throws StubServer.ApiError {
        JsonObject shown = pick(order, "orderId", "orderNumber", "studentId", "teacherId", "courseName", "teachType",
                "teachModel", "teachAddress", "unitPrice", "smPrice", "sumClassCount", "totalPrice", "actuallyPaid",
                "couponMoney", "couponId", "orderType", "courseStatus", "levelCode", "babyAge", "purpose", "outTradeNo");
        JsonObject student = get(db, "students", "studentId", text(order, "studentId"));
        shown.addProperty("userName", text(student, "username"));
        shown.addProperty("cover", text(student, "cover"));
        shown.addProperty("phone", text(student, "phone"));
        shown.addProperty("classCount", String.valueOf(lessonsDone(order)));
        return shown;
    }

    /** Ends the lesson that is next: the order must be ongoing; the last lesson finishes it. */
    static Object endClass(StubServer.Call call) throws StubServer.ApiError {
        JsonObject order = owned(call, "orders", "orderId");
        int number = Integer.parseInt(call.param("classNumber"));
        JsonObject lesson = lesson(order, String.valueOf(number));
        boolean earlierTaught = number == 1 || !text(lesson(order, String.valueOf(number - 1)), "classStatus").equals("0");
        if (!text(order, "courseStatus").equals("4") || !text(lesson, "classStatus").equals("0") || !earlierTaught) {
            throw new StubServer.ApiError("1102", "lesson " + number + " is not the next one");
        }
        lesson.addProperty("classStatus", 1);
        lesson.addProperty("endTime", time(System.currentTimeMillis()));
        if (lessonsDone(order) == order.getAsJsonArray("lessons").size()) {
            order.addProperty("courseStatus", "1");
        }
        return new JsonObject();
    }

    static JsonObject remark(JsonObject db, String uid, String studentId) {
        for (JsonObject remark : where(db, "remarks", "teacherId", uid)) {
            if (text(remark, "studentId").equals(studentId)) {
                return remark;
            }
        }
        return null;
    }

    /**
     * The teacher's students: current ones (with an ongoing order) and taught ones (only finished
     * orders), each with the remark name if set, the lessons booked and the lessons taught.
     */
    static Object students(StubServer.Call call) throws StubServer.ApiError {
        String uid = call.uid();
        Map<String, List<JsonObject>> byStudent = new LinkedHashMap<>();
        for (JsonObject order : orders(call.db, uid)) {
            byStudent.computeIfAbsent(text(order, "studentId"), id -> new ArrayList<>()).add(order);
        }
        JsonArray current = new JsonArray();
        JsonArray taught = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> entry : byStudent.entrySet()) {
            boolean ongoing = entry.getValue().stream().anyMatch(o -> text(o, "courseStatus").equals("4"));
            boolean finished = entry.getValue().stream().anyMatch(o -> text(o, "courseStatus").equals("1"));
            if (!ongoing && !finished) {
                continue;
            }
            int booked = 0;
            int done = 0;
            for (JsonObject order : entry.getValue()) {
                if (text(order, "courseStatus").equals(ongoing ? "4" : "1")) {
                    booked += Integer.parseInt(text(order, "sumClassCount"));
                    done += lessonsDone(order);
                }
            }
            JsonObject student = get(call.db, "students", "studentId", entry.getKey());
            JsonObject remark = remark(call.db, uid, entry.getKey());
            JsonObject shown = pick(student, "studentId", "username", "cover");
            String remarkName = remark == null ? "" : text(remark, "remarkName");
            shown.addProperty("studentName", remarkName.isEmpty() ? text(student, "username") : remarkName);
            shown.addProperty("otherRemark", remark == null ? "" : text(remark, "otherRemark"));
            shown.addProperty("classCount", String.valueOf(booked));
            shown.addProperty("haveClassCount", String.valueOf(done));
            (ongoing ? current : taught).add(shown);
        }
        JsonObject lists = new JsonObject();
        lists.add("students", current);
        lists.add("taughtStudents", taught);
        return lists;
    }
}
