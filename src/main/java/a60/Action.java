// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package a60;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One action of a service, called over SOAP: set the input arguments (setIntArgument, setArgument),
 * post it, then read the output arguments (getOutput).
 */
public final class Action {
    /**
     * The service whose serviceType names the SOAP namespace and SOAPACTION header, and whose
     * controlUrl receives the post.
     */
    public final Service service;
    public final String name;
    /**
     * Input arguments kept in the order they were first set, because post writes them into the
     * body in that order. Setting a name again replaces its value without moving it.
     */
    private final Map<String, String> inputs = new LinkedHashMap<>();
    /**
     * Output arguments of the last post. They are cleared when post starts, so a failed call
     * leaves none behind.
     */
    private final Map<String, String> outputs = new HashMap<>();

    public Action(Service service, String name) {
        this.service = service;
        this.name = name;
    }

    /** Sets a number argument, e.g. setIntArgument(0, "InstanceID"). */
    public void setIntArgument(int value, String argumentName) {
        inputs.put(argumentName, String.valueOf(value));
    }

    /** Sets a text argument. */
    public void setArgument(String argumentName, String value) {
        // A null value is sent as an empty element, e.g.
        // <CurrentURIMetaData></CurrentURIMetaData>.
        inputs.put(argumentName, value == null ? "" : value);
    }

    /** The value of an output argument of the last successful call, or null. */
    public String getOutput(String argumentName) {
        return outputs.get(argumentName);
    }

    /** Posts the action to the device; true when it answered with success. */
    public boolean post() {
        // Cleared first so that getOutput never returns an earlier call's values after this one
        // fails.
        outputs.clear();
        StringBuilder body = new StringBuilder();
        body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(name).append(" xmlns:u=\"").append(service.serviceType).append("\">");
        // Values are escaped, but argument names and the action name go in as given, so they must
        // already be valid XML names. Example: setArgument("Speed", "1") adds <Speed>1</Speed>.
        for (Map.Entry<String, String> argument : inputs.entrySet()) {
            body.append('<').append(argument.getKey()).append('>')
                    .append(escape(argument.getValue()))
                    .append("</").append(argument.getKey()).append('>');
        }
        body.append("</u:").append(name).append("></s:Body></s:Envelope>");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(service.controlUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            // The header holds the quoted service type and action name joined by '#', e.g.
            // "urn:schemas-upnp-org:service:AVTransport:1#Play".
            connection.setRequestProperty("SOAPACTION", "\"" + service.serviceType + "#" + name + "\"");
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // Fixed-length streaming sends the body without buffering it, so exactly bytes.length
            // bytes must then be written.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            // Any status other than 200 counts as failure and leaves outputs empty. This includes
            // the error status (e.g. 500) that a device answers a SOAP fault with.
            if (connection.getResponseCode() != 200) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                readOutputs(readAll(in));
            }
            return true;
        } catch (Exception e) {
            ControlPoint.LOG.error("Action " + name + " failed", e);
            return false;
        } finally {
            // The connection is released on every path, success or failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fills outputs from the response body. It finds the first element named name plus "Response"
     * in any namespace, e.g. PlayResponse for Play, and stores each element child under its local
     * name with its text. A body without that element leaves outputs empty, and the post still
     * counts as a success.
     */
    private void readOutputs(byte[] response) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
        // External entities and DTDs resolve to empty text, so parsing never fetches them over the
        // network.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        Document document = builder.parse(new ByteArrayInputStream(response));
        NodeList all = document.getElementsByTagNameNS("*", name + "Response");
        if (all.getLength() == 0) {
            return;
        }
        NodeList children = all.item(0).getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                // Namespace-aware parsing gives elements a local name; the node name is only a
                // fallback for nodes without one.
                String key = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
                outputs.put(key, child.getTextContent());
            }
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns all the bytes at once.
     * Device.load uses it for description documents too.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Replaces the characters that would break element text. '&' goes first so that the entities
     * added after it are not escaped twice.
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
