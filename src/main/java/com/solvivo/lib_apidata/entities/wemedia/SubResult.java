package com.solvivo.lib_apidata.entities.wemedia;

/**
 * Followed media accounts.
 */
public class SubResult {
}
