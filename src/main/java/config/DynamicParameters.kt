package config

/** Ad parameters that may change while the app runs; the banner holds them, none are read yet. */
class DynamicParameters
