/*
 * Writes a context and three values (text, list and map) through ConfigXMLWriter into memory and
 * reads them back with ConfigXMLReader. The reader rebuilds the parameters as a tree under their
 * parent, with path, scope, comment and options intact, and the values keep their order, set and
 * ids. A second test feeds an unknown element and expects a ParseException that names it.
 */
package com.peldato.config.domain.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigResource;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

/** Export of parameters, contexts and values to XML and their import. */
class ConfigXMLRoundTripTest
{
  @Test
  void valuesSurviveExportAndImport() throws Exception
  {
    DimensionValue scope = new DimensionValue( 5, ConfigDimension.APPTYPE, "App" );
    DimensionSet poolApp = new DimensionSet( ConfigDimension.POOL, ConfigDimension.APPTYPE );
    DimensionPath path = new DimensionPath( poolApp, new DimensionSet( ConfigDimension.POOL ) );
    // Ids are set by hand so that the reread objects can be matched by id below.
    path.setId( 3 );
    Parameter group = new Parameter( "App", "App" ).setId( 1 ).setScope( scope );
    group.getDimPath().setId( 2 );
    Parameter text = new Parameter( "App.text", String.class, path ).setId( 10 ).setScope( scope );
    // The comment holds a newline and a trailing backslash, and the text value below holds "]]>";
    // these characters need special handling in XML text, and the round trip must keep them.
    text.setComment( new ConfigResource( "line1\nline2\\" ) ).setOptions( Parameter.Option.MANDATORY );
    // Linked to the parent, so the reader returns the single root "App" with the three parameters
    // as its children.
    text.setParent( group );
    Parameter list = new Parameter( "App.list", java.util.List.class, path ).setMetaType( String.class ).setId( 11 )
        .setScope( scope );
    list.setParent( group );
    Parameter map = new Parameter( "App.map", Map.class, path ).setMetaType( Integer.class ).setId( 12 ).setScope( scope );
    map.setParent( group );

    ConfigContext context = new ConfigContext().setValue( ConfigDimension.POOL, "p1" ).setValue( ConfigDimension.APPTYPE, "App" );
    // The context and the text value share the id 7, so the reread value can be tied to its
    // context through getDimSetValuesId.
    context.setDimSetValuesId( 7 );
    ParameterValue<?> textValue = ParameterValue.create( text, poolApp, "a]]>b" );
    textValue.setDimSetValuesId( 7 );
    ParameterValue<?> listValue = ParameterValue.create( list, poolApp, Arrays.asList( "x", "y" ) );
    Map<String, Object> items = new TreeMap<>();
    items.put( "one", 1 );
    items.put( "two", 2 );
    ParameterValue<?> mapValue = ParameterValue.create( map, poolApp, items );

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The writer is started with writeRoot and finished with closeAll before its bytes are given
    // to the reader.
    ConfigXMLWriter writer = new ConfigXMLWriter( out ).writeRoot( new Date(), 1 );
    writer.write( context ).write( textValue ).write( listValue ).write( mapValue );
    writer.closeAll();

    ConfigXMLReader reader = new ConfigXMLReader().read( new ByteArrayInputStream( out.toByteArray() ) );

    List<Parameter> roots = reader.getParameters();
    assertEquals( 1, roots.size() );
    assertEquals( "App", roots.get( 0 ).getName() );
    // Found by id rather than by position, so the check does not depend on the order of the
    // children.
    Parameter readText = roots.get( 0 ).getChildren().stream().filter( p -> p.getId() == 10 ).findFirst().get();
    assertEquals( "App.text", readText.getName() );
    assertEquals( path, readText.getDimPath() );
    // a path an application defines (no id yet) finds the imported one in a hash set
    assertTrue( new HashSet<>( List.of( readText.getDimPath() ) ).contains( new DimensionPath( poolApp, new DimensionSet( ConfigDimension.POOL ) ) ) );
    assertEquals( poolApp, readText.getDimPath().getDimensionSet( 0 ) );
    // With false the scope prints as just APPTYPE=App, without its id 5.
    assertEquals( "APPTYPE=App", readText.getScope().format( false ) );
    assertEquals( "line1\nline2\\", readText.getCommentText() );
    assertEquals( true, readText.hasOption( Parameter.Option.MANDATORY ) );

    // The reread context equals the written one and keeps its id 7.
    assertEquals( context, reader.getConfigContexts().get( 0 ) );
    assertEquals( 7, reader.getConfigContexts().get( 0 ).getDimSetValuesId() );

    List<ParameterValue> values = reader.getParameterValues();
    // Values come back in the order written: text, list, map.
    assertEquals( 3, values.size() );
    assertEquals( "a]]>b", values.get( 0 ).getValue() );
    assertEquals( 7, values.get( 0 ).getDimSetValuesId() );
    assertEquals( poolApp, values.get( 0 ).getDimSet() );
    assertEquals( Arrays.asList( "x", "y" ), values.get( 1 ).getValue() );
    // Equal to the written map, so its entries come back as Integers, the parameter's meta type,
    // not as text.
    assertEquals( items, values.get( 2 ).getValue() );
  }

  @Test
  void anUnknownElementIsRefusedByName()
  {
    String xml = "<Bogus/>";
    ParseException refused = assertThrows( ParseException.class,
      () -> new ConfigXMLReader().read( new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8 ) ) ) );
    // The message names the element in upper case, BOGUS, and is also passed as the failure text.
    assertTrue( refused.getMessage().contains( "BOGUS" ), refused.getMessage() );
  }
}
