/*
 * Runs an account login through VidcastUserAccountManager and publishes the outcome on a LiveData:
 * the returned data on success and null on failure, so observers must read null as a failed login.
 * Each call's subscription goes into a CompositeSubscription, which is cleared when the ViewModel
 * is cleared.
 */
package com.solvivo.module_vidcast.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.VidcastUserAccountManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MainViewModel extends BaseViewModel {

    private  CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<Object> resultLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> getResultLiveData() {
        return resultLiveData;
    }

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public void register(String appname, String accountId,String acctype ,String nickName, String avatar) {
        Subscription subscription = VidcastUserAccountManager.getInstance().login(appname,accountId,acctype,nickName,avatar,new VidcastUserAccountManager.AccountManagerCallback() {
            @Override
            public void onSuccess(Object data) {
                // setValue must run on the main thread, so this depends on the callback being
                // delivered there.
                resultLiveData.setValue(data);
            }

            @Override
            public void onFailure() {
                resultLiveData.setValue(null);
            }
        });

        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes the pending logins and leaves the composite able to accept new
        // subscriptions.
        subscriptions.clear();
    }

}
