/*
 * Lets the user set one of two passwords in MMKV, confirmed by typing it twice. The header shows
 * the "title" extra. That same text decides which MMKV key is written on save. After a valid save
 * the screen closes; any failed check only shows a toast.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.king.android.databinding.ActivityPasswordBinding;
import com.king.base.activity.BaseActivity;
import com.tencent.mmkv.MMKV;

/**
 * Sets the 登录密码 ("password") or the 交易密码 ("payPassword"), by the "title" extra.
 */
public class PasswordActivity extends BaseActivity<ActivityPasswordBinding> {

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getIntentData gives an empty Bundle when no extras came, so the default title applies
        // then too.
        String title = getIntentData().getString("title", "登录密码");
        binding.title.setText(title);
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = binding.password.getText().toString();
                // Same checks and messages as registration.
                if (!TextUtils.equals(password, binding.password2.getText().toString())) {
                    Toast.makeText(thisAtv, "两次输入密码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mismatch check runs first, so "abc" against "abd" reports a mismatch, while
                // "12345" typed twice reaches this test and is rejected for being five characters.
                // Input is not trimmed, so spaces count toward the six.
                if (password.length() < 6) {
                    Toast.makeText(thisAtv, "请输入6位或以上的密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the exact title "交易密码" selects "payPassword"; the default title and any
                // other text write "password".
                MMKV.defaultMMKV().encode("交易密码".equals(title) ? "payPassword" : "password", password);
                Toast.makeText(thisAtv, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
