// Stand-in for the player engine's DRM session event listener (merged into the app, not in the tree): type only.
package drm;

public interface DrmEventListener {
}
