/*
 * Holds the app's custom permission names as constants: the C2D messaging permission and the maps
 * receive permission.
 */
package com.alvafen.waittimer1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.alvafen.waittimer.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.alvafen.waittimer.MAPS_RECEIVE";
    }
}
