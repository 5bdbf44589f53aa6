/*
 * Sets up the RxHttp library from an Application: an OkHttp client with a file-backed cookie jar
 * and 10-second timeouts, debug logging, and a 100000-byte disk cache that is read when the
 * network request fails. simpleClient is a separate default client that has none of these
 * settings.
 */
package com.velvivan.photo.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpManager {
  public static OkHttpClient simpleClient = new OkHttpClient.Builder().build();

  public static void init(Application application) {
    // Cookie存储目录为ExternalCacheDir() + "/RxHttpCookie"
    File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
    OkHttpClient okHttpClient =
        new OkHttpClient.Builder()
            .cookieJar(new CookieStore(cookieDir))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    // RxHttp sends its requests through this client, so the cookie store and timeouts apply to
    // them.
    RxHttp.init(okHttpClient);

    // 设置是否打印日志
    RxHttp.setDebug(true, true);

    // 缓存目录为ExternalCacheDir() + "/RxHttpCache"，缓存大小为100000字节
    RxHttpPlugins.setCache(
        new File(application.getExternalCacheDir(), "RxHttpCache"),
        100000,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    // 忽略time参数，避免相同请求缓存无法命中
    RxHttpPlugins.setExcludeCacheKeys("time");
  }
}
