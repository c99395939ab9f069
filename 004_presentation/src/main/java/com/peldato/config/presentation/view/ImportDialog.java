package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.io.ConfigXMLReader;
import com.peldato.config.presentation.model.MesSuiteConfigConfiguration;
import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.layout.GuiTabbedPane;
import com.peldato.resource.ResourceString;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

/**
 * Dialog to import parameter values from an xml or zip file.
 */
public class ImportDialog extends GuiDialog {
    private static final long serialVersionUID = 8540720151911179177L;

    ConfigFramework configFramework = new ConfigFrameworkClient();
    ConfigContext importContext;
    GuiTabbedPane tabPane;

    public ImportDialog() {
        super();

        setTitleTitle(84601);
        setTitleText(84602);

        tabPane = new GuiTabbedPane();
        add(tabPane);

        addButton(GuiButton.OK_ACTION_ID);
        addButton(GuiButton.CANCEL_ACTION_ID);

        setSize(800, 600);
        setModal(true);
    }

    /**
     * Gets the config context into which this dialog will import.
     */
    public ConfigContext getImportContext() {
        return importContext;
    }

    /**
     * Reads the given config file data (either xml or zip containing an xml file) and tries to import the resulting
     * parameters into bundles and parameter values into the selected context.
     *
     * @param configStream stream to read the config values from
     * @return true if the operation was successful
     */
    boolean doImport(InputStream configStream) {
        try {
            ConfigXMLReader reader = new ConfigXMLReader();
            reader.read(getInputStream(configStream));
            List<Parameter> parameters = reader.getParameters();

            // merge the imported parameters with the existing ones
            parameters = mergeParameters(parameters);

            MesSuiteConfigConfiguration bundleConfiguration = new MesSuiteConfigConfiguration();
            bundleConfiguration.initializeBundleClassLoaders(parameters);

            // HashMap gives no fixed order of contexts. The map's iteration order decides which
            // context is compared last, which one seeds importContext, and the order of the tabs.
            Map<ConfigContext, List<ParameterValue<?>>> contextValues = new HashMap<ConfigContext, List<ParameterValue<?>>>();

            // group the parameter values by context and reset the dim set values ids from context- and parameter-values
            for (ConfigContext configContext : reader.getConfigContexts()) {
                // A value goes to every context whose original dim set values id it carries.
                // Values that match no context end up in no list and are not imported.
                List<ParameterValue<?>> valueList = new LinkedList<ParameterValue<?>>();
                contextValues.put(configContext, valueList);
                for (ParameterValue<?> parameterValue : reader.getParameterValues()) {
                    if (parameterValue.getDimSetValuesId() == configContext.getDimSetValuesId()) {
                        valueList.add(parameterValue);
                        parameterValue.setDimSetValuesId(0);
                    }
                }
                // The context id is cleared only after the inner loop, because that loop compares
                // against it. From here on, file ids on values and contexts are zero.
                configContext.setDimSetValuesId(0);
            }

            // determine which dims are in use in parameters
            EnumSet<ConfigDimension> activeDimensions = EnumSet.noneOf(ConfigDimension.class);
            for (Parameter parameter : ConfigUtils.createParameterList(parameters)) {
                for (DimensionSet dimSet : parameter.getDimPath().getDimensionSets()) {
                    for (ConfigDimension dim : dimSet.getDimensions()) {
                        if (!activeDimensions.contains(dim)) {
                            activeDimensions.add(dim);
                        }
                    }
                }
            }

            // determine dimensions which have values that differ between all context - values
            EnumSet<ConfigDimension> diffDimensions = EnumSet.noneOf(ConfigDimension.class);
            ConfigContext comparisonContext = null;
            // Each context is compared with the one before it in iteration order, and null equals
            // only null. Example: USER values a, a, b across three contexts put USER into
            // diffDimensions at the third.
            for (ConfigContext configContext : contextValues.keySet()) {
                if (comparisonContext != null) {
                    // Dimensions already known to differ are not checked again.
                    for (ConfigDimension configDimension : EnumSet.complementOf(diffDimensions)) {
                        if (configContext.getValue(configDimension) == null) {
                            if (comparisonContext.getValue(configDimension) != null) {
                                diffDimensions.add(configDimension);
                            }
                        } else {
                            if (!configContext.getValue(configDimension).equals(comparisonContext.getValue(configDimension))) {
                                diffDimensions.add(configDimension);
                            }
                        }
                    }
                }
                comparisonContext = configContext;
            }

            // set '*' for all different dimensions
            importContext = new ConfigContext(comparisonContext).initDefaults(ConfigDimension.POOL, ConfigDimension.HOST, ConfigDimension.USER);
            for (ConfigDimension configDimension : diffDimensions) {
                // The differing dimensions show '*' in the context dialog. They are also kept out
                // of the enabled dimensions below, so the user cannot pick a single value for
                // them.
                importContext.setValue(configDimension, "*");
            }

            activeDimensions.removeAll(diffDimensions);

            // show dialog to select the target context
            ContextDialog cDialog = new ContextDialog();
            cDialog.setConfigContext(importContext);
            cDialog.enableDimensions(activeDimensions);
            cDialog.setVisible(true);
            if (cDialog.hasExitValue(GuiButton.CANCEL_ACTION_ID)) {
                return false;
            }

            importContext = cDialog.getConfigContext();

            // reset different dims again in the import context
            for (ConfigDimension configDimension : diffDimensions) {
                // These are cleared so each panel can fill in its own source context's value for
                // these dimensions.
                importContext.setValue(configDimension, null);
            }

            ArrayList<ImportPanel> importPanels = new ArrayList<ImportPanel>();

            // use the last dim of the different ones for the tab-title
            ConfigDimension diffDimension = null;
            // EnumSet iterates in enum declaration order, so this ends on the last declared
            // differing dimension.
            for (ConfigDimension configDimension : diffDimensions) {
                diffDimension = configDimension;
            }

            // create a panel for each context
            for (ConfigContext configContext : contextValues.keySet()) {
                ConfigContext localImportContext = new ConfigContext(importContext);
                for (ConfigDimension configDimension : diffDimensions) {
                    localImportContext.setValue(configDimension, configContext.getValue(configDimension));
                }

                ImportPanel panel = new ImportPanel(parameters, configContext, localImportContext, contextValues.get(configContext));
                importPanels.add(panel);
                String header = configContext.getValue(diffDimension);
                // When the context has no value for the dimension, the tab falls back to the
                // dimension's name. When no dimension differs, it uses resource text 81997.
                if (header == null || header.isEmpty()) {
                    if (diffDimension == null) {
                        header = new ResourceString(81997).toString();
                    } else {
                        header = diffDimension.toString();
                    }
                }

                tabPane.addTab(new ResourceString(header), panel);
            }

            // The dialog is modal, so this returns only once it is closed.
            setVisible(true);

            if (!hasExitValue(GuiButton.OK_ACTION_ID)) {
                return false;
            }

            // commit values for all contexts
            for (ImportPanel importPanel : importPanels) {
                importPanel.commitValues();
            }

            return true;
        } catch (Exception e) {
            // Any failure from reading, merging, the dialogs or committing is shown to the user
            // and reported as false.
            GuiOptionPane.showExceptionDialog(null, e);
            return false;
        }
    }

