/*
 * Stores of one category come from the categoryId extra; a second request through the same service
 * reloads the list with an empty filter when the first one gives nothing. Both requests subscribe
 * on the io scheduler and deliver on the main thread, where each replaces the adapter contents.
 * Only the second request ever changes the empty view. Row clicks branch on whether the item has
 * an address.
 */
package com.king.android;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.king.android.databinding.ActivityCategoryListBinding;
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

/**
 * Lists the stores for the category passed in as "categoryId". If that category has no entries or
 * fails to load, it shows the full list instead.
 */
public class CategoryListActivity extends BaseActivity<ActivityCategoryListBinding> {
    /**
     * Shared between init and get so that the fallback request replaces data in this same adapter.
     */
    BaseKAdapter<Home, ItemHomeBinding> adapter2;
    /**
     * Kept as a field so get() reuses the service built in init; get() therefore depends on init
     * having set it first.
     */
    BaseRetrofit<TestApi> retrofit;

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
                // Opens search with type set to 1, the same value ClubActivity passes.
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


                // TextUtils.isEmpty treats null and an empty string alike, so both show the
                // not-set placeholder.
                if (TextUtils.isEmpty(home.getCategoryName())) {
                    binding.categoryName.setText("未设置");

                } else {
                    binding.categoryName.setText(home.getCategoryName());
                }

                // Without an address, the enterprise name fills the address slot; otherwise city
                // and district are joined with no separator, so city "A" and district "B" display
                // as "AB".
                if (home.getAddress() == null) {
                    binding.address.setText(home.getEnterpriseName());

                } else {
                    binding.address.setText(home.getAddress().getCityName() + home.getAddress().getDistrictName());

                }
            }
        }).setOnItemClickListener(new OnItemClickListener<Home, ItemHomeBinding>() {
            @Override
            public void onClick(View view, BaseKViewHolder vh, Home home, ItemHomeBinding binding, int position) {
                // 没有地址的条目是课程
                if (home.getAddress() == null) {
                    // Courses send the lesson id as id, while stores send the store id; both send
                    // the enterprise id as id2.
                    launch(CourseDetailActivity.class)
                            .add("id", home.getLessonId())
                            .add("id2", home.getEnterpriseId())
                            .start();

                } else {
                    launch(ClubDetailActivity.class)
                            .add("id", home.getStoreId())
                            .add("id2", home.getEnterpriseId())
                            .start();

                }
            }
        });
        binding.rv1.setAdapter(adapter2);

        // The base URL is fixed here, and this single instance serves both the category request
        // and the fallback.
        retrofit = new BaseRetrofit<>(TestApi.class, "http://api.provider.example/");
        disposables.add(retrofit.getService().getStoreList(getIntentData().getLong("categoryId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<Home>>>() {
                    @Override
                    public void accept(Result<List<Home>> result) throws Exception {
                        // The category result is shown even when it is empty, which clears the
                        // list before the fallback arrives; this path never touches the empty
                        // view.
                        adapter2.setNewData(result.getData());
                        // 分类下没有数据时加载全部列表
                        if (result.getData().isEmpty()) {
                            get();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed category request leads to the full list instead of an error
                        // message.
                        throwable.printStackTrace();
                        get();
                    }
                }));
    }

    /**
     * Loads the full list with an empty filter. The empty view appears when this list is also empty
     * or fails to load.
     */
    private void get() {
        disposables.add(retrofit.getService().getHome2("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<Home>>>() {
                    @Override
                    public void accept(Result<List<Home>> result) throws Exception {
                        // Example: the category returned zero items and this call returns three,
                        // so the three replace the cleared list and the empty view is hidden.
                        adapter2.setNewData(result.getData());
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
                        // There is no further fallback here; the adapter keeps whatever it last
                        // held and the empty view is shown.
                        binding.empty.setVisibility(View.VISIBLE);
                    }
                }));
    }
}
