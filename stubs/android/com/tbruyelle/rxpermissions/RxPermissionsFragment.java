// Stand-in for RxPermissions 0.9, RxJava 1 (not served by Maven Central): only the members this app calls.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

/** Headless fragment that asks the system for permissions and hands each answer to its waiting subject. */
public class RxPermissionsFragment extends Fragment {
    static final int PERMISSIONS_REQUEST_CODE = 42;
    private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
            // A permission with no waiting subject is skipped and the loop goes on, where
            // RxPermissions logs an error and stops at it.
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onCompleted();
        }
    }

    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    PublishSubject<Permission> getSubjectByPermission(String permission) {
        return mSubjects.get(permission);
    }

    void setSubjectForPermission(String permission, PublishSubject<Permission> subject) {
        mSubjects.put(permission, subject);
    }
}
