/*
 * Keeps a logging setup as plain properties under a neutral key scheme and translates it to and
 * from the key sets that JDK logging and log4j read. Loggers and handlers are stored as
 * "LOGGER.<name>.<KEY>" and "HANDLER.<name>.<KEY>" entries, written through the add and set
 * methods and read back with fallback to the defaults held by the key enums. The export methods
 * walk the logger and handler names found in the keys and emit provider keys, each of which an
 * equally named raw entry in this object overrides. The import methods go the other way: they
 * consume the known provider keys, rebuild loggers and handlers through the same add methods, and
 * keep any unrecognised key as a raw entry. The whole object travels as one string through get and
 * set, and its key views come back sorted.
 */
package com.peldato.config.domain.log;

import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ConfigObjectValue;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.util.logging.LogLevel;
import com.peldato.util.logging.LoggerFactory;
import com.peldato.util.logging.LoggingConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * A Properties subclass, so every entry, typed or raw, lives in the same hashtable, and the editor
 * named in the annotation works on the string form from get and set.
 */
@ConfigObjectEditor(name = "com.peldato.config.presentation.editor.object.LogConfigEditor")
public class LogConfigObject extends Properties {

	
	/**
	 * only for internal use, marks a file handler without an explicit file name pattern
	 */
	private static final String DEFAULT_PATTERN = "DEFAULT_PATTERN";
	/**
	 * Logger keys are built as prefix, logger name, a dot and a LoggerPropertyKey name, e.g.
	 * "LOGGER.root.LOGGER_LEVEL".
	 */
	private static final String LOGGER_KEY_PREFIX= "LOGGER.";
	/**
	 * Handler keys follow the same shape as logger keys, e.g. "HANDLER.console.ENCODING".
	 */
	private static final String HANDLER_KEY_PREFIX = "HANDLER.";

	public LogConfigObject() {}
	
	/**
	 * The defaults go through the same ConfigUtils string form that get and set use, so they are
	 * loaded through ConfigUtils into this object rather than handed to the Properties defaults
	 * constructor.
	 */
	public LogConfigObject(Properties defaultProperties) {
		
		ConfigUtils.loadProperties(this, ConfigUtils.toString(defaultProperties));
	}	
	
	/**
	 * Returns the whole configuration, typed keys and raw leftovers alike, as one string built by
	 * ConfigUtils.
	 */
	@ConfigObjectValue
	public String get() {
		
		return ConfigUtils.toString(this);
	}
	
	/**
	 * Loads the given string into this object through ConfigUtils; this is the counterpart of get
	 * for the editor.
	 */
	@ConfigObjectValue
	public void set(String properties) {
		
		ConfigUtils.loadProperties(this, properties);
	}
	
//***************************** Properties **********************************

	/**
	 * gets the Properties based on the given {@link LoggerFactory.LogProvider}<br>
	 * <br>
	 * e.g. <br>
	 * 	<b>LOG4J:</b><br>
	 * 	<code>log4j.x.y.className=ClassName<br>
	 *		log4j.x.y.otherClass=otherClassName<br>
	 *		....<br>
	 * 	</code><br>
	 * </b>
	 * <b>JDK:</b><br>
	 * 	<code>x.y.level=INFO<br>
	 * 		x.y.useparenthandlers=true<br>
	 * 		x.y.namedhandlers=a, b<br>
	 * 		com.peldato.logger.handler.a=java.util.logging.ConsoleHandler<br>
	 * 		com.peldato.logger.handler.a.handlerlevel=INFO<br>
	 * 		com.peldato.logger.handler.a.encoding=UTF-8<br>
	 * 		com.peldato.logger.handler.a.formatter=com.peldato.util.logging.sun.PatternFormatter<br>
	 * 		com.peldato.logger.handler.a.messagepattern=[%d{dd.MM. HH:mm:ss,SSS}][%p][%t][%c{1}] >%m<%n<br>
	 * 		com.peldato.logger.handler.b=java.util.logging.ConsoleHandler<br>
	 * 		com.peldato.logger.handler.b.handlerlevel=INFO<br>
	 * 		com.peldato.logger.handler.b.encoding=UTF-8<br>
	 * 		com.peldato.logger.handler.b.formatter=com.peldato.util.logging.sun.PatternFormatter<br>
	 * 		com.peldato.logger.handler.b.messagepattern=[%d{dd.MM. HH:mm:ss,SSS}][%p][%t][%c{1}] >%m%n<br>
	 * 		....<br>
	 * 	</code><br>
	 * </b>
	 * 
	 * @param aLogProvider either LogProvider.LOG4J or LogProvider.JDK - may be <code>null</code>, then this Properties are returned
	 * @return Properties for the given {@link LoggerFactory.LogProvider} based on the current configuration
	 */
	public Properties getProperties(LoggerFactory.LogProvider aLogProvider) {
	
		// A null provider returns this object itself rather than a copy, so changes to the result
		// change this configuration.
		if(aLogProvider != null) {
			
			switch(aLogProvider) {
				case JDK:
					return toJavaLoggerProperties();
				case LOG4J:
					return toLog4jProperties();
				default:
					// Only reached if LogProvider gains a constant other than JDK and LOG4J.
					throw new IllegalArgumentException("LogConfigObject.getPropeties: Unsupported LogProvider " + aLogProvider);
			}
		}
		
		return this;
	}
	
	//Logger--------------------------------------------------------------
	
	/**
	 * LoggerPropertyKey, how they will save in this Properties
	 * 
	 * @see #LOGGER_KEY_PREFIX
	 */
	public enum LoggerPropertyKey {
		
		/**
		 * Each constant carries the value the getter returns when its key is missing or empty.
		 */
		LOGGER_LEVEL(LoggingConstants.DEFAULT_LOGGER_LEVEL.name()),
		/**
		 * A null default means getLoggerProperty returns null for a logger without handlers, which
		 * both exports test for before writing a handler list.
		 */
		NAMED_HANDLERS(null), //TODO how could we handle this..
		/**
		 * Stored as the string "false", so a logger does not pass records to parent handlers
		 * unless told to.
		 */
		USE_PARENT_HANDLER(String.valueOf(false));
		
		private String defaultValue;
		
