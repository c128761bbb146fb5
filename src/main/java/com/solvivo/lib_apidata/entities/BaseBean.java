/*
 * Single public field, read and written directly with no accessors.
 */
package com.solvivo.lib_apidata.entities;

/**
 * Plain reply of the device calls; scode "100" means accepted.
 */
public class BaseBean {
    public String scode;
}
