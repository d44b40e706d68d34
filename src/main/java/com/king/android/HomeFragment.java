/*
 * Builds the home page: a five-column category grid (rv1) and two switchable lists, one of clubs
 * (rv2) and one of courses (rv3), each fed by its own adapter whose item clicks open a detail or
 * list screen. init wires every listener and attaches the adapters first, then fires three
 * requests through one BaseRetrofit instance. Each request runs on the io scheduler and delivers
 * on the main thread, where it replaces its adapter's data. The tv1/tv tabs swap which list is
 * visible and set the shared field type, which the "more" button reads to choose between the full
 * course and club screens. Every subscription is kept in the disposables collection.
 */
package com.king.android;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.king.android.databinding.FragmentHomeBinding;
import com.king.android.databinding.ItemCategoryBinding;
import com.king.android.databinding.ItemHome2Binding;
import com.king.android.databinding.ItemHomeBinding;
import com.king.base.adapter.BaseKAdapter;
import com.king.base.adapter.BaseKViewHolder;
import com.king.base.fragment.BaseFragment;
import com.king.base.interface_.OnItemClickListener;
import com.king.network.http.BaseRetrofit;
import com.king.network.http.model.Category;
import com.king.network.http.model.Home;
import com.king.network.http.model.Result;
import com.king.network.http.test.TestApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> {

    /**
     * Club/store list shown in rv2; a tap opens ClubDetailActivity.
     */
    BaseKAdapter<Home, ItemHomeBinding> adapter1;
    /**
     * Course list shown in rv3; a tap opens CourseDetailActivity.
     */
    BaseKAdapter<Home, ItemHome2Binding> adapter2;
    /**
     * Category grid shown in rv1; its data is filtered before being set (see the category request
     * below).
     */
    BaseKAdapter<Category, ItemCategoryBinding> adapter3;
    BaseRetrofit<TestApi> retrofit;
    /**
     * 1 while the rv2 (club) tab is selected, 2 while the rv3 (course) tab is; only the "more"
     * button reads it.
     */
    int type = 1;

    @Override
    public void init() {

        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra "type" is always 1 here, whichever list tab is currently selected.
                launch(SearchActivity.class)
                        .add("type", 1)
                        .start();
            }
        });

        (adapter1 = new BaseKAdapter<Home, ItemHomeBinding>() {
            @Override
            public void onItemBindData(ItemHomeBinding binding, Home data, int position) {
                Glide.with(thisAtv).load(data.getCoverImageUrl()).into(binding.imgIv);
                binding.title.setText(data.getEnterpriseName());
                // TextUtils.isEmpty covers both null and "", so either case shows the "未设置"
                // placeholder instead of a blank label.
                if(TextUtils.isEmpty(data.getCategoryName())) {
                    binding.categoryName.setText("未设置");
                }else {
                    binding.categoryName.setText(data.getCategoryName());
                }
                // City and district are joined with no separator, e.g. "A市" + "B区" gives "A市B区".
                binding.address.setText(data.getAddress().getCityName()+data.getAddress().getDistrictName());
            }
        }).setOnItemClickListener(new OnItemClickListener<Home, ItemHomeBinding>() {
            @Override
            public void onClick(View v, BaseKViewHolder holder, Home data, ItemHomeBinding binding, int position) {
                // The store id travels as "id" and the enterprise id as "id2"; the course adapter
                // reuses the same keys with the lesson id instead.
                launch(ClubDetailActivity.class)
                        .add("id", data.getStoreId())
                        .add("id2", data.getEnterpriseId())
                        .start();
            }
        });

        (adapter2 = new BaseKAdapter<Home, ItemHome2Binding>() {
            @Override
            public void onItemBindData(ItemHome2Binding binding, Home data, int position) {
                Glide.with(thisAtv).load(data.getCoverImageUrl()).into(binding.imgIv);
                binding.title.setText(data.getName());
                binding.address.setText(data.getEnterpriseName());
                // Shows the lesson count followed by "课时", e.g. 12 gives "12课时".
                binding.categoryName.setText(data.getCourseNumber()+"课时");
                // The price goes through doubleValue() before concatenation, so a whole amount
                // such as 99 is shown as "￥99.0".
                binding.money.setText("￥"+data.getSalePrice().doubleValue());
            }
        }).setOnItemClickListener(new OnItemClickListener<Home, ItemHome2Binding>() {
            @Override
            public void onClick(View v, BaseKViewHolder holder, Home data, ItemHome2Binding binding, int position) {
                launch(CourseDetailActivity.class)
                        .add("id", data.getLessonId())
                        .add("id2", data.getEnterpriseId())
                        .start();
            }
        });

        (adapter3 = new BaseKAdapter<Category, ItemCategoryBinding>() {
            @Override
            public void onItemBindData(ItemCategoryBinding binding, Category data, int position) {
                // The grid shows the icon URL from the category's extention items.
                Glide.with(thisAtv).load(data.getExtention().getItems().getIconUrl()).into(binding.imgIv);
                binding.nameTv.setText(data.getName());
            }
        }).setOnItemClickListener(new OnItemClickListener<Category, ItemCategoryBinding>() {
            @Override
            public void onClick(View v, BaseKViewHolder holder, Category data, ItemCategoryBinding binding, int position) {
                launch(CategoryListActivity.class)
                        .add("categoryId", data.getCategoryId())
                        .start();
            }
        });

        // Five cells per row, so for example ten categories fill two rows.
        binding.rv1.setLayoutManager(new GridLayoutManager(thisAtv, 5));
        binding.rv1.setAdapter(adapter3);

        binding.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 2 (course tab) opens CourseActivity; any other value, including the
                // initial 1, opens ClubActivity.
                if(type ==2 ) {
                    launch(CourseActivity.class).start();
                }else {
                    launch(ClubActivity.class).start();
                }
            }
        });

        binding.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets black 18sp text and a visible indicator; the other tab is
                // dimmed to 16sp and its indicator is made INVISIBLE, so it keeps its space and
                // the layout does not shift.
                binding.tv1.setTextColor(Color.BLACK);
                binding.tv1.setTextSize(18);
                binding.v1.setVisibility(View.VISIBLE);

                binding.tv.setTextColor(Color.parseColor("#494949"));
                binding.tv.setTextSize(16);
                binding.v.setVisibility(View.INVISIBLE);

                // Using GONE for the hidden list lets the visible list take its place.
                binding.rv2.setVisibility(View.VISIBLE);
                binding.rv3.setVisibility(View.GONE);

                type = 1;
            }
        });

        binding.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the tv1 handler: same styling swapped onto tv, rv3 shown, and type set
                // to 2.
                binding.tv.setTextColor(Color.BLACK);
                binding.tv.setTextSize(18);
                binding.v.setVisibility(View.VISIBLE);

                binding.tv1.setTextColor(Color.parseColor("#494949"));
                binding.tv1.setTextSize(16);
                binding.v1.setVisibility(View.INVISIBLE);

                binding.rv2.setVisibility(View.GONE);
                binding.rv3.setVisibility(View.VISIBLE);

                type =2;
            }
        });

        // rv2 holds the club adapter and rv3 the course adapter, matching the visibility toggles
        // above.
        binding.rv2.setAdapter(adapter1);
        binding.rv3.setAdapter(adapter2);


        retrofit = new BaseRetrofit<>(TestApi.class, "http://api.backend.example/");
        // The empty string is passed as getHome1's only argument. On error the trace is printed
        // and the list keeps whatever data it already had.
        disposables.add(retrofit.getService()
                .getHome1("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<Home>>>() {
                    @Override
                    public void accept(Result<List<Home>> model) throws Exception {
                        // setNewData replaces the whole list rather than appending to it.
                        adapter1.setNewData(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));

        // Same pattern as the request above, filling the course list instead.
        disposables.add(retrofit.getService()
                .getHome2("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<Home>>>() {
                    @Override
                    public void accept(Result<List<Home>> model) throws Exception {
                        adapter2.setNewData(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));

        // The category request feeds the grid, after filtering.
        disposables.add(retrofit.getService()
                .getObjectCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<Category>>>() {
                    @Override
                    public void accept(Result<List<Category>> model) throws Exception {
                        // Builds a new list holding only the categories whose extention items have
                        // a non-empty cover image URL; the others are skipped.
                        List<Category> list = new ArrayList<>();
                        for(Category category : model.getData()) {
                            if(TextUtils.isEmpty(category.getExtention().getItems().getCoverImageUrl())) {
                                continue;
                            }
                            list.add(category);
                        }
                        adapter3.setNewData(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
}
