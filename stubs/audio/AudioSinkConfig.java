// Stand-in for the player engine's audio sink track configuration (merged into the app, not in the tree): type only.
package audio;

public final class AudioSinkConfig {
}
