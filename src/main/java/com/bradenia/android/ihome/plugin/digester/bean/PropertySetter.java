package com.bradenia.android.ihome.plugin.digester.bean;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets String values on the properties of one bean class, converting them to the setter's type.
 */
public class PropertySetter
{

    private static final Logger LOGGER = LoggerFactory.getLogger( PropertySetter.class );

    private final Map<String, PropertyDescriptor> descriptors = new HashMap<String, PropertyDescriptor>();

    public PropertySetter( Class<?> beanClass )
    {
        for ( PropertyDescriptor pd : Introspector.getPropertyDescriptors( beanClass ) )
        {
            descriptors.put( pd.getName(), pd );
        }
    }

    /**
     * A property without a setter is logged and left alone. A value that does not convert, e.g.
     * "x" for a long, throws.
     */
    public void setProperty( Object bean, String name, String value )
        throws Exception
    {
        PropertyDescriptor pd = descriptors.get( name );
        if ( pd == null || pd.getWriteMethod() == null )
        {
            LOGGER.warn( "No setter for property [{}] in {}", name, bean.getClass().getName() );
            return;
        }
        pd.getWriteMethod().invoke( bean, convert( pd.getPropertyType(), value ) );
    }

    /**
     * Strings pass unchanged; long properties (e.g. a device category) are parsed as decimal.
     */
    private static Object convert( Class<?> type, String value )
    {
        if ( type == long.class || type == Long.class )
        {
            return Long.valueOf( value.trim() );
        }
        return value;
    }

}
