/*
 * Enumerates five aggregation kinds: not found, basic or complex property, or collections of
 * either.
 */
package com.bradenia.android.ihome.plugin.digester.bean;

public enum AggregationType
{
    NOT_FOUND,
    AS_BASIC_PROPERTY,
    AS_COMPLEX_PROPERTY,
    AS_BASIC_PROPERTY_COLLECTION,
    AS_COMPLEX_PROPERTY_COLLECTION
}