		private LoggerPropertyKey(String aDefaultValue) {
			
			defaultValue = aDefaultValue;
		}
		
		public String getDefault() {
			
			return defaultValue;
		}
	}
	
	/**
	 * Properties.setProperty rejects a null value with a NullPointerException, so callers must
	 * pass a real string.
	 */
	public void setLoggerProperty(String aLoggerName, LoggerPropertyKey aKey, String aValue) {
		
		super.setProperty(getLoggerPropertyKey(aLoggerName, aKey), aValue);
	}
	
	/**
	 * An empty stored value counts as missing: "LOGGER.root.LOGGER_LEVEL=" returns the enum
	 * default level name.
	 */
	public String getLoggerProperty(String aLoggerName, LoggerPropertyKey aKey) {
		
		String p = super.getProperty(getLoggerPropertyKey(aLoggerName, aKey));
		if(p == null || p.isEmpty()) {
			
			p = aKey.getDefault();
		}
		
		return p;
	}
	
	/**
	 * Example: logger "com.x" with LOGGER_LEVEL gives "LOGGER.com.x.LOGGER_LEVEL"; the name may
	 * hold dots because getNames cuts at the last dot.
	 */
	private String getLoggerPropertyKey(String aLoggerName, LoggerPropertyKey aKey) {
		
		return LOGGER_KEY_PREFIX + aLoggerName + "." + aKey.name();
	}
	
	public void addLogger(String aLoggerName, LogLevel aLogLevel) {
		
		addLogger(aLoggerName, aLogLevel, null, null);
	}
	
	/**
	 * The level must not be null, since its name is taken. A null parent flag becomes the default
	 * false, and a null or empty handler list leaves any earlier NAMED_HANDLERS entry as it was.
	 */
	public void addLogger(String aLoggerName, LogLevel aLogLevel, Boolean aUseParentHandlers, List<String> aHandlerNameList) {
		
		setLoggerProperty(aLoggerName, LoggerPropertyKey.LOGGER_LEVEL, aLogLevel.name());
		
		setLoggerUseParentHandler(aLoggerName, aUseParentHandlers);
		
		setLoggerHandlers(aLoggerName, aHandlerNameList);
	}
	
	public void setLoggerUseParentHandler(String aLoggerName, Boolean aUseParentHandlers) {
		
		if(aUseParentHandlers == null) {
			
			// Parses the enum default string, so a null argument stores "false".
			aUseParentHandlers = Boolean.parseBoolean(LoggerPropertyKey.USE_PARENT_HANDLER.getDefault());
		}
		setLoggerProperty(aLoggerName, LoggerPropertyKey.USE_PARENT_HANDLER, String.valueOf(aUseParentHandlers));
	}
	
	/**
	 * Joins the names with ", ". For ["a", "b"] the builder holds "a, b, "; the last comma sits at
	 * index 4, and cutting there leaves "a, b". A null or empty list writes nothing.
	 */
	public void setLoggerHandlers(String aLoggerName, List<String> aHandlerNameList) {
		
		if(aHandlerNameList != null && !aHandlerNameList.isEmpty()) {
			
			StringBuilder handlers = new StringBuilder();
			for(String handlerName : aHandlerNameList) {
				
				handlers.append(handlerName);
				handlers.append(", ");
			}
			//delete last ","
			handlers.setLength(handlers.lastIndexOf(","));
			
			setLoggerProperty(aLoggerName, LoggerPropertyKey.NAMED_HANDLERS, handlers.toString()); 
		}
	}
	
	/**
	 * removes all existing {@link LoggerPropertyKey} for the given LoggerName
	 * 
	 * @param aLoggerName
	 */
	public void removeLogger(String aLoggerName) {
		
		// Removes only the three typed keys of this logger. Raw entries that merely start with the
		// same name are untouched.
		for(LoggerPropertyKey key : LoggerPropertyKey.values()) {
			
			remove(getLoggerPropertyKey(aLoggerName, key));
		}
	}
	
	
	//Handler-------------------------------------------------
	
	public enum Handler {
		
		/**
		 * Each constant pairs a JDK handler class with the log4j appender class that plays the
		 * same role; export writes one of them and import maps one back.
		 */
		CONSOLE("java.util.logging.ConsoleHandler", "org.apache.log4j.ConsoleAppender"),
		FILE("java.util.logging.FileHandler", "org.apache.log4j.RollingFileAppender");
		
		private String java, log4j;

		private Handler(String aJavaHandler, String aLog4jHandler) {
			
			java = aJavaHandler;
			log4j = aLog4jHandler;
		}
		
		/**
		 * Any provider other than LOG4J gets the JDK class; a null provider makes the enum switch
		 * throw a NullPointerException.
		 */
		public String getHandler(LoggerFactory.LogProvider aLogProvider) {
			
			switch(aLogProvider) {
				
				case LOG4J: return log4j;
				default: return java;
			}
		}
	}
	
	/**
	 * Pairs each JDK formatter class with its log4j layout class, looked up the same way as
	 * Handler.
	 */
	public enum Formatter {
		
		SIMPLE("java.util.logging.SimpleFormatter", "org.apache.log4j.SimpleLayout"),
		XML("java.util.logging.XMLFormatter", "org.apache.log4j.xml.XMLLayout"),
		PATTERN("com.peldato.util.logging.sun.PatternFormatter", "org.apache.log4j.PatternLayout");
		
		private String java, log4j;
		
		private Formatter(String aJavaFormatter, String aLog4jFormatter) {
			
			java = aJavaFormatter;
			log4j = aLog4jFormatter;
		}
		
		/**
		 * As in Handler, every provider except LOG4J falls to the JDK name, and null throws.
		 */
		public String getFormatter(LoggerFactory.LogProvider aLogProvider) {
			
			switch(aLogProvider) {
				
				case LOG4J: return log4j;
				default: return java;
			}
		}
	}

	/**
	 * HandlerPropertyKey, how they will save in this Properties
	 * 
	 * @see #HANDLER_KEY_PREFIX
	 */
	public enum HandlerPropertyKey {
		
