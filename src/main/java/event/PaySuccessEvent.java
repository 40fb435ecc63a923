package event;

/**
 * Posted once coins were credited after a top-up; screens showing the balance refresh on it.
 */
public class PaySuccessEvent {
}
