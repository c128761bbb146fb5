package com.solvivo.module_splash_ad;

public class UrlUtils {

    /**
     * 对 URL 进行标准化，并获得包含 request query 的字符串。
     * 仅支持 key-value 格式的 query。
     */
    public static String extractQuery(String url) {

        // The whole URL is lowercased, so query keys and values come back lowercased. A null url
        // throws.
        String formatedUrl = url.trim().toLowerCase();

        // url biubiubiu?foo=1&bar=2
        String[] urlParts = formatedUrl.split("[?]");

        // Returns "" when there is no '?' or nothing follows it: "a?" splits to ["a"]. Only the
        // text up to a second '?' is returned: "a?x=1?y=2" gives "x=1".
        if (formatedUrl.length() <= 1 || urlParts.length <= 1 || urlParts[1] == null) {
            return "";
        }

        // foo=1&bar=2
        return urlParts[1];
    }
}
