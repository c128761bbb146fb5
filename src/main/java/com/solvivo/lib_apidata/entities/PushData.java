package com.solvivo.lib_apidata.entities;

/**
 * Reply of push/inter.
 */
public class PushData {
}
