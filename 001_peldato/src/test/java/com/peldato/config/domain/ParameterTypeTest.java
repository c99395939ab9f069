/*
 * Checks lookups in the type registry by class, id and name, and their fallbacks: a null id gives
 * the void type, and an unregistered class gives null.
 */
package com.peldato.config.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.barcode.BarcodePatternConfigObject;
import com.peldato.config.domain.mapper.ParameterListMapper;

import java.time.DayOfWeek;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The registry of value types read from META-INF/services. */
class ParameterTypeTest
{
  @Test
  void typesByIdClassAndName()
  {
    assertEquals( ParameterType.LIST_TYPE, ParameterType.getByClass( List.class ).getId() );
    assertTrue( ParameterType.getById( ParameterType.LIST_TYPE ).getMapper() instanceof ParameterListMapper );
    assertEquals( ParameterType.VOID_TYPE, ParameterType.getById( null ).getId() );
    assertEquals( ParameterType.PROPERTIES_TYPE, ParameterType.getByClass( Properties.class ).getId() );
    assertEquals( Boolean.class, ParameterType.getByName( "BOOLEAN" ).getTypeClass() );
    // DayOfWeek resolves to the same entry as Enum, so any enum class shares one type.
    assertEquals( ParameterType.getByClass( Enum.class ), ParameterType.getByClass( DayOfWeek.class ) );
    // A config object class is registered as an object type.
    assertTrue( ParameterType.getByClass( BarcodePatternConfigObject.class ).isObjectType() );
    // An unregistered class gives null rather than an exception, so callers must check the result.
    assertNull( ParameterType.getByClass( Thread.class ) );
  }
}
