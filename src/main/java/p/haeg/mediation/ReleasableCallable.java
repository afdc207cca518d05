package p.haeg.mediation;

import java.util.concurrent.Callable;

/** A job for the SDK's threads that can drop what it holds once it is no longer wanted. */
public interface ReleasableCallable<T> extends Callable<T> {
    void release();
}
