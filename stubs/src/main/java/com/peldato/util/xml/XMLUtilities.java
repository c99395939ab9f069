/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.xml;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/** StAX streams in UTF-8. */
public final class XMLUtilities
{
  private XMLUtilities()
  {
  }

  public static final class Stream
  {
    public static final class Writer
    {
      public static XMLStreamWriter newStreamWriter( final OutputStream output ) throws XMLStreamException
      {
        return XMLOutputFactory.newInstance().createXMLStreamWriter( output, "UTF-8" );
      }
    }

    public static final class Reader
    {
      public static XMLStreamReader newStreamReader( final InputStream input ) throws XMLStreamException
      {
        return XMLInputFactory.newInstance().createXMLStreamReader( input, "UTF-8" );
      }
    }
  }
}
