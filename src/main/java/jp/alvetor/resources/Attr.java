/*
 * Holds no attribute constants; the class is empty and cannot be subclassed.
 */
package jp.alvetor.resources;

public final class Attr {

}
