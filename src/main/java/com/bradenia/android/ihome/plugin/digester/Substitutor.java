/*
 * Declares how to substitute values in a string or a whole attribute set.
 */
package com.bradenia.android.ihome.plugin.digester;

import org.xml.sax.Attributes;

public abstract class Substitutor
{

    public abstract String substitute( String s );

    public abstract Attributes substitute( Attributes attributes );

}
