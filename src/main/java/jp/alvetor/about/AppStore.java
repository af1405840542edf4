/*
 * Lists the app stores that the About dialog can send the user to.
 */
package jp.alvetor.about;

public enum AppStore {
    GOOGLEPLAY,
    AMAZONAPPSTORE
}
