// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import static stubserver.Data.get;
import static stubserver.Data.owned;
import static stubserver.Data.nextId;
import static stubserver.Data.pick;
import static stubserver.Data.text;
import static stubserver.Data.where;
import static stubserver.SignInApi.TEACHER;
import static stubserver.StubServer.route;

/**
 * The courses a teacher offers: type 1 a trial course, 2 a normal one; status 1 saved (not
 * published), 2 published. Others see only published courses.
 */
final class CourseApi {

    /** The fields of a course that the editor sends (coursePrice as a JSON array). */
    static final String[] FIELDS = {"courseName", "teachType", "studentCount", "teachScope", "teachObject",
        "teachMaterial", "teachModel", "materialFee", "materialOwned", "description", "unitPrice", "smPrice", "tyPrice"};

    private CourseApi() {
    }

    static void register() {
        route(TEACHER + "V2/getCourseList", call -> {
            String uid = call.uid();
            String teacherId = call.param("teacherId");
            JsonArray courses = new JsonArray();
            for (JsonObject course : where(call.db, "courses", "teacherId", teacherId)) {
                if (teacherId.equals(uid) || text(course, "status").equals("2")) {
                    JsonObject shown = pick(course, "courseId", "courseName", "type", "status", "unitPrice");
                    shown.add("teachTypeKey", course.get("teachType"));
                    courses.add(shown);
                }
            }
            return courses;
        });
        route(TEACHER + "V2/getCourseDetail", call -> {
            String uid = call.uid();
            JsonObject course = get(call.db, "courses", "courseId", call.param("courseId"));
            if (!text(course, "teacherId").equals(uid) && !text(course, "status").equals("2")) {
                throw new StubServer.ApiError("404", "no such course");
            }
            JsonObject shown = pick(course, FIELDS);
            shown.add("courseId", course.get("courseId"));
            shown.add("teachTypeKey", course.get("teachType"));
            shown.add("coursePrice", course.get("coursePrice"));
            return shown;
        });
        route(TEACHER + "V2/operCourse", CourseApi::save);
        route(TEACHER + "delCourse", call -> {
            JsonObject course = owned(call, "courses", "courseId");
            call.db.getAsJsonArray("courses").remove(course);
            return new JsonObject();
        });
    }


    /** Creates (no courseId) or changes a course; flag "2" publishes it, "1" keeps it unpublished. */
    static Object save(StubServer.Call call) throws StubServer.ApiError {
        String flag = call.param("flag");
        if (!flag.equals("1") && !flag.equals("2")) {
            throw new StubServer.ApiError("400", "flag must be 1 or 2");
        }
        JsonObject course;
        if (call.params.getOrDefault("courseId", "").isEmpty()) {
            course = new JsonObject();
            course.addProperty("courseId", nextId(call.db, "courses", "courseId"));
            course.addProperty("teacherId", call.uid());
            course.addProperty("type", 2);
            call.db.getAsJsonArray("courses").add(course);
        } else {
            course = owned(call, "courses", "courseId");
        }
        for (String field : FIELDS) {
            if (call.params.containsKey(field)) {
                course.addProperty(field, call.params.get(field));
            }
        }
        if (call.params.containsKey("coursePrice")) {
            try {
                course.add("coursePrice", JsonParser.parseString(call.params.get("coursePrice")).getAsJsonArray());
            } catch (JsonParseException | IllegalStateException e) {
                throw new StubServer.ApiError("400", "coursePrice must be a JSON array");
            }
        }
        course.addProperty("status", Integer.parseInt(flag));
        JsonObject reply = new JsonObject();
        reply.add("courseId", course.get("courseId"));
        return reply;
    }
}
