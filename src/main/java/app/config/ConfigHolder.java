/*
 * Holds one mutable, initially null ConfigValues reference that callers set and read.
 */
package app.config;

import configuration.ConfigValues;

public final class ConfigHolder {
    public ConfigValues config;
}
