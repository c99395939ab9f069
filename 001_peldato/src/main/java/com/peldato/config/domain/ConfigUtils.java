/*
 * Static helpers for Parameter trees and property strings. createParameterHierarchie links a flat
 * list into trees, first by parent id and otherwise by dotted name prefix, and creates Void-typed
 * placeholder parents where none exist. The other tree helpers walk getChildren depth-first to
 * flatten, collect ids, sort, find by name or log. The property helpers round-trip
 * java.util.Properties through UTF-8 strings. No state is shared.
 */
package com.peldato.config.domain;

import com.peldato.util.logging.LogHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ConfigUtils
{
  /**
   * The Java charset alias for UTF-8, used for both encoding and decoding so that round trips keep
   * non-ASCII characters.
   */
  public static final String ENCODING = "UTF8";


  public static enum SortingMode
  {
    ID,
    NAME,
    TYPE
  }


  /**
   * The parent is resolved by parentId first. Only when that misses is the parent name taken from
   * the text before the last dot, so 'a.b.c' looks for 'a.b'. A name with no dot, or whose last
   * dot is at position 0, yields null, which marks a root.
   */
  public static Parameter findOrCreateParentParameter( long parentId, String parameterName,
                                                       Map<Long, Parameter> id2parameterMap,
                                                       Map<String, Parameter> name2parameterMap )
  {
    Parameter parameter = id2parameterMap.get( parentId );

    if ( parameter == null )
    {
      final int pos = parameterName.lastIndexOf( "." );
      if ( pos > 0 )
      {
        final String parentName = parameterName.substring( 0, pos );
        parameter = name2parameterMap.get( parentName );
        if ( parameter == null )
        {
          if ( parentId == 0 )
          {
            // When no parent id was given, a synthetic negative id comes from the name map's size:
            // with three names indexed it is -4, and the next placeholder gets -5 because the map
            // has grown. A nonzero parentId that missed the id map is reused as it is.
            parentId = - ( name2parameterMap.size() + 1 );
          }
          parameter = new Parameter( parentName, Void.class, new DimensionPath() );
          parameter.setId( parentId );
          parameter.setScope( new DimensionValue() );
          id2parameterMap.put( parameter.getId(), parameter );
          name2parameterMap.put( parentName, parameter );
        }
        // Recurses on the parent's own name with id 0, so for 'a.b.c' it also links 'a.b' to 'a'
        // and creates each missing ancestor on the way. A parent found by id is not walked further
        // here.
        parameter.setParent( findOrCreateParentParameter( 0L, parentName, id2parameterMap, name2parameterMap ) );
      }
    }

    return parameter;
  }


  public static List<Parameter> createParameterHierarchie( List<Parameter> parameters )
  {
    final Map<Long, Parameter> id2parameterMap = new HashMap<Long, Parameter>();
    final Map<String, Parameter> name2parameterMap = new HashMap<String, Parameter>();


    // Both maps are filled before any linking, so a parent listed after its child is still found.
    for ( final Parameter parameter : parameters )
    {
      id2parameterMap.put( parameter.getId(), parameter );
      name2parameterMap.put( parameter.getName(), parameter );
    }

    for ( final Parameter parameter : parameters )
    {

      parameter.setParent( findOrCreateParentParameter( parameter.getParentId(), parameter.getName(), id2parameterMap, name2parameterMap ) );

    }

    final List<Parameter> result = new ArrayList<Parameter>();
    // Roots are read from the name map, so placeholders are included, and for duplicate names only
    // the last parameter with that name appears. HashMap gives the result no defined order.
    for ( final Parameter parameter : name2parameterMap.values() )
    {
      if ( parameter.getParent() == null )
      {
        result.add( parameter );
      }
    }


    return result;
  }


  public static List<Parameter> createParameterList( final List<Parameter> parameters )
  {
    final List<Parameter> result = new ArrayList<Parameter>();

    for ( final Parameter parameter : parameters )
    {
      result.add( parameter );

      // Null children lists are skipped, and each parent is added ahead of its descendants.
      if ( parameter.getChildren() != null )
      {
        result.addAll( createParameterList( parameter.getChildren() ) );
      }
    }

    return result;
  }


  public static Set<Long> createParameterIdList( final Parameter parameter )
  {
    return createParameterIdList( parameter, new HashSet<Long>() );
  }


  static Set<Long> createParameterIdList( final Parameter parameter, final Set<Long> list )
  {
    list.add( parameter.getId() );

    // Unlike createParameterList, this uses getChildren without a null check, so every node needs
    // a non-null children list; the Set drops duplicate ids.
    for ( final Parameter child : parameter.getChildren() )
    {
      createParameterIdList( child, list );
    }

    return list;
  }


  public static List<String> asStringList( final List<DimensionValue> dimValues )
  {
    final List<String> strings = new ArrayList<String>();
    for ( final DimensionValue dimValue : dimValues )
    {
      strings.add( dimValue.getValue() );
    }

    return strings;
  }


  public static List<Parameter> sortChildren( final List<Parameter> parameters, final SortingMode sorting )
  {
    // Sorts the given list in place, so it must be modifiable, and recurses with the same mode
    // into children lists, which must be non-null. A null mode throws NullPointerException at the
    // switch.
    switch ( sorting )
    {
      case ID:
        Collections.sort( parameters,
                          new Comparator<Parameter>()
                          {
                            @Override
                            public int compare( Parameter o1, Parameter o2 )
                            {
                              Long l1 = o1.getId();
                              return l1.compareTo( o2.getId() );
                            }
                          }
        );
        break;
      case NAME:
        Collections.sort( parameters,
                          new Comparator<Parameter>()
                          {
                            @Override
                            public int compare( Parameter o1, Parameter o2 )
                            {
                              // Comparing case-insensitively puts 'beta' before 'Gamma', which a
                              // plain compareTo would reverse.
                              return o1.getOrderingName().compareToIgnoreCase( o2.getOrderingName() );
                            }
                          }
        );
        break;
      case TYPE:
        Collections.sort( parameters,
                          new Comparator<Parameter>()
                          {
                            @Override
                            public int compare( Parameter o1, Parameter o2 )
                            {
                              // Compares fully qualified class names case-sensitively, so
                              // java.lang.Integer sorts before java.lang.String.
                              return o1.getType().getName().compareTo( o2.getType().getName() );
                            }
                          }
        );
        break;
    }


    for ( final Parameter child : parameters )
    {
      sortChildren( child.getChildren(), sorting );
    }

    return parameters;
  }


  public static Parameter findParameter( final List<Parameter> parameters, String name )
  {
    // Searches depth-first, checking each parameter before its subtree, so the first match in that
    // order wins; a null name throws NullPointerException.
    for ( final Parameter param : parameters )
    {
      if ( name.equals( param.getName() ) )
      {
        return param;
      }

      Parameter found = findParameter( param.getChildren(), name );
      if ( found != null )
      {
        return found;
      }
    }

    return null;
  }


  public static Parameter findParameter( final Parameter parameter, String name )
  {
    if ( name.equals( parameter.getName() ) )
    {
      return parameter;
    }

    for ( final Parameter child : parameter.getChildren() )
    {
      Parameter result = findParameter( child, name );
      if ( result != null )
      {
        return result;
      }
    }

    return null;
  }


  public static void printParameterTree( final Parameter parameter, String indent )
  {
    // Each level adds '. ' to the indent, so a grandchild of a root printed with an empty indent
    // starts with '. . '.
    LogHandler.debug( indent + parameter.getDisplayName() + "\t#" + parameter.getId() + "\t" + parameter.getName() + "\t" + parameter.getType(), new Object[ 0 ] );

    for ( final Parameter child : parameter.getChildren() )
    {
      printParameterTree( child, indent + ". " );
    }
  }


  public static Properties toProperties( final String string )
  {
    return loadProperties( new Properties(), string );
  }


  public static Properties loadProperties( final Properties properties, final String string )
  {
    // Null or empty input leaves the given Properties untouched, which is why toProperties returns
    // an empty set for it.
    if ( ( string != null ) && ( !string.isEmpty() ) )
    {
      try
      {
        // The string is encoded to UTF-8 bytes and read back through a UTF-8 Reader, so
        // Properties.load(Reader) parses it with its usual escape and comment rules.
        final ByteArrayInputStream bais = new ByteArrayInputStream( string.getBytes( ENCODING ) );
        final Reader reader = new InputStreamReader( bais, ENCODING );
        properties.load( reader );
      }
      catch ( Exception e )
      {
      }
    }

    return properties;
  }


  public static String toString( final Properties properties )
  {
    try
    {
      final ByteArrayOutputStream baos = new ByteArrayOutputStream( 2048 );
      final Writer writer = new OutputStreamWriter( baos, ENCODING );
      // store also writes this comment and a timestamp comment, so two calls on equal Properties
      // can give different strings; compare such strings with equalsProperties, not String.equals.
      properties.store( writer, "ParameterProperties" );
      writer.flush();

      return new String( baos.toByteArray(), ENCODING );
    }
    catch ( Exception anyEx )
    {
      // Returns null if encoding or writing throws.
      return null;
    }
  }


  public static boolean equals( String s1, String s2 )
  {
    // Null and empty count as equal: equals(null, "") is true and equals("", "a") is false. The
    // overload is chosen by static type, so Strings declared as Object go to the stricter version
    // below.
    return ( ( ( ( s1 == null ) || ( s1.isEmpty() ) ) && ( ( s2 == null ) || ( s2.isEmpty() ) ) ) || ( ( s1 != null ) && ( s2 != null ) && ( s1.equals( s2 ) ) ) );
  }


  public static boolean equals( Object o1, Object o2 )
  {
    return ( ( ( o1 == null ) && ( o2 == null ) ) || ( ( o1 != null ) && ( o2 != null ) && ( o1.equals( o2 ) ) ) );
  }


  public static boolean equalsProperties( String s1, String s2 )
  {
    // Null and empty strings both parse to empty Properties, and key order and comments in the
    // text do not matter, so a=1 then b=2 on separate lines equals the reverse order.
    final Properties p1 = toProperties( s1 );
    final Properties p2 = toProperties( s2 );

    return p1.equals( p2 );
  }
}