		/**
		 * The handler type is stored as a Handler constant name, with FILE used when none is set.
		 */
		HANDLER(Handler.FILE.name()),
		HANDLER_LEVEL(LoggingConstants.DEFAULT_HANDLER_LEVEL.name()),
		ENCODING("UTF-8"),
		/**
		 * Stored as a Formatter constant name; the add methods turn this default back into a
		 * constant with Formatter.valueOf.
		 */
		FORMATTER(Formatter.PATTERN.name()),
		MESSAGE_FORMAT("[%d{dd.MM. HH:mm:ss,SSS}][%p][%t][%c] >%m<%n"),
		/**
		 * Exports write this value unchanged as the file size limit, and the log4j import converts
		 * sizes with units into this plain byte count.
		 */
		LIMIT("100000000"),
		COUNT("10"),
		APPEND(String.valueOf(true)),
		/**
		 * The marker string stands for "no explicit file"; both exports replace it with their own
		 * default file name.
		 */
		PATTERN(DEFAULT_PATTERN);
		
		private String defaultValue;
		
		private HandlerPropertyKey(String aDefaultValue) {
			
			defaultValue = aDefaultValue;
		}
		
		public String getDefault() {
			
			return defaultValue;
		}
	}
	
	/**
	 * Same null rule as setLoggerProperty: a null value throws a NullPointerException.
	 */
	public void setHandlerProperty(String aHandlerName, HandlerPropertyKey aKey, String aValue) {
		
		super.setProperty(getHandlerPropertyKey(aHandlerName, aKey), aValue);
	}
	
	/**
	 * Because every HandlerPropertyKey has a non-null default, this never returns null, and an
	 * empty value also falls back to the default.
	 */
	public String getHandlerProperty(String aHandlerName, HandlerPropertyKey aKey) {
		
		String p = super.getProperty(getHandlerPropertyKey(aHandlerName, aKey));
		if(p == null || p.isEmpty()) {
			
			p = aKey.getDefault();
		}
		
		return p;
	}
	
	private String getHandlerPropertyKey(String aHandlerName, HandlerPropertyKey aKey) {
		
		return HANDLER_KEY_PREFIX + aHandlerName + "." + aKey.name();
	}
	
	/**
	 * Uses the enum defaults for the formatter (PATTERN), the message format and the encoding.
	 */
	public void addConsoleHandler(String aHandlerName, LogLevel aLogLevel) {
		
		addConsoleHandler(aHandlerName, aLogLevel, Formatter.valueOf(HandlerPropertyKey.FORMATTER.getDefault()), HandlerPropertyKey.MESSAGE_FORMAT.getDefault(), HandlerPropertyKey.ENCODING.getDefault());
	}
	
	/**
	 * Only the five console keys are written. File-only keys left from an earlier FILE handler of
	 * the same name stay stored, but the exports emit them only for FILE handlers.
	 */
	public void addConsoleHandler(String aHandlerName, LogLevel aLogLevel, Formatter aFormatter, String aMessageFormat, String aEncoding) {
		
		setHandlerProperty(aHandlerName, HandlerPropertyKey.HANDLER, Handler.CONSOLE.name());
		setHandlerProperty(aHandlerName, HandlerPropertyKey.HANDLER_LEVEL, aLogLevel.name());
		setHandlerProperty(aHandlerName, HandlerPropertyKey.FORMATTER, aFormatter.name());
		setHandlerProperty(aHandlerName, HandlerPropertyKey.MESSAGE_FORMAT, aMessageFormat);
		setHandlerProperty(aHandlerName, HandlerPropertyKey.ENCODING, aEncoding);
	}
	
	/**
	 * Every key "HANDLER.<name>.<KEY>" of exactly this name is removed, whichever
	 * HandlerPropertyKey it belongs to. Like getNames, the name ends at the last dot, so the keys of
	 * "a2" or "a.b" stay when "a" is removed.
	 */
	public void removeHandler(String aHandlerName) {
		
		// Matches are collected first and removed in a second pass over the collected set.
		Set<String> toBeRemoved = new TreeSet<String>();
		
		String remove = HANDLER_KEY_PREFIX + aHandlerName + ".";
		for(String propertyName: super.stringPropertyNames()) {
			
			// The indexOf test keeps only keys whose remainder has no further dot, which is what
			// limits removal to exactly this handler name.
			if(propertyName.startsWith(remove) && propertyName.indexOf('.', remove.length()) < 0) {
				
				toBeRemoved.add(propertyName);
			}
		}
		
		if(!toBeRemoved.isEmpty()) {
			
			for(String removeKey: toBeRemoved) {
				
				super.remove(removeKey);
			}
		}
	}
	
	/**
	 * 
	 * @param aHandlerName
	 * @param aFileNamePattern file name pattern or {@link #DEFAULT_PATTERN}
	 * @param aLogLevel
	 * @param aLimit - Maximum size of a file
	 * @param aCount - Number of rotating files
	 */
	public void addFileHandler(String aHandlerName, String aFileNamePattern, LogLevel aLogLevel, int aLimit, int aCount) {
		
		// Fills the rest from the enum defaults: append true, PATTERN formatter, the default
		// message format and UTF-8.
		addFileHandler(aHandlerName, aFileNamePattern, aLogLevel, aLimit, aCount, Boolean.parseBoolean(HandlerPropertyKey.APPEND.getDefault()), Formatter.valueOf(HandlerPropertyKey.FORMATTER.getDefault()), HandlerPropertyKey.MESSAGE_FORMAT.getDefault(), HandlerPropertyKey.ENCODING.getDefault());
	}
	
