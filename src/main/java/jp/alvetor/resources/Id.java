/*
 * View id constants that AboutDialog passes to findViewById for its three text views.
 */
package jp.alvetor.resources;

public final class Id {

    public static final int appname = 2131492948;
    public static final int store = 2131492950;
    public static final int version = 2131492949;
}
