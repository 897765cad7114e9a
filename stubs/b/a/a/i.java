// Stand-in for ksoap2's SoapSerializationEnvelope (obfuscated as b.a.a.i): writes the SOAP 1.1
// request for the operation in b_4 (p = .NET style: parameters in the operation's namespace) and
// reads the reply: a() gives the text of the first result element, or throws the fault.
package b.a.a;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class i {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public boolean p;
	public Object b_4;
	private Object bodyIn;

	public byte[] request() {
		g op = (g) b_4;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
			.append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV)
			.append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>")
			.append(p ? "<" + op.name + " xmlns=\"" + escape(op.namespace) + "\">" : "<n0:" + op.name + " xmlns:n0=\"" + escape(op.namespace) + "\">");
		for (f prop : op.properties) {
			xml.append('<').append(prop.name);
			if (!p && prop.type == String.class) xml.append(" xsi:type=\"xsd:string\"");
			xml.append('>').append(escape(String.valueOf(prop.value))).append("</").append(prop.name).append('>');
		}
		xml.append(p ? "</" + op.name + ">" : "</n0:" + op.name + ">").append("</soap:Body></soap:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
		Element reply = body == null ? null : firstElement(body);
		if (reply == null) {
			throw new IOException("SOAP reply has no body");
		}
		if ("Fault".equals(reply.getLocalName())) {
			Node text = reply.getElementsByTagName("faultstring").item(0);
			// A fault comes out of a() as a plain IOException holding only the faultstring,
			// whereas ksoap2 throws a SoapFault that also carries the fault code and detail.
			bodyIn = new IOException("SoapFault: " + (text == null ? "" : text.getTextContent()));
			return;
		}
		Element result = firstElement(reply);
		bodyIn = result == null ? "" : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) return (Element) n;
		}
		return null;
	}

	public Object a() throws Exception {
		if (bodyIn instanceof Exception) throw (Exception) bodyIn;
		return bodyIn;
	}
}