	/**
	 * 
	 * @param aHandlerName
	 * @param aFileNamePattern file name pattern or {@link #DEFAULT_PATTERN}
	 * @param aLogLevel
	 * @param aLimit - Maximum size of a file
	 * @param aCount - Number of rotating files
	 * @param aAppend - true if new content should be appended to older, false else
	 * @param aFormatter - see {@link Formatter}
	 * @param aMessageFormat
	 * @param aEncoding
	 */
	public void addFileHandler(String aHandlerName, String aFileNamePattern, LogLevel aLogLevel, int aLimit, int aCount, boolean aAppend, Formatter aFormatter, String aMessageFormat, String aEncoding) {
		
		// Writes all nine handler keys; limit and count go in as decimal strings, and the level
		// and formatter must not be null because their names are taken.
		setHandlerProperty(aHandlerName, HandlerPropertyKey.HANDLER, Handler.FILE.name());
		setHandlerProperty(aHandlerName, HandlerPropertyKey.PATTERN, aFileNamePattern);
		setHandlerProperty(aHandlerName, HandlerPropertyKey.HANDLER_LEVEL, aLogLevel.name());
		setHandlerProperty(aHandlerName, HandlerPropertyKey.LIMIT, String.valueOf(aLimit));
		setHandlerProperty(aHandlerName, HandlerPropertyKey.COUNT, String.valueOf(aCount));
		setHandlerProperty(aHandlerName, HandlerPropertyKey.APPEND, String.valueOf(aAppend));
		setHandlerProperty(aHandlerName, HandlerPropertyKey.FORMATTER, aFormatter.name());
		setHandlerProperty(aHandlerName, HandlerPropertyKey.MESSAGE_FORMAT, aMessageFormat);
		setHandlerProperty(aHandlerName, HandlerPropertyKey.ENCODING, aEncoding);
	}
	
	/**
	 * Despite the name, the check is against this object, not aProperties. When this holds aKey,
	 * its own value is copied into aProperties and aValue is dropped, so a raw entry such as
	 * "root.level" stored here overrides the value an export computes. When aProperties is this,
	 * an existing key simply keeps its value.
	 */
	protected void setPropertyIfNotExist(Properties aProperties, String aKey, String aValue) {
		
		if(!this.containsKey(aKey)) {
			
			aProperties.setProperty(aKey, aValue);
		} else {
			
			aProperties.setProperty(aKey, this.getProperty(aKey));
		}
	}
	
	/**
	 * Builds a fresh Properties and leaves this object unchanged. Each logger gives <name>.level,
	 * <name>.useparenthandlers and, when set, <name>.namedhandlers. Each handler gives its class
	 * under the handler prefix plus level, encoding, formatter and message pattern keys, and FILE
	 * handlers also get pattern, count, limit and append.
	 */
	private Properties toJavaLoggerProperties() {
		
		Properties javaProps = new Properties();
		
		//add logger
		Set<String> loggerNames = getLoggerNames();
		for(String loggerName : loggerNames) {
			
			String loggerLevel = getLoggerProperty(loggerName, LoggerPropertyKey.LOGGER_LEVEL);
			setPropertyIfNotExist(javaProps, loggerName + "." + "level", loggerLevel);
			
			String useParentHandlers = getLoggerProperty(loggerName, LoggerPropertyKey.USE_PARENT_HANDLER);
			setPropertyIfNotExist(javaProps, loggerName + "." + "useparenthandlers", useParentHandlers);
					
			String namedHandlers = getLoggerProperty(loggerName, LoggerPropertyKey.NAMED_HANDLERS);
			// Only NAMED_HANDLERS can be null here, since its default is null; a logger without
			// handlers gets no namedhandlers key.
			if(namedHandlers != null) {
				setPropertyIfNotExist(javaProps, loggerName + "." + "namedhandlers", namedHandlers);
			}
		}
		
		//add Handler
		Set<String> handlerNames = getHandlerNames();
		for(String handlerName : handlerNames) {
			
			String namedHandler = "com.peldato.logger.handler" + "." + handlerName;
			
			String handlerTypName = getHandlerProperty(handlerName, HandlerPropertyKey.HANDLER);
			
			// Starts from FILE so a stored type that is no Handler constant name still exports;
			// Enum.valueOf is case-sensitive, so "file" lands here with a warning.
			Handler handlerTyp = Handler.valueOf(HandlerPropertyKey.HANDLER.getDefault());
			try {
				
				handlerTyp = Handler.valueOf(handlerTypName);
			} catch(IllegalArgumentException e) {
				
				System.err.println("LogConfigObject.toJavaLoggerProperties: Unknown appender-typ " + handlerTypName +", using default " + handlerTyp
						+ "\n" + e);
			}
			
			setPropertyIfNotExist(javaProps, namedHandler, handlerTyp.getHandler(LoggerFactory.LogProvider.JDK)); //-> e.g. java.util.logging.FileHandler							
			
			// The handler level is written as stored, without checking it against LogLevel, unlike
			// the log4j export.
			setPropertyIfNotExist(javaProps, namedHandler +"." + "handlerlevel", getHandlerProperty(handlerName, HandlerPropertyKey.HANDLER_LEVEL));
			setPropertyIfNotExist(javaProps, namedHandler +"." + "encoding", getHandlerProperty(handlerName, HandlerPropertyKey.ENCODING));
				
			String formatterName = getHandlerProperty(handlerName, HandlerPropertyKey.FORMATTER);			
			// An unknown formatter name falls back to PATTERN after a warning, the same way the
			// handler type does.
			Formatter formatter = Formatter.valueOf(HandlerPropertyKey.FORMATTER.getDefault());
			try {
				
				formatter = Formatter.valueOf(formatterName);
			} catch(IllegalArgumentException e) {
				
				System.err.println("LogConfigObject.toJavaLoggerProperties: Unknown Formatter " + formatterName +", using default " + formatter
						+ "\n" + e);
			}
			setPropertyIfNotExist(javaProps, namedHandler +"." + "formatter", formatter.getFormatter(LoggerFactory.LogProvider.JDK));
						
			setPropertyIfNotExist(javaProps, namedHandler +"." + "messagepattern", getHandlerProperty(handlerName, HandlerPropertyKey.MESSAGE_FORMAT));
			
			if(handlerTyp.equals(Handler.FILE)) {
				
				String pattern = getHandlerProperty(handlerName, HandlerPropertyKey.PATTERN);
				// A missing or marker pattern becomes the fixed default file pattern, whose %g is
				// the JDK FileHandler generation number; the JDK import maps that string back to
				// the marker.
				if(pattern == null || pattern.isEmpty() || pattern.equalsIgnoreCase(DEFAULT_PATTERN)) {
					pattern = "itac_%g.log"; 
				}
				setPropertyIfNotExist(javaProps, namedHandler +"." + "pattern", pattern);
				setPropertyIfNotExist(javaProps, namedHandler +"." + "count", getHandlerProperty(handlerName, HandlerPropertyKey.COUNT));
				setPropertyIfNotExist(javaProps, namedHandler +"." + "limit", getHandlerProperty(handlerName, HandlerPropertyKey.LIMIT));
				setPropertyIfNotExist(javaProps, namedHandler +"." + "append", getHandlerProperty(handlerName, HandlerPropertyKey.APPEND));
			}		
		}
		
		return javaProps;
	}
	
