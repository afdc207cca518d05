/*
 * Keeps per-ObjectType lists of CachedField in cacheMap, mirrored in AHStorage under each type's
 * name. The constructor either deletes the given types' stored entries or loads them into the map.
 * updateCache writes through putCache only when the new list differs from the held one, so
 * unchanged lists cause no storage write. getCache and containsCache read only the in-memory map.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.storage.AHStorage;
import com.mibefen.sdk.utils.CachedField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldCache {
    /**
     * Filled by loadCachedFields and putCache; types with no entry in storage are absent.
     */
    public final Map<ObjectType, CachedFieldList<CachedField>> cacheMap = new HashMap<>();
    
    // Drops the given entries from storage when cleanCache is set, otherwise loads them.
    public FieldCache(boolean cleanCache, ObjectType... droppedClasses) {
        // With no types given, storage is not touched at all.
        if (droppedClasses.length < 1) return;
        
        if (cleanCache) {
            // The map is still empty at construction, so removal affects only storage.
            removeCachedFields(droppedClasses);
        } else {
            loadCachedFields(droppedClasses);
        }
    }
    
    // Loads cached fields from storage for the given types
    public final void loadCachedFields(ObjectType... clazzes) {
        for (ObjectType fieldsFor : clazzes) {
            // Types with nothing stored are skipped, so they stay absent from cacheMap.
            if (!AHStorage.getInstance().containsFieldPath(fieldsFor.name())) {
                continue;
            }
            CachedFieldList<CachedField> cachedFields =
                    AHStorage.getInstance().readFieldPath(fieldsFor.name(), CachedField.class);
            cacheMap.put(fieldsFor, cachedFields);
        }
    }
    
    //drop cached data from cache
    public final void removeCachedFields(ObjectType[] clazzesFor) {
        // Only names present in storage are collected; removeFieldPaths may receive an empty
        // array.
        List<String> namesList = new ArrayList<>();
        for (ObjectType fieldsFor : clazzesFor) {
            if (!AHStorage.getInstance().containsFieldPath(fieldsFor.name())) {
                continue;
            }
            namesList.add(fieldsFor.name());
        }
        
        String[] classNames = new String[namesList.size()];
        classNames = namesList.toArray(classNames);
        AHStorage.getInstance().removeFieldPaths(classNames);
    }
    
    /**
     * Order matters: for an old [a, b] and a new [a, c], the second element differs and putCache
     * runs; a new [a, b] that is equal element by element causes no write.
     */
    public void updateCache(ObjectType clazz, @Nullable CachedFieldList<CachedField> newCached) {
        // A null or empty list never replaces a held one.
        if (newCached == null || newCached.isEmpty()) {
            return;
        }
        
        // UNCACHEABLE types are never held or written.
        if (clazz == ObjectType.UNCACHEABLE) {
            return;
        }
        
        if (cacheMap.containsKey(clazz)) {
            CachedFieldList<CachedField> oldCached = cacheMap.get(clazz);
            
            if (oldCached.size() != newCached.size()) {
                putCache(clazz, newCached);
                return;
            }
            
            for (int i = 0; i < oldCached.size(); i++) {
                if (!oldCached.get(i).equals(newCached.get(i))) {
                    putCache(clazz, newCached);
                    return;
                }
            }
        } else {
            putCache(clazz, newCached);
        }
    }
    
    /**
     * Updates memory and storage together, so the two stay in step for this type.
     */
    public final void putCache(ObjectType clazz, @NonNull CachedFieldList<CachedField> newCached) {
        cacheMap.put(clazz, newCached);
        AHStorage.getInstance().writeFieldPath(clazz.name(), newCached);
    }
    
    @Nullable
    public CachedFieldList<CachedField> getCache(ObjectType clazz) {
        return cacheMap.get(clazz);
    }
    
    public boolean containsCache(ObjectType clazz) {
        return cacheMap.containsKey(clazz);
    }
}
