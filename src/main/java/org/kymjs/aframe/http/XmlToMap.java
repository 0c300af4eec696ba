/*
 * Turns a dom4j document into nested maps by recursing from the root element. The root's own name
 * is not kept; only its children become keys.
 */
package org.kymjs.aframe.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * XML转Map：有子元素的元素成Map，叶子成文本，同名的兄弟元素成List
 */
public class XmlToMap {

    public static Map<String, Object> Dom2Map(Document doc) {
        return element2Map(doc.getRootElement());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> element2Map(Element e) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Element child : (List<Element>) e.elements()) {
            // An element is a leaf only when it has no child elements, and then only its text is
            // kept; attributes are never read.
            Object value = child.elements().isEmpty() ? child.getText() : element2Map(child);
            // Example: for <a><b>1</b><b>2</b><b>3</b></a>, b maps to "1", then to ["1","2"], then
            // the third value is appended to give ["1","2","3"].
            Object old = map.get(child.getName());
            if (old == null) {
                map.put(child.getName(), value);
            } else if (old instanceof List) {
                ((List<Object>) old).add(value);
            } else {
                List<Object> list = new ArrayList<Object>();
                list.add(old);
                list.add(value);
                map.put(child.getName(), list);
            }
        }
        return map;
    }
}
