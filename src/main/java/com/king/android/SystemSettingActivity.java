/*
 * Toggles the "recommend" flag in MMKV, which defaults to on when it was never saved. The switch
 * only updates the stored value when save is pressed. Leaving by the back button discards the
 * change.
 */
package com.king.android;

import android.view.View;
import android.widget.Toast;

import com.king.android.databinding.ActivitySystemSettingBinding;
import com.king.base.activity.BaseActivity;
import com.tencent.mmkv.MMKV;

public class SystemSettingActivity extends BaseActivity<ActivitySystemSettingBinding> {

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.recommend.setChecked(MMKV.defaultMMKV().decodeBool("recommend", true));
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKV.defaultMMKV().encode("recommend", binding.recommend.isChecked());
                Toast.makeText(thisAtv, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
