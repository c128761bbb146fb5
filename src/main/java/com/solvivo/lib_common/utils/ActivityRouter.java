/*
 * Keeps one process-wide map from route path to open Activity, guarded by the instance lock, so
 * screens can look each other up by path. The LinkedHashMap keeps insertion order, which is the
 * order finishAll closes them in.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens, each under its route path, so one screen can find or close another.
 * register/addActivity and unregister/removeActivity are the same operations under two names.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();
    /**
     * Registering a path again replaces the activity stored under it. Entries stay referenced
     * until they are unregistered or finishAll runs.
     */
    private final Map<String, Activity> activities = new LinkedHashMap<>();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String path, Activity activity) {
        activities.put(path, activity);
    }

    public void addActivity(String path, Activity activity) {
        register(path, activity);
    }

    public synchronized void unregister(Activity activity) {
        // values().remove takes out one matching entry per call, so the loop repeats until it
        // returns false.
        while (activities.values().remove(activity)) {
            // one activity may stand under several paths
        }
    }

    public void removeActivity(Activity activity) {
        unregister(activity);
    }

    public synchronized Activity getActivity(String path) {
        return activities.get(path);
    }

    public void finishAll() {
        ArrayList<Activity> open;
        // The map is copied and cleared under the lock, and the activities are finished outside
        // it. A finish that leads to unregister then changes the now-empty map instead of the one
        // being iterated.
        synchronized (this) {
            open = new ArrayList<>(activities.values());
            activities.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
