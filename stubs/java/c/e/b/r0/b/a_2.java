package c.e.b.r0.b;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** Stand-in for the obfuscated PDF library's XMP metadata editor (not served): edits the XMP XML in a DOM. */
public class a_2 {
    private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    private final Document doc;

    public a_2(byte[] xmp) throws SAXException, IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xmp));
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    /** Sets the text of the first ns:name element; false if there is none. */
    public boolean b(String ns, String name, String value) {
        NodeList found = doc.getElementsByTagNameNS(ns, name);
        if (found.getLength() == 0) {
            return false;
        }
        found.item(0).setTextContent(value);
        return true;
    }

    /** Adds ns:name with the text to the first rdf:Description; false if there is none. */
    public boolean a(String ns, String name, String value) {
        NodeList found = doc.getElementsByTagNameNS(RDF, "Description");
        if (found.getLength() == 0) {
            return false;
        }
        add((Element) found.item(0), ns, name, value);
        return true;
    }

    /** Adds a new parent element (an rdf: name) under rdf:RDF, holding ns:name with the text. */
    public void a(String parent, String ns, String name, String value) {
        NodeList roots = doc.getElementsByTagNameNS(RDF, "RDF");
        Element holder = doc.createElementNS(RDF, parent);
        holder.setAttributeNS(RDF, "rdf:about", "");
        (roots.getLength() > 0 ? roots.item(0) : doc.getDocumentElement()).appendChild(holder);
        add(holder, ns, name, value);
    }

    /** The edited XML. */
    public byte[] a() throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (javax.xml.transform.TransformerException e) {
            throw new IOException(e);
        }
    }

    private void add(Element parent, String ns, String name, String value) {
        String prefix = parent.lookupPrefix(ns);
        Element item = doc.createElementNS(ns, (prefix == null ? "ns" + Math.abs(ns.hashCode() % 1000) : prefix) + ":" + name);
        item.setTextContent(value);
        parent.appendChild(item);
    }
}
