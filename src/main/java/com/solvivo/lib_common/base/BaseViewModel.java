/*
 * Keeps the Application given to the constructor in two fields, application and context, so
 * subclasses can use it as either type without calling getApplication.
 */
package com.solvivo.lib_common.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;

/**
 * Base of every view model: the application, also as a Context, set before the subclass's field
 * initializers run.
 */
public class BaseViewModel extends AndroidViewModel {
    protected Application application;
    protected Context context;

    public BaseViewModel(Application application) {
        super(application);
        this.application = application;
        this.context = application;
    }
}
