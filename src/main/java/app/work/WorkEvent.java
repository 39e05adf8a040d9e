package app.work;

/**
 * An event handed to the crash reporter's dispatcher.
 */
public class WorkEvent {
}
