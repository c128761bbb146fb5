/*
 * Gives screens one exit path, backToMain, which finishes the screen in every case.
 */
package com.solvivo.lib_common.base;

import com.solvivo.lib_common.router.AppRouter;

/**
 * Base of the screens that can be opened from outside the app (a push, a link): leaving one that
 * is alone in its task goes back to the main screen.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    protected void backToMain() {
        // isTaskRoot is true when no other activity of this task lies beneath this one, so
        // finishing alone would leave nothing of the app on screen.
        if (isTaskRoot()) {
            AppRouter.openMain(true, null);
        }
        finish();
    }
}
