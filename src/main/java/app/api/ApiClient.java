package app.api;

import android.os.Handler;
import android.os.Looper;

import com.selbeto.mahalaxmidesign.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the ApiService for the server at Constants.BASE_URL, replying on the main thread. The
 * Retrofit instance is built again when BASE_URL has changed since it was built.
 */
public final class ApiClient {
    private static ApiClient instance;
    private final String baseUrl;
    private final ApiService api;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(Constants.BASE_URL)) {
            instance = new ApiClient(Constants.BASE_URL);
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
