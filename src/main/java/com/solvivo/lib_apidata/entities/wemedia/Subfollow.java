/*
 * status is a String, so compare it with "1" as text; it has no setter.
 */
package com.solvivo.lib_apidata.entities.wemedia;

/**
 * Reply of following a media account; status "1" means followed.
 */
public class Subfollow {
    private String status;

    public String getStatus() {
        return status;
    }
}
