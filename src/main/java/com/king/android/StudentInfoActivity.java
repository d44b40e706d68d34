/*
 * Loads the student fields from MMKV into the form and writes them all back on save, then closes.
 * The text fields and the sex choice share one MMKV instance. The sex radio group is matched by
 * each button's visible text. The stored value is therefore a button label, not an index or id.
 */
package com.king.android;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.king.android.databinding.ActivityStudentInfoBinding;
import com.king.base.activity.BaseActivity;
import com.tencent.mmkv.MMKV;

/**
 * Edits the student info that AccountSettingActivity shows, with the same defaults.
 */
public class StudentInfoActivity extends BaseActivity<ActivityStudentInfoBinding> {

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MMKV mmkv = MMKV.defaultMMKV();
        // The defaults are placed in the fields as real text, so saving without edits stores "未设置"
        // for name and nickname.
        binding.name.setText(mmkv.decodeString("name", "未设置"));
        binding.nickname.setText(mmkv.decodeString("nickname", "未设置"));
        binding.birthday.setText(mmkv.decodeString("birthday", ""));
        binding.address.setText(mmkv.decodeString("address", ""));
        String sex = mmkv.decodeString("sex", "保密");
        // Every child of the group is cast to RadioButton. A stored value that matches no label
        // leaves every button unchecked.
        for (int i = 0; i < binding.sex.getChildCount(); i++) {
            RadioButton button = (RadioButton) binding.sex.getChildAt(i);
            button.setChecked(sex.equals(button.getText().toString()));
        }
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmkv.encode("name", binding.name.getText().toString());
                mmkv.encode("nickname", binding.nickname.getText().toString());
                mmkv.encode("birthday", binding.birthday.getText().toString());
                mmkv.encode("address", binding.address.getText().toString());
                // Looks up the checked button by the id the group reports, and its label becomes
                // the stored sex.
                RadioButton button = findViewById(binding.sex.getCheckedRadioButtonId());
                mmkv.encode("sex", button.getText().toString());
                Toast.makeText(thisAtv, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
