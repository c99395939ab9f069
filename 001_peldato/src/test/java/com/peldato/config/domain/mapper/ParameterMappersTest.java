/*
 * Checks each registered mapper by turning a value into its stored text and back, and shows what
 * empty or malformed text gives: null for some types, an exception for others. roundTrip looks the
 * mapper up by class, so it also shows that int and boolean find a mapper.
 */
package com.peldato.config.domain.mapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.peldato.config.domain.ConfigObjectValue;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterTypeMapper;
import com.peldato.util.security.KeyStoreWrapper;
import com.peldato.util.text.Password;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.json.Json;
import javax.json.JsonException;
import javax.json.JsonObject;

import org.junit.jupiter.api.Test;

/** The text form of each value type, as values are stored, and what bad text gives. */
class ParameterMappersTest
{
  /**
   * The cast to ParameterTypeMapper<T> is unchecked; the caller must pass the class that matches
   * the value.
   */
  @SuppressWarnings( "unchecked" )
  static <T> T roundTrip( Class<?> type, T value )
  {
    ParameterTypeMapper<T> mapper = ParameterType.getTypeMapper( type );
    return mapper.convertToType( mapper.convertToText( value ) );
  }

  @Test
  void simpleTypes()
  {
    assertEquals( "text", roundTrip( String.class, "text" ) );
    assertEquals( Boolean.TRUE, roundTrip( boolean.class, true ) );
    // Only the first character is kept, and empty text gives null.
    assertEquals( 'a', (char) ParameterType.getTypeMapper( Character.class ).convertToType( "abc" ) );
    assertNull( ParameterType.getTypeMapper( Character.class ).convertToType( "" ) );
    // Compared through toString because StringBuilder does not override equals.
    assertEquals( "x1", roundTrip( StringBuilder.class, new StringBuilder( "x1" ) ).toString() );
    // The void mapper turns null into null.
    assertNull( ParameterType.getTypeMapper( Void.class ).convertToText( null ) );
  }

  @Test
  void numbers()
  {
    assertEquals( 70000, roundTrip( int.class, 70000 ) );
    // Empty text gives null, not zero.
    assertNull( ParameterType.getTypeMapper( Integer.class ).convertToType( "" ) );
    // One above Integer.MAX_VALUE (2147483647) throws, instead of wrapping around or giving null.
    assertThrows( NumberFormatException.class, () -> ParameterType.getTypeMapper( Integer.class ).convertToType( "2147483648" ) );
  }

  @Test
  void structuredTypes()
  {
    Properties properties = new Properties();
    // The value holds '=' and a space, and these must survive the text form unchanged.
    properties.setProperty( "key", "a=b c" );
    assertEquals( properties, roundTrip( Properties.class, properties ) );

    JsonObject json = Json.createObjectBuilder().add( "n", 1 ).build();
    assertEquals( json, roundTrip( JsonObject.class, json ) );
    // A JSON array is not an object, so conversion throws JsonException rather than returning
    // null.
    assertThrows( JsonException.class, () -> ParameterType.getTypeMapper( JsonObject.class ).convertToType( "[1]" ) );

    // Zero and negative bytes survive the text form.
    assertArrayEquals( new byte[] { 0, -1, 7 }, roundTrip( byte[].class, new byte[] { 0, -1, 7 } ) );

    Date date = new Date( 1234567890123L );
    // Millisecond precision is kept: this value has a non-zero millisecond part, 123.
    assertEquals( date, roundTrip( Date.class, date ) );
    // Date text that cannot be parsed gives null, not an exception.
    assertNull( ParameterType.getTypeMapper( Date.class ).convertToType( "yesterday" ) );

    assertEquals( Locale.GERMANY, roundTrip( Locale.class, Locale.GERMANY ) );
    // A locale with a language and no country comes back null, while German with the country
    // Germany survives.
    assertNull( roundTrip( Locale.class, Locale.GERMAN ) );

    ListHolder holder = new ListHolder();
    holder.items = Arrays.asList( "a", null, "c" );
    // The object mapper is set up with a "type=" text that names the class to build.
    ParameterObjectMapper<ListHolder> objects = new ParameterObjectMapper<>( "type=" + ListHolder.class.getName() );
    // A null element in the middle survives, and so does the order of the list.
    assertEquals( holder.items, objects.convertToType( objects.convertToText( holder ) ).items );
  }

  public static class ListHolder
  {
    /**
     * The element type is given here because the list's type argument is erased at run time.
     */
    @ConfigObjectValue( type = String.class )
    List<String> items;
  }

  @Test
  void enumerations()
  {
    ParameterTypeMapper<Object> byClass = ParameterType.getTypeMapper( DayOfWeek.class );
    assertEquals( "MONDAY", byClass.convertToText( DayOfWeek.MONDAY ) );
    assertEquals( DayOfWeek.MONDAY, byClass.convertToType( "MONDAY" ) );
    // Names are matched with case, and text with the wrong case gives null instead of throwing.
    assertNull( byClass.convertToType( "monday" ) );

    ParameterTypeMapper<Object> generic = ParameterType.getByClass( Enum.class ).getMapper();
    // The generic mapper puts the enum's class name and a space before the constant, so it can
    // rebuild a constant of any enum type.
    assertEquals( "java.time.DayOfWeek FRIDAY", generic.convertToText( DayOfWeek.FRIDAY ) );
    assertEquals( DayOfWeek.FRIDAY, generic.convertToType( "java.time.DayOfWeek FRIDAY" ) );
    // An unknown class name gives null.
    assertNull( generic.convertToType( "no.such.Type FRIDAY" ) );
  }

  @Test
  void secrets()
  {
    Password password = new Password( Password.Encryption.AES );
    password.setDecryptedPassword( "s3cret" );
    String text = ParameterType.getTypeMapper( Password.class ).convertToText( password );
    // The text starts with the encryption name followed by a space; the rest of it is not checked.
    assertEquals( "AES", text.substring( 0, text.indexOf( ' ' ) ) );
    assertEquals( "s3cret", roundTrip( Password.class, password ).getDecryptedPassword() );
    // An unknown encryption name throws IllegalArgumentException.
    assertThrows( IllegalArgumentException.class, () -> ParameterType.getTypeMapper( Password.class ).convertToType( "ROT13 x" ) );

    KeyStoreWrapper keyStore = new KeyStoreWrapper().setType( "jks" ).setFileName( "keys.jks" ).setPassword( password );
    KeyStoreWrapper read = roundTrip( KeyStoreWrapper.class, keyStore );
    assertEquals( "keys.jks", read.getFileName() );
    // A description that was never set comes back as empty text, not null.
    assertEquals( "", read.getDescription() );
    // The nested password round-trips together with the key store.
    assertEquals( "s3cret", read.getPassword().getDecryptedPassword() );
  }
}
