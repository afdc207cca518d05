package helpers

/** Holds the application's lifecycle helper state: its owner and the kind it was made for. */
class ListenerAdapter(val owner: Any, val kind: Int)
