package app.norritro.ui;

/**
 * A task that opens its target when run; DispatchClickListener runs it on a click.
 */
public interface OpenTargetCoroutine extends Runnable {
}
