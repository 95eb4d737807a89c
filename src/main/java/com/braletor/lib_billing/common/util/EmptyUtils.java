package com.braletor.lib_billing.common.util;

public class EmptyUtils {
    /**
     * True when the object is missing.
     */
    public static boolean checkObject(Object object) {
        return object == null;
    }
}
