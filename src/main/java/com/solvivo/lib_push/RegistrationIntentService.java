package com.solvivo.lib_push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import java.util.UUID;

/**
 * Registers this install for push: gets its push token, saves it as "gcmtoken" and posts the
 * "gcmtoken" event, on which the home screen reports the token to the server. No push service is
 * served to this build, so the token is this install's own id, made once and kept.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = SharedPrefUtil.getString(this, "gcmtoken", "");
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            SharedPrefUtil.saveString(this, "gcmtoken", token);
        }
        RxBus.getInstance().post(new BusEvent("gcmtoken"));
    }
}
