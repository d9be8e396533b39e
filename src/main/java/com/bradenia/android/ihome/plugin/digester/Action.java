package com.bradenia.android.ihome.plugin.digester;

import org.xml.sax.Attributes;

/**
 * Work done by the Digester when an element matches the pattern the action was added for.
 */
public abstract class Action
{

    private Digester digester;

    private String namespaceURI;

    public Digester getDigester()
    {
        return digester;
    }

    public void setDigester( Digester digester )
    {
        this.digester = digester;
    }

    public void setNamespaceURI( String namespaceURI )
    {
        this.namespaceURI = namespaceURI;
    }

    /**
     * Called when the element starts, in the order the actions were added.
     */
    public void begin( String namespace, String name, Attributes attributes )
        throws Exception
    {
    }

    /**
     * Called with the element's text, in the order the actions were added.
     */
    public void body( String namespace, String name, String text )
        throws Exception
    {
    }

    /**
     * Called when the element ends, in the reverse order.
     */
    public void end( String namespace, String name )
        throws Exception
    {
    }

}
