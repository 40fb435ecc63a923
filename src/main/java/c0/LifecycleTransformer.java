package c0;

import androidx.lifecycle.Lifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.Subject;

/**
 * Delivers a request's answer on the main thread, and ends it when the view's lifecycle subject
 * sends ON_DESTROY (a null subject: the request lives until it ends by itself).
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    private final Subject<Lifecycle.Event> lifecycle;

    public LifecycleTransformer(Subject<Lifecycle.Event> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // observeOn comes first, so answers and errors reach the callback on the main thread.
        Observable<T> onMain = upstream.observeOn(AndroidSchedulers.mainThread());
        if (lifecycle == null) {
            return onMain;
        }
        // On ON_DESTROY, takeUntil disposes the upstream and completes downstream, so
        // RequestObserver's end still frees the guard and hides loading.
        return onMain.takeUntil(lifecycle.filter(event -> event == Lifecycle.Event.ON_DESTROY));
    }
}
