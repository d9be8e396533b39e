/*
 * Sets a property, named after the element, on the bean at the top of the stack: body stores the
 * element's text and end applies it.
 */
package com.bradenia.android.ihome.plugin.digester.action;

import com.bradenia.android.ihome.plugin.digester.Action;
import com.bradenia.android.ihome.plugin.digester.bean.PropertySetter;

public class SetBeanPropertyAction extends Action {

    private final Class<?> beanClazz;
    private final PropertySetter setter;
    private String bodyText = null;

    public SetBeanPropertyAction(Class<?> beanClazz) {
        this.beanClazz = beanClazz;
        setter = new PropertySetter(beanClazz);
    }

    @Override
    public void body(String namespace, String name, String text) throws Exception {
        getDigester().getLogger()
                .debug("[BeanPropertySetterRule]{{}} Called with text '{}'", getDigester().getMatch(), text);
        // Kept in a field because the property is only set later, in end, once the element closes.
        bodyText = text.trim();
    }

    @Override
    public void end(String namespace, String name) throws Exception {
        Object top = getDigester().peek();
        getDigester().getLogger()
                .debug("[BeanPropertySetterRule]{{}} Set {}  with text {}",
                        getDigester().getMatch(),
                        top.getClass().getName(),
                        bodyText);
        // Exact class match: an instance of a subclass of beanClazz, or any other object on top,
        // is left untouched.
        if (top.getClass().equals(beanClazz)) {
            setter.setProperty(top, name, bodyText);
        }
    }

}
