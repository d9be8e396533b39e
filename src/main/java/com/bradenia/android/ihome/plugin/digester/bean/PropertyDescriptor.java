/*
 * Describes one bean property: a name fixed at construction, plus read and write methods and a
 * type filled in later. PropertySetter finds a descriptor by name and calls its write method with
 * the value converted to the type; a null write method means the property is not set.
 */
package com.bradenia.android.ihome.plugin.digester.bean;

import java.lang.reflect.Method;

public class PropertyDescriptor
{

    private final String name;

    private Method readMethod;

    private Method writeMethod;

    private Class<?> propertyType;

    public PropertyDescriptor( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setReadMethod( Method readMethod )
    {
        this.readMethod = readMethod;
    }

    public Method getWriteMethod()
    {
        return writeMethod;
    }

    public void setWriteMethod( Method writeMethod )
    {
        this.writeMethod = writeMethod;
    }

    public Class<?> getPropertyType()
    {
        return propertyType;
    }

    public void setPropertyType( Class<?> propertyType )
    {
        this.propertyType = propertyType;
    }

}
