/*
 * Exposes the app's push message permission name as one string constant.
 */
package com.meldazo.asmagravidanza;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.meldazo.asmagravidanza.permission.C2D_MESSAGE";
    }
}
