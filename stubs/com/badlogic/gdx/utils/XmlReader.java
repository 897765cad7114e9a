// Stand-in for libGDX's XmlReader: parses with the JDK's DOM parser; Element keeps libGDX's
// lookups (attribute, text, child and children by name).
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlReader {
	public Element parse(String xml) {
		return parse(new InputSource(new StringReader(xml)), "text");
	}

	public Element parse(com.badlogic.gdx.c.a_2 file) throws IOException {
		try (InputStream in = file.read()) {
			return parse(new InputSource(in), file.toString());
		}
	}

	private Element parse(InputSource source, String what) {
		try {
			return new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement());
		} catch (Exception e) {
			throw new RuntimeException("Error parsing " + what, e);
		}
	}

	public static class Element {
		private final org.w3c.dom.Element node;

		Element(org.w3c.dom.Element node) {
			this.node = node;
		}

		/** getAttribute(name); fails when there is none. */
		public String a(String name) {
			if (!node.hasAttribute(name))
				throw new RuntimeException("Element " + node.getTagName() + " doesn't have attribute: " + name);
			return node.getAttribute(name);
		}

		/** getText(): the element's own text, trimmed; null when it has none. */
		public String b() {
			StringBuilder text = new StringBuilder();
			for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
				if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) text.append(c.getNodeValue());
			String s = text.toString().trim();
			return s.isEmpty() ? null : s;
		}

		/** getChildByName(name), null when there is none. */
		public Element c(String name) {
			a_2<Element> found = d(name);
			return found.b == 0 ? null : found.a(0);
		}

		/** getChildrenByName(name) */
		public a_2<Element> d(String name) {
			a_2<Element> found = new a_2<>();
			for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
				if (c instanceof org.w3c.dom.Element && ((org.w3c.dom.Element) c).getTagName().equals(name))
					found.a(new Element((org.w3c.dom.Element) c));
			return found;
		}
	}
}
