/*
 * Generic over the payload type T; status, code and succ have only getters, while setData lets a
 * caller replace the payload after parsing.
 */
package com.solvivo.lib_apidata.entities;

/**
 * Common reply wrapper: status 200 and succ mark a handled request, data holds the payload.
 */
public class BaseEntity<T> {
    private int status;
    private int code;
    private boolean succ;
    private T data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
