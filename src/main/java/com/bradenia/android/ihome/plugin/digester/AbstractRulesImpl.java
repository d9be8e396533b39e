/*
 * Holds the digester and namespace URI shared by a rule collection and hands them to each action
 * as it is added, while subclasses decide how pattern-action pairs are stored.
 */
package com.bradenia.android.ihome.plugin.digester;

public abstract class AbstractRulesImpl
    implements Rules
{

    @Override
    public Digester getDigester()
    {
        return digester;
    }

    @Override
    public void setDigester( Digester digester )
    {
        this.digester = digester;
    }

    @Override
    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    @Override
    public void setNamespaceURI( String namespaceURI )
    {
        this.namespaceURI = namespaceURI;
    }

    @Override
    public final void add( String pattern, Action action )
    {
        // Null fields leave the action unchanged, and actions added before a later setter call
        // keep the old values; being final, no subclass can skip this step.
        if ( digester != null )
        {
            action.setDigester( digester );
        }
        if ( namespaceURI != null )
        {
            action.setNamespaceURI( namespaceURI );
        }
        registerAction( pattern, action );
    }

    private Digester digester;

    private String namespaceURI;

    protected abstract void registerAction( String pattern, Action action );

}
