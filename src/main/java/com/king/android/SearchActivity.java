/*
 * Takes a keyword and opens either the course list or the club list with it as the "name" extra.
 * The "type" extra decides which list opens. An empty or all-blank keyword only shows a toast.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.king.android.databinding.ActivitySearchBinding;
import com.king.base.activity.BaseActivity;

/**
 * 搜索：type 为 2 时搜课程，否则搜俱乐部
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    @Override
    public void init() {
        // getInt returns 0 when the extra is missing, which falls to the club branch.
        int type = getIntentData().getInt("type");

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = binding.edit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(thisAtv, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                launch(type == 2 ? CourseActivity.class : ClubActivity.class)
                        .add("name", keyword)
                        .start();
                // Finishing removes the search screen, so backing out of the result list skips it.
                finish();
            }
        });
    }
}
