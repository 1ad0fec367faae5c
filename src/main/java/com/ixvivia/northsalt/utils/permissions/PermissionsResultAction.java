package com.ixvivia.northsalt.utils.permissions;

/**
 * Result of PermissionsManager.requestAllManifestPermissionsIfNecessary: onGranted when every
 * permission is granted, otherwise onDenied with the first denied one.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
