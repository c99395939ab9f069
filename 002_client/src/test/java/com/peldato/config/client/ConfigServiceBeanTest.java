/*
 * Exercises the configuration service end to end through ConfigFrameworkClient. It covers merging
 * parameter trees, finding them by name, pattern and option, storing dimension values, and saving,
 * reading, listing, exporting, purging and deleting parameter values per context. A value is saved
 * against the first set of the parameter's path that the context fully defines. A read falls back
 * along the path to less specific sets. The static helpers build contexts from dimension/value
 * pairs and reduce results to sorted names, texts or set lists for comparison.
 */
package com.peldato.config.client;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.HOST;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.domain.ConfigDimension.SITE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.artes.ihas.ServiceLocator;
import com.peldato.config.domain.ConfigAdminService;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigResource;
import com.peldato.config.domain.ConfigService;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterValue;
import com.peldato.util.container.ItacSessionContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The back end as programs reach it: ConfigFrameworkClient -> ServiceLocator -> bean -> H2 in
 * memory (config.db.url from the surefire settings). Each test keeps to its own names and
 * dimension values.
 */
class ConfigServiceBeanTest
{
  /**
   * Dimension sets reused across tests; a path lists them most specific first, as in (PT, P).
   */
  private static final DimensionSet P = new DimensionSet( POOL );
  private static final DimensionSet PT = new DimensionSet( POOL, APPTYPE );
  private static final DimensionSet PTI = new DimensionSet( POOL, APPTYPE, APPID );

  /**
   * JUnit creates a new test instance for each test method, so each test gets its own client.
   */
  private final ConfigFrameworkClient client = new ConfigFrameworkClient();

  @Test
  void mergeParameterStoresTheTreeAndRenamesById() throws Exception
  {
    Parameter root = tree();
    Parameter leaf = root.getChildren().get( 0 );
    // The returned root equals the given one, and the given objects themselves receive the new ids
    // of the parameters, the path and the scope.
    assertEquals( root, client.mergeParameter( root ) );
    assertNotEquals( 0, root.getId() );
    // The child's parent id is taken from the root's new id, so the tree link holds in storage.
    assertEquals( root.getId(), leaf.getParentId() );
    assertNotEquals( 0, leaf.getDimPath().getId() );
    assertNotEquals( 0, root.getScope().getId() );

    List<Parameter> stored = client.getScopeParameters( new DimensionValue( APPTYPE, "merge" ) );
    assertEquals( List.of( "merge", "merge.leaf" ), names( stored ) );
    Parameter storedLeaf = stored.get( 1 );
    assertEquals( leaf.getId(), storedLeaf.getId() );
    assertEquals( root.getId(), storedLeaf.getParentId() );
    // The stored path comes back in the order given, most specific set first.
    assertEquals( List.of( PT, P ), sets( storedLeaf.getDimPath() ) );
    assertEquals( ParameterType.getByClass( String.class ).getId(), storedLeaf.getTypeId() );
    assertEquals( "described", storedLeaf.getDescriptionText() );
    // The help resource built from 4711 is stored with the id -4711.
    assertEquals( -4711, storedLeaf.getHelp().getId() );
    assertTrue( storedLeaf.hasOption( Parameter.Option.MANDATORY ) );

    // the same tree without ids: matched by name, its path found again
    Parameter again = client.mergeParameter( tree() );
    // No duplicate is made: the second merge reuses the stored root's id.
    assertEquals( root.getId(), again.getId() );
    assertEquals( leaf.getDimPath().getId(), again.getChildren().get( 0 ).getDimPath().getId() );

    // The stored parameter keeps its id, so merging it under a new name renames it: the old name
    // disappears and no second parameter appears.
    storedLeaf.setName( "merge.renamed" );
    client.mergeParameter( storedLeaf );
    assertTrue( client.getParametersByName( "merge.leaf" ).isEmpty() );
    assertEquals( leaf.getId(), client.getParametersByName( "merge.renamed" ).get( 0 ).getId() );
    assertEquals( List.of( "merge", "merge.renamed" ), names( client.getScopeParameters( new DimensionValue( APPTYPE, "merge" ) ) ) );
  }

