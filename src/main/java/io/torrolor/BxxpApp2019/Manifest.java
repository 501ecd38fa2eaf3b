/*
 * Holds permission name strings as compile-time constants, grouped in a nested class so code
 * refers to them as Manifest.permission followed by the name.
 */
package io.torrolor.BxxpApp2019;

public final class Manifest {

  public static final class permission {
    /**
     * The two literals are joined at compile time, so this stays one constant string.
     */
    public static final String BxxpApp2019 = "getui.permission.GetuiService."
            + "io.torrolor.BxxpApp2019";
    public static final String C2D_MESSAGE = "io.torrolor.BxxpApp2019.permission.C2D_MESSAGE";
    public static final String MESSAGE = "io.torrolor.BxxpApp2019.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "io.torrolor.BxxpApp2019.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG =
            "io.torrolor.BxxpApp2019.permission.PROCESS_PUSH_MSG";
  }
}
