// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.wizards.exportProjectDescription.provider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A product's part of the HTML project description. Its template is a well-formed HTML (XHTML)
 * document; each key of {@link #getnerateModelObjectsMap(Object[])} names the id of a template
 * element, which receives the HTML of the key's model objects, or is removed when the key has none.
 */
public abstract class HTMLProvider {

	/**
	 * The document being built.
	 */
	protected Document doc;

	/**
	 * @return the template document
	 */
	public abstract Document getTemplate() throws ParserConfigurationException, SAXException, IOException;

	/**
	 * @return whether this provider describes the selected element
	 */
	public abstract boolean shouldUseProviderForElement(Object element);

	/**
	 * @return whether the element has an HTML description
	 */
	public abstract boolean hasHTML(Object element);

	/**
	 * @return the position of this provider's part among the others
	 */
	public abstract int getOrderNumber();

	/**
	 * @return the model objects of the selected elements, by the id of the template element showing
	 *         them
	 */
	protected abstract Map<String, List<Object>> getnerateModelObjectsMap(Object[] selected);

	/**
	 * Appends the HTML of the model object to the template element.
	 */
	protected abstract void placeHtml(Object modelObject, Element htmlParent);

	/**
	 * Reads the template at the URL, e.g. "platform:/plugin/&lt;bundle&gt;/&lt;path&gt;". Outside
	 * the platform, which alone knows that URL scheme, the path inside the bundle is read from the
	 * class path.
	 */
	protected Document getTemplate(String url) throws ParserConfigurationException, SAXException, IOException {
		InputStream in;
		try {
			in = URI.create(url).toURL().openStream();
		} catch (MalformedURLException e) {
			String path = url.replaceFirst("^platform:/plugin/[^/]+/", ""); //$NON-NLS-1$ //$NON-NLS-2$
			in = getClass().getClassLoader().getResourceAsStream(path);
			if (in == null) {
				throw new IOException("template not found: " + url, e); //$NON-NLS-1$
			}
		}
		try (InputStream stream = in) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
		}
	}

	/**
	 * Appends a row of text cells to the table.
	 */
	protected void addRowToTable(Element table, String[] cells) {
		Element row = doc.createElement("tr"); //$NON-NLS-1$
		table.appendChild(row);
		for (String text : cells) {
			Element cell = doc.createElement("td"); //$NON-NLS-1$
			cell.setTextContent(text);
			row.appendChild(cell);
		}
	}

	/**
	 * Writes the HTML description of the selected elements: the template, with the HTML of each
	 * model object placed into the template element of its key.
	 */
	public void writeHtml(Object[] selected, OutputStream out)
			throws ParserConfigurationException, SAXException, IOException, TransformerException {
		doc = getTemplate();
		List<Element> unused = new ArrayList<>();
		for (Map.Entry<String, List<Object>> entry : getnerateModelObjectsMap(selected).entrySet()) {
			Element parent = getElementById(entry.getKey());
			for (Object modelObject : entry.getValue()) {
				placeHtml(modelObject, parent);
			}
			if (entry.getValue().isEmpty()) {
				unused.add(parent);
			}
		}
		// Removed last, as an unused element may hold the elements of other keys.
		for (Element element : unused) {
			element.getParentNode().removeChild(element);
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "html"); //$NON-NLS-1$
		transformer.transform(new DOMSource(doc), new StreamResult(out));
	}

	private Element getElementById(String id) {
		NodeList elements = doc.getElementsByTagName("*"); //$NON-NLS-1$
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				return element;
			}
		}
		throw new IllegalArgumentException("the template has no element with id " + id); //$NON-NLS-1$
	}
}
