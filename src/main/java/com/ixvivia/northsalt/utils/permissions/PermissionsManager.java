/*
 * One lazily created instance finds the manifest permissions still missing, asks for all of them
 * in a single system request, and keeps the caller's action until the activity forwards the
 * result. The action hears back at most once: at once when nothing is missing, otherwise from
 * notifyPermissionsChange. A new request made before the result arrives replaces the stored
 * action, so only the latest caller is answered.
 */
package com.ixvivia.northsalt.utils.permissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the permissions declared in the manifest at runtime. The activity passes its
 * onRequestPermissionsResult on to notifyPermissionsChange.
 */
public class PermissionsManager {

    /**
     * Fixed request code; notifyPermissionsChange does not receive it, so the activity should
     * forward only the results for this code.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    /**
     * Action awaiting the system result; null when nothing is outstanding, and cleared before its
     * callback runs.
     */
    private PermissionsResultAction pendingAction;

    private PermissionsManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> ungranted = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions, which leaves
            // the list empty.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        ungranted.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure leaves the list empty, which the check below treats as everything
            // granted.
            e.printStackTrace();
        }
        // With nothing missing no dialog is shown: onGranted runs synchronously inside this call
        // and no action is stored.
        if (ungranted.isEmpty()) {
            action.onGranted();
            return;
        }
        pendingAction = action;
        // Only the missing permissions are requested; e.g. with three declared and one already
        // granted, a two-element array goes to the system.
        ActivityCompat.requestPermissions(activity, ungranted.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * An empty result (request interrupted) leaves the action waiting.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (pendingAction == null || grantResults.length == 0) {
            return;
        }
        PermissionsResultAction action = pendingAction;
        // Cleared before the callback, so an action that starts another request from onGranted or
        // onDenied does not have that new action wiped afterwards.
        pendingAction = null;
        // Walks the results in order and stops at the first denial; for {GRANTED, DENIED, DENIED}
        // only permissions[1] reaches onDenied and onGranted is skipped.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }
}
