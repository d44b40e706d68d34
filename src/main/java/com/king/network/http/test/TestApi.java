/*
 * Retrofit interface that BaseRetrofit turns into a service. Each method is a GET on a path
 * relative to the base URL, with its argument added as a query parameter. The JSON reply is parsed
 * into a Result that wraps either a list of Home or Category entries or a single Home. With the
 * RxJava2 adapter, the request runs when the returned Observable is subscribed.
 */
package com.king.network.http.test;

import com.king.network.http.model.Category;
import com.king.network.http.model.Home;
import com.king.network.http.model.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 内容接口：俱乐部、课程、分类、教练
 */
public interface TestApi {
    @GET("home/clubs")
    Observable<Result<List<Home>>> getHome1(@Query("name") String name);

    @GET("home/courses")
    Observable<Result<List<Home>>> getHome2(@Query("name") String name);

    @GET("category/list")
    Observable<Result<List<Category>>> getObjectCategory();

    @GET("store/list")
    Observable<Result<List<Home>>> getStoreList(@Query("categoryId") long categoryId);

    /**
     * The store detail reply and the lesson detail reply below both parse into Home, each filling
     * its own fields.
     */
    @GET("store/detail")
    Observable<Result<Home>> getDetail(@Query("storeId") String storeId);

    @GET("lesson/detail")
    Observable<Result<Home>> getDetail2(@Query("lessonId") String lessonId);

    @GET("lesson/list")
    Observable<Result<List<Home>>> getList(@Query("enterpriseId") String enterpriseId);

    @GET("coach/list")
    Observable<Result<List<Home>>> getTopList(@Query("storeId") String storeId);
}
