/*
 * When an element closes, passes the object on top of the stack to a named method of the object
 * just below it.
 */
package com.bradenia.android.ihome.plugin.digester.action;

import com.bradenia.android.ihome.plugin.digester.Action;

import java.lang.reflect.Method;

public class SetNextAction
    extends Action
{

    public SetNextAction( String methodName )
    {
        this.methodName = methodName;
    }

    @Override
    public void end( String namespace, String name )
    {
        Object child = getDigester().peek( 0 );
        Object parent = getDigester().peek( 1 );
        if ( parent == null )
        {
            getDigester().getLogger().debug( "[{}]{} Call [NULL PARENT].{}({})",
                    new Object[] { getClass().getSimpleName(), getDigester().getMatch(), methodName, child } );
        }
        else
        {
            getDigester().getLogger().debug( "[{}]{} Call {}.{}({})",
                    new Object[] { getClass().getSimpleName(), getDigester().getMatch(),
                        parent.getClass().getName(), methodName, child } );
        }
        // The lookup needs a public method whose single parameter type is exactly the child's
        // runtime class: for a child of class Item and methodName addItem it is
        // getMethod("addItem", Item.class), so a method declared with a supertype parameter is not
        // found.
        Class<?> classes[] = { child.getClass() };
        try
        {
            Method m = parent.getClass().getMethod( methodName, classes );
            m.invoke( parent, child );
        }
        catch ( Exception e )
        {
            // Lookup or invocation failures are only logged as warnings, and parsing goes on.
            getDigester().getLogger().warn( "The method {} not found or invoke failed!", methodName, e );
        }
    }

    protected final String methodName;
}