  @Test
  void deleteParametersTakesTheirValues() throws Exception
  {
    Parameter parameter = merged( "delete.me", P );
    // A value is stored first, so the delete has a value to take with it.
    assertTrue( client.updateValue( context( POOL, "delete" ), parameter, "value" ) );

    // Deletion goes by name: the given object has no id and no path, yet the stored parameter is
    // removed, and one deleted parameter is reported.
    assertEquals( 1, client.deleteParameters( List.of( new Parameter( "delete.me", "me" ) ) ).size() );
    assertTrue( client.getParametersByName( "delete.me" ).isEmpty() );
    // The pool's context is still listed, but its list is empty: the value went with the
    // parameter.
    assertEquals( List.of( List.of() ), new ArrayList<>( client.selectScopeValues( new DimensionValue( POOL, "delete" ) ).values() ) );
  }

  @Test
  void parametersByNamePatternAndByOption() throws Exception
  {
    merged( "pattern.a", P );
    merged( "pattern.b", P );
    merged( "patterns", P );
    client.mergeParameter( new Parameter( "option.imsapi", String.class, new DimensionPath( P ) ).setOptions( Parameter.Option.IMSAPI ) );

    // % matches any rest of the name; "patterns" is left out because the pattern needs the dot.
    assertEquals( List.of( "pattern.a", "pattern.b" ), names( client.getParametersByName( "pattern.%" ) ) );
    // Without % only the exact name matches.
    assertEquals( List.of( "pattern.a" ), names( client.getParametersByName( "pattern.a" ) ) );
    // Only parameters merged with that option are returned.
    assertEquals( List.of( "option.imsapi" ), names( client.getParametersByOption( Parameter.Option.IMSAPI ) ) );
  }

  @Test
  void dimensionValuesInsertedListedFilteredAndUsed() throws Exception
  {
    DimensionValue site = client.insertDimValue( new DimensionValue( SITE, "site-1" ) );
    assertNotEquals( 0, site.getId() );
    // Inserting an existing value returns the stored one with its id rather than a duplicate.
    assertEquals( site.getId(), client.insertDimValue( new DimensionValue( SITE, "site-1" ) ).getId() );
    assertTrue( client.getDimensionValues( SITE ).contains( "site-1" ) );

    Parameter root = new Parameter( "dims", "dims" ).addChild( new Parameter( "dims.leaf", String.class, new DimensionPath( PTI ) ) );
    client.mergeParameter( root );
    Parameter leaf = root.getChildren().get( 0 );
    // Three values under different pool/apptype/appid combinations are the data the filters below
    // choose from.
    client.updateValue( context( POOL, "dims", APPTYPE, "dims-a", APPID, "dims-1" ), leaf, "x" );
    client.updateValue( context( POOL, "dims", APPTYPE, "dims-b", APPID, "dims-2" ), leaf, "y" );
    client.updateValue( context( POOL, "dims-other", APPTYPE, "dims-a", APPID, "dims-3" ), leaf, "z" );

    // APPIDs that occur with APPTYPE dims-a in any pool, in ascending order.
    assertEquals( List.of( "dims-1", "dims-3" ), client.getFilteredDimensionValues( APPID, APPTYPE, "dims-a" ) );
    assertEquals( List.of( "dims-1", "dims-2", "dims-3" ), client.getFilteredDimensionValues( APPID, APPTYPE, "dims-a", "dims-b" ) );
    // Giving no filter values returns an empty list, not all values.
    assertEquals( List.of(), client.getFilteredDimensionValues( APPID, APPTYPE ) );
    // Only APPIDs used under the context's pool by parameters of the given tree; dims-3 lies in
    // another pool and is left out.
    assertEquals( List.of( "dims-1", "dims-2" ), client.getUsedDimensionValues( context( POOL, "dims" ), APPID, root ) );
  }

