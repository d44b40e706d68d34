/*
 * Lists courses matching a name taken from the intent, with a search button and an empty-state
 * view. init wires the buttons and the adapter, sets the title from "name" when present, then
 * sends that name to getHome2. The response replaces the adapter data and toggles the empty view
 * both ways, so it matches the latest result or failure.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.king.android.databinding.ActivityCourseBinding;
import com.king.android.databinding.ItemHome2Binding;
import com.king.base.activity.BaseActivity;
import com.king.base.adapter.BaseKAdapter;
import com.king.base.adapter.BaseKViewHolder;
import com.king.base.interface_.OnItemClickListener;
import com.king.network.http.BaseRetrofit;
import com.king.network.http.model.Home;
import com.king.network.http.model.Result;
import com.king.network.http.test.TestApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseActivity extends BaseActivity<ActivityCourseBinding> {

    /**
     * Course rows shown in rv1; the layout is the same as the course lists in the club and course
     * detail screens.
     */
    BaseKAdapter<Home, ItemHome2Binding> adapter2;

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with type 2 as an extra.
                launch(SearchActivity.class).add("type",2).start();
            }
        });


        adapter2 = new BaseKAdapter<Home, ItemHome2Binding>() {
            @Override
            public void onItemBindData(ItemHome2Binding binding, Home o, int position) {
                Glide.with(thisAtv)
                        .load(o.getCoverImageUrl())
                        .into(binding.imgIv);
                binding.title.setText(o.getName());
                binding.address.setText(o.getEnterpriseName());
                // Course count plus the fixed suffix, e.g. 8 becomes "8课时".
                binding.categoryName.setText(o.getCourseNumber() + "课时");
                // doubleValue always prints a decimal part, so 120 becomes "￥120.0".
                binding.money.setText("￥" + o.getSalePrice().doubleValue());

            }
        };

        adapter2.setOnItemClickListener(new OnItemClickListener<Home, ItemHome2Binding>() {
            @Override
            public void onClick(View view, BaseKViewHolder holder, Home home, ItemHome2Binding itemHome2Binding, int position) {
                // Hands the lesson and enterprise ids to the detail screen under the keys it
                // reads.
                launch(CourseDetailActivity.class).add("id", home.getLessonId()).add("id2", home.getEnterpriseId()).start();
            }

        });

        binding.rv1.setAdapter(adapter2);


        // A missing or empty name keeps the layout's title but is still passed to getHome2 as the
        // query.
        String name = getIntentData().getString("name");
        if (!TextUtils.isEmpty(name)) {
            binding.title.setText(name);
        }


        BaseRetrofit<TestApi> apiBaseRetrofit = new BaseRetrofit<>(TestApi.class, "http://api.lessons.example/");

        // The query runs on the io scheduler and its result is handled on the main thread, where
        // views may be changed.
        disposables.add(apiBaseRetrofit.getService().getHome2(name).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<List<Home>>>() {
            @Override
            public void accept(Result<List<Home>> result) throws Exception {
                adapter2.setNewData(result.getData());
                // The empty view is set both ways, so it always reflects the latest response
                // rather than the layout default.
                if (result.getData().isEmpty()) {
                    binding.empty.setVisibility(View.VISIBLE);

                } else {
                    binding.empty.setVisibility(View.GONE);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // A failed request shows the empty view, leaving any earlier rows in the adapter.
                binding.empty.setVisibility(View.VISIBLE);

            }
        }));


    }
}
