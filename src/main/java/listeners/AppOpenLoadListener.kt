package listeners

/** Ties a unit's load outcome back to the loader running the waterfall. */
class AppOpenLoadListener(val loader: Any)
