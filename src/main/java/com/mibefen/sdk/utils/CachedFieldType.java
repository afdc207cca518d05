package com.mibefen.sdk.utils;

/** How one step of a cached field path reaches the next object. */
public enum CachedFieldType {
    REGULAR, WEAKREFERENCE, ATOMICREFERENCE, PROXY, COLLECTION, MAP_VALUE, OBJECT_ARRAY
}
