/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peldato.config.presentation.view;

class ConfigClientPermissions{}
