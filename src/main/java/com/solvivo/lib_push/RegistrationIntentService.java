/*
 * Runs on the IntentService worker thread, one intent at a time, so the blocking token and
 * subscription calls stay off the main thread. The steps run in order and any IOException stops
 * the rest: a failed subscription leaves the token unsaved and the event unposted.
 */
package com.solvivo.lib_push;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.solvivo.lib_apidata.R;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import java.io.IOException;

/**
 * Registers this install with GCM: gets its push token, subscribes it to the topics the home saved
 * under "gcm", saves the token as "gcmtoken" and posts the "gcmtoken" event, on which the home
 * screen reports the token to the server.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // "GCM" is GoogleCloudMessaging.INSTANCE_ID_SCOPE.
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            // Each saved tag becomes a topic named /topics/ plus the tag; an empty list subscribes
            // to nothing.
            for (String tag : SharedPrefStrListUtil.getStrListValue(this, "gcm")) {
                pubSub.subscribe(token, "/topics/" + tag, null);
            }
            // Saved before the event is posted, so a handler that reads gcmtoken finds the new
            // value.
            SharedPrefUtil.saveString(this, "gcmtoken", token);
            RxBus.getInstance().post(new BusEvent("gcmtoken"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
