package com.solvivo.lib_apidata.http;

/**
 * The same subscriber as DefaultSubscriber, under the name some callers use.
 */
public abstract class MkitSubscriber<T> extends DefaultSubscriber<T> {
}
