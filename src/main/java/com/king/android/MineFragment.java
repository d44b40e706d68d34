/*
 * Profile page: four entries launch the account, student and system settings screens, and the
 * stored phone number is re-read into phoneTv on every resume, so it reflects logins and logouts
 * made while the page was out of view.
 */
package com.king.android;

import android.view.View;

import com.king.android.databinding.FragmentMineBinding;
import com.king.base.fragment.BaseFragment;
import com.tencent.mmkv.MMKV;

public class MineFragment extends BaseFragment<FragmentMineBinding> {

    @Override
    public void init() {


        // Both this entry and accountSetting open AccountSettingActivity.
        binding.editUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(AccountSettingActivity.class).start();
            }
        });

        binding.accountSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(AccountSettingActivity.class).start();
            }
        });

        binding.studentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(StudentInfoActivity.class).start();
            }
        });

        binding.systemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(SystemSettingActivity.class).start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume instead of init so that the value is refreshed each time the page
        // returns; an empty string is shown when no phone is stored.
        String phone = MMKV.defaultMMKV().decodeString("phone", "");

        binding.phoneTv.setText(phone);

    }
}
