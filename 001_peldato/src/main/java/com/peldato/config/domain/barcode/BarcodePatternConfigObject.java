/*
 * Describes a barcode layout with three strings: a regex, a sample barcode and a comma-separated
 * list of ImsApiKey names, one name per capture group in the same order. getBarcodeValues runs the
 * regex on a scanned barcode and pairs each group's text with the key at that position.
 * getBarcodeString goes the other way: it matches the regex against the stored sample, keeps the
 * literal text between groups and replaces each group with the value supplied for its key.
 * Equality, hashing and ordering all use the three strings together, while toString shows only the
 * regex.
 */
package com.peldato.config.domain.barcode;

import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ConfigObjectValue;
import com.peldato.util.constants.imsapi.ImsApiKey;
import com.peldato.util.container.KeyValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class BarcodePatternConfigObject.
 * 
 */
@ConfigObjectEditor(name = "com.peldato.config.presentation.editor.barcode.BarcodePatternConfigEditor")
public class BarcodePatternConfigObject implements Comparable<BarcodePatternConfigObject> {

  /** The Constant DELIMITER. */
  public static final String DELIMITER = "DELIMITER";
  
  /** The regex pattern. */
  @ConfigObjectValue
  private String regexPattern;

  /** The bar code. */
  @ConfigObjectValue
  private String barCode;

  /**
   * Entry n names the key for capture group n+1; an empty entry or one past the end leaves that
   * group without a key.
   */
  @ConfigObjectValue
  private String apiKeys;  // Delimiter is ","

  public String getRegexPattern() {
    return regexPattern;
  }

  public void setRegexPattern(String regexPattern) {
    this.regexPattern = regexPattern;
  }

  public String getBarCode() {
    return barCode;
  }

  public void setBarCode(String barCode) {
    this.barCode = barCode;
  }

  public String getApiKeys() {
    return apiKeys;
  }

  public void setApiKeys(String apiKeys) {
    this.apiKeys = apiKeys;
  }

  /**
   * Entries are not trimmed, so "A, B" yields " B", which will not match key "B" later; a null
   * apiKeys throws NullPointerException, and String.split drops trailing empty entries.
   */
  private List<String> getKeyList() {
    List<String> keyList = new ArrayList<>();
    String[] strKeys = getApiKeys().split(",");
    for (String strKey : strKeys) {
      keyList.add(strKey);
    }

    return keyList;
  }

  /**
   * Example: regex "(\d{3})-(\d{2})", sample "123-45", keys "X,Y" and pairs X→"9", Y→"77" give
   * "9-77", with the "-" copied from the sample; if the sample does not match the regex the result
   * is "", and an invalid regex throws PatternSyntaxException.
   */
  public String getBarcodeString(List<KeyValuePair<String, String>> keyValuesList) throws Exception {

    StringBuilder barcodeString = new StringBuilder();
    String barcode = getBarCode();
    List<String> keyList = getKeyList();
    Pattern pattern = Pattern.compile(getRegexPattern());
    Matcher matcher = pattern.matcher(barcode);

    if ((matcher.matches())) {
      int index = 0;
      int groupCount = matcher.groupCount();
      for (int i = 1; i <= groupCount; i++) {

        // Copies the literal sample text between the end of the previous group and the start of
        // this one.
        if (index < matcher.start(i)) {
          barcodeString.append(barcode.substring(index, matcher.start(i)));
          index = matcher.start(i);
        }

        String currentKey = "";
        String newValue = "";
        // A group with no key position gets "", so its sample text is dropped from the result.
        if ((i - 1) < keyList.size()) {
          currentKey = keyList.get(i - 1);
          if (null != currentKey && !currentKey.isEmpty()) {            
            // The scan does not stop at the first hit, so when several pairs share a key, ignoring
            // case, the last one wins.
            for (KeyValuePair<String, String> keyValue : keyValuesList) {
              if (currentKey.equalsIgnoreCase(keyValue.getKey())) {
                newValue = keyValue.getValue();
              }
            }
          }
        }
        barcodeString.append(newValue);
        // Skips past the group's sample text so it is never copied into the result.
        index = matcher.end(i);
      }

      // Appends the literal text after the last group; because matches() covers the whole input,
      // end() is the sample's length.
      if (index < matcher.end()) {
        barcodeString.append(barcode.substring(index, matcher.end()));
      }
    }

    return barcodeString.toString();
  }

  /**
   * Example: regex "(\d{3})-(\d{2})", keys "X,Y" and barcode "123-45" give the pairs (X, "123")
   * and (Y, "45"), keyed by each ImsApiKey's toString; a non-matching barcode gives an empty list.
   */
  public List<KeyValuePair<String, String>> getBarcodeValues(String barcode) throws Exception {
    List<KeyValuePair<String, String>> result = new ArrayList<KeyValuePair<String, String>>();
    List<ImsApiKey> apiKeys = new ArrayList<>();
    
    String[] strKeys = getApiKeys().split(",");
    for (String strKey : strKeys) {
      ImsApiKey apiKey = null;
      if (null != strKey) {
        try {
          // A name that findValue rejects by throwing leaves null, which is still added so list
          // positions stay aligned with group numbers.
          apiKey = ImsApiKey.findValue(strKey);
        } catch (Throwable t) {} //NOSONAR
      }
      apiKeys.add(apiKey);
    }

    Pattern pattern = Pattern.compile(getRegexPattern());
    Matcher matcher = pattern.matcher(barcode);

    if (matcher.matches()) {
      int groupCount = matcher.groupCount();
      if (groupCount > 0) {
        for (int i = 1; i <= groupCount; i++) {
          int j = i - 1;
          // Groups with no key or an unresolved key are skipped; a group that took no part in the
          // match adds a null value.
          if (j < apiKeys.size() && apiKeys.get(j) != null) {
            KeyValuePair<String, String> keyValue = new KeyValuePair<>(apiKeys.get(j).toString(), matcher.group(i));
            result.add(keyValue);
          }
          
        }
      }
    }
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects hash alike.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((apiKeys == null) ? 0 : apiKeys.hashCode());
    result = prime * result + ((barCode == null) ? 0 : barCode.hashCode());
    result = prime * result + ((regexPattern == null) ? 0 : regexPattern.hashCode());
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Uses instanceof, so a subclass instance with the same three strings also compares equal.
    if (!(obj instanceof BarcodePatternConfigObject)) {
      return false;
    }
    BarcodePatternConfigObject other = (BarcodePatternConfigObject) obj;
    if (apiKeys == null) {
      if (other.apiKeys != null) {
        return false;
      }
    } else if (!apiKeys.equals(other.apiKeys)) {
      return false;
    }
    if (barCode == null) {
      if (other.barCode != null) {
        return false;
      }
    } else if (!barCode.equals(other.barCode)) {
      return false;
    }
    if (regexPattern == null) {
      if (other.regexPattern != null) {
        return false;
      }
    } else if (!regexPattern.equals(other.regexPattern)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Only the regex is shown, and a null regex shows as an empty string.
    if (null != regexPattern) {
      return regexPattern;
    }
    return "";
  }

  @Override
  public int compareTo(BarcodePatternConfigObject o) {
    StringBuilder myString = new StringBuilder();
    StringBuilder otherString = new StringBuilder();

    // Compares the concatenated text, so ordering is mainly by regex; a null field is appended as
    // "null", so null and the literal text "null" compare the same.
    myString.append(regexPattern).append(barCode).append(apiKeys);
    otherString.append(o.regexPattern).append(o.barCode).append(o.apiKeys);

    return myString.toString().compareTo(otherString.toString());
  }
}
