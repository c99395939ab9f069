/*
 * Holds one barcode group as a plain mutable bean: a numeric group id, the ImsApiKey it belongs to
 * and a preview string, each read and written through its own getter and setter.
 */
package com.peldato.config.domain.barcode;

import com.peldato.util.constants.imsapi.ImsApiKey;

public class BarcodeGroup {

  private int groupId;
  private ImsApiKey apiKey; //NOSONAR
  private String previewValue;

  public int getGroupId() {
    return groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public ImsApiKey getApiKey() {
    return apiKey;
  }

  public void setApiKey(ImsApiKey apiKey) {
    this.apiKey = apiKey;
  }

  public String getPreviewValue() {
    return previewValue;
  }

  public void setPreviewValue(String previewValue) {
    this.previewValue = previewValue;
  }
}
