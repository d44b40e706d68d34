/*
 * Account settings screen. Each row opens its own editing screen, and the two password rows share
 * one screen that only a title extra tells apart. Two rows end the session behind a confirmation
 * dialog. Profile text is read again from the default MMKV store on every resume. Signing out just
 * sends the out_login broadcast and blanks the stored phone, while deleting the account first
 * calls the server and, only on success, sends the same broadcast and wipes the whole store.
 */
package com.king.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.api.ApiUtils;
import com.example.api.OnCallback;
import com.king.android.databinding.ActivityAccountSettingBinding;
import com.king.base.activity.BaseActivity;
import com.king.base.dialog.LoadingDialog;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class AccountSettingActivity extends BaseActivity<ActivityAccountSettingBinding> {


    /**
     * Only wires click listeners; the displayed values are filled in onResume instead, so they
     * refresh whenever this screen comes back to the front after a child screen closes.
     */
    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 修改
        binding.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(UserNameActivity.class).start();
            }
        });

        // 账号与安全
        binding.accountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(AccountInfoActivity.class).start();
            }
        });

        // 学习情况
        binding.studentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(StudentInfoActivity.class).start();
            }
        });

        // 绑定邮箱
        binding.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(EmailActivity.class).start();
            }
        });

        // 登录密码
        binding.password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login and trade passwords reuse PasswordActivity, and the title extra is the
                // only thing that distinguishes the two cases, so changing the text here changes
                // what that screen receives.
                launch(PasswordActivity.class).add("title", "登录密码").start();
            }
        });

        // 交易密码
        binding.payPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(PasswordActivity.class).add("title", "交易密码").start();
            }
        });


        // 注销账号
        binding.deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(thisAtv);
                builder.setTitle("注销账号");
                builder.setMessage("注销账号将会删除账号的所有信息，确定注销账号？");
                // Confirm is attached to the negative button and cancel to the positive one;
                // cancel has a null listener, so pressing it only dismisses the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Nothing local is cleared at this point; stored data is wiped only if the
                        // server call in logOut succeeds.
                        logOut();
                    }
                });
                builder.setPositiveButton("取消", null);

                builder.show();

            }
        });

        // 退出登录
        binding.outLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(thisAtv);
                builder.setTitle("退出登录");
                builder.setMessage("确定退出登录？");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction("out_login");
                        // The broadcast is sent before finish so out_login receivers can react;
                        // unlike account deletion, only the phone entry is blanked and every other
                        // stored profile field is left in place.
                        sendBroadcast(intent);
                        MMKV.defaultMMKV().encode("phone", "");
                        finish();
                    }
                });
                builder.setPositiveButton("取消", null);

                builder.show();

            }
        });
    }

    /**
     * Shows a loading dialog for the length of the deletion request and dismisses it on both
     * success and error, so it cannot be left on screen after the callback.
     */
    private void logOut() {

        LoadingDialog loadingDialog = new LoadingDialog(thisAtv);
        loadingDialog.show();

        ApiUtils.logOut(this, new OnCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                loadingDialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("out_login");
                sendBroadcast(intent);
                // clearAll removes every key in the default store, not just the phone, so any
                // later read falls back to its default value.
                MMKV.defaultMMKV().clearAll();
                finish();

            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                // On failure the session and the stored data stay untouched and only the message
                // passed to onError is shown.
                Toast.makeText(thisAtv, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each key has its own fallback: an unset username shows a prompt to set it, an unset
        // email a prompt to bind one, name and nickname a not-set label, sex the undisclosed
        // label, and phone, birthday and address empty text.
        String username = MMKV.defaultMMKV().decodeString("username", "去设置");
        binding.usernameTv.setText(username);

        String phone = MMKV.defaultMMKV().decodeString("phone", "");
        binding.phoneTv.setText(phone);

        String email = MMKV.defaultMMKV().decodeString("email", "去绑定");
        binding.emailTv.setText(email);

        String name = MMKV.defaultMMKV().decodeString("name", "未设置");
        binding.name.setText(name);

        String nickname = MMKV.defaultMMKV().decodeString("nickname", "未设置");
        binding.nickname.setText(nickname);

        String sex = MMKV.defaultMMKV().decodeString("sex", "保密");
        binding.sex.setText(sex);

        String birthday = MMKV.defaultMMKV().decodeString("birthday", "");
        binding.birthday.setText(birthday);

        String address = MMKV.defaultMMKV().decodeString("address", "");
        binding.address.setText(address);
    }
}
