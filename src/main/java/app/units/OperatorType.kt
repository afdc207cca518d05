package app.units

/** ADD puts the tax on top of a net amount; SUBTRACT takes the included tax out of a gross one. */
enum class OperatorType {
    ADD,
    SUBTRACT,
}
