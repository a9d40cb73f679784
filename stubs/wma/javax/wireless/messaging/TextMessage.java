// Stand-in for JSR 120 (WMA) javax.wireless.messaging.TextMessage: only the member the code calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
