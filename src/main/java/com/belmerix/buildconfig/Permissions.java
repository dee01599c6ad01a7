package com.belmerix.buildconfig;

/**
 * Holds the name of this app's own C2D_MESSAGE permission as a constant.
 */
public final class Permissions {

    public static final class PermissionNames {
        public static final String MESSAGE_PERMISSION = "com.belmerix.docxtotxt.permission.C2D_MESSAGE";
    }
}
