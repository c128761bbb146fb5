/*
 * Thin wrappers over FastJson's JSON.toJSONString and JSON.parseArray. Parse errors reach the
 * caller as FastJson's runtime exception.
 */
package com.solvivo.lib_apidata.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text of beans (FastJson), as kept in the local caches.
 */
public class FastJsonUtil {

    public static String bean2Json(Object bean) {
        return JSON.toJSONString(bean);
    }

    /** Null for empty text. */
    public static <T> List<T> json2ArryBean(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
