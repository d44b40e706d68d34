/*
 * Edits the username stored in MMKV under "username". It prefills the saved value, or an empty
 * field when there is none. A blank name is refused with a toast. Otherwise the trimmed name is
 * stored and the screen closes.
 */
package com.king.android;

import android.view.View;
import android.widget.Toast;

import com.king.android.databinding.ActivityEditBinding;
import com.king.base.activity.BaseActivity;
import com.tencent.mmkv.MMKV;

public class UserNameActivity extends BaseActivity<ActivityEditBinding> {

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.title.setText("用户名");
        binding.edit.setText(MMKV.defaultMMKV().decodeString("username", ""));
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a name of only spaces count as empty; a valid name is saved
                // without its outer spaces.
                String username = binding.edit.getText().toString().trim();
                if (username.isEmpty()) {
                    Toast.makeText(thisAtv, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                MMKV.defaultMMKV().encode("username", username);
                Toast.makeText(thisAtv, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
