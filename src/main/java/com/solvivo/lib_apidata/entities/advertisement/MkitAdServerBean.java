package com.solvivo.lib_apidata.entities.advertisement;

/**
 * Reply of ad/fetch/all.
 */
public class MkitAdServerBean {
}
