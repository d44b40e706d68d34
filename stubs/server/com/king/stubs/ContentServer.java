// Stands in for the content API server behind TestApi: every reply is computed from stubs/server/content.json.
package com.king.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ContentServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject db;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/content.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, JsonObject.class);
        }
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String p : raw.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "ok");
        switch (exchange.getRequestURI().getPath()) {
            case "/home/clubs": reply.add("data", pick(db, "clubs", "enterpriseName", q.get("name"), true)); break;
            case "/home/courses": reply.add("data", pick(db, "courses", "name", q.get("name"), true)); break;
            case "/category/list": reply.add("data", db.get("categories")); break;
            case "/store/list": reply.add("data", pick(db, "clubs", "categoryId", q.get("categoryId"), false)); break;
            case "/store/detail": reply.add("data", first(pick(db, "clubs", "storeId", q.get("storeId"), false))); break;
            case "/lesson/detail": reply.add("data", first(pick(db, "courses", "lessonId", q.get("lessonId"), false))); break;
            case "/lesson/list": reply.add("data", pick(db, "courses", "enterpriseId", q.get("enterpriseId"), false)); break;
            case "/coach/list": reply.add("data", pick(db, "coaches", "storeId", q.get("storeId"), false)); break;
            default:
                reply.addProperty("code", 400);
                reply.addProperty("msg", "接口不存在");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // items of the table whose field contains (or equals) the value; contains with no value keeps all
    private static JsonArray pick(JsonObject db, String table, String field, String value, boolean contains) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(table)) {
            String f = e.getAsJsonObject().get(field).getAsString();
            if (contains ? f.contains(value == null ? "" : value) : f.equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonElement first(JsonArray a) {
        return a.size() > 0 ? a.get(0) : null;
    }
}
