// Stand-in for RxHttp (not served by any registry).
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /**
     * RxHttp defines further modes; only this one exists here.
     */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
