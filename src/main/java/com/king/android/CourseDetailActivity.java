/*
 * Shows one course's detail: banner images, course count and duration, enterprise name,
 * description and price, plus a list of other courses of the same enterprise. init wires the back
 * button and the adapter, reads "id" and "id2" from the intent and fires two independent requests.
 * getDetail2(id) fills the header views and getList(id2) fills rv1. Tapping a listed course opens
 * a new instance of this same screen on top of the current one.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.king.android.databinding.ActivityCourseDetailBinding;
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

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity<ActivityCourseDetailBinding> {
    /**
     * Rows for the related-course list in rv1, filled by the getList(id2) response.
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


        adapter2 = new BaseKAdapter<Home, ItemHome2Binding>() {
            @Override
            public void onItemBindData(ItemHome2Binding binding, Home o, int position) {
                Glide.with(thisAtv)
                        .load(o.getCoverImageUrl())
                        .into(binding.imgIv);
                binding.title.setText(o.getName());
                binding.address.setText(o.getEnterpriseName());
                binding.categoryName.setText(o.getCourseNumber() + "课时");
                // doubleValue always adds a decimal part, e.g. 45 shows as "￥45.0".
                binding.money.setText("￥" + o.getSalePrice().doubleValue());

            }
        };

        adapter2.setOnItemClickListener(new OnItemClickListener<Home, ItemHome2Binding>() {
            @Override
            public void onClick(View view, BaseKViewHolder holder, Home home, ItemHome2Binding itemHome2Binding, int position) {
                // Starts another CourseDetailActivity rather than reloading this one, so each tap
                // pushes a further screen with the tapped row's ids.
                launch(CourseDetailActivity.class).add("id", home.getLessonId()).add("id2", home.getEnterpriseId()).start();
            }

        });

        binding.rv1.setAdapter(adapter2);


        // "id" is the lesson id for getDetail2 and "id2" the enterprise id for the related list,
        // matching what the click handlers put in.
        String id = getIntentData().getString("id");
        String id2 = getIntentData().getString("id2");


        BaseRetrofit<TestApi> apiBaseRetrofit = new BaseRetrofit<>(TestApi.class, "http://api.lessons.example/");

        // The two requests are independent and may complete in either order; each touches only its
        // own views.
        disposables.add(apiBaseRetrofit.getService().getDetail2(id)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<Home>>() {
            @Override
            public void accept(Result<Home> result) throws Exception {
                List<String> strings = new ArrayList<>();
                Home data = result.getData();
                // Album URLs become banner pages in list order; getData and getAlbum must be
                // non-null or the loop throws before any view is filled.
                for (Home.Album album : result.getData().getAlbum()) {
                    strings.add(album.getUrl());
                }

                binding.banner.setAdapter(new BannerAdapter(strings));
                // Auto-looping is off, so pages change only on swipe.
                binding.banner.isAutoLoop(false);
                // Combines count and duration, e.g. 12 and 3 give "12课时/3小时".
                binding.parentName.setText(data.getCourseNumber() + "课时/" + data.getDuration() + "小时");
                binding.parentPhone.setText(data.getEnterpriseName());
                binding.title.setText(data.getEnterpriseName());
                binding.nameTv.setText(data.getEnterpriseName());
                binding.jianjieTv.setText(data.getResume());
                binding.moneyTv.setText( "￥" + data.getSalePrice().doubleValue());

                // The description placeholder is only hidden, never re-shown, and only when a
                // resume exists.
                if(!TextUtils.isEmpty(data.getResume())){
                    binding.jianjieEmpty.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Only the detail failure is surfaced with a toast.
                Toast.makeText(thisAtv, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }));


        disposables.add(apiBaseRetrofit.getService().getList(id2).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<List<Home>>>() {
            @Override
            public void accept(Result<List<Home>> result) throws Exception {
                adapter2.setNewData(result.getData());
                // An empty list leaves the course placeholder visible; only a non-empty result
                // hides it.
                if(!result.getData().isEmpty()){
                    binding.courseEmpty.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed list request is only logged; rv1 stays empty and the placeholder
                // unchanged.
                throwable.printStackTrace();
            }
        }));



    }



}
