/*
 * Checks both directions of a bar code pattern: filling its regex groups with values named by the
 * comma-separated API keys, and reading a scanned code back into key/value pairs.
 */
package com.peldato.config.domain.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peldato.util.container.KeyValuePair;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A bar code pattern filled with MES values and a bar code read into them. */
class BarcodePatternConfigObjectTest
{
  @Test
  void fillsAndReadsGroups() throws Exception
  {
    BarcodePatternConfigObject pattern = new BarcodePatternConfigObject();
    pattern.setRegexPattern( "WO(\\d{6})-(\\d{4})-(\\w+)" );
    pattern.setBarCode( "WO000000-0000-x" );
    pattern.setApiKeys( "WORKORDER_NUMBER,WORKSTEP_NUMBER,UNKNOWN" );

    List<KeyValuePair<String, String>> values = Arrays.asList( new KeyValuePair<>( "workorder_number", "100001" ),
        new KeyValuePair<>( "WORKSTEP_NUMBER", "0002" ) );
    // Keys match regardless of case, so "workorder_number" fills WORKORDER_NUMBER; the third
    // group's key UNKNOWN has no value, so that group stays empty, leaving the trailing dash.
    assertEquals( "WO100001-0002-", pattern.getBarcodeString( values ) );

    List<KeyValuePair<String, String>> read = pattern.getBarcodeValues( "WO777777-0003-abc" );
    // Three groups match but only two pairs come back: the group keyed UNKNOWN ("abc") is not
    // returned.
    assertEquals( 2, read.size() );
    assertEquals( "WORKORDER_NUMBER", read.get( 0 ).getKey() );
    assertEquals( "777777", read.get( 0 ).getValue() );
    assertEquals( "0003", read.get( 1 ).getValue() );
    // Text that does not match gives an empty list, not null.
    assertEquals( 0, pattern.getBarcodeValues( "nothing" ).size() );

    BarcodePatternConfigObject single = new BarcodePatternConfigObject();
    single.setRegexPattern( "WO(\\d{6})" );
    single.setApiKeys( "WORKORDER_NUMBER" );
    // Reading works with one group and one key and needs no bar code template to be set.
    assertEquals( "777777", single.getBarcodeValues( "WO777777" ).get( 0 ).getValue() );
  }
}