  @Test
  void valuesSavedByContextFallBackAlongThePath() throws Exception
  {
    // Path (PTI, PT, P): a context with an APPID saves at PTI, and one without it saves at PT.
    Parameter parameter = merged( "fallback", PTI, PT, P );
    ConfigContext general = context( POOL, "fb", APPTYPE, "fb-t" );
    ConfigContext special = context( POOL, "fb", APPTYPE, "fb-t", APPID, "fb-1" );

    assertTrue( client.updateValue( general, parameter, "general" ) );
    // special has no value of its own yet, so the read falls back to PT and reports that set.
    ParameterValue<?> found = client.getValue( special, parameter );
    assertEquals( "general", found.getValue() );
    assertEquals( PT, found.getDimSet() );
    // The value found carries the id of the dimension values it was saved under.
    assertNotEquals( 0, found.getDimSetValuesId() );

    assertTrue( client.updateValue( special, parameter, "special" ) );
    assertEquals( "special", client.getValue( special, parameter, null ) );
    assertEquals( "general", client.getValue( general, parameter, null ) );
    // An APPID with no value of its own, fb-2, still gets the PT value.
    assertEquals( "general", client.getValue( context( POOL, "fb", APPTYPE, "fb-t", APPID, "fb-2" ), parameter, null ) );
    // The null entry in the list of parameters yields no value; only one comes back.
    assertEquals( 1, client.selectValues( special, Arrays.asList( null, parameter ), true ).size() );

    // extended: per set of the path the values agreeing with the context
    List<ParameterValue<?>> extended = client.selectValues( general, List.of( parameter ), false );
    // Read from the general context, the extended selection also yields the more specific PTI
    // value, most specific first.
    assertEquals( List.of( "special", "general" ), texts( extended ) );
    assertEquals( List.of( PTI, PT ), extended.stream().map( ParameterValue::getDimSet ).collect( Collectors.toList() ) );

    // a service that fails: no value and no success
    ConfigFrameworkClient failing = new ConfigFrameworkClient();
    // Every service call throws, to check how the client handles failure.
    failing.configService = (ConfigService) Proxy.newProxyInstance( ConfigService.class.getClassLoader(),
      new Class<?>[] { ConfigService.class }, ( proxy, method, args ) -> { throw new ItacConfigException( 0 ); } );
    // The client turns the failure into null and false rather than passing the exception on.
    assertNull( failing.getValue( special, parameter ) );
    assertFalse( failing.updateValue( special, parameter, "lost" ) );
  }

  @Test
  void valuesSavedToTheirOwnSetOrFailing() throws Exception
  {
    Parameter parameter = merged( "given", PT, P );
    ConfigContext context = context( POOL, "given", APPTYPE, "given-t" );
    ParameterValue<?> toPool = ParameterValue.create( parameter, P, "pool" );
    ParameterValue<?> toHost = ParameterValue.create( parameter, new DimensionSet( POOL, HOST ), "host" );
    ParameterValue<?> unstored = ParameterValue.create( new Parameter( "given.unstored", String.class, new DimensionPath( P ) ), P, "x" );

    // With false each value goes to its own set: the pool value is saved, while the {POOL,HOST}
    // value and the value of the parameter never merged are returned unsaved, in input order.
    assertEquals( List.of( toHost, unstored ), client.updateValues( context, List.of( toPool, toHost, unstored ), false ) );
    // A saved value gets its dimension values id filled in place.
    assertNotEquals( 0, toPool.getDimSetValuesId() );
    // PT has no value yet, so the read falls back to the pool value.
    assertEquals( "pool", client.getValue( context, parameter, null ) );

    // by context the value's own set is ignored
    ParameterValue<?> byContext = ParameterValue.create( parameter, P, "apptype" );
    // With true the set comes from the context, PT here, and is written back into the value.
    assertEquals( List.of(), client.updateValues( context, List.of( byContext ), true ) );
    assertEquals( PT, byContext.getDimSet() );
    assertEquals( "apptype", client.getValue( context, parameter, null ) );
    // A context without POOL defines no set of the path, so nothing is saved and the result is
    // false.
    assertFalse( client.updateValue( context( APPTYPE, "given-t" ), parameter, "no set" ) );
  }

  @Test
  void longTextsListsAndMapsRoundTripAndAreDeleted() throws Exception
  {
    Parameter text = merged( "items.text", P );
    Parameter list = client.mergeParameter( new Parameter( "items.list", List.class, new DimensionPath( P ) ).setMetaType( String.class ) );
    Parameter map = client.mergeParameter( new Parameter( "items.map", Map.class, new DimensionPath( P ) ).setMetaType( String.class ) );
    ConfigContext context = context( POOL, "items" );
    // Ten characters repeated 900 times: 9000 characters.
    String longText = "0123456789".repeat( 900 );

    assertTrue( client.updateValue( context, text, longText ) );
    assertTrue( client.updateValue( context, list, List.of( "a", "b", "c" ) ) );
    assertTrue( client.updateValue( context, map, Map.of( "k1", "v1", "k2", "v2" ) ) );
    assertEquals( longText, client.getValue( context, text, null ) );
    assertEquals( List.of( "a", "b", "c" ), client.getValue( context, list, null ) );
    assertEquals( Map.of( "k1", "v1", "k2", "v2" ), client.getValue( context, map, null ) );

    // An empty list is stored and read back as empty, not as null.
    assertTrue( client.updateValue( context, list, List.of() ) );
    assertEquals( List.of(), client.getValue( context, list, null ) );

    // deleteValue takes the object that getValue returned; afterwards no set of the path has a
    // value, so getValue gives null.
    client.deleteValue( client.getValue( context, text ) );
    assertNull( client.getValue( context, text ) );
  }

