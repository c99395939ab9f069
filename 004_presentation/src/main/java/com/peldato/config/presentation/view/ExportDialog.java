/*
 * Two-step wizard that exports a parameter and all its descendants to an XML file, optionally
 * inside a zip. The first step picks an optional dimension and some of its used values to split
 * the export by; the second picks the target file. runWizard shows the dialog, and if it closes
 * with OK, finishWizard collects the parameter tree and keeps the visible parameters. It then gets
 * their values grouped by context and writes them with ConfigXMLWriter. dimBox, dimValueList and
 * exportFile are shared by both steps and by finishWizard.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.io.ConfigXMLWriter;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiFileChooserPanel;
import com.peldato.gui.GuiList;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.dialog.GuiWizardDialog;
import com.peldato.gui.dialog.GuiWizardStep;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourceString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.filechooser.FileFilter;

public class ExportDialog extends GuiWizardDialog {

	final ParametersValueModel model;
	final Parameter parameter;

	/**
	 * Index 0 holds a resource text rather than a dimension, so every reader tests
	 * getSelectedIndex() > 0 before casting the selection.
	 */
	final GuiComboBox dimBox = new GuiComboBox();
	final GuiList dimValueList = new GuiList();
	File exportFile;
	boolean showWarning;

	public ExportDialog(final ParametersValueModel model, final Parameter parameter, File currentDir) {
		this.model = model;
		this.parameter = parameter;

		// Clears the value list on each selection. For a real dimension it lists the values used
		// for this parameter, asked in a context that carries only the POOL value of the model's
		// current context.
		dimBox.createAddAction(GuiComboBox.SELECTION_ACTION, new GuiActionListener() {
			public void doAction(GuiAction action) {
				dimValueList.getModel().removeAllValues();
				if (dimBox.getSelectedIndex() > 0) {
					ConfigContext ctx = new ConfigContext();
					ctx.setValue(ConfigDimension.POOL, model.getContext().getValue(ConfigDimension.POOL));
					ConfigDimension dim = (ConfigDimension) dimBox.getSelectedValue();
					dimValueList.getModel().addAll(model.configFramework().getUsedDimensionValues(ctx, dim, parameter));
				}
			}
		});
		dimBox.getModel().addValue(new ResourceString(84626).toString());
		for (ConfigDimension dim : ConfigDimension.values()) {
			// POOL and APPTYPE are never offered as an export dimension.
			switch (dim) {
			case POOL:
			case APPTYPE:
				break;
			default:
				dimBox.getModel().addValue(dim);
			}
		}

		// The warning is requested only when the exported parameter has a parent.
		addStep(new SelectContextStep(parameter.getParent() != null));
		addStep(new SelectFileStep(currentDir));

		setTitleTitle(84508);
		setSize(800, 600);
	}

	class SelectContextStep extends GuiWizardStep {
		boolean showWarning;

		public SelectContextStep(boolean showWarning) {
			super(new GuiBorderLayout());
			this.showWarning = showWarning;
			add(dimBox, "North");
			add(dimValueList, "Center");
		}

		protected void stepEnter() {
			if (showWarning) {
				// The flag is cleared before the dialog is shown, so the warning appears at most
				// once even if the step is entered again.
				showWarning = false;
				GuiOptionPane.showWarnDialog(this, 84508, new ResourceMessage(84639, new Object[] { parameter.getName() }));
			}
			ExportDialog.this.setTitleText(84627, new Object[0]);
		}

	}

	class SelectFileStep extends GuiWizardStep {
		GuiFileChooserPanel fileChooserPanel = new GuiFileChooserPanel();

		public SelectFileStep(File currentDir) {
			super(new GuiBorderLayout());
			// Matches by the lower-cased path's ending; directories pass so the user can browse
			// into them.
			final FileFilter xmlFileFilter = new FileFilter() {
				public boolean accept(File f) {
					String path = f.getPath().toLowerCase();
					return f.isDirectory() || path.endsWith(".xml");
				}

				public String getDescription() {
					return resPool.getString(84628);
				}
			};
			fileChooserPanel.addChoosableFileFilter(xmlFileFilter);
			final FileFilter zipFileFilter = new FileFilter() {
				public boolean accept(File f) {
					String path = f.getPath().toLowerCase();
					return f.isDirectory() || path.endsWith(".zip");
				}

				public String getDescription() {
					return resPool.getString(84526);
				}
			};
			fileChooserPanel.addChoosableFileFilter(zipFileFilter);
			fileChooserPanel.setAcceptAllFileFilterUsed(true);
			// XML is the default filter.
			fileChooserPanel.setFileFilter(xmlFileFilter);
			if (currentDir != null)
				fileChooserPanel.setCurrentDirectory(currentDir);

			add(fileChooserPanel);
			fileChooserPanel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// When the XML or ZIP filter is active and the name lacks its extension, the
					// extension is appended; "export" under the ZIP filter becomes "export.zip".
					// Under the accept-all filter the name is kept as typed.
					exportFile = fileChooserPanel.getSelectedFile();
					if (exportFile != null) {
						String exportPath = exportFile.getPath();
						if (xmlFileFilter.equals(fileChooserPanel.getFileFilter())) {
							if (!exportPath.endsWith(".xml"))
								exportFile = new File(exportPath + ".xml");
						} else if (zipFileFilter.equals(fileChooserPanel.getFileFilter())) {
							if (!exportPath.endsWith(".zip"))
								exportFile = new File(exportPath + ".zip");
						}
					}
					validateStep();
				}
			});
		}

		/**
		 * The step is valid only when a file is chosen and it isn't an existing directory.
		 */
		public boolean isValidStep() {
			return exportFile != null && !exportFile.isDirectory();
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		protected void stepEnter() {
			// The title shows a copy of the current context with the export dimension replaced:
			// three selected values become an italic count message, one value is shown in italics,
			// and none clears that dimension.
			ConfigDimension exportDim = dimBox.getSelectedIndex() > 0 ? (ConfigDimension) dimBox.getSelectedValue() : null;
			ConfigContext c = new ConfigContext(model.getContext());
			if (exportDim != null) {
				int selectedContexts = dimValueList.getSelectedValues().length;
				if (selectedContexts > 1)
					c.setValue(exportDim, "<i>" + new ResourceMessage(73514, new Object[] { selectedContexts }).toString() + "</i>");
				else if (selectedContexts == 1) {
					c.setValue(exportDim, "<i>" + dimValueList.getSelectedValues()[0] + "</i>");
				} else {
					c.setValue(exportDim, null);
				}
			}
			ExportDialog.this.setTitleText(new ResourceMessage(84527, new Object[] { c.toString(", ", EnumSet.noneOf(ConfigDimension.class)) }));
		}
	}

	public boolean runWizard() {
		selectStep(0);
		setVisible(true);
		// The exit value is read after setVisible returns; anything but OK exports nothing and
		// returns false.
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			return finishWizard();
		} else {
			return false;
		}

	}

	/**
	 * Any failure is shown in an exception dialog and returns false; the file is closed either way.
	 */
	boolean finishWizard() {
		FileOutputStream fileStream = null;
		try {
			// The list holds the root first and then its descendants level by level.
			List<Parameter> allParameters = collectParameters(parameter);
			ConfigDimension exportDim = dimBox.getSelectedIndex() > 0 ? (ConfigDimension) dimBox.getSelectedValue() : null;
			List<String> exportDimValues = new ArrayList<String>();
			for (Object value : dimValueList.getSelectedValues())
				exportDimValues.add((String) value);

			List<Parameter> parameters = new ArrayList<Parameter>();
			for (Parameter p : allParameters) {
				// A parameter is exported only if it and every ancestor are visible; the others
				// are only logged to standard output.
				if (p.isVisible() && isVisibleTree(p))
					parameters.add(p);
				else {
					System.out.println("Not visible: "+ p.getName());
				}
			}
			Map<ConfigContext, List<ParameterValue<?>>> contextValues = model.configFramework().exportValues(model.getContext(), parameters, exportDim,
					exportDimValues);

			fileStream = new FileOutputStream(exportFile);
			ZipOutputStream zipOutput = null;
			// Zipping is decided by the lower-cased file name, so a name ending in ".ZIP" chosen
			// under the accept-all filter is zipped too. The XML goes into a single entry named
			// ConfigExport.xml.
			boolean zip = exportFile.getName().toLowerCase().endsWith(".zip");
			OutputStream output;
			if (zip) {
				zipOutput = new ZipOutputStream(fileStream);
				zipOutput.putNextEntry(new ZipEntry("ConfigExport.xml"));
				output = zipOutput;
			} else {
				output = fileStream;
			}
			ConfigXMLWriter writer = new ConfigXMLWriter(output);
			writer.writeRoot(new Date(), parameter.getId());
			// Each context is written once, followed by all of its values, in the map's iteration
			// order.
			for (ConfigContext configContext : contextValues.keySet()) {
				writer.write(configContext);
				for (ParameterValue<?> parameterValue : contextValues.get(configContext)) {
					writer.write(parameterValue);
				}
			}
			writer.finish();

			// The entry is closed before the stream. The finally block closes the file stream
			// again, ignoring any IOException, so the file is also closed when writing fails.
			if (zip)
				zipOutput.closeEntry();
			output.close();
			return true;
		} catch (Exception e) {
			GuiOptionPane.showExceptionDialog(null, e);
			return false;
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Checks only the ancestors, walking parent links up to the root; the caller checks the
	 * parameter itself. A root parameter returns true.
	 */
	private boolean isVisibleTree(Parameter parameter) {
		Parameter parentParam = parameter.getParent();
		while (null != parentParam) {
			if (!parentParam.isVisible()) return false;
			parentParam = parentParam.getParent();
		}
		return true;
	}

	/**
	 * The loop bound grows as children are appended, so every level is reached; a root with
	 * children A and B, where A has child C, gives [root, A, B, C].
	 */
	List<Parameter> collectParameters(Parameter root) {
		List<Parameter> result = new ArrayList<Parameter>();
		result.add(root);
		for(int i=0; i<result.size(); i++) {
			result.addAll(result.get(i).getChildren());
		}
		return result;
	}
}
