/*
 * Holds a window's location, size and maximised flag as nullable config fields. They are captured
 * from a live component and applied again later. Location and size are applied separately, so a
 * half-filled record still restores what it has.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ConfigObjectValue;
import com.peldato.config.presentation.editor.object.ComponentPreferencesEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;

@ConfigObjectEditor(type = ComponentPreferencesEditor.class)
public class ComponentPreferences {

	public ComponentPreferences() {
	}

	/**
	 * Captures the component's current bounds. For a JFrame it also captures whether the frame is
	 * maximised on both axes.
	 */
	public ComponentPreferences(Component component) {
		this(component.getX(), component.getY(), component.getWidth(), component.getHeight());

		if (component instanceof JFrame) {
			fullScreen = ((JFrame) component).getExtendedState() == JFrame.MAXIMIZED_BOTH;
		}
	}

	public ComponentPreferences(Integer x, Integer y, Integer w, Integer h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	// Each gives null while one of its parts is unset.
	public Dimension getSize() {
		return (w == null || h == null) ? null : new Dimension(w, h);
	}

	public Point getLocation() {
		return (x == null || y == null) ? null : new Point(x, y);
	}

	public Rectangle getBounds() {
		return (x == null || y == null || w == null || h == null) ? null : new Rectangle(x, y, w, h);
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * Location is applied only when the point lies on some screen. For example, x=-5000 with a
	 * single 1920x1080 screen at 0,0 leaves the component where it is. Size is applied whenever
	 * both w and h are set.
	 */
	public void initializeComponent(Component component) {
		if (x != null && y != null) {
			// Does X/Y point to a location on any existing monitor?
			for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
				Rectangle bounds = gd.getDefaultConfiguration().getBounds();
				if (this.x >= bounds.x && x < bounds.x + bounds.width && y >= bounds.y
						&& y < bounds.y + bounds.height) {
					component.setLocation(x, y);
				}
			}

		}
		if (w != null && h != null) {
			component.setSize(w, h);
		}
	}

	@Override
	public String toString() {
		// Null fields print as "null", so a fully unset record reads "@(null,null) (nullxnull)".
		return String.format("@(%d,%d) (%dx%d)", x, y, w, h);
	}

	@Override
	public int hashCode() {
		// Hash and equality both go through toString, which covers only x, y, w and h. Records
		// that differ only in screen or fullScreen therefore count as equal.
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ComponentPreferences) {
			return toString().equals(obj.toString());
		}
		return false;
	}

	@ConfigObjectValue
	public Integer x;

	@ConfigObjectValue
	public Integer y;

	@ConfigObjectValue
	public Integer w;

	@ConfigObjectValue
	public Integer h;

	@ConfigObjectValue
	public Integer screen;

	@ConfigObjectValue
	public boolean fullScreen;
}
