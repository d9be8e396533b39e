/*
 * Keeps the actions added for each pattern in the order they were added, and returns them when an
 * element's full path equals the pattern; namespace, element name and attributes play no part.
 */
package com.bradenia.android.ihome.plugin.digester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Matches an element by its exact path, e.g. "plugin/devices/device".
 */
public class RulesBase
    extends AbstractRulesImpl
{

    private final Map<String, List<Action>> cache = new HashMap<String, List<Action>>();

    /**
     * Every action added, across all patterns, in registration order.
     */
    private final List<Action> actions = new ArrayList<Action>();

    @Override
    protected void registerAction( String pattern, Action action )
    {
        List<Action> list = cache.get( pattern );
        if ( list == null )
        {
            list = new ArrayList<Action>();
            cache.put( pattern, list );
        }
        list.add( action );
        actions.add( action );
    }

    @Override
    public void clear()
    {
        cache.clear();
        actions.clear();
    }

    @Override
    public List<Action> match( String namespaceURI, String name, String path, Attributes attributes )
    {
        List<Action> list = cache.get( path );
        // A path that no rule names gets an empty list that cannot be modified.
        return list == null ? Collections.<Action>emptyList() : list;
    }

    @Override
    public List<Action> actions()
    {
        return actions;
    }

}
