/*
 * A two-method callback contract: f2 receives the request code, while g2 takes no arguments.
 */
package a70;

/**
 * The app's merged permission-request callbacks: told, after a runtime permission request, that
 * some permissions were granted (with the request code) or some denied.
 */
public interface b_2 {
    void f2(int requestCode);

    void g2();
}
