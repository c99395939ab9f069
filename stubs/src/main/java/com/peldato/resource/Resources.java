/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

/** The resource id groups of the product; no caller reads an id of them. */
public interface Resources
{
  interface ConfigService
  {
    interface GUI
    {
    }
  }
}