  @Test
  void siblingsAndTheirCount() throws Exception
  {
    Parameter parameter = merged( "siblings", PT, P );
    client.updateValue( context( POOL, "sib" ), parameter, "pool" );
    client.updateValue( context( POOL, "sib", APPTYPE, "sib-t" ), parameter, "apptype" );

    // Keyed by the context each value was saved under, with one entry per stored value.
    Map<ConfigContext, ParameterValue<?>> siblings = client.getSiblings( parameter );
    assertEquals( "apptype", siblings.get( context( POOL, "sib", APPTYPE, "sib-t" ) ).getParamValueText() );
    assertEquals( "pool", siblings.get( context( POOL, "sib" ) ).getParamValueText() );
    // Each key and its value share the same dimension values id.
    siblings.forEach( ( key, value ) -> assertEquals( key.getDimSetValuesId(), value.getDimSetValuesId() ) );
    // Two values, one for each set.
    assertEquals( 2, client.getValueCountForParameter( parameter ) );
  }

  @Test
  void scopeValuesAndTheirPurge() throws Exception
  {
    DimensionValue scope = new DimensionValue( APPTYPE, "purge-t" );
    // inScope carries the scope, while other has none, so other's value must survive the purge.
    Parameter inScope = new Parameter( "purge.in", String.class, new DimensionPath( PTI, PT ) ).setScope( scope );
    client.mergeParameter( new Parameter( "purge", "Purge" ).addChild( inScope ).setScope( scope ) );
    Parameter other = merged( "purge.other", PTI );
    ConfigContext app = context( POOL, "purge", APPTYPE, "purge-t", APPID, "purge-1" );
    ConfigContext type = context( POOL, "purge", APPTYPE, "purge-t" );
    client.updateValue( app, inScope, "in" );
    client.updateValue( app, other, "other" );
    client.updateValue( type, inScope, "type" );

    // exactly what the purge removes, each parameter with its parents for the XML backup
    Map<ConfigContext, List<ParameterValue<?>>> values = client.selectScopeValues( scope, new DimensionValue( POOL, "purge" ) );
    // Both contexts with in-scope values are keys, and other's value is not among the lists.
    assertEquals( Set.of( app, type ), values.keySet() );
    assertEquals( List.of( "in" ), texts( values.get( app ) ) );
    // The parameter comes with its parent loaded.
    assertEquals( "purge", values.get( app ).get( 0 ).getParameter().getParent().getName() );

    // Keyed by dimension values id, each with an XML text; idOf takes the id from the returned
    // keys, because the test's own contexts carry none.
    client.purgeValues( scope, Map.of( idOf( values.keySet(), app ), "<app/>", idOf( values.keySet(), type ), "<type/>" ) );
    values = client.selectScopeValues( scope, new DimensionValue( POOL, "purge" ) );
    // Afterwards the app context is still listed with an empty list, the type context is gone, and
    // the value outside the scope is untouched.
    assertEquals( Map.of( app, List.of() ), values );
    assertEquals( "other", client.getValue( app, other, null ) );
  }

  @Test
  void exportValuesOfTheContextAndTheChosenDimensionValues() throws Exception
  {
    // Path ({POOL,APPTYPE,HOST}, PT, P).
    Parameter parameter = merged( "export", new DimensionSet( POOL, APPTYPE, HOST ), PT, P );
    ConfigContext context = context( POOL, "exp", APPTYPE, "exp-t" );
    client.updateValue( context( POOL, "exp" ), parameter, "pool" );
    client.updateValue( context, parameter, "type" );
    client.updateValue( context( POOL, "exp", APPTYPE, "exp-t", HOST, "h1" ), parameter, "h1" );
    client.updateValue( context( POOL, "exp", APPTYPE, "exp-t", HOST, "h2" ), parameter, "h2" );
    client.updateValue( context( POOL, "exp", APPTYPE, "exp-other" ), parameter, "other" );

    // Gives the pool and type values the context falls back on and the value for the chosen HOST
    // h1; h2 and exp-other are left out.
    Map<ConfigContext, List<ParameterValue<?>>> exported = client.exportValues( context, List.of( parameter ), HOST, List.of( "h1" ) );
    List<ParameterValue<?>> values = exported.values().stream().flatMap( List::stream ).collect( Collectors.toList() );
    assertEquals( Set.of( "pool", "type", "h1" ), Set.copyOf( texts( values ) ) );
    // Each key's id matches the id of its first value.
    exported.forEach( ( key, list ) -> assertEquals( key.getDimSetValuesId(), list.get( 0 ).getDimSetValuesId() ) );
    assertEquals( parameter.getId(), values.get( 0 ).getParameter().getId() );
  }

