package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Reply of a publish call.
 */
public class PublishBean {
}
