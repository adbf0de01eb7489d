// Stand-in for RxPermissions 0.9, RxJava 1 (not served by Maven Central): only the members this app calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final RxPermissionsFragment mFragment;

    public RxPermissions(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        mFragment = fragment;
    }

    /** Each emission of the source asks for the permissions and emits one Permission per permission. */
    public Observable.Transformer<Object, Permission> ensureEach(final String... permissions) {
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> trigger) {
                // With no permissions this emits nothing and completes, where RxPermissions throws
                // IllegalArgumentException asking for at least one permission.
                return trigger.flatMap(new Func1<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(Object o) {
                        return requestImplementation(permissions);
                    }
                });
            }
        };
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.<Object>just(null).compose(ensureEach(permissions));
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mFragment.isGranted(permission);
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            // There is no check for permissions revoked by device policy, which RxPermissions
            // answers at once as denied without asking.
            PublishSubject<Permission> subject = mFragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                mFragment.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            mFragment.requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.from(list));
    }
}
