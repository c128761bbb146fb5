/*
 * Carries a channel uid and a page that starts non-null, though its newsItems list starts null.
 */
package com.solvivo.lib_apidata.entities;

import java.util.List;

/**
 * A page of news articles of a channel.
 */
public class PgcNewsResult {
    public String uid;
    public NewsPage page = new NewsPage();

    public static class NewsPage {
        public List<PgcNewsItem> newsItems;
    }
}
