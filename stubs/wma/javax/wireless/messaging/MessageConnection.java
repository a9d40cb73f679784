// Stand-in for JSR 120 (WMA) javax.wireless.messaging.MessageConnection: only the members the code
// calls. Connector.open("sms://...") gives one through org.microemu.cldc.sms.Connection.
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type, String address);

    void send(Message msg) throws IOException;
}
