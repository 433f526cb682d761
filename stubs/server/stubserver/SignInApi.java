// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.Data.find;
import static stubserver.Data.get;
import static stubserver.Data.nextId;
import static stubserver.Data.text;
import static stubserver.StubServer.route;

/** Sign-in (SMS code), sessions, approval status, and the app-wide data: metadata, areas, upload tokens. */
final class SignInApi {

    static final String APP = "/apiServer/";
    static final String TEACHER = "/apiServer/teacher/";
    /** Seconds an upload token stays valid. */
    static final int UP_TOKEN_SECONDS = 3600;

    private SignInApi() {
    }

    static void register() {
        route(APP + "getCaptcha", call -> {
            // The code is never sent to the phone as an SMS; it is only kept in smsCodes and
            // written to target/stub-server.log, so a run or test has to read it from there to
            // sign in.
            StubServer.issueSmsCode(call.param("phone"));
            return new JsonObject();
        });
        route(TEACHER + "login", SignInApi::login);
        route(TEACHER + "logout", call -> {
            call.uid();
            call.db.getAsJsonObject("sessions").remove(call.params.get("token"));
            return new JsonObject();
        });
        route(TEACHER + "getTeacherStatus", call -> status(get(call.db, "teachers", "uid", call.uid())));
        route(APP + "getAppMetadata", call -> call.db.get("metadata"));
        route(APP + "getArea", call -> {
            JsonObject areas = call.db.getAsJsonObject("areas");
            String city = call.param("cityCode");
            if (!areas.has(city)) {
                throw new StubServer.ApiError("404", "no city " + city);
            }
            return areas.get(city);
        });
        route(APP + "getUpToken", call -> {
            JsonObject grant = new JsonObject();
            grant.addProperty("uid", call.uid());
            grant.addProperty("fileKey", call.params.getOrDefault("fileKey", ""));
            grant.addProperty("expires", System.currentTimeMillis() + UP_TOKEN_SECONDS * 1000L);
            String upToken = UUID.randomUUID().toString();
            call.db.getAsJsonObject("upTokens").add(upToken, grant);
            JsonObject reply = new JsonObject();
            reply.addProperty("upToken", upToken);
            reply.addProperty("timeOutSize", UP_TOKEN_SECONDS);
            return reply;
        });
    }

    /** Checks the code issued to the phone (once), signs the teacher in, and registers a new phone. */
    static Object login(StubServer.Call call) throws StubServer.ApiError {
        String phone = call.param("phone");
        JsonObject codes = call.db.getAsJsonObject("smsCodes");
        if (!codes.has(phone) || !text(codes, phone).equals(call.param("captcha"))) {
            throw new StubServer.ApiError("1001", "wrong SMS code");
        }
        codes.remove(phone);
        JsonObject teacher = find(call.db, "teachers", "phone", phone);
        if (teacher == null) {
            teacher = new JsonObject();
            teacher.addProperty("uid", String.valueOf(nextId(call.db, "teachers", "uid")));
            teacher.addProperty("phone", phone);
            teacher.addProperty("authStatus", "0");
            teacher.addProperty("username", "");
            call.db.getAsJsonArray("teachers").add(teacher);
        }
        String token = UUID.randomUUID().toString();
        call.db.getAsJsonObject("sessions").addProperty(token, text(teacher, "uid"));
        JsonObject reply = status(teacher);
        reply.addProperty("uid", text(teacher, "uid"));
        reply.addProperty("token", token);
        return reply;
    }

    static JsonObject status(JsonObject teacher) {
        JsonObject reply = new JsonObject();
        reply.addProperty("authStatus", text(teacher, "authStatus"));
        return reply;
    }
}
