/*
 * Declares every backend call as a GET on the path "api", relative to the client's base URL. The
 * calls differ only in their query parameters, and "action" chooses what the server returns. Each
 * returns a raw ResponseBody, so no converter is needed and the screens parse the JSON themselves.
 */
package com.altatix.netutils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend's calls. Each answers JSON that the screens parse themselves.
 */
public interface RequestInterface {
    /**
     * getLatestStatus("lateststatus", "2") requests api?action=lateststatus&page=2. Page numbers
     * travel as strings.
     */
    @GET("api")
    Call<ResponseBody> getLatestStatus(@Query("action") String action, @Query("page") String page);

    @GET("api")
    Call<ResponseBody> getStatusListFromCat(@Query("action") String action, @Query("cat_id") String catId, @Query("page") String page);

    @GET("api")
    Call<ResponseBody> getStatusListFromArtist(@Query("action") String action, @Query("artist_id") String artistId, @Query("page") String page);

    @GET("api")
    Call<ResponseBody> getSearchStatus(@Query("action") String action, @Query("page") String page, @Query("search") String search);

    /**
     * Related statuses are matched by id and tag and take no page, so this answer is not paged.
     */
    @GET("api")
    Call<ResponseBody> getRelatedStatus(@Query("action") String action, @Query("id") String id, @Query("tag") String tag);

    /**
     * Takes only the action. CategoryFragment passes "categorylist", and "artistlist" for the call
     * below.
     */
    @GET("api")
    Call<ResponseBody> getCategoryList(@Query("action") String action);

    @GET("api")
    Call<ResponseBody> getArtistList(@Query("action") String action);
}