	/**
	 * Logger entries become "log4j.logger.<name>" plus an additivity key, and handlers become
	 * "log4j.appender.<name>" entries with threshold, encoding, layout and pattern keys, plus
	 * file, size, backup and append keys for FILE appenders.
	 */
	private Properties toLog4jProperties() {
		
		Properties log4jProps = new Properties();

		//Logger
		Set<String> loggerNames = getLoggerNames();
		for(String loggerName : loggerNames) {
			
			String loggerLevel = getLoggerProperty(loggerName, LoggerPropertyKey.LOGGER_LEVEL);
			
			String namedHandlers = getLoggerProperty(loggerName, LoggerPropertyKey.NAMED_HANDLERS);
			// Level and appenders share one value, e.g. level INFO with handlers "a, b" gives
			// "INFO, a, b"; without handlers only "INFO" is written.
			setPropertyIfNotExist(log4jProps, "log4j.logger." + loggerName, namedHandlers == null ? loggerLevel : loggerLevel +", " + namedHandlers);

			
			String useParentHandlers = getLoggerProperty(loggerName, LoggerPropertyKey.USE_PARENT_HANDLER);
			// log4j additivity carries the same meaning as the JDK useparenthandlers flag, so the
			// stored value is written unchanged.
			setPropertyIfNotExist(log4jProps, "log4j.additivity." + loggerName, useParentHandlers);

		}
		
		Set<String> appenderNames = getHandlerNames();
		for(String appenderName : appenderNames) {

			String log4jAppenderPrefix = "log4j.appender";
			
			String namedAppender = log4jAppenderPrefix + "." + appenderName;
			String appenderTypName = getHandlerProperty(appenderName, HandlerPropertyKey.HANDLER);
			
			Handler handlerTyp = Handler.valueOf(HandlerPropertyKey.HANDLER.getDefault());
			try {
				
				handlerTyp = Handler.valueOf(appenderTypName);
			} catch(IllegalArgumentException e) {
				
				System.err.println("LogConfigObject.toLog4jLoggerProperties: Unknown appender-typ " + appenderTypName +", using default " + handlerTyp
						+ "\n" + e);
			}
			
			setPropertyIfNotExist(log4jProps, namedAppender, handlerTyp.getHandler(LoggerFactory.LogProvider.LOG4J)); //-> e.g. org.apache.log4j.RollingFileAppender							
			
			String levelName = getHandlerProperty(appenderName, HandlerPropertyKey.HANDLER_LEVEL);
			// Unlike the JDK export, the level is checked against LogLevel, and a stored name that
			// is no constant becomes the default handler level.
			LogLevel level = LogLevel.valueOf(HandlerPropertyKey.HANDLER_LEVEL.getDefault());
			try {
				
				level = LogLevel.valueOf(levelName);
			} catch(IllegalArgumentException e) {
				
				System.err.println("LogConfigObject.toLog4jLoggerProperties: Unknown LogLevel " + levelName +", using default " + level
						+ "\n" + e);
			}
			setPropertyIfNotExist(log4jProps, namedAppender +".threshold", level.name());
			
			
			setPropertyIfNotExist(log4jProps, namedAppender +"." + "encoding", getHandlerProperty(appenderName, HandlerPropertyKey.ENCODING));
				
			String formatterName = getHandlerProperty(appenderName, HandlerPropertyKey.FORMATTER);			
			Formatter formatter = Formatter.valueOf(HandlerPropertyKey.FORMATTER.getDefault());
			try {
				
				formatter = Formatter.valueOf(formatterName);
			} catch(IllegalArgumentException e) {
				
				System.err.println("LogConfigObject.toLog4jLoggerProperties: Unknown Formatter " + formatterName +", using default " + formatter
						+ "\n" + e);
			}
			setPropertyIfNotExist(log4jProps, namedAppender +"." + "layout", formatter.getFormatter(LoggerFactory.LogProvider.LOG4J));
			
			// Written for every layout, including those that take no pattern.
			setPropertyIfNotExist(log4jProps, namedAppender +".layout.ConversionPattern", getHandlerProperty(appenderName, HandlerPropertyKey.MESSAGE_FORMAT));
			
			if(handlerTyp.equals(Handler.FILE)) {

				String pattern = getHandlerProperty(appenderName, HandlerPropertyKey.PATTERN);
				if(pattern == null || pattern.isEmpty() || pattern.equalsIgnoreCase(DEFAULT_PATTERN)) {
					
					// The per-appender default file is the literal string
					// "${user.home}/<name>.log", kept unexpanded here; the log4j import turns
					// exactly this string back into the marker.
					pattern = "${user.home}/" + appenderName + ".log";
				}
				setPropertyIfNotExist(log4jProps, namedAppender +"." + "file", pattern);
			
				setPropertyIfNotExist(log4jProps, namedAppender +"." + "MaxBackupIndex", getHandlerProperty(appenderName, HandlerPropertyKey.COUNT));
				// LIMIT is written as a plain number, which the log4j import reads back as bytes.
				setPropertyIfNotExist(log4jProps, namedAppender +"." + "MaxFileSize", getHandlerProperty(appenderName, HandlerPropertyKey.LIMIT));
				
				String appendName = getHandlerProperty(appenderName, HandlerPropertyKey.APPEND);
				Boolean append = Boolean.valueOf(HandlerPropertyKey.APPEND.defaultValue);
				try {
					
					append = Boolean.valueOf(appendName);
				} catch(IllegalArgumentException e) {
					
					System.err.println("LogConfigObject.toLog4jLoggerProperties: Unknown Append " + appendName +", using default " + append
							+ "\n" + e);
				}
				setPropertyIfNotExist(log4jProps, namedAppender +"." + "Append", String.valueOf(append));
						
			}
		}
	
		return log4jProps;
	}
	
