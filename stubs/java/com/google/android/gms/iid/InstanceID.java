// Stand-in for GCM's com.google.android.gms.iid.InstanceID (play-services-gcm is not served, and the push
// service can't be reached): the token is made once per install and kept in the app's own preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** This install's token for the sender (authorizedEntity) and scope. */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            // Made locally from a random UUID; the real getToken fetches the token from the GCM
            // server and can throw IOException.
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(key, token).commit();
        }
        return token;
    }
}
