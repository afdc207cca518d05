package com.mibefen.sdk.utils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * One step of a field path found by a reflection search: the field (by declaring class and name,
 * so the path can be stored) and how its value is entered.
 */
public final class CachedField {
    private final String className;
    private final String fieldName;
    private final CachedFieldType type;

    public CachedField(Field field, CachedFieldType type) {
        this.className = field.getDeclaringClass().getName();
        this.fieldName = field.getName();
        this.type = type;
    }

    public CachedFieldType getType() {
        return type;
    }

    /** The field again, or null when its class or the field is gone (e.g. another SDK version). */
    @Nullable
    public Field getField() {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CachedField)) return false;
        CachedField other = (CachedField) o;
        return className.equals(other.className) && fieldName.equals(other.fieldName) && type == other.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, fieldName, type);
    }
}
