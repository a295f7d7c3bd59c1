package com.mibevio.hftc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission string for the Getui push service, built from this application id.
     */
    public static final class permission {
        public static final String hftc="getui.permission.GetuiService.com.mibevio.hftc";
    }
}
