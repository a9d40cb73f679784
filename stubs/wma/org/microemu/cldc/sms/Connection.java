// Stand-in for the "sms" protocol that MicroEmulator lacks: its Connector loads
// org.microemu.cldc.<protocol>.Connection for "sms://" URLs. Sending prints the address and the
// text to System.out instead of sending an SMS.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        return new Connection();
    }

    public Message newMessage(String type, String address) {
        return new Text(address);
    }

    public void send(Message msg) throws IOException {
        Text t = (Text) msg;
        System.out.println("SMS sent to " + t.address + ": " + t.text);
    }

    public void close() throws IOException {
    }

    private static class Text implements TextMessage {
        final String address;
        String text;

        Text(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
