// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.Data.get;
import static stubserver.Data.owned;
import static stubserver.Data.page;
import static stubserver.Data.pick;
import static stubserver.Data.text;
import static stubserver.Data.where;
import static stubserver.SignInApi.TEACHER;
import static stubserver.StubServer.route;

/** The students' homework (videos) sent to the teacher: pages, detail, comments and stickers. */
final class WorkApi {

    /** Works per page. */
    static final int PAGE = 10;

    private WorkApi() {
    }

    static void register() {
        route(TEACHER + "getStudentWorks", call -> {
            List<JsonObject> works = where(call.db, "works", "teacherId", call.uid());
            works.sort(Comparator.comparingLong((JsonObject w) -> w.get("createTime").getAsLong()).reversed());
            int pageNum = Integer.parseInt(call.params.getOrDefault("pageNum", "1"));
            JsonArray shown = new JsonArray();
            for (JsonObject work : page(works, (pageNum - 1) * PAGE, PAGE)) {
                shown.add(work(work, false));
            }
            return shown;
        });
        route(TEACHER + "getWork", call -> work(owned(call, "works", "workId"), true));
        route(TEACHER + "wrokComment", call -> {
            JsonObject work = owned(call, "works", "workId");
            JsonObject teacher = get(call.db, "teachers", "uid", call.uid());
            JsonObject comment = new JsonObject();
            comment.addProperty("name", text(teacher, "username"));
            comment.addProperty("cover", text(teacher, "cover"));
            comment.addProperty("contents", call.param("contents"));
            comment.addProperty("commentDate", String.valueOf(System.currentTimeMillis()));
            work.getAsJsonArray("comments").add(comment);
            return work(work, true);
        });
        route(TEACHER + "addStick", call -> {
            JsonObject work = owned(call, "works", "workId");
            String stickId = call.param("stickId");
            JsonObject stick = null;
            for (JsonElement known : call.db.getAsJsonObject("metadata").getAsJsonArray("sticks")) {
                if (text(known.getAsJsonObject(), "stickId").equals(stickId)) {
                    stick = known.getAsJsonObject();
                }
            }
            if (stick == null) {
                throw new StubServer.ApiError("404", "no sticker " + stickId);
            }
            for (JsonElement given : work.getAsJsonArray("sticks")) {
                if (text(given.getAsJsonObject(), "stickId").equals(stickId)) {
                    throw new StubServer.ApiError("1301", "sticker already given");
                }
            }
            work.getAsJsonArray("sticks").add(stick.deepCopy());
            return work(work, false);
        });
    }


    /** A work as the app shows it, with the number of comments (and the comments, for the detail). */
    static JsonObject work(JsonObject work, boolean withComments) {
        JsonObject shown = pick(work, "workId", "studentId", "title", "createTime", "resource", "sticks");
        shown.addProperty("commentCount", work.getAsJsonArray("comments").size());
        if (withComments) {
            shown.add("comments", work.get("comments").deepCopy());
        }
        return shown;
    }
}
