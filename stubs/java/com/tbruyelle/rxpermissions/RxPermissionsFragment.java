// Stand-in for RxPermissions 0.9.x's headless fragment (no registry serves the library): it makes
// the host's permission request and hands the answer to the waiting subject.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import rx.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 42;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, PublishSubject<Boolean> subject) {
        // Unlike the library's fragment, which always uses request code 42 and one subject per
        // permission, each call here gets its own code.
        int requestCode = nextRequestCode++;
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
