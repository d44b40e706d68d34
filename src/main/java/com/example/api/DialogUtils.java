/*
 * Opens WebActivity with the header title it shows; WebActivity loads the same asset page for
 * either title.
 */
package com.example.api;

import android.content.Context;
import android.content.Intent;

public class DialogUtils {

    public static void toPrivacy(Context context) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "隐私政策"));
    }

    public static void toAgreement(Context context) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "用户协议"));
    }
}
