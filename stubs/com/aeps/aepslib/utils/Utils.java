/*
 * Small working replacement for the AEPS SDK's Utils: only the transaction id generator that
 * MyNativeModule calls.
 */
package com.aeps.aepslib.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Utils {

    private static final AtomicLong LAST_ID = new AtomicLong();

    /** A new id on every call: the current time in milliseconds, raised past the last id given. */
    public static String createMultipleTransactionID() {
        long now = System.currentTimeMillis();
        return String.valueOf(LAST_ID.updateAndGet(last -> Math.max(last + 1, now)));
    }
}
