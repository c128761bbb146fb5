/*
 * Holds process-wide static fields: fixed names, storage folders under one root, and server
 * settings that start null and are filled by init. init copies the single server_url resource into
 * every server field and builds the feedback path from it. It also reads the AES key resource,
 * forms the file provider authority and reads the version name. Code that reads the server fields
 * before init runs sees null.
 */
package com.solvivo.lib_apidata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;

import java.util.ArrayList;

/**
 * App-wide values. The server addresses all come from one setting, the string resource
 * server_url, read once by init (the Application calls it; CleanRetrofit calls it too).
 */
public class Constants {
    public static final String APP_NAME = "Snap";
    public static final String APP_PACKAGENAME = "snap.clip.videos.vidmate";
    public static final String PUB_CHANEL = "google";
    /**
     * Empty until init reads the installed version name.
     */
    public static String APP_VER = "";
    public static String APP_FILEPROVIDER = "";
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    // Request signing is on only when both are set; this build holds no key.
    public static final String APP_KEY = "";
    public static final String SECRET = "";
    public static final boolean AWARD_OP = false;

    /**
     * All null before init; a non-null BASE_URL is how init knows it has already run.
     */
    public static String BASE_URL;
    public static String BASE_URL_TEST;
    public static String LOG_URL;
    public static String LOG_URL_TEST;
    public static String AWARD_URL;
    public static String AWARD_URL_TEST;
    public static String AD_URL;
    public static String AD_URL_TEST;
    public static String PUSH_URL;
    public static String SHARE_URL;
    public static String OTP_URL;
    public static String FEEDBACK_URL;
    // Key of the bodies that RequestEncryptInterceptor encrypts (setting aes_key; the server holds it too).
    public static String AES_KEY;

    public static String DID = "";
    public static String ADID = "";
    public static boolean CHANGE_LAN = false;
    public static boolean CHANGE_PUSH = false;
    public static int NEW_UPDATES = 0;
    public static final int LAUNCHE_AD_COUNT = 3;
    public static String FEEDBACK_CONTENT = "";
    public static String FEEDBACK_NUMBER = "";
    /**
     * Mutable lists that live for the whole process; every reader sees the same instance.
     */
    public static ArrayList<CameraMedia> CAMERAMEDIAS = new ArrayList<>();
    public static ArrayList<String> sMediaList = new ArrayList<>();

    /**
     * Computed when the class loads, from the external storage root plus APP_NAME; every folder
     * below derives from it.
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_NAME;
    public static final String SPLASHAD_PATH = ROOT_PATH + "/splash/";
    public static final String VIDEO_DOWNLOAD_PATH = ROOT_PATH + "/download/";
    public static final String VIDEO_DOWNLOAD_Cut_PATH = ROOT_PATH + "/cut";
    public static final String VIDEO_UPLOAD_THUMBS = ROOT_PATH + "/record";
    /**
     * A format pattern: String.format(VIDEO_UPLOAD_THUMBS_MP4, 42) gives ROOT_PATH +
     * "/record/42.mp4".
     */
    public static final String VIDEO_UPLOAD_THUMBS_MP4 = VIDEO_UPLOAD_THUMBS + "/%d.mp4";
    public static final String CAMERA_IMG = ROOT_PATH + "/camera";
    /**
     * Likewise %s takes a name, so abc gives ROOT_PATH + "/camera/abc.jpg".
     */
    public static final String CAMERA_IMG_PATH = CAMERA_IMG + "/%s.jpg";

    /** Reads the server setting and the app version once; later calls keep what is set. */
    public static synchronized void init(Context context) {
        // Together with synchronized, this early return makes the body run once, however many
        // threads call.
        if (BASE_URL != null) {
            return;
        }
        Context app = context.getApplicationContext();
        String server = app.getString(R.string.server_url);
        // Chained assignment gives each of these fields the same string, so the test and live
        // fields never differ.
        BASE_URL = BASE_URL_TEST = LOG_URL = LOG_URL_TEST = server;
        AWARD_URL = AWARD_URL_TEST = AD_URL = AD_URL_TEST = server;
        PUSH_URL = SHARE_URL = OTP_URL = server;
        // Plain concatenation, so server_url must end with a slash for the path to join correctly.
        FEEDBACK_URL = server + "v30/exchange/feedback";
        AES_KEY = app.getString(R.string.aes_key);
        // The authority is the running package name plus ".fileprovider", so a package x.y gives
        // x.y.fileprovider; it must match the FileProvider declared for the app.
        APP_FILEPROVIDER = app.getPackageName() + ".fileprovider";
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // A missing versionName becomes empty; if the package lookup fails, the error is
            // printed and APP_VER keeps its value.
            APP_VER = versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
