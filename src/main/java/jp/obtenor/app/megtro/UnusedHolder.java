/*
 * Declares an empty final class with no fields or methods.
 */
package jp.obtenor.app.megtro;

public final class UnusedHolder {
}
