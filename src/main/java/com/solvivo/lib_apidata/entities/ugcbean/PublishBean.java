/*
 * Plain reply holder; uuid stays null until a reply fills it.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Reply of a publish call: the new post's uuid.
 */
public class PublishBean {
    public int status;
    public String uuid;
}
