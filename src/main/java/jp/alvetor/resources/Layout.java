/*
 * Layout resource id that AboutDialog inflates for its content view.
 */
package jp.alvetor.resources;

public final class Layout {

    public static final int about_dlg = 2130903063;
}
