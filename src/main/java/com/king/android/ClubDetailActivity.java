/*
 * Shows one club's detail screen, filling a banner, contact fields and a description from one
 * detail request, a course list in rv1 and a three-column grid in rv2. init wires the back button
 * and both adapters first, then reads "id" and "id2" from the intent and fires three independent
 * requests. Each request runs on the io scheduler and delivers on the main thread, where its
 * callback fills views or adapters. Every subscription is added to the inherited disposables
 * container.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.king.android.databinding.ActivityClubDetailBinding;
import com.king.android.databinding.ItemHome2Binding;
import com.king.android.databinding.ItemJiaolianBinding;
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

public class ClubDetailActivity extends BaseActivity<ActivityClubDetailBinding> {
    /**
     * Course rows for rv1, filled by the getList(id2) response; tapping a row opens
     * CourseDetailActivity.
     */
    BaseKAdapter<Home, ItemHome2Binding> adapter2;
    /**
     * Cards for the rv2 grid, filled by the getTopList(id) response; rows have no click handler.
     */
    BaseKAdapter<Home, ItemJiaolianBinding> adapter3;

    @Override
    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter3=new BaseKAdapter<Home, ItemJiaolianBinding>() {
            @Override
            public void onItemBindData(ItemJiaolianBinding binding, Home o, int position) {
                // The avatar URL comes from substituting the user id into the template, e.g.
                // userId "42" gives ".../avatar/42?s=200x200". String.replace throws on a null
                // replacement, so getUserId must be non-null.
                Glide.with(thisAtv)
                        .load("http://f1.lessons.example/avatar/{userId}?s=200x200".replace("{userId}",o.getUserId()))
                        .into(binding.imgIv);
                binding.nameTv.setText(o.getName());

                // Calling equals on the literal keeps a null sex description safe; only an exact
                // "男" picks R.mipmap.nan, and anything else, null included, falls to R.mipmap.nv.
                if ("男".equals(o.getSexDesc())) {
                    binding.sex.setImageResource(R.mipmap.nan);
                } else {
                    binding.sex.setImageResource(R.mipmap.nv);
                }
            }
        };

        // Three items per row.
        binding.rv2.setLayoutManager(new GridLayoutManager(thisAtv,3));
        binding.rv2.setAdapter(adapter3);


        adapter2 = new BaseKAdapter<Home, ItemHome2Binding>() {
            @Override
            public void onItemBindData(ItemHome2Binding binding, Home o, int position) {
                Glide.with(thisAtv)
                        .load(o.getCoverImageUrl())
                        .into(binding.imgIv);
                binding.title.setText(o.getName());
                binding.address.setText(o.getEnterpriseName());
                // Course count followed by a fixed suffix, e.g. 12 gives "12课时".
                binding.categoryName.setText(o.getCourseNumber() + "课时");
                // doubleValue always renders a decimal part, so a sale price of 99 shows as
                // "￥99.0".
                binding.money.setText("￥" + o.getSalePrice().doubleValue());

            }
        };
        adapter2.setOnItemClickListener(new OnItemClickListener<Home, ItemHome2Binding>() {
            @Override
            public void onClick(View view, BaseKViewHolder holder, Home home, ItemHome2Binding itemHome2Binding, int position) {
                // The lesson id and enterprise id go under "id" and "id2", the keys
                // CourseDetailActivity reads back.
                launch(CourseDetailActivity.class).add("id", home.getLessonId()).add("id2", home.getEnterpriseId()).start();
            }

        });

        binding.rv1.setAdapter(adapter2);


        // "id" drives the detail and top-list requests, while "id2" drives the course-list
        // request.
        String id = getIntentData().getString("id");
        String id2 = getIntentData().getString("id2");


        BaseRetrofit<TestApi> apiBaseRetrofit = new BaseRetrofit<>(TestApi.class, "http://api.lessons.example/");

        // Scheduling on io and observing on the main thread lets the callback touch views
        // directly; the three requests may finish in any order.
        disposables.add(apiBaseRetrofit.getService().getDetail(id)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<Home>>() {
            @Override
            public void accept(Result<Home> result) throws Exception {
                List<String> strings = new ArrayList<>();
                Home data = result.getData();
                // Banner pages follow the order of the album list; an empty album gives an empty
                // banner.
                for (Home.Album album : result.getData().getAlbum()) {
                    strings.add(album.getUrl());
                }

                binding.banner.setAdapter(new BannerAdapter(strings));
                // Auto-looping is switched off, so the banner only moves when swiped.
                binding.banner.isAutoLoop(false);
                // The view named parentName receives the phone number and parentPhone receives the
                // full address.
                binding.parentName.setText(data.getPhone());
                binding.parentPhone.setText(data.getAddress().getFullAddress());
                binding.title.setText(data.getEnterpriseName());
                binding.nameTv.setText(data.getEnterpriseName());
                binding.jianjieTv.setText(data.getResume());

                // The description placeholder is only ever hidden here, never shown again, and
                // only when a resume is present.
                if(!TextUtils.isEmpty(data.getResume())){
                    binding.jianjieEmpty.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Only the detail request reports failure to the user; the two list requests just
                // log.
                Toast.makeText(thisAtv, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }));


        disposables.add(apiBaseRetrofit.getService().getList(id2).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<List<Home>>>() {
            @Override
            public void accept(Result<List<Home>> result) throws Exception {
                adapter2.setNewData(result.getData());
                // An empty list leaves the course placeholder as it was; getData must be non-null
                // or isEmpty throws.
                if(!result.getData().isEmpty()){
                    binding.courseEmpty.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the adapter keeps its previous data and the placeholder is untouched.
                throwable.printStackTrace();
            }
        }));


        disposables.add(apiBaseRetrofit.getService().getTopList(id).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<List<Home>>>() {
            @Override
            public void accept(Result<List<Home>> result) throws Exception {
                adapter3.setNewData(result.getData());
                if(!result.getData().isEmpty()){
                    binding.jiaolianEmpty.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));

    }





}
