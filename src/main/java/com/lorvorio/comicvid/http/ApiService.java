/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; each method returns an RxJava
 * Observable that performs the request when subscribed, with the body converted by the converters
 * RetrofitClient installs. Paths starting with a slash resolve from the host root and the others
 * from the base URL's path, so the two forms differ only when the base URL carries a path.
 */
package com.lorvorio.comicvid.http;

import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.LikeResp;
import com.lorvorio.comicvid.bean.ListLikeResp;
import com.lorvorio.comicvid.bean.RandomResp;
import com.lorvorio.comicvid.bean.StaticListResp;
import com.lorvorio.comicvid.bean.V3CollectionLayoutBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @GET("/v1/static")
    Observable<StaticListResp> getStatic(@Query("territory") String territory,@Query("contentId") String contentId,@Query("lang") String lang);

    @GET("v1/allsearch")
    Observable<V3SeriesListResp> searchAll(@Query("search") String search);

    @GET("v1/genre")
    Observable<GenreListResp> searchGenres(@Query("search") String search,@Query("territory") String territory);

    @GET("v1/style/withseries")
    Observable<V3SeriesListResp> getStyleSeries();

    @GET("v1/series/morelikethis/{seriesId}")
    Observable<V3SeriesListResp> getMoreLikeThis(@Path("seriesId") String seriesId);

    /**
     * A POST with no body; the series id travels only in the path.
     */
    @POST("v1/view/{seriesId}")
    Observable<V3SeriesBean> recordView(@Path("seriesId") String seriesId);

    @GET("v1/like")
    Observable<ListLikeResp> getLikeStatus(@Query("contentId") String contentId,@Query("contentType") String contentType);

    /**
     * Takes the content type first and the id second, the reverse of getLikeStatus, so callers
     * must follow each signature's own order.
     */
    @POST("/v1/like/add")
    Observable<LikeResp> addLike(@Query("contentType") String contentType,@Query("contentId")  String contentId);

    @POST("/v1/like/remove")
    Observable<LikeResp> removeLike(@Query("contentType") String contentType,@Query("contentId") String contentId);

    /**
     * The random flag is fixed in the path literal, so this call sends no other query parameters.
     */
    @GET("v1/allsearch?random=true")
    Observable<RandomResp> getRandom();

    @GET("v1/series/yourpicks")
    Observable<V3SeriesListResp> getYourPicks(@Query("genre") String genre,@Query("style") String style);

    @GET("v1/collection")
    Observable<V3CollectionLayoutBean> getCollection(@Query("type") String type);

    @GET("v1/series/{seriesId}")
    Observable<V3SeriesBean> getSeriesDetail(@Path("seriesId") String seriesId,@Query("territory") String territory);

    /**
     * Shares its path with getSeriesByCollection; Retrofit leaves out a query parameter whose
     * value is null, so passing null for genre or territory drops that filter from the request.
     */
    @GET("v1/series")
    Observable<V3SeriesListResp> getSeriesByGenre(@Query("genre") String genre,@Query("territory") String territory);

    @GET("v1/series")
    Observable<V3SeriesListResp> getSeriesByCollection(@Query("collection") String collection,@Query("genre") String genre);



}
