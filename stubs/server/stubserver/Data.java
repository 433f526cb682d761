// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Helpers for the stand-in server's data: tables are JSON arrays of objects in the db. */
final class Data {

    private Data() {
    }

    static List<JsonObject> rows(JsonObject db, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : db.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The rows whose field has the value (compared as text). */
    static List<JsonObject> where(JsonObject db, String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(db, table)) {
            if (value.equals(text(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field has the value, or null. */
    static JsonObject find(JsonObject db, String table, String field, String value) {
        List<JsonObject> found = where(db, table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row, or a refusal with errCode "404". */
    static JsonObject get(JsonObject db, String table, String field, String value) throws StubServer.ApiError {
        JsonObject row = find(db, table, field, value);
        if (row == null) {
            throw new StubServer.ApiError("404", "no " + table + " with " + field + " " + value);
        }
        return row;
    }

    /** The row the call names by idField, if it is the signed-in teacher's (else "403"). */
    static JsonObject owned(StubServer.Call call, String table, String idField) throws StubServer.ApiError {
        String uid = call.uid();
        JsonObject row = get(call.db, table, idField, call.param(idField));
        if (!text(row, "teacherId").equals(uid)) {
            throw new StubServer.ApiError("403", "not this teacher's " + table);
        }
        return row;
    }

    /** A field as text ("" when absent or null). */
    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double number(JsonObject row, String field) {
        String value = text(row, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** One more than the largest numeric id in the table. */
    static long nextId(JsonObject db, String table, String field) {
        long max = 0;
        for (JsonObject row : rows(db, table)) {
            max = Math.max(max, Long.parseLong(text(row, field)));
        }
        return max + 1;
    }

    /** A copy of the named fields that the row has. */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field).deepCopy());
            }
        }
        return copy;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** Rows from index from (inclusive) to from + size, as far as they go. */
    static List<JsonObject> page(List<JsonObject> rows, int from, int size) {
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** Money as text with two decimals. */
    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
