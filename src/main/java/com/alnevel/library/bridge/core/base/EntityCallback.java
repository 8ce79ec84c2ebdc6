package com.alnevel.library.bridge.core.base;

import com.alnevel.library.bridge.core.observer.EntityObserver;

/**
 * An observer without a view: each result goes to onSuccess, nothing is shown.
 */
public abstract class EntityCallback<T> extends EntityObserver<T> {
}
