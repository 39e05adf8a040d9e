/*
 * ComponentManager.applyVisibility calls setVisible on it when no change action is given.
 */
package app.core;

/**
 * A component whose visibility can be changed, and locked so that it keeps it.
 */
public interface VisibilityChanger {
    void setVisible(boolean visible);

    void lockVisibility(boolean visible);

    void unlockVisibility();
}
