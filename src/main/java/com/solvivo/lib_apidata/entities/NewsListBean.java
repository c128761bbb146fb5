package com.solvivo.lib_apidata.entities;

/**
 * A page of news articles.
 */
public class NewsListBean {
}
