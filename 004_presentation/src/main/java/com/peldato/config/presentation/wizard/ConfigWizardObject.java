/*
 * Holds one wizard entry, built empty for the editor or parsed from a text line, with equality and
 * hashing based on the class name alone.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ConfigObjectValue;

import java.util.StringTokenizer;

/**
 * Décrit un assistant : libellé, classe, numéro de groupe et mode
 * d'affichage.
 */
@ConfigObjectEditor(type = ConfigWizardEditor.class)
public class ConfigWizardObject {
    @ConfigObjectValue
    public Integer displayGroupNumber;
    @ConfigObjectValue
    public boolean displayButton;
    @ConfigObjectValue
    public String wizardLabel;
    @ConfigObjectValue
    public String wizardClassName;

    /**
	 * Constructeur vide permettant d'utiliser l'API.
	 */
    public ConfigWizardObject() {
    }

    /**
	 * Constructeur d'initialisation du label et de la classe.
	 * 
	 * @param metaInfServiceLine la ligne de l'assistant.
	 */
    public ConfigWizardObject(String metaInfServiceLine) {
        // Tokens are split on spaces and tabs, and fewer than two throws NoSuchElementException.
        // "Open pkg.OpenWizard 3" gives group 3, while "Open pkg.OpenWizard x" leaves the group
        // null and sets displayButton.
        StringTokenizer tokens = new StringTokenizer(metaInfServiceLine, " \t");
        wizardLabel = tokens.nextToken();
        wizardClassName = tokens.nextToken();
        if (tokens.hasMoreTokens()) {
            try {
                displayGroupNumber = Integer.valueOf(tokens.nextToken());
            } catch (NumberFormatException nfEx) {
                displayButton = true;
            }
        }
    }

    @Override
    public int hashCode() {
        return wizardClassName == null ? 0 : wizardClassName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConfigWizardObject) {
            ConfigWizardObject other = (ConfigWizardObject) obj;
            // An object whose class name is null is equal to no object, itself included.
            return other != null && other.wizardClassName != null && other.wizardClassName.equals(wizardClassName);
        }
        return false;
    }

    @Override
    public String toString() {
        // Label "Open" with the button set gives "Open #"; with group 3 and no button it gives
        // "Open3".
        return wizardLabel + (displayButton ? " #" : "") + (displayGroupNumber == null ? "" : displayGroupNumber);
    }
}
