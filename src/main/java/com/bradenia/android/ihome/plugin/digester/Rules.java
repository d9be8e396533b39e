/*
 * Declares a collection of pattern-to-action rules, together with the digester and namespace URI
 * its actions are given.
 */
package com.bradenia.android.ihome.plugin.digester;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 规则集合
 * 
 */
public interface Rules
{

    public abstract void add( String pattern, Action action );

    public abstract void clear();

    /**
     * Selects actions by namespace, element name, path and attributes.
     */
    public abstract List<Action> match( String namespaceURI, String name, String path, Attributes attributes );

    public abstract void setDigester( Digester digester );

    public abstract void setNamespaceURI( String namespaceURI );

    public abstract Digester getDigester();

    public abstract String getNamespaceURI();

    public abstract List<Action> actions();

}
