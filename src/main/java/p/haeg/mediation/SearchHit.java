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

    /** The container's data (a map, for a value found in a map). */
    public Object getRawData() {
        return container;
    }
}
