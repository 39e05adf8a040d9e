/*
 * A method annotation kept at run time, whose value is the permission request code that the marked
 * method answers.
 */
package a70;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of the app's merged permission helper to be run once every permission of the
 * request with this code was granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a_2 {
    int value();
}
