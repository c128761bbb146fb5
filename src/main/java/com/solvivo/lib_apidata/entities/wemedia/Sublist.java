package com.solvivo.lib_apidata.entities.wemedia;

/**
 * A list of media accounts.
 */
public class Sublist {
}
