package com.solvivo.lib_apidata.entities;

/**
 * Articles related to a news article.
 */
public class PgcRelatedResult {
}
