// Stand-in for the player engine's decoder reuse evaluation (merged into the app, not in the tree): type only.
package engine;

public final class FormatReuseInfo {
}
