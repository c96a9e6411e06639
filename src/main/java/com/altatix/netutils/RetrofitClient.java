package com.altatix.netutils;

import retrofit2.Retrofit;

public class RetrofitClient {
    /**
     * The backend's address, the one setting for it: by default the stand-in server of
     * stubs/server on this machine.
     */
    public static String BASE_URL = "http://localhost:8085/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).build();
        }
        return retrofit;
    }
}
