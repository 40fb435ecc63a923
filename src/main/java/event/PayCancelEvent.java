package event;

/**
 * Posted when the user leaves a web payment (PayPal/Stripe) without paying.
 */
public class PayCancelEvent {
}
