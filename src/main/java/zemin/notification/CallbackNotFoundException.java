/*
 * Unchecked exception that carries a notification name as its message.
 */
package zemin.notification;

public class CallbackNotFoundException extends RuntimeException {
    public CallbackNotFoundException(String notificationName) {
        super(notificationName);
    }
}
