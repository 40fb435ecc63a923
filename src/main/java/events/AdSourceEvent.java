package events;

import org.json.JSONObject;

/** The ad a user came from (utm fields), to be recorded with the server once known. */
public class AdSourceEvent {
    public final JSONObject source;

    public AdSourceEvent(JSONObject source) {
        // The JSON object is held as given, not copied.
        this.source = source;
    }
}
