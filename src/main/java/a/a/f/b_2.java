package a.a.f;

import io.reactivex.observers.DisposableObserver;

/**
 * The observer type the http manager accepts: a disposable observer, so a request can be cancelled
 * through its tag.
 */
public abstract class b_2<T> extends DisposableObserver<T> {
}
