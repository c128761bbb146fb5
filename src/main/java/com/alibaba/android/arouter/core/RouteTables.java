/*
 * Copies generated route, provider and interceptor tables into Warehouse's static indexes by
 * calling each table's loadInto with the matching map.
 */
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

/**
 * Registers the route tables that arouter-compiler generates, as ARouter's build plugin would:
 * without it ARouter.init finds no table when it cannot scan the APK's dex files. Lives in
 * ARouter's package to reach its package-private Warehouse.
 */
public class RouteTables {

    /**
     * A null argument is skipped, so a module with no providers or interceptors can pass null for
     * them; the three maps are static and shared by the whole process.
     */
    public static void register(IRouteRoot root, IProviderGroup providers, IInterceptorGroup interceptors) {
        if (root != null) root.loadInto(Warehouse.groupsIndex);
        if (providers != null) providers.loadInto(Warehouse.providersIndex);
        if (interceptors != null) interceptors.loadInto(Warehouse.interceptorsIndex);
    }
}
