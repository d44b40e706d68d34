/*
 * Shows the phone number stored in MMKV under "phone", or an empty value after the label when none
 * was saved. The back button closes the screen.
 */
package com.king.android;

import android.view.View;

import com.king.android.databinding.ActivityAccountInfoBinding;
import com.king.base.activity.BaseActivity;
import com.tencent.mmkv.MMKV;

public class AccountInfoActivity extends BaseActivity<ActivityAccountInfoBinding> {

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.phoneTv.setText("手机号：" + MMKV.defaultMMKV().decodeString("phone", ""));
    }
}
