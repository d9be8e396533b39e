/*
 * SAX callbacks drive the rules. startElement extends the slash-joined path, looks up the actions
 * registered for it and calls begin on each. endElement calls body with the element's own text,
 * then end in reverse order, then restores the parent's path and text. Actions share objects
 * through the stack, and the first object pushed onto an empty stack is what parse returns, or
 * null when nothing was pushed.
 */
package com.bradenia.android.ihome.plugin.digester;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns XML into objects: the actions matched by an element's path are called at its start, text
 * and end, and work together through an object stack. parse returns the first object pushed.
 */
public class Digester
    extends DefaultHandler
{

    private static final Logger LOGGER = LoggerFactory.getLogger( Digester.class );

    private final XMLReader reader;

    private final Rules rules = new RulesBase();

    private final LinkedList<Object> stack = new LinkedList<Object>();

    /**
     * One list per open element, pushed in startElement and popped in endElement, so end runs
     * exactly the actions whose begin ran.
     */
    private final LinkedList<List<Action>> matches = new LinkedList<List<Action>>();

    /**
     * Holds the text builders of enclosing elements while a child is read, so a parent's text
     * around a child stays with the parent and the child's text goes only to the child.
     */
    private final LinkedList<StringBuilder> bodyTexts = new LinkedList<StringBuilder>();

    private StringBuilder bodyText = new StringBuilder();

    /**
     * Path of the element being handled, e.g. "plugin/devices/device"; empty outside the document
     * element.
     */
    private String match = "";

    private Object root;

    public Digester( XMLReader reader )
    {
        this.reader = reader;
        rules.setDigester( this );
    }

    public void addRule( String pattern, Action action )
    {
        rules.add( pattern, action );
    }

    public Object parse( InputStream input )
        throws IOException, SAXException
    {
        reader.setContentHandler( this );
        reader.setErrorHandler( this );
        reader.parse( new InputSource( input ) );
        return root;
    }

    public void push( Object object )
    {
        if ( stack.isEmpty() )
        {
            // A push onto a stack that has been emptied again replaces the root.
            root = object;
        }
        stack.push( object );
    }

    public Object pop()
    {
        return stack.isEmpty() ? null : stack.pop();
    }

    public Object peek()
    {
        return peek( 0 );
    }

    /**
     * @param n 0 is the top of the stack, 1 the entry below it.
     */
    public Object peek( int n )
    {
        // push adds at the front of the LinkedList, so index 0 is the top; an n past the bottom
        // gives null instead of throwing.
        return n < stack.size() ? stack.get( n ) : null;
    }

    public String getMatch()
    {
        return match;
    }

    public Logger getLogger()
    {
        return LOGGER;
    }

    @Override
    public void startElement( String namespaceURI, String localName, String qName, Attributes attributes )
        throws SAXException
    {
        // A parser that is not namespace aware reports an empty local name, so the qualified name
        // is used.
        String name = localName == null || localName.length() == 0 ? qName : localName;
        bodyTexts.push( bodyText );
        bodyText = new StringBuilder();
        match = match.length() == 0 ? name : match + "/" + name;

        // Copied, so endElement runs this element's own snapshot even if the rules' list changes
        // meanwhile.
        List<Action> actions = new ArrayList<Action>( rules.match( namespaceURI, name, match, attributes ) );
        matches.push( actions );
        try
        {
            for ( Action action : actions )
            {
                action.begin( namespaceURI, name, attributes );
            }
        }
        catch ( Exception e )
        {
            // SAX callbacks may only throw SAXException, so the action's exception is wrapped;
            // parsing stops and parse throws it.
            throw new SAXException( e );
        }
    }

    @Override
    public void characters( char[] buffer, int start, int length )
    {
        bodyText.append( buffer, start, length );
    }

    @Override
    public void endElement( String namespaceURI, String localName, String qName )
        throws SAXException
    {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        List<Action> actions = matches.pop();
        try
        {
            for ( Action action : actions )
            {
                action.body( namespaceURI, name, bodyText.toString() );
            }
            for ( int i = actions.size() - 1; i >= 0; i-- )
            {
                actions.get( i ).end( namespaceURI, name );
            }
        }
        catch ( Exception e )
        {
            throw new SAXException( e );
        }

        bodyText = bodyTexts.pop();
        int slash = match.lastIndexOf( '/' );
        // E.g. "plugin/devices/device" goes back to "plugin/devices", and a top-level "plugin"
        // goes back to "".
        match = slash < 0 ? "" : match.substring( 0, slash );
    }

}
