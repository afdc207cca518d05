package repository

/** The settings screen's configuration source; it holds no state of its own. */
class ConfigRepository
