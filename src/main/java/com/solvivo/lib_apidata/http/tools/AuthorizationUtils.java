/*
 * Fetches identity data through blocking service calls: an access token cached in shared
 * preferences under a per-platform key, and the uid, which is requested and saved through
 * UserDataRepository only when none is stored. Both methods are static synchronized, so they share
 * the class lock and never run at the same time.
 */
package com.solvivo.lib_apidata.http.tools;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

public class AuthorizationUtils {

	public synchronized static String getAccessToken(Context context, String platform, boolean refresh_token)
			throws IOException {
		context = context.getApplicationContext();
		// The platform string only forms the cache key; for example, "web" reads
		// "web_access_token". The token request itself takes no platform argument.
		String access_token = SharedPrefUtil.getString(context, platform + "_access_token", null);
		if (access_token == null || refresh_token) {
			BaseEntity<String> result = ApiClient.getService(context).getAccessToken().execute().body();
			if (result == null) {
				throw new IOException("token request failed");
			}
			SharedPrefUtil.saveString(context, platform + "_access_token", result.getData());
			access_token = result.getData();
		}
		return access_token;
	}

	public synchronized static String getUserInfo(Context context) throws IOException {
		String uid = CheckUtils.isUidInitialized(context);
		if (uid == null) {
			// Runs only when no uid is stored. saveUserData also persists the uid and starts the
			// device-info upload.
			User result = ApiClient.getService(context).queryUserInfo().execute().body();
			if (result == null) {
				throw new IOException("user info request failed");
			}
			new UserDataRepository(context).saveUserData(result);
			uid = result.getUid();
		}
		return uid;
	}

}
