// Stand-in for JSR 120 (WMA) javax.wireless.messaging.Message: the supertype of the messages a
// MessageConnection makes and sends. No served WMA API exists for MicroEmulator.
package javax.wireless.messaging;

public interface Message {
}