	/**
	 * The provider is taken from the first key seen that starts with either known prefix.
	 * stringPropertyNames has no defined order, so a set holding both kinds of keys may be read
	 * either way.
	 */
	public void importProperties(Properties aProperties) {
		
		LoggerFactory.LogProvider importLogProvider = null;
		for(String key : aProperties.stringPropertyNames()) {
			
			if(key.startsWith("log4j.")) {
				
				importLogProvider = LoggerFactory.LogProvider.LOG4J;
				break;
			} else if(key.startsWith("com.peldato.logger.handler")) {
				
				importLogProvider = LoggerFactory.LogProvider.JDK;
				break;
			}
		}
		
		if(importLogProvider == null) {
			
			System.out.println("LogConfigObject.importProperties: no LogProvider recognized..importing as META-Data");
			// Without a recognised provider every entry is copied raw, and putAll replaces
			// existing values with the same key, unlike the leftover step of the two importers,
			// which keeps existing values.
			putAll(aProperties);
		} else {
			
			System.out.println("LogConfigObject.importProperties: " + importLogProvider + " LogProvider recognized...");
			
			switch(importLogProvider) {
				
				case JDK:
					importJavaProperties(aProperties);
					break;
				case LOG4J:
					importLog4jProperties(aProperties);
					break;
	
				default:
					// Only reached if LogProvider gains a constant that neither importer handles.
					System.err.println("LogConfigObject.importProperties: " + importLogProvider + " not handeled! No Import done!");
					break;
			}
		}
	}
	
	/**
	 * USE ONLY if you know that aProperties contains appender and logger informations
	 * 
	 * @param aProperties
	 */
	private void importLog4jProperties(Properties aProperties) {
		
		// Several keys belong to one appender, so the name is recorded on its first key and later
		// keys for it are skipped.
		Set<String> foundAppenders = new TreeSet<String>();
		
		Properties log4jProperties = new Properties();
		// The loop walks the names of aProperties while the consumed keys are removed from this
		// copy, so whatever is left in the copy at the end is exactly the unrecognised keys.
		log4jProperties.putAll(aProperties); //so we can remove keys while parsing
		
		for(String key : aProperties.stringPropertyNames()) {
			
			if(key.startsWith("log4j.logger.")) {
				
				// Everything after the prefix is the logger name. "log4j.rootLogger" does not
				// match this prefix, so it ends up among the raw leftovers.
				String loggerName = key.substring("log4j.logger.".length());
				
				String value = log4jProperties.getProperty(key);
				
				// "INFO, a, b" splits into "INFO", " a" and " b"; after trimming, the level is
				// INFO and the appenders are a and b.
				String[] split = value.split(",");
				
				//first element is always level
				String levelName = split[0].trim();
				LogLevel loggerLevel = LogLevel.valueOf(LoggerPropertyKey.LOGGER_LEVEL.getDefault());
				try {
					
					// A level name that is no LogLevel constant throws and leaves the default
					// level in place.
					loggerLevel = LogLevel.valueOf(levelName);
				} catch (Exception any) {
					
					System.err.println("LogConfigObject.importLog4jProperties: Unknown loggerLevel " + levelName +", using default " + loggerLevel);
				}
				
				//following: all appender
				List<String> appender = new ArrayList<String>();
				for(int i=1; i<split.length; i++) {
					
					appender.add(split[i].trim());
				}
				
				String additivityString = value.substring(value.indexOf(",")+1).trim();
				boolean additivity = Boolean.parseBoolean(LoggerPropertyKey.USE_PARENT_HANDLER.getDefault());
				try {
					
					// Boolean.parseBoolean returns false for null or for anything but "true"
					// ignoring case, so a logger without an additivity key imports with parent
					// handlers off.
					additivity = Boolean.parseBoolean(log4jProperties.getProperty("log4j.additivity." + loggerName));
				} catch (Exception any) {
					
					System.err.println("LogConfigObject.importLog4jProperties: Unknown additivity " + additivityString +", using default " + additivity);
				}
				
				// Removed here so the additivity key is not kept again as a raw leftover.
				log4jProperties.remove("log4j.additivity." + loggerName);			
				// A value with no appenders yields an empty list, and addLogger then writes no
				// NAMED_HANDLERS key.
				addLogger(loggerName, loggerLevel, additivity, appender);
				log4jProperties.remove(key);
			}
			
			if(key.startsWith("log4j.appender.")) {
				
				//orgnized as: log4j.appender.<appenderName>.<Detail or typ> 
				int end = key.indexOf(".", "log4j.appender.".length());
				if(end < 0) 
					end = key.length();
				
				String appenderName = key.substring("log4j.appender.".length(), end);
				if(!foundAppenders.contains(appenderName)) { //first time processing appender?
					
					foundAppenders.add(appenderName);
					
					String handlerType = log4jProperties.getProperty("log4j.appender." + appenderName);
					log4jProperties.remove("log4j.appender." + appenderName);
					
					// A missing or unrecognised appender class falls back to FILE without a
					// warning, because the lookup compares full class names and stops at the first
					// match.
					Handler handler = Handler.valueOf(HandlerPropertyKey.HANDLER.getDefault());
					for(Handler h: Handler.values()) {
						
						if(h.getHandler(LoggerFactory.LogProvider.LOG4J).equals(handlerType)) {
							
							handler = h;
							break;
						} 
					}
					
					//log4j.appender.a.threshold=WARN
					String levelName = log4jProperties.getProperty("log4j.appender." + appenderName + ".threshold");
					log4jProperties.remove("log4j.appender." + appenderName + ".threshold");
					LogLevel level = LogLevel.valueOf(HandlerPropertyKey.HANDLER_LEVEL.getDefault());
					try {
						
						// A missing threshold gives valueOf a null name, which throws a
						// NullPointerException; catching Exception rather than
						// IllegalArgumentException sends that case to the default as well.
						level = LogLevel.valueOf(levelName);
					} catch (Exception e) {
						
						System.err.println("LogConfigObject.importLog4jProperties: Unknown LogLevel " + levelName +", using default " + level);
					}

					String encoding = log4jProperties.getProperty("log4j.appender." + appenderName + "." + "encoding");
					log4jProperties.remove("log4j.appender." + appenderName + "." + "encoding");
					
					if(encoding == null) {
						
						encoding = "UTF-8";
						System.out.println("LogConfigObject.importLog4jProperties: no encoding found, using default " + encoding);
					}
					
					String formatterName = log4jProperties.getProperty("log4j.appender." + appenderName +".layout");
					log4jProperties.remove("log4j.appender." + appenderName +".layout");
					// A missing or unknown layout class keeps PATTERN.
					Formatter formatter = Formatter.valueOf(HandlerPropertyKey.FORMATTER.getDefault());
					for(Formatter f: Formatter.values()) {
						
						if(f.getFormatter(LoggerFactory.LogProvider.LOG4J).equals(formatterName)) {
							
							formatter = f;
							break;
						}
					}
					
					// Layouts without a pattern, such as SimpleLayout, get the default message format.
					String messageForamtName = log4jProperties.getProperty("log4j.appender." + appenderName +".layout.ConversionPattern", HandlerPropertyKey.MESSAGE_FORMAT.getDefault());
					log4jProperties.remove("log4j.appender." + appenderName +".layout.ConversionPattern");
					
					// Handler has only CONSOLE and FILE, so exactly one of the two add calls runs
					// for each appender.
					if(handler.equals(Handler.CONSOLE)) {
						
						addConsoleHandler(appenderName, level, formatter, messageForamtName, encoding);
					}
					
					if(handler.equals(Handler.FILE)) {
						
						String pattern = log4jProperties.getProperty("log4j.appender." + appenderName +".file", DEFAULT_PATTERN);
						log4jProperties.remove("log4j.appender." + appenderName +".file");
						//the exported default file name stands for the default pattern
						if(pattern.equalsIgnoreCase("${user.home}/" + appenderName + ".log")) {
							pattern = DEFAULT_PATTERN;
						}
						
						String countString = log4jProperties.getProperty("log4j.appender." + appenderName +".MaxBackupIndex", HandlerPropertyKey.COUNT.getDefault());
						log4jProperties.remove("log4j.appender." + appenderName +".MaxBackupIndex");
						// A non-numeric MaxBackupIndex throws NumberFormatException out of the
						// import; loggers and handlers added before that point remain in this
						// object.
						int count = Integer.parseInt(countString);
						
						String limitString = log4jProperties.getProperty("log4j.appender." + appenderName +".MaxFileSize", HandlerPropertyKey.LIMIT.getDefault());
						log4jProperties.remove("log4j.appender." + appenderName +".MaxFileSize");
						
						//remove everything what not containing number
						String limitStringWithoutUnit = limitString.replaceAll("\\D", "");
						int limit = Integer.parseInt(limitStringWithoutUnit);
						
						if(!limitString.equals(limitStringWithoutUnit)) {
							
							String unit = limitString.replaceAll(limitStringWithoutUnit, "").trim().toUpperCase();
							System.out.println("LogConfigObject.importLog4JProperties: MaxFileSize = " + limit + ", MaxFileSize-Unit = " + unit);
							
							// LIMIT holds bytes, as log4j reads a size without a unit.
							if(unit.equals("KB")){
								
								limit = limit*1024;
							}
							
							if(unit.equals("MB")) {
								
								limit = limit*1024*1024;
							}
							
							System.out.println("LogConfigObject.importLog4JProperties: MaxFileSize in bytes = " + limit);
						}
					
						String appendString = log4jProperties.getProperty("log4j.appender." + appenderName +".Append", HandlerPropertyKey.APPEND.getDefault());
						log4jProperties.remove("log4j.appender." + appenderName +".Append");
						// Any value other than "true", ignoring case, imports as false.
						boolean append = Boolean.parseBoolean(appendString);
						
						addFileHandler(appenderName, pattern, level, limit, count, append, formatter, messageForamtName, encoding);
					}
					
					// The key that started this appender is consumed here; its other keys were
					// removed above as they were read.
					log4jProperties.remove(key);
				}
			}
		}
		
		// Leftover keys become raw entries, and an entry already in this object keeps its value.
		// Through setPropertyIfNotExist these entries also override matching keys on later
		// exports.
		for(String r : log4jProperties.stringPropertyNames()) {
			
			setPropertyIfNotExist(this, r, log4jProperties.getProperty(r));
		}
	}
	
