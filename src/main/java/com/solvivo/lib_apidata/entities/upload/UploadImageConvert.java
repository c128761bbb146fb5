/*
 * Converts the image lists to and from JSON with one Gson instance per converter. Reading uses a
 * TypeToken so that Gson rebuilds a List of ImageItem instead of a list of generic maps.
 */
package com.solvivo.lib_apidata.entities.upload;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvivo.lib_apidata.entities.ImageItem;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores the images and covers of an UgcUpLoadArticleBean as one JSON array each in a TEXT column.
 */
public class UploadImageConvert implements PropertyConverter<List<ImageItem>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<ImageItem> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<ImageItem>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ImageItem> entityProperty) {
        // A null list is written as the JSON text null, not as a SQL NULL.
        return gson.toJson(entityProperty);
    }
}
