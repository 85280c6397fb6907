/*
 * Exposes one permission name as a constant string under a nested class.
 */
package com.zaldevan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rensatia.permission.C2D_MESSAGE";
    }
}
