// Stands in for the account/sign-in server behind com.example.api.ApiUtils (api/register, api/login, api/logOut).
package com.king.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer implements HttpHandler {

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply = new HashMap<>();
        String msg = null;
        if (path.endsWith("/register")) {
            if (passwords.putIfAbsent(form.get("account"), form.get("password")) != null) {
                msg = "账号已存在";
            }
        } else if (path.endsWith("/login")) {
            String phone = form.get("phone");
            String password = passwords.get(phone);
            if (password == null || !password.equals(form.get("password"))) {
                msg = "账号或密码错误";
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, phone);
                Map<String, String> data = new HashMap<>();
                data.put("token", token);
                data.put("account", phone);
                reply.put("data", data);
            }
        } else if (path.endsWith("/logOut")) {
            String account = tokens.remove(form.get("token"));
            if (account == null) {
                msg = "登录已失效";
            } else {
                passwords.remove(account);
                tokens.values().removeIf(account::equals);
            }
        } else {
            msg = "未知接口";
        }
        reply.put("code", msg == null ? 200 : 400);
        reply.put("msg", msg == null ? "ok" : msg);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
