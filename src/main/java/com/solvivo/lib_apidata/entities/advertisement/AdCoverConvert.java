/*
 * Converts a cover list to one JSON array string and back with Gson, letting AdMobItemBeanDao keep
 * covers in a single TEXT column.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores AdMobItemBean.covers as one JSON array in a TEXT column.
 */
public class AdCoverConvert implements PropertyConverter<List<AdCoverBean>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<AdCoverBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the List<AdCoverBean> element type that erasure would
        // drop, so items parse as AdCoverBean.
        return gson.fromJson(databaseValue, new TypeToken<List<AdCoverBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<AdCoverBean> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
