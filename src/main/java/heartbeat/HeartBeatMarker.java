package heartbeat;

/**
 * The type under which HeartBeatRegistrar registers the heartbeat component.
 */
public interface HeartBeatMarker {
}
