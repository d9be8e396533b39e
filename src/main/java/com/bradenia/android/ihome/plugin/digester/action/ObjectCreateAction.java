/*
 * Creates an instance of the configured class when a matched element opens and pops it when the
 * element closes, so actions for nested elements find it on top of the stack.
 */
package com.bradenia.android.ihome.plugin.digester.action;

import com.bradenia.android.ihome.plugin.digester.Action;

import org.xml.sax.Attributes;

public class ObjectCreateAction extends Action {

    private final Class<?> clazz;

    public ObjectCreateAction(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void begin(String namespace, String name, Attributes attributes) throws Exception {
        // Uses the class's no-argument constructor; any instantiation failure propagates out of
        // begin.
        getDigester().push(clazz.newInstance());
    }

    @Override
    public void end(String namespace, String name) throws Exception {
        Object top = getDigester().pop();
        getDigester().getLogger()
                .debug("[ObjectCreateRule]{{}} Pop '{}'", getDigester().getMatch(), top.getClass().getName());
    }
}
