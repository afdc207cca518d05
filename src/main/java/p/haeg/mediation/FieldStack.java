package p.haeg.mediation;

/** The path a search is walking: a step is pushed before going down and popped on the way back. */
public class FieldStack<T> extends CachedFieldList<T> {
    public void push(T item) {
        add(item);
    }

    public void pop() {
        if (!isEmpty()) {
            remove(size() - 1);
        }
    }
}
