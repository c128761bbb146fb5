/*
 * Resets the process-wide state that outlives a Robolectric application, so each test's
 * application starts as if in a new process. The resets run after the base application's own
 * setup, each by reflection on a private field.
 */
package com.solvivo.lib_common.base;

import android.arch.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import com.solvivo.lib_apidata.repository.vidcast.VidcastUserRepository;
import com.solvivo.lib_common.user.VidcastUserAccountManager;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.stubserver.StubServer;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The app as Robolectric starts it for each test (robolectric.properties names it). All tests share one JVM,
 * so the process-wide view-model factory and account manager made for an earlier test's application are
 * pointed at this one, as a new process would have them; and the server's feeds, which hand each caller only
 * posts not yet served to it, start over as for a new install. After each test ARouter is let go, so that the
 * next application initialises it again.
 */
public class TestBaseApplication extends BaseApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        // The base setup runs first, so the resets below act on whatever it left behind.
        super.onCreate();
        try {
            // Clearing the cached factory makes the next request build a new factory for this
            // application instead of reusing the earlier test's.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field repository = VidcastUserAccountManager.class.getDeclaredField("repository");
            repository.setAccessible(true);
            // The account manager singleton survives from test to test, so its repository is
            // replaced with one built on this application.
            repository.set(VidcastUserAccountManager.getInstance(), new VidcastUserRepository(this));
            // server() is null until some test class has started the stub server; then there is no
            // feed state to clear.
            if (StartTest.server() != null) {
                Field served = StubServer.class.getDeclaredField("served");
                served.setAccessible(true);
                // The map is cleared while holding the server object's lock, the same lock any
                // code synchronized on the server takes.
                synchronized (StartTest.server()) {
                    ((Map<?, ?>) served.get(StartTest.server())).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the run at once instead of leaving a test on stale
            // state.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nothing is needed before or around a test; all resets happen in onCreate and afterTest.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ARouter.getInstance().destroy();
    }
}