	private void importJavaProperties(Properties aProperties) {
		
		Set<String> foundAppenders = new TreeSet<String>();
		
		Properties javaProperties = new Properties();
		javaProperties.putAll(aProperties); //so we can remove keys while parsing
		
		for(String key : aProperties.stringPropertyNames()) {
			
			
			// Only a namedhandlers key turns a JDK logger into a stored logger. The part before
			// its last dot is the logger name, so a logger without such a key keeps its level and
			// useparenthandlers as raw leftovers.
			if(key.endsWith("namedhandlers")) {
				
				String loggerName = key.substring(0, key.lastIndexOf("."));
				
				String value = javaProperties.getProperty(key);
				
				// "a, b" gives the handler names a and b after trimming.
				String[] split = value.split(",");
				
				List<String> handler = new ArrayList<String>();
				for(int i=0; i<split.length; i++) {
					
					handler.add(split[i].trim());
				}
				
				// A missing level reaches valueOf as null, which throws, and the catch below then
				// keeps the default.
				String levelName = javaProperties.getProperty(loggerName+"." + "level");
				javaProperties.remove(loggerName+"." + "level");
				
				LogLevel loggerLevel = LogLevel.valueOf(LoggerPropertyKey.LOGGER_LEVEL.getDefault());
				try {
					
					loggerLevel = LogLevel.valueOf(levelName);
				} catch (Exception any) {
					
					System.err.println("LogConfigObject.importJavaProperties: Unknown loggerLevel " + levelName +", using default " + loggerLevel);
				}
				
				String useParentHandlerString = javaProperties.getProperty(loggerName+"." + "useparenthandlers");				
				javaProperties.remove(loggerName+"." + "useparenthandlers");
				boolean useParentHandler = Boolean.parseBoolean(LoggerPropertyKey.USE_PARENT_HANDLER.getDefault());
				try {
					
					// As on the log4j side, a missing flag parses to false.
					useParentHandler = Boolean.parseBoolean(useParentHandlerString);
				} catch (Exception any) {
					
					System.err.println("LogConfigObject.importLog4jProperties: Unknown additivity " + useParentHandlerString +", using default " + useParentHandler);
				}
				
				javaProperties.remove(loggerName+"." + "useparenthandlers");
				addLogger(loggerName, loggerLevel, useParentHandler, handler);
				javaProperties.remove(key);
			}
			
			if(key.startsWith("com.peldato.logger.handler")) {
				
				//orgnized as: com.peldato.logger.handler.<appenderName>.<Detail or typ> 
				int end = key.indexOf(".", "com.peldato.logger.handler.".length());
				if(end < 0) 
					end = key.length();
				
				String appenderName = key.substring("com.peldato.logger.handler.".length(), end);
				if(!foundAppenders.contains(appenderName)) { //first time processing appender?
					
					foundAppenders.add(appenderName);
					
					String handlerType = javaProperties.getProperty("com.peldato.logger.handler." + appenderName);
					javaProperties.remove("com.peldato.logger.handler." + appenderName);
					
					// A missing or unknown JDK handler class keeps FILE without a warning.
					Handler handler = Handler.valueOf(HandlerPropertyKey.HANDLER.getDefault());
					for(Handler h: Handler.values()) {
						
						if(h.getHandler(LoggerFactory.LogProvider.JDK).equals(handlerType)) {
							
							handler = h;
							break;
						} 
					}
					
					//com.peldato.logger.handler.Console.handlerlevel=WARNING
					String levelName = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "handlerlevel");
					javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "handlerlevel");
					LogLevel level = LogLevel.valueOf(HandlerPropertyKey.HANDLER_LEVEL.getDefault());
					try {
						
						level = LogLevel.valueOf(levelName);
					} catch (Exception e) {
						
						System.err.println("LogConfigObject.importJavaProperties: Unknown LogLevel " + levelName +", using default " + level);
					}

					String encoding = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "encoding");
					javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "encoding");
					
