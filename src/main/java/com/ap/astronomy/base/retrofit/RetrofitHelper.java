package com.ap.astronomy.base.retrofit;

import com.ap.astronomy.App;
import com.ap.astronomy.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the API interfaces against the base URL of the string resource base_url. Bodies are
 * posted as the JSON strings that createAesBody makes; replies are read with Gson.
 */
public class RetrofitHelper {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized <T> T createApi(Class<T> clazz) {
        String url = App.sApplication.getString(R.string.base_url);
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(clazz);
    }
}
