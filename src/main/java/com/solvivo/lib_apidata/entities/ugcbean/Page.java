/*
 * Generic holder; the caller's type fixes T, so one class serves every list reply.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import java.util.List;

/**
 * One page of a list reply; the items come under "bean", the size of the whole list under "total".
 */
public class Page<T> {
    public List<T> bean;
    public int total;
}
