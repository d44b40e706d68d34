/*
 * Hosts the app shell: a four-page ViewPager2 with swiping disabled, driven only by four bottom
 * buttons that restyle their tab through TabSelectUtils and jump to the matching page. Over it
 * sits a login panel, visible whenever MMKV holds no "phone"; it can switch to a registration
 * panel. Both panels validate input, call ApiUtils behind a LoadingDialog, and on a successful
 * login store the phone, which initLogin and MineFragment read back. An "out_login" broadcast,
 * received by a receiver registered in init and unregistered in onDestroy, returns to the first
 * tab and re-runs initLogin. A one-time notice dialog appears while the MMKV flag "isFirst" is
 * unset or true.
 */
package com.king.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.RegexUtils;
import com.example.api.ApiUtils;
import com.example.api.DialogUtils;
import com.example.api.OnCallback;
import com.king.android.databinding.ActivityMainBinding;
import com.king.base.activity.BaseActivity;
import com.king.base.dialog.LoadingDialog;
import com.king.base.utils.TabSelectUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Tabs in page order 0 to 3, so the index given to TabSelectUtils.select matches the
     * ViewPager2 position.
     */
    private List<TabSelectUtils.Tab> tabList;
    /**
     * A single instance is created with the activity, so onDestroy unregisters the same object
     * that init registered.
     */
    OutLogin outLogin = new OutLogin();

    @Override
    public void init() {

        // Every tab shares the same selected and unselected text colours.
        int on = Color.parseColor("#002E53");
        int off = Color.parseColor("#636363");

        tabList = new ArrayList<>();
        tabList.add(new TabSelectUtils.Tab(binding.jlbIv, binding.jlbTv, on, off, R.mipmap.home_on, R.mipmap.home));
        tabList.add(new TabSelectUtils.Tab(binding.zydIv, binding.zydTv, on, off, R.mipmap.tenant_on, R.mipmap.tenant));
        tabList.add(new TabSelectUtils.Tab(binding.xxIv, binding.xxTv, on, off, R.mipmap.message_on, R.mipmap.message));
        tabList.add(new TabSelectUtils.Tab(binding.wdIv, binding.wdTv, on, off, R.mipmap.user_on, R.mipmap.user));

        //创建Fragment集合
        Class<?>[] fragments = {HomeFragment.class, ZhuanyeFragment.class, MessageFragment.class, MineFragment.class};

        //设置viewpager2，指定其适配器
        binding.vp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // A new page each time, as the adapter asks again for a page that it removed
                // off-screen.
                return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragments[position].getName());
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        });
        //禁用viewpager2的滑动切换
        binding.vp.setUserInputEnabled(false);

        //底部栏按钮的点击切换
        binding.jlbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button restyles its tab and then jumps to the same index; false switches
                // the page without a scroll animation.
                TabSelectUtils.select(tabList, 0);
                binding.vp.setCurrentItem(0, false);
            }
        });
        binding.zydBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabSelectUtils.select(tabList, 1);
                binding.vp.setCurrentItem(1, false);
            }
        });
        binding.xxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabSelectUtils.select(tabList, 2);
                binding.vp.setCurrentItem(2, false);
            }
        });
        binding.wdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabSelectUtils.select(tabList, 3);
                binding.vp.setCurrentItem(3, false);
            }
        });


        // Decides whether the login panel is visible from the stored phone before anything else
        // can change it.
        initLogin();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        // Listens for the "out_login" action; this registration must stay paired with the
        // unregister call in onDestroy.
        registerReceiver(outLogin, intentFilter);

        // Defaults to true, so a fresh install shows the notice; showDialog writes false before
        // displaying it.
        boolean isFirst = MMKV.defaultMMKV().decodeBool("isFirst", true);
        if(isFirst) {
            showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in init.
        unregisterReceiver(outLogin);
    }

    private void initLogin() {
        // The empty default means a missing key is treated as logged out.
        String phone = MMKV.defaultMMKV().decodeString("phone", "");
        Log.d("dddddd", "initLogin: "+phone);
        if(phone.isEmpty()){
            binding.login.setVisibility(View.VISIBLE);
        }else {
            binding.login.setVisibility(View.GONE);
        }
        // Clears both fields on every call, including when a logout broadcast re-runs this method.
        binding.editCode.setText("");
        binding.editPhone.setText("");

        // The empty listener makes the panel clickable, so taps on it are consumed and never reach
        // the pages underneath.
        binding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Login only requires the agreement checkbox; unlike registration, the phone and code are
        // not format-checked here.
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(binding.checkbox.isChecked()) {
                    String phone = binding.editPhone.getText().toString();
                    String code = binding.editCode.getText().toString();
                    login(phone, code);
                }else {
                    Toast.makeText(thisAtv, "请同意并阅读勾选用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.toPrivacy(view.getContext());
            }
        });
        binding.agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.toAgreement(view.getContext());
            }
        });

        // Switches to the registration panel.
        binding.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initReg();
            }
        });

    }

    /**
     * Hides the login panel, shows the registration panel with empty fields, and binds its
     * listeners again on every call.
     */
    private void initReg() {
        binding.loginLayout.setVisibility(View.GONE);
        binding.registerLayout.setVisibility(View.VISIBLE);
        binding.editPhoneReg.setText("");
        binding.editPsw2Reg.setText("");
        binding.editPswReg.setText("");

        // Going back only swaps the panels; the login fields keep whatever they held.
        binding.regBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.loginLayout.setVisibility(View.VISIBLE);
                binding.registerLayout.setVisibility(View.GONE);
            }
        });

        binding.btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(binding.checkboxReg.isChecked()) {
                    String phone = binding.editPhoneReg.getText().toString();
                    String password = binding.editPswReg.getText().toString();
                    String password2 = binding.editPsw2Reg.getText().toString();
                    // Checks run in order: phone format, then that both passwords match, then a
                    // length of at least 6. For example, matching passwords "12345" pass the first
                    // two checks and are rejected by the length check.
                    if(!RegexUtils.isMobileExact(phone)) {
                        Toast.makeText(thisAtv, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(!TextUtils.equals(password, password2)) {
                        Toast.makeText(thisAtv, "两次输入密码不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(password.length() < 6) {
                        Toast.makeText(thisAtv, "请输入6位或以上的密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    register(phone, password);
                }else {
                    Toast.makeText(thisAtv, "请同意并阅读勾选用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.privacyReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.toPrivacy(view.getContext());
            }
        });
        binding.agreementReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.toAgreement(view.getContext());
            }
        });
    }

    private void login(String phone, String code) {
        // A new dialog is created for each call and dismissed in both callbacks, so it never stays
        // up after a reply.
        LoadingDialog loadingDialog = new LoadingDialog(thisAtv);
        loadingDialog.show();
        ApiUtils.login(this, phone, code, new OnCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                loadingDialog.dismiss();
                Toast.makeText(thisAtv, "登录成功", Toast.LENGTH_SHORT).show();
                binding.login.setVisibility(View.GONE);
                // The phone is stored only after a successful login; initLogin and MineFragment
                // read this key.
                MMKV.defaultMMKV().encode("phone", phone);
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                Toast.makeText(thisAtv, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void register(String phone, String pwd) {
        LoadingDialog loadingDialog = new LoadingDialog(thisAtv);
        loadingDialog.show();
        // The phone number is passed in two argument positions.
        ApiUtils.register(this, phone, pwd, phone, new OnCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                loadingDialog.dismiss();
                // Reuses regBack's handler to return to the login panel after a successful
                // registration.
                binding.regBack.performClick();
                Toast.makeText(MainActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialog() {
        // The flag is written before the dialog is shown, so the notice appears only once even if
        // it is dismissed some other way.
        MMKV.defaultMMKV().encode("isFirst", false);
        // 创建出一个弹窗
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        SpannableString spannableString = new SpannableString("您的“个性推荐”开关已开启\n可在设置-查看个性化推荐开关");
        //设置文字颜色：颜色，开始位置，结束位置，标志
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessage(spannableString);
        SpannableString spannableString2 = new SpannableString("确定");
        // 0 to 2 covers both characters of "确定".
        spannableString2.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null listener leaves only the dialog's default behaviour, which dismisses it.
        dialog.setPositiveButton(spannableString2, null);
        dialog.show();
    }

    /**
     * Handles the logout broadcast registered in init.
     */
    class OutLogin extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("out_login".equals(intent.getAction())) {
                // Clicking the first bottom button selects tab 0 and page 0 through its own
                // handler.
                binding.jlbBtn.performClick();
                // Re-evaluates the stored phone; if it is now empty, the login panel is shown
                // again with cleared fields.
                initLogin();
            }
        }
    }
}
