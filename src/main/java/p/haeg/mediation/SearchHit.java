package p.haeg.mediation;

/** A found object, the field path it was found at, its container and the depth. */
public class SearchHit<T> {
    private final T value;
    private final String path;
    private final Object container;
    private final int depth;

    public SearchHit(T value, String path, Object container, int depth) {
        this.value = value;
        this.path = path;
        this.container = container;
        this.depth = depth;
    }

    public T getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }

    public Object getContainer() {
        return container;
    }

    public int getDepth() {
        return depth;
    }

    /** The container's data when it is a map. */
    public Object getDataMap() {
        return container instanceof java.util.Map ? container : null;
    }

    /** The value of the hit's field (its path) in another object of the same shape, up to depth levels of its class hierarchy. */
    public Object extract(Object root, int depth) {
        return root == null ? null : ReflectionUtils.findInheritedFieldValue(root, path, depth, Object.class);
    }

    /** The container's data (a map, for a value found in a map). */
    public Object getRawData() {
        return container;
    }

    // The container under the name the Prebid markup reads it.
    public Object getRawValue() {
        return container;
    }
}
