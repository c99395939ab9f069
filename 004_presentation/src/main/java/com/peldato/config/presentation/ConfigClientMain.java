/*
 * Launches the configuration client in its own Swing window. On the event thread it builds a
 * ConfigClientPanel with ADMIN permission and puts it in a 1200 by 800 frame that exits the
 * process on close. The panel is activated only after the frame is visible.
 */
package com.peldato.config.presentation;

import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ConfigClientPermission;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the configuration client as a hosting MES client does: a window holding the client panel
 * with every permission. The back end runs in this process.
 */
public class ConfigClientMain {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			ConfigClientPanel panel = new ConfigClientPanel(ConfigClientPermission.ADMIN);
			JFrame frame = new JFrame("Configuration");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			frame.setSize(1200, 800);
			frame.setVisible(true);
			panel.activatePanel();
		});
	}
}
