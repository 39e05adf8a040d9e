// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package payloads;

/** A value handed to an ActionEvent. */
public class Payload {
}
