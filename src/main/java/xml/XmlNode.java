package xml;

import com.androidquery.util.XmlDom;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * An element of a Twipe XML feed (publications, pages, contents), read through android-query's {@link XmlDom}.
 */
public final class XmlNode extends XmlDom {
    public final Element element;

    public XmlNode(Element element) {
        super(element);
        this.element = element;
    }

    /** The text of the first child element named [tag], null if there is none. */
    public String getText(String tag) {
        return text(tag);
    }

    /** The child elements named [tag]. */
    public ArrayList<XmlNode> getChildren(String tag) {
        ArrayList<XmlNode> nodes = new ArrayList<>();
        for (XmlDom child : children(tag)) {
            nodes.add(new XmlNode(child.getElement()));
        }
        return nodes;
    }
}
