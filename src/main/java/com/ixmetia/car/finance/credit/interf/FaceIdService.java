/*
 * Retrofit service for multipart POST requests to /faceid/v1/{action}: the action argument fills
 * the path segment, and the part map supplies the form fields. The three methods differ only in
 * how many file parts they attach: none, one, or a list.
 */
package com.ixmetia.car.finance.credit.interf;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface FaceIdService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path in the
     * base URL is dropped.
     */
    @POST("/faceid/v1/{action}")
    @Multipart
    Call<ResponseBody> upload(
            @PartMap Map<String, RequestBody> params,
            @Path("action") String action);

    @POST("/faceid/v1/{action}")
    @Multipart
    Call<ResponseBody> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file,
            @Path("action") String action);

    @POST("/faceid/v1/{action}")
    @Multipart
    Call<ResponseBody> uploadFiles(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> files,
            @Path("action") String action);
}
