package app.ui.listeners;

/** Marks where the cast help's mail link was shown from; the link span keeps no other state. */
public final class HelpSource {
}
