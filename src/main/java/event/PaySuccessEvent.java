package event;

/**
 * Posted once a payment or a restored order has been credited, so open wallet and top-up screens
 * refresh the balance.
 */
public class PaySuccessEvent {
}
