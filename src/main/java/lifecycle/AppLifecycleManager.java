/*
 * Tracks one lifecycle owner at a time. Registering a new owner first detaches the observer from
 * the previous one, so events come from one screen only. ON_START sets the foreground flag and
 * ON_STOP clears it. ON_DESTROY detaches the observer and forgets the owner. Each event is logged
 * with the resulting flag.
 */
package lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import log.Logger;

/** Follows the main screen's lifecycle: whether it is in the foreground, and forgets it when destroyed. */
public final class AppLifecycleManager implements LifecycleEventObserver {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    private LifecycleOwner owner;
    private boolean foreground;

    private AppLifecycleManager() {
    }

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** Starts following owner, in place of a screen registered before. */
    public void register(LifecycleOwner owner) {
        // Registering the current owner again is a no-op, so the observer is not added a second
        // time.
        if (this.owner == owner) {
            return;
        }
        if (this.owner != null) {
            this.owner.getLifecycle().removeObserver(this);
        }
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            foreground = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            foreground = false;
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            // Only the registered owner is cleared, so a destroy coming from any other source
            // leaves the current owner in place.
            if (owner == source) {
                owner = null;
            }
        }
        Logger.d("AppLifecycle", event + " foreground=" + foreground);
    }
}
