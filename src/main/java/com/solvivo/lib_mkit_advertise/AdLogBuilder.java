/*
 * Packs one ad event's type, ad id, location and result code into a single JSON object inside a
 * JSON array.
 */
package com.solvivo.lib_mkit_advertise;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLogBuilder {

    public JSONArray toLogArray(String atype, String adId, String location, String rcode){
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("atype",atype);
            jsonObject.put("adId",adId);
            jsonObject.put("location",location);
            jsonObject.put("rcode",rcode);

            // Added last, so if any put throws, the returned array is empty.
            jsonArray.put(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonArray;
    }
}
