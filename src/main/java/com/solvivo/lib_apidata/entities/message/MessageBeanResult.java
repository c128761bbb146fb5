package com.solvivo.lib_apidata.entities.message;

/**
 * A page of the user's messages.
 */
public class MessageBeanResult {
}
