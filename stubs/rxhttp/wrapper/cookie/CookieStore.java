// Stand-in for RxHttp's cookie jar (not served by any registry): keeps the cookies of each host in
// a file of that name in the folder, one per line.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Reads and rewrites the host's file on every call, with no memory cache and no way to remove
 * cookies, both of which RxHttp's cookie store offers.
 */
public class CookieStore implements CookieJar {
    private final File dir;

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = new LinkedHashMap<>();
        for (Cookie cookie : read(url)) kept.put(cookie.name(), cookie);
        for (Cookie cookie : cookies) kept.put(cookie.name(), cookie);
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : kept.values()) {
            if (cookie.expiresAt() > System.currentTimeMillis()) lines.add(cookie.toString());
        }
        try {
            dir.mkdirs();
            Files.write(new File(dir, url.host()).toPath(), lines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        File file = new File(dir, url.host());
        try {
            if (file.exists()) {
                for (String line : Files.readAllLines(file.toPath())) {
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) cookies.add(cookie);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cookies;
    }
}
