/*
 * Lists stores matching the name extra, which also becomes the screen title and is sent as the
 * query to getHome1. The response replaces the adapter data on the main thread and shows or hides
 * the empty view. A failed request only shows the empty view. Every row opens the store detail
 * screen with its store and enterprise ids.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.king.android.databinding.ActivityClubBinding;
import com.king.android.databinding.ItemHomeBinding;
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

public class ClubActivity extends BaseActivity<ActivityClubBinding> {
    /**
     * Created in init and filled from the response callback of the single request below.
     */
    BaseKAdapter<Home, ItemHomeBinding> adapter2;

    @Override
    public void init() {

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(SearchActivity.class).add("type", 1).start();
            }
        });

        (adapter2 = new BaseKAdapter<Home, ItemHomeBinding>() {
            @Override
            public void onItemBindData(ItemHomeBinding binding, Home home, int position) {
                Glide.with(thisAtv)
                        .load(home.getCoverImageUrl())
                        .into(binding.imgIv);

                binding.title.setText(home.getEnterpriseName());


                if (TextUtils.isEmpty(home.getCategoryName())) {
                    binding.categoryName.setText("未设置");

                } else {
                    binding.categoryName.setText(home.getCategoryName());
                }

                // The address is read without a null check, unlike the category list, so every
                // returned item must carry one; city and district are concatenated with no
                // separator.
                binding.address.setText(home.getAddress().getCityName() + home.getAddress().getDistrictName());
            }
        }).setOnItemClickListener(new OnItemClickListener<Home, ItemHomeBinding>() {
            @Override
            public void onClick(View view, BaseKViewHolder vh, Home home, ItemHomeBinding binding, int position) {
                // Every row is treated as a store here; there is no course branch as in the
                // category list.
                launch(ClubDetailActivity.class)
                        .add("id", home.getStoreId())
                        .add("id2", home.getEnterpriseId())
                        .start();
            }
        });
        binding.rv1.setAdapter(adapter2);

        // A missing or empty name keeps the title from the layout, yet the request below is still
        // sent with that same value.
        String name = getIntentData().getString("name");
        if (!TextUtils.isEmpty(name)) {
            binding.title.setText(name);
        }

        // Built locally because only this one request in the screen uses it.
        BaseRetrofit<TestApi> retrofit = new BaseRetrofit<>(TestApi.class, "http://api.provider.example/");
        disposables.add(retrofit.getService().getHome1(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<Home>>>() {
                    @Override
                    public void accept(Result<List<Home>> result) throws Exception {
                        adapter2.setNewData(result.getData());
                        // An empty result still goes to the adapter first and then reveals the
                        // empty view; a non-empty one hides it.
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
                        // The adapter keeps its previous data when the request fails.
                        binding.empty.setVisibility(View.VISIBLE);
                    }
                }));
    }

}
