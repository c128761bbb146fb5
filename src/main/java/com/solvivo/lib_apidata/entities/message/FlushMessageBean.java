/*
 * Single-field reply holder; count starts at 0 until a reply fills it.
 */
package com.solvivo.lib_apidata.entities.message;

/**
 * Number of unread messages.
 */
public class FlushMessageBean {
    public int count;
}
