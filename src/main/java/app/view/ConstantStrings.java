/*
 * Holds one shared static string array that anyone can reassign. It stays null until something
 * sets it.
 */
package app.view;

public final class ConstantStrings {
    public static String[] values;
}