  @Test
  void adminRenamesTheDomainAndPurgesADimensionValue() throws Exception
  {
    ConfigAdminService admin = (ConfigAdminService) ServiceLocator.getService( ConfigAdminService.class );
    // Admin calls take a session context; the default config one is used here.
    ItacSessionContext session = ItacSessionContext.getDefaultConfigSessionContext();
    Parameter parameter = merged( "admin", PTI, P );
    client.updateValue( context( POOL, "admin-old" ), parameter, "domain" );
    client.updateValue( context( POOL, "admin-old", APPTYPE, "admin-t", APPID, "admin-1" ), parameter, "app" );
    client.insertDimValue( new DimensionValue( POOL, "admin-taken" ) );

    // Renaming onto an existing POOL value is refused.
    assertFalse( admin.renameDomain( session, "admin-old", "admin-taken" ) );
    assertTrue( admin.renameDomain( session, "admin-old", "admin-new" ) );
    // After the rename the old name no longer exists, so renaming it again fails.
    assertFalse( admin.renameDomain( session, "admin-old", "admin-other" ) );
    // Values move with the domain to its new name.
    assertEquals( "app", client.getValue( context( POOL, "admin-new", APPTYPE, "admin-t", APPID, "admin-1" ), parameter, null ) );

    assertTrue( admin.purgeDimensionValue( session, new DimensionValue( APPID, "admin-1" ), "test" ) );
    // A second purge of the same value finds nothing and returns false.
    assertFalse( admin.purgeDimensionValue( session, new DimensionValue( APPID, "admin-1" ), "test" ) );
    assertFalse( client.getDimensionValues( APPID ).contains( "admin-1" ) );
    // Only the domain value is left; the admin-1 value went with the purge.
    assertEquals( 1, client.getValueCountForParameter( parameter ) );
  }

  /** merge (APPTYPE scope) with the leaf merge.leaf: a String, path {POOL,APPTYPE},{POOL}. */
  private static Parameter tree()
  {
    Parameter leaf = new Parameter( "merge.leaf", String.class, new DimensionPath( PT, P ) )
      .setDescription( new ConfigResource( "described" ) ).setHelp( new ConfigResource( 4711 ) ).setOptions( Parameter.Option.MANDATORY );
    return new Parameter( "merge", "Merge" ).addChild( leaf ).setScope( new DimensionValue( APPTYPE, "merge" ) );
  }

  /**
   * Merges a String parameter with the given sets as its path, most specific first, and returns
   * the merged result.
   */
  private Parameter merged( String name, DimensionSet... path )
  {
    return client.mergeParameter( new Parameter( name, String.class, new DimensionPath( path ) ) );
  }

  /**
   * Arguments come in pairs, dimension then value; an odd count throws
   * ArrayIndexOutOfBoundsException.
   */
  private static ConfigContext context( Object... dimsAndValues )
  {
    ConfigContext context = new ConfigContext();
    for ( int i = 0; i < dimsAndValues.length; i += 2 )
    {
      context.setValue( (ConfigDimension) dimsAndValues[i], (String) dimsAndValues[i + 1] );
    }
    return context;
  }

  private static long idOf( Collection<ConfigContext> contexts, ConfigContext context )
  {
    // Takes the equal context from the returned keys, because only those carry the stored id;
    // get() throws if none is equal.
    return contexts.stream().filter( context::equals ).findFirst().get().getDimSetValuesId();
  }

  private static List<String> names( List<Parameter> parameters )
  {
    // Sorted, so comparisons do not depend on the order in which the service returns parameters.
    return parameters.stream().map( Parameter::getName ).sorted().collect( Collectors.toList() );
  }

  private static List<String> texts( List<ParameterValue<?>> values )
  {
    // Order is kept, because some checks depend on it.
    return values.stream().map( ParameterValue::getParamValueText ).collect( Collectors.toList() );
  }

  private static List<DimensionSet> sets( DimensionPath path )
  {
    // The path's sets are copied into a list so they can be compared with List.of.
    List<DimensionSet> sets = new ArrayList<>();
    path.getDimensionSets().forEach( sets::add );
    return sets;
  }
}