    /**
     * creates a buffered inputstream from the given inputstream which will unzip if the stream represents a zipfile
     */
    InputStream getInputStream(InputStream configStream) throws Exception {
        // The buffer holds at least the four signature bytes, so the mark and reset below can
        // rewind over them.
        BufferedInputStream buffer = new BufferedInputStream(configStream, 4);

        // detect the Local file header signature for zip format
        buffer.mark(4);
        // At most four bytes are read, and && stops at the first mismatch. A stream shorter than
        // four bytes yields -1 and counts as not zip. reset then rewinds, so the reader always
        // starts at the first byte.
        boolean zip = buffer.read() == 0x50 && buffer.read() == 0x4B && buffer.read() == 0x03 && buffer.read() == 0x04;
        buffer.reset();

        InputStream input = buffer;
        if (zip) {
            ZipInputStream zipStream = new ZipInputStream(buffer);
            // Only the first entry of the archive is read; any further entries are ignored.
            zipStream.getNextEntry();
            input = zipStream;
        }
        return input;
    }

    /**
     * Merges all parameters in the list and returns a list of the merged parameters (walking the list tree).
     */
    List<Parameter> mergeParameters(List<Parameter> parameters) throws ItacConfigException {
        Map<String, Parameter> parameterMap = new HashMap<String, Parameter>();

        // The ids of the read parameters, their dim paths and their scopes are zeroed before the
        // merge. The map is keyed by name, so with duplicate names the later parameter wins.
        for (Parameter parameter : ConfigUtils.createParameterList(parameters)) {
            parameter.setId(0);
            parameter.getDimPath().setId(0);
            if (parameter.getScope() != null) {
                parameter.getScope().setId(0);
            }
            parameterMap.put(parameter.getName(), parameter);
        }

        for (int i = 0; i < parameters.size(); i++) {
            // Each top-level entry in the caller's list is replaced with the merged parameter, so
            // that list must be modifiable.
            Parameter parameter = configFramework.mergeParameter(parameters.get(i));
            parameters.set(i, parameter);
        }

        for (Parameter parameter : ConfigUtils.createParameterList(parameters)) {
            // The merged id, dim path and scope are copied back onto the objects read from the
            // file, so anything still holding those objects sees the merged state. A null scope on
            // the merged parameter leaves the old scope in place.
            Parameter oldParameter = parameterMap.get(parameter.getName());
            oldParameter.setId(parameter.getId());
            oldParameter.setDimPath(parameter.getDimPath());
            if (parameter.getScope() != null) {
                oldParameter.setScope(parameter.getScope());
            }
        }

        return parameters;
    }
}
