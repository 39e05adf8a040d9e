// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package a60;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ssdp.SsdpPacket;

/**
 * A UPnP device read from its description document: its fields (node), its UDN (getUdn) and its services
 * (getService).
 */
public final class Device {

    /** The text fields of the device element (deviceType, friendlyName, UDN, ...). */
    public static final class Node {
        /**
         * Filled only by load, with the leaf fields of the device element. Keys are tag names as
         * written, so lookups are case-sensitive.
         */
        private final Map<String, String> values = new HashMap<>();

        /** The text of the named field, or "" when the device has none. */
        public String get(String name) {
            String value = values.get(name);
            return value == null ? "" : value;
        }
    }

    public final Node node = new Node();
    /**
     * The description URL the device was loaded from; ControlPoint matches later responses against
     * it.
     */
    public final String location;
    /**
     * Services of the device and of any devices nested in its description, in document order.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * Volatile because the receiver thread writes it while other threads read the lease time.
     */
    private volatile SsdpPacket ssdpPacket;

    private Device(String location) {
        this.location = location;
    }

    /** The unique device name (UDN). */
    public String getUdn() {
        // Returns "" when the description had no UDN field.
        return node.get("UDN");
    }

    /** The service of the given type, or null. */
    public Service getService(String serviceType) {
        for (Service service : services) {
            // Matched ignoring case; the first match wins when a description lists the same type
            // twice.
            if (service.serviceType.equalsIgnoreCase(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /** The last search response or announcement of the device. */
    public SsdpPacket getSsdpPacket() {
        return ssdpPacket;
    }

    void setSsdpPacket(SsdpPacket packet) {
        this.ssdpPacket = packet;
    }

    /** The max-age of the last announcement in seconds, 1800 when it gave none. */
    public int getLeaseTime() {
        // Read once into a local, so a packet replaced meanwhile cannot change between the null
        // check and the parse.
        SsdpPacket packet = ssdpPacket;
        if (packet == null) {
            return 1800;
        }
        String cacheControl = packet.getHeader("Cache-Control");
        // Example: "max-age=900, no-cache" takes the text after '=' up to the comma, "900".
        // "no-cache" alone has no max-age and gives 1800, and a value that is not a number also
        // falls back to 1800.
        int index = cacheControl.indexOf("max-age");
        if (index < 0) {
            return 1800;
        }
        try {
            int end = cacheControl.indexOf(',', index);
            return Integer.parseInt(cacheControl.substring(cacheControl.indexOf('=', index) + 1,
                    end < 0 ? cacheControl.length() : end).trim());
        } catch (RuntimeException e) {
            return 1800;
        }
    }

    /** Reads the description document at location; null when it cannot be read. */
    static Device load(String location) {
        // Reads the whole document, parses it and copies the first device element's leaf fields
        // into node. It then adds every service that names both a type and a control URL, resolved
        // against URLBase or, without one, against the description URL. Any failure is logged and
        // gives null.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = Action.readAll(in);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Each feature is tried on its own, so a parser that rejects one still gets the
            // others.
            trySetFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
            trySetFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setExpandEntityReferences(false);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
            // The first device element in document order is the root device.
            NodeList deviceElements = document.getElementsByTagName("device");
            if (deviceElements.getLength() == 0) {
                return null;
            }
            Device device = new Device(location);
            Element deviceElement = (Element) deviceElements.item(0);
            NodeList fields = deviceElement.getChildNodes();
            for (int i = 0; i < fields.getLength(); i++) {
                if (fields.item(i) instanceof Element) {
                    Element field = (Element) fields.item(i);
                    // Only fields with no child elements are kept, so lists such as iconList and
                    // serviceList stay out of node.
                    if (field.getElementsByTagName("*").getLength() == 0) {
                        device.node.values.put(field.getTagName(), field.getTextContent().trim());
                    }
                }
            }
            String base = location;
            NodeList urlBase = document.getElementsByTagName("URLBase");
            // An empty URLBase is treated as absent.
            if (urlBase.getLength() > 0 && !urlBase.item(0).getTextContent().trim().isEmpty()) {
                base = urlBase.item(0).getTextContent().trim();
            }
            // Searched across the whole document, so services of embedded devices are added to
            // this device too.
            NodeList serviceElements = document.getElementsByTagName("service");
            for (int i = 0; i < serviceElements.getLength(); i++) {
                Element service = (Element) serviceElements.item(i);
                String type = text(service, "serviceType");
                String control = text(service, "controlURL");
                if (type != null && control != null) {
                    device.services.add(new Service(type, new URL(new URL(base), control).toString()));
                }
            }
            return device;
        } catch (Exception e) {
            ControlPoint.LOG.error("Cannot read device description " + location, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Ignores a feature the parser does not support, so loading still works with parsers that lack
     * it.
     */
    private static void trySetFeature(DocumentBuilderFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (ParserConfigurationException e) {
            // The parser does not know the feature.
        }
    }

    /**
     * Trimmed text of the first descendant with the tag, or null when there is none. An empty
     * element gives "", which load still accepts.
     */
    private static String text(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}
