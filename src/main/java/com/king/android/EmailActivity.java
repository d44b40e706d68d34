/*
 * Lets the user view and change the email stored in MMKV under "email". The field starts with the
 * saved value, or empty when none exists. On save, the trimmed text must pass RegexUtils.isEmail.
 * If it fails, a toast appears and the screen stays open. If it passes, the email is stored and
 * the screen closes.
 */
package com.king.android;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.RegexUtils;
import com.king.android.databinding.ActivityEditBinding;
import com.king.base.activity.BaseActivity;
import com.tencent.mmkv.MMKV;

public class EmailActivity extends BaseActivity<ActivityEditBinding> {

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.title.setText("绑定邮箱");
        binding.edit.setText(MMKV.defaultMMKV().decodeString("email", ""));
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = binding.edit.getText().toString().trim();
                if (!RegexUtils.isEmail(email)) {
                    Toast.makeText(thisAtv, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                MMKV.defaultMMKV().encode("email", email);
                Toast.makeText(thisAtv, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
