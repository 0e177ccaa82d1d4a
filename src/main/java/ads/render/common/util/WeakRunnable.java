package ads.render.common.util;

import java.lang.ref.WeakReference;

// A Runnable that holds its target weakly.
public abstract class WeakRunnable<T> implements Runnable {
    private final WeakReference<T> reference;

    protected WeakRunnable(T target) {
        reference = new WeakReference<>(target);
    }

    protected T get() {
        return reference.get();
    }
}
