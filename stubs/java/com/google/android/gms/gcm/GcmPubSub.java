// Stand-in for GCM's com.google.android.gms.gcm.GcmPubSub (play-services-gcm is not served, and the push
// service can't be reached): keeps each token's topic subscriptions in memory.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GcmPubSub {
    private static GcmPubSub instance;
    private final Map<String, Set<String>> topics = new HashMap<>();

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub();
        }
        return instance;
    }

    /** Subscribes the install with registrationToken to topic, a "/topics/..." name. */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        // Only recorded in memory; the real subscribe contacts the GCM server and can throw
        // IOException.
        topics.computeIfAbsent(registrationToken, token -> new LinkedHashSet<>()).add(topic);
    }
}
