/*
 * Sends form posts to the account server and hands each reply to an OnCallback on the main thread.
 * Every call builds its URL from the host string resource plus a per-call path resource. It is
 * then queued on one shared OkHttp client, so callers never block. A reply counts as success only
 * when its JSON code is 200; any other code passes on the server's msg. Network, parsing and
 * missing-field failures all give one fixed message. A successful login stores the returned token
 * in the "sdk_api" preferences, which logOut later sends.
 */
package com.example.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls of the account server; replies come back on the main thread.
 */
public class ApiUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void login(Context context, String phone, String password, OnCallback<JSONObject> callback) {
        post(context, R.string.host_login, new FormBody.Builder().add("phone", phone).add("password", password), callback);
    }

    public static void register(Context context, String account, String password, String phone, OnCallback<JSONObject> callback) {
        post(context, R.string.host_register, new FormBody.Builder().add("account", account).add("password", password).add("phone", phone), callback);
    }

    // Deletes the account that logged in last (its token is kept by login).
    public static void logOut(Context context, OnCallback<JSONObject> callback) {
        // Sends an empty token when no login has succeeded on this device.
        post(context, R.string.host_logOut, new FormBody.Builder().add("token", prefs(context).getString("token", "")), callback);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_api", Context.MODE_PRIVATE);
    }

    private static void post(Context context, int path, FormBody.Builder form, OnCallback<JSONObject> callback) {
        SharedPreferences prefs = prefs(context);
        Request request = new Request.Builder().url(context.getString(R.string.host) + context.getString(path)).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(callback, null, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON throws here and falls to the catch, giving the same
                    // message as a network failure.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") != 200) {
                        reply(callback, null, json.optString("msg"));
                        return;
                    }
                    // Only the login path saves a token. commit writes it synchronously on
                    // OkHttp's worker thread before the callback is posted, so a logOut started
                    // from onSuccess already sees it.
                    if (path == R.string.host_login) {
                        // A success reply without data.token throws here, so the caller gets
                        // onError instead of onSuccess.
                        prefs.edit().putString("token", json.getJSONObject("data").getString("token")).commit();
                    }
                    reply(callback, json, null);
                } catch (Exception e) {
                    reply(callback, null, "网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Exactly one of onSuccess or onError runs per request, chosen by whether json is null, and it
     * runs through the main-looper handler.
     */
    private static void reply(OnCallback<JSONObject> callback, JSONObject json, String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    callback.onSuccess(json);
                } else {
                    callback.onError(msg);
                }
            }
        });
    }
}
