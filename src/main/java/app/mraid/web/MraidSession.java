/*
 * destroy is the only method, so a holder can release a session without knowing its concrete type.
 */
package app.mraid.web;

/**
 * A shown MRAID creative: its web view session, released by destroy.
 */
public interface MraidSession {
    void destroy();
}
