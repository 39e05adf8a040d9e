package app.task;

/**
 * Which download tasks a list shows; handed to a presenter's filter callbacks.
 */
public class TaskFilter {
}
