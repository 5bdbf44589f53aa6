// Stand-in for RxHttp (not served by any registry): holds the cache settings.
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheSize;
    private static CacheMode cacheMode;
    private static List<String> excludeCacheKeys;

    /**
     * Only stores the values; unlike RxHttp, no response is ever cached.
     */
    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }
}
