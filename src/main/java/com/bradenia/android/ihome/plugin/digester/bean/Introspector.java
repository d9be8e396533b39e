/*
 * Builds reflection descriptors from a class's public methods: one descriptor per method, or
 * property descriptors formed by pairing get and set methods under a decapitalized name.
 */
package com.bradenia.android.ihome.plugin.digester.bean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Introspector
{

    public Introspector()
    {
    }

    public static String decapitalize( String name )
    {
        // Lowercases only the first character: "Name" gives "name", "URL" gives "uRL"; null or
        // empty input is returned as is.
        if ( name == null || name.length() == 0 )
        {
            return name;
        }
        String nm = name.substring( 0, 1 ).toLowerCase();
        if ( name.length() > 1 )
        {
            nm += name.substring( 1 );
        }
        return nm;
    }

    public static MethodDescriptor[] getMethodDescriptors( Class<?> clazz )
    {
        ArrayList<MethodDescriptor> methods = new ArrayList();
        Method allMethods[];
        // getMethods returns public methods only, inherited ones included, so Object methods such
        // as toString appear too.
        int count = ( allMethods = clazz.getMethods() ).length;
        for ( int i = 0; i < count; i++ )
        {
            Method m = allMethods[i];
            methods.add( new MethodDescriptor( m.getName(), m ) );
        }

        return methods.toArray( new MethodDescriptor[0] );
    }

    public static PropertyDescriptor[] getPropertyDescriptors( Class<?> clazz )
    {
        // Both prefixes are three characters long, so one length serves for get and set: "setName"
        // yields "Name", then "name"; a bare "get" or "set" fails the length check.
        int LEN_PREFIX = "set".length();
        Map<String, PropertyDescriptor> map = new HashMap();
        Method allMethods[];
        int count = ( allMethods = clazz.getMethods() ).length;
        for ( int i = 0; i < count; i++ )
        {
            Method m = allMethods[i];
            String mName = m.getName();
            boolean isGet = mName.startsWith( "get" ) && mName.length() > LEN_PREFIX;
            boolean isSet = mName.startsWith( "set" ) && mName.length() > LEN_PREFIX;
            if ( isGet || isSet )
            {
                String propName = decapitalize( mName.substring( LEN_PREFIX ) );
                PropertyDescriptor pd = map.get( propName );
                // A descriptor is created for any matching name, even when the parameter count
                // below rules the method out, so a property can end with no read or write method.
                if ( pd == null )
                {
                    pd = new PropertyDescriptor( propName );
                    map.put( propName, pd );
                }
                Class parmTypes[] = m.getParameterTypes();
                if ( isSet )
                {
                    if ( parmTypes.length == 1 )
                    {
                        pd.setWriteMethod( m );
                        // The setter's parameter type wins whatever the method order, since a
                        // getter sets the type only when none is set yet.
                        pd.setPropertyType( parmTypes[0] );
                    }
                }
                else
                if ( isGet && parmTypes.length == 0 )
                {
                    pd.setReadMethod( m );
                    if ( pd.getPropertyType() == null )
                    {
                        pd.setPropertyType( m.getReturnType() );
                    }
                }
            }
        }

        // HashMap order is unspecified; Object's getClass adds a read-only "class" property for
        // every class.
        return map.values().toArray( new PropertyDescriptor[0] );
    }
}
