/*
 * Builds a fresh SOAP 1.1 envelope element with the standard envelope namespace and encoding
 * style, holding one empty Body child. The static sharedEnvelope document is not touched here.
 */
package app.view;

import xml.XmlDocument;
import xml.XmlElement;

public final class SoapEnvelopes {
    public static XmlDocument sharedEnvelope;

    public static final XmlElement createSoapEnvelope() {
        XmlElement envelope = new XmlElement("s:Envelope");
        envelope.setAttribute("xmlns:s", "http://schemas.xmlsoap.org/soap/envelope/");
        envelope.setAttribute("s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        XmlElement body = new XmlElement("s:Body");
        // The body is linked in both directions, with its parent set and itself added to the
        // children, so the tree can be walked up or down.
        body.parent = envelope;
        envelope.children.add(body);
        return envelope;
    }
}
