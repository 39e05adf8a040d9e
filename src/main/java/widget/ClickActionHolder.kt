package widget

/**
 * Holds the action a click runs.
 */
class ClickActionHolder(@JvmField val onClick: () -> Unit)
