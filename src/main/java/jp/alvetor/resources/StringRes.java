/*
 * String resource id that AboutDialog uses as its title.
 */
package jp.alvetor.resources;

public final class StringRes {

    public static final int about = 2131099648;
}
