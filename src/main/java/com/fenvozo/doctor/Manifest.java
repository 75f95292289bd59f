/*
 * Holds the app's own permission names as constants, each prefixed with the package name, so code
 * can use them without repeating the strings.
 */
package com.fenvozo.doctor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fenvozo.doctor.permission.JPUSH_MESSAGE";

    public static final String PROCESS_PUSH_MSG = "com.fenvozo.doctor.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.fenvozo.doctor.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.fenvozo.doctor.permission.PUSH_WRITE_PROVIDER";

    public static final String RECEIVE_MSG = "com.fenvozo.doctor.permission.RECEIVE_MSG";
  }
}
