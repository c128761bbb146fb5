package com.solvivo.lib_apidata.entities;

/**
 * A user home page of the news app.
 */
public class UserHomePageResult {
}
