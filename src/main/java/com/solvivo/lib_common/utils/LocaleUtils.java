/*
 * Stores the chosen language code in preferences and applies it by rewriting resource
 * configurations. setLanguage saves first and then updates both the given and the application
 * resources. wrapContext builds a new context from the saved code and leaves the base untouched.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.Locale;

/**
 * The interface language: setting it saves it and applies it to the given context and the
 * application; wrapContext gives a context in the saved language (defaultLang when none is
 * saved). The other names callers use do the same as setLanguage.
 */
public class LocaleUtils {
    /**
     * The preference key shared by the save in setLanguage and the read in wrapContext.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context wrapContext(Context base, String defaultLang) {
        String lang = SharedPrefUtil.getString(base, SELECTED_LANGUAGE, defaultLang);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // new Locale takes the whole string as the language, so a tag such as "pt-BR" is not split
        // into language and region.
        configuration.setLocale(new Locale(lang));
        return base.createConfigurationContext(configuration);
    }

    public static void setLanguage(Context context, String lang) {
        // Saved before the updates, so a later wrapContext returns the same language.
        SharedPrefUtil.saveString(context, SELECTED_LANGUAGE, lang);
        update(context.getResources(), lang);
        // The application resources are updated too, so strings loaded through the app context
        // follow the change.
        update(context.getApplicationContext().getResources(), lang);
    }

    public static void setLocale(Activity activity, String lang) {
        setLanguage(activity, lang);
    }

    public static void applyLocale(Activity activity, String lang) {
        setLanguage(activity, lang);
    }

    private static void update(Resources resources, String lang) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(lang));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
