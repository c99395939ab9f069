/*
 * Abstract base for the collapsible editor panes that each show one named logger or handler and
 * copy its settings between the widgets and a LogConfigObject.
 */
package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.resource.ResourcePool;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Base class for all editor task panes.
 *
 */
public abstract class LogTaskPane extends JXTaskPane
{
   static ResourcePool resPool = ResourcePool.getInstance();

   LogConfigTaskPaneContainer taskPaneContainer;

   public LogTaskPane(LogConfigTaskPaneContainer aParent, String aHandlerName)
   {
      super();
      taskPaneContainer = aParent;
      // The component name is the logger or handler key that subclasses later read with getName()
      // when they write to the LogConfigObject.
      setName(aHandlerName);
   }

   public abstract void fillLogConfigObject(LogConfigObject aLogConfigObject);

   public abstract void feedLogConfigObject(String aHandlerName, LogConfigObject aLogConfigObject);

   public abstract void revalidateTitle();

   public abstract void showAdvancedFields(boolean visible);
}