					if(encoding == null) {
						
						encoding = "UTF-8";
						System.out.println("LogConfigObject.importJavaProperties: no encoding found, using default " + encoding);
					}
					
					String formatterName = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "formatter");
					javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "formatter");
					Formatter formatter = Formatter.valueOf(HandlerPropertyKey.FORMATTER.getDefault());
					for(Formatter f: Formatter.values()) {
						
						if(f.getFormatter(LoggerFactory.LogProvider.JDK).equals(formatterName)) {
							
							formatter = f;
							break;
						}
					}
					
					// A handler without a message pattern key gets the default message format.
					String messageForamtName = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "messagepattern", HandlerPropertyKey.MESSAGE_FORMAT.getDefault());
					javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "messagepattern");
					
					if(handler.equals(Handler.CONSOLE)) {
						
						addConsoleHandler(appenderName, level, formatter, messageForamtName, encoding);
					}
					
					if(handler.equals(Handler.FILE)) {
						
						String pattern = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "pattern", DEFAULT_PATTERN);
						javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "pattern");
						//the exported default file name stands for the default pattern
						if(pattern.equalsIgnoreCase("itac_%g.log")) {
							pattern = DEFAULT_PATTERN;
						}
						
						String countString = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "count", HandlerPropertyKey.COUNT.getDefault());
						javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "count");
						// Count and limit must be plain integers: JDK limits carry no unit, and a
						// non-numeric value throws NumberFormatException out of the import.
						int count = Integer.parseInt(countString);
						
						String limitString = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "limit", HandlerPropertyKey.LIMIT.getDefault());
						javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "limit");
						
						int limit = Integer.parseInt(limitString);
							
						String appendString = javaProperties.getProperty("com.peldato.logger.handler." + appenderName + "." + "append", HandlerPropertyKey.APPEND.getDefault());
						javaProperties.remove("com.peldato.logger.handler." + appenderName + "." + "append");
						boolean append = Boolean.parseBoolean(appendString);
						
						addFileHandler(appenderName, pattern, level, limit, count, append, formatter, messageForamtName, encoding);
					}
					
					javaProperties.remove(key);
				}
			}
		}
		
		// Unconsumed keys, such as levels of loggers without namedhandlers, are kept raw unless
		// this object already holds them.
		for(String r : javaProperties.stringPropertyNames()) {
			
			setPropertyIfNotExist(this, r, javaProperties.getProperty(r));
		}
	}
	
	/**
	 * Names are found by scanning the keys, not from a separate list, so a handler exists exactly
	 * as long as one of its keys does.
	 */
	public Set<String> getHandlerNames() {
		
		return getNames(HANDLER_KEY_PREFIX);
	}
	
	public Set<String> getLoggerNames() {
		
		return getNames(LOGGER_KEY_PREFIX);
	}
	
	/**
	 * Everything between the prefix and the last dot is the name, so names may contain dots while
	 * the key part never does. Example: "LOGGER.com.itac.foo.LOGGER_LEVEL" gives "com.peldato.foo". A
	 * key with no dot after the prefix yields the whole remainder.
	 */
	private Set<String> getNames(String aPrefix) {
		
		// A TreeSet, so a name with several keys appears once, and the names come out sorted.
		Set<String> names = new TreeSet<String>();
		for(String propertyName: super.stringPropertyNames()) {
			
			if(propertyName.startsWith(aPrefix)) {
				
				propertyName = propertyName.substring(aPrefix.length());
				//the name may contain dots, the property key is the last segment
				int handlerNameEnd = propertyName.lastIndexOf('.');
				if(handlerNameEnd < 0) {
					
					handlerNameEnd = propertyName.length();
				}

				names.add(propertyName.substring(0, handlerNameEnd));
			}
		}
		
		return names;
	}
	
	/**
	 * Returns a sorted, read-only snapshot: later changes are not reflected, and removing through
	 * it is not possible. Sorting needs mutually comparable keys, such as all Strings; keys of
	 * mixed types would throw ClassCastException.
	 */
	@Override
	public Set<Object> keySet() {
		
		return Collections.unmodifiableSet(new TreeSet<Object>(super.keySet()));
	}
	
	/**
	 * Keeps the synchronized modifier of Hashtable.keys and enumerates the same sorted snapshot as
	 * keySet.
	 */
	@Override
	public synchronized Enumeration<Object> keys() {
		
		return Collections.enumeration(new TreeSet<Object>(super.keySet()));
	}
}
