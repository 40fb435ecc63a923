// Stand-in for com.facebook.CallbackManager (+ Factory) of the Facebook Android SDK: hands an
// activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Registers the handler for one request code (used by the stand-in LoginManager). */
    void registerCallback(int requestCode, ResultHandler handler);

    interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, ResultHandler> handlers = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultHandler handler = handlers.get(requestCode);
                    return handler != null && handler.onActivityResult(resultCode, data);
                }

                @Override
                public void registerCallback(int requestCode, ResultHandler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
