/*
 * Builds Retrofit service proxies that share one lazily created Retrofit instance and OkHttp
 * client, with Gson for bodies and RxJava call adapters. The address constants are read once, when
 * the class loads.
 */
package cn.galdetix.abase.network.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over one OkHttp client. The addresses come from system properties
 * (app.api.url, app.mp3.url, app.weather.url, app.address.url) and default to the real servers.
 */
public class HttpHelper {
    /**
     * Each default can be replaced by a JVM system property; MP3_URL defaults to BASE_URL plus
     * mp3/.
     */
    public static final String BASE_URL = System.getProperty("app.api.url", "http://app.unlock.example/");
    public static final String MP3_URL = System.getProperty("app.mp3.url", BASE_URL + "mp3/");
    public static final String WEATHER_URL = System.getProperty("app.weather.url", "https://restapi.amap.com/v3/weather/weatherInfo");
    public static final String ADDRESS_URL = System.getProperty("app.address.url", "https://restapi.amap.com/v3/geocode/regeo");

    private static Retrofit mRetrofit;

    public static synchronized <T> T getService(Class<T> service) {
        // Built on the first call only; synchronized stops two threads from building two
        // instances. Timeouts are 15 s to connect and 30 s per read.
        if (mRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call creates a new proxy for the interface, and all of them share the one client.
        return mRetrofit.create(service);
    }
}
