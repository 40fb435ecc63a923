package payevent;

/**
 * Posted when a web-pay order was confirmed paid (its return page was reached).
 */
public class OrderPaidEvent {
}
