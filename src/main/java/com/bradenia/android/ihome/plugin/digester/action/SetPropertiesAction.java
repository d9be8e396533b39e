/*
 * At each matched element's start, copies every attribute onto the bean on top of the Digester
 * stack, converted by PropertySetter, so an earlier action must have pushed an object of the class
 * given here.
 */
package com.bradenia.android.ihome.plugin.digester.action;

import com.bradenia.android.ihome.plugin.digester.Action;
import com.bradenia.android.ihome.plugin.digester.bean.PropertySetter;

import org.xml.sax.Attributes;

public class SetPropertiesAction extends Action {

    private final PropertySetter setter;

    /**
     * The class's properties are looked up once here rather than for each element.
     */
    public SetPropertiesAction(Class<?> beanClazz) {
        setter = new PropertySetter(beanClazz);
    }

    /**
     * Sets each attribute of the element on the same-named property of the stack top.
     */
    @Override
    public void begin(String namespace, String name, Attributes attributes) throws Exception {
        Object top = getDigester().peek();
        for (int i = 0; i < attributes.getLength(); i++) {
            String attrName = attributes.getLocalName(i);
            if (attrName == null || attrName.length() == 0) {
                attrName = attributes.getQName(i);
            }
            setter.setProperty(top, attrName, attributes.getValue(i));
        }
    }
}
