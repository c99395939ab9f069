/*
 * Binds enum keys, described by @ConfigValueKey annotations on their constants, to Parameter
 * records kept by a ConfigFrameworkBase, and holds their values for the current context.
 * Subclasses call initializeParameters after the framework and scope are set. It builds one
 * Parameter per annotated key plus void-typed parents for each dotted name prefix, compares each
 * tree with the parameters loaded for the scope, merges differing trees through the framework and
 * then freezes the key list. Values are read with loadValues into local maps, edited with
 * setValue, which marks the key as changed, and written back with saveValues or removed with
 * deleteValues. Every framework read and write uses the context on top of a stack that
 * setConfigFramework seeds.
 */
package com.peldato.config.domain;

import com.peldato.util.logging.LogHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractConfiguration {

    /**
     * Server Instancen Prefix.
     */
    public static final String SERVER_PREFIX = "ApplicationServer";
    /**
     * Mes Instancen Prefix.
     */
    public static final String MESSUITE_PREFIX = "MesSuite";
    /**
     * Customer Instancen Prefix.
     */
    public static final String CUSTOMER_PREFIX = "Customer";
    
    /**
     * Dimension combinations for subclasses building dimension paths; POOL alone is also the path
     * given to the version parameter and to every generated parent parameter.
     */
    protected static final DimensionSet POOL = new DimensionSet(ConfigDimension.POOL);
    protected static final DimensionSet POOL_APPTYPE = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.APPTYPE);
    protected static final DimensionSet POOL_APPTYPE_APPID = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.APPTYPE, ConfigDimension.APPID);
    protected static final DimensionSet POOL_APPTYPE_HOST = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.APPTYPE, ConfigDimension.HOST);
    protected static final DimensionSet POOL_APPTYPE_USER = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.APPTYPE, ConfigDimension.USER);
    protected static final DimensionSet POOL_APPTYPE_STATION = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.APPTYPE, ConfigDimension.STATION);
    protected static final DimensionSet POOL_HOST = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.HOST);
    protected static final DimensionSet POOL_USER_HOST = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.USER, ConfigDimension.HOST);
    protected static final DimensionSet POOL_USER = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.USER);
    protected static final DimensionSet POOL_SITE = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.SITE);
    protected static final DimensionSet POOL_STATION = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.STATION);
    protected static final DimensionSet POOL_INDENTITY = new DimensionSet(
            ConfigDimension.POOL, ConfigDimension.IDENTITY);

    /**
     * Constructor.
     * 
     * @throws ItacConfigException
     */
    protected AbstractConfiguration() throws ItacConfigException {
        // nothing to do
    }

    /**
     * 
     * Constructor.
     * 
     * @param configFramework ConfigFramework used.
     * @param scope ParameterScope.
     * @throws ItacConfigException
     */
    protected AbstractConfiguration(ConfigFrameworkBase configFramework, DimensionValue scope) throws ItacConfigException {
        // Order matters: setConfigFramework must run first because loadParameters reads
        // configFramework. Since both run inside the constructor, a subclass override of either
        // runs before that subclass's own field initializers.
        this();
        setConfigFramework(configFramework);
        loadParameters(scope);
    }

    /**
     * Holds only the version entry; createParameter gives it the fixed name MesSuite and the POOL
     * dimension path instead of the annotation path and createDimensionPath.
     */
    public enum Keys {
        @ConfigValueKey(type = String.class)
        version;
    }

    public static final Keys VERSION_KEY = Keys.version;
    
    ConfigFrameworkBase configFramework;
    DimensionValue scope;
    /**
     * Parameters stored for the scope, keyed by full dotted name; verifyParameter compares freshly
     * built parameters against these, and createParameter and createParent copy their ids.
     */
    Map<String, Parameter> parametersFromScope = new TreeMap<String, Parameter>();
    /**
     * Enum-to-parameter and name-to-parameter lookup filled by initializeParameters; its key list
     * stays null until verifyParameters freezes it.
     */
    ParameterCache parametersCache = new ParameterCache();
    /**
     * getContext reads the top entry, which exists only after setConfigFramework has pushed one.
     */
    Stack<ConfigContext> context = new Stack<ConfigContext>();

    /**
     * Local per-key state: valueMap holds the values, dimSetMap and dimSetValuesIdMap what
     * loadValues reported, and changeSet the keys set through setValue since their last successful
     * save; clearKey empties all four for a key.
     */
    Map<Enum, Object> valueMap = new HashMap<Enum, Object>();
    Map<Enum, DimensionSet> dimSetMap = new HashMap<Enum, DimensionSet>();
    Map<Enum, Long> dimSetValuesIdMap = new HashMap<Enum, Long>();
    Set<Enum> changeSet = new HashSet<Enum>();

    /**
     * Listener to whatever should be as soon as new configFramework Instance is set.
     * 
     * @param configFramework ConfigFramework used.
     */
    public void setConfigFramework(ConfigFrameworkBase configFramework) {
        this.configFramework = configFramework;
        // The default context is set only when getDefaultContext returns null, but a fresh context
        // built from the defaults is pushed on every call, so calling this twice leaves two
        // entries on the stack.
        if (ConfigContext.getDefaultContext() == null) {
            ConfigContext.setDefaultContext(configFramework.createDefaultContext());
        }
        context.push(new ConfigContext().initDefaults());
    }

    /**
     * @return the configFramework
     */
    public ConfigFrameworkBase getConfigFramework() {
        return configFramework;
    }

    /**
     * Is creating and returning the list of Parameters necessary for this Parameter Instance. Overwrite if it's getting complicated...
     * 
     * @param scope - Parameter Scope.
     * @throws ItacConfigException
     */
    protected void loadParameters(DimensionValue scope) throws ItacConfigException {
        // A later entry with a duplicate name overwrites an earlier one in the name map. The scope
        // is stored only at the end; createParameter and createParent read it, so this must run
        // before initializeParameters.
        List<Parameter> parameters = configFramework.getScopeParameters(scope);
        for (Parameter parameter : parameters) {
            parametersFromScope.put(parameter.getName(), parameter);
        }

        ConfigUtils.createParameterHierarchie(parameters);
        setScope(scope);
    }

    /**
     * @return the scope
     */
    public DimensionValue getScope() {
        return scope;
    }

    /**
     * @param scope the scope to set
     */
    public void setScope(DimensionValue scope) {
        // Only assigns the field, so parameters already built keep the scope they were given.
        this.scope = scope;
    }

    /**
     * @param key
     * @param definition
     * @return
     */
    protected abstract DimensionPath createDimensionPath(Enum key, ConfigValueKey definition);

    /**
     * @param keys
     * @throws ItacConfigException
     */
    protected void initializeParameters(Enum... keys) throws ItacConfigException {
        // A null prefix makes each name start with the annotation path or, without one, with the
        // display name alone.
        initializeParameters(null, keys);
    }

    /**
     * @param prefix
     * @param keys
     * @throws ItacConfigException
     */
    protected void initializeParameters(String prefix, Enum... keys) throws ItacConfigException {
        // Keys whose constant has no @ConfigValueKey annotation are skipped and get no parameter.
        // verifyParameters runs once after the whole batch, and a later call refreezes the key
        // list from every key cached so far.
        for (Enum key : keys) {
            ConfigValueKey configValueKey = getConfigValueKey(key);
            if (configValueKey != null) {
                ConfigValueKeyHolder configValueKeyHolder = new ConfigValueKeyHolder(key, prefix, configValueKey);
                Parameter parameter = createParameter(
                        key,
                        configValueKey,
                        configValueKeyHolder.pathName,
                        configValueKeyHolder.displayName,
                        configValueKey.type()
                        );
                parametersCache.cache(key, parameter);
            }
        }
        verifyParameters();
    }

    /**
     * Parameter Linkage to Enum.
     * 
     * @param key - Parameter Enum Key.
     */
    public Parameter findParameter(Enum key) {
        // Null for keys that are not annotated or were never passed to initializeParameters.
        return parametersCache.getParameter(key);
    }

    /**
     * @param parameter Parameter
     * @return Enum Key
     */
    public Enum findParameterKey(Parameter parameter) {
        // Lookup is by parameter name, not object identity, so a Parameter returned by the
        // framework resolves to its key when the name matches; parents made by createParent have
        // no key and give null.
        return parametersCache.get(parameter);
    }

    /**
     * @param key Enum Key
     * @param parameter Parameter
     */
    public void mapParameter(Enum key, Parameter parameter) {
        // we don't have to map any parameters, because the ParameterCache does already
    }

    /**
     * Internal.
     */
    class ConfigValueKeyHolder {

        /**
         * Full dotted name, used as the parameter name and for every lookup by name.
         */
        String pathName;
        String displayName;

        /**
         * @param key
         * @param prefix
         * @param configValueKey
         */
        public ConfigValueKeyHolder(Enum key, String prefix, ConfigValueKey configValueKey) {
            //prepare displayName
            if (configValueKey.name().isEmpty()) {
                // An empty annotation name falls back to the enum constant's name.
                displayName = key.name();
            } else {
                displayName = configValueKey.name();
            }

            //prepare pathName
            if (prefix == null) {
                pathName = "";
            } else {
                pathName = prefix;
            }
            // Parts are prefix, annotation path and display name joined by dots, with empty parts
            // skipped: prefix Printer, path label and key width with no annotation name give
            // Printer.label.width; no prefix and no path give just width.
            if (!configValueKey.path().isEmpty()) {
                if (!pathName.isEmpty()) {
                    pathName = pathName + ".";
                }
                pathName = pathName + configValueKey.path();
            }
            if (!pathName.isEmpty()) {
                pathName = pathName + ".";
            }
            pathName = pathName + displayName;
        }
    }

    /**
     * Creates a ParameterObject.
     * 
     * @param key
     * @param definition
     * @param name
     * @param display
     * @param type
     * @return
     */
    protected Parameter createParameter(Enum key, ConfigValueKey definition, String name, String display, Class type) {
        // The version key always gets the fixed name and display MesSuite, whatever the prefix or
        // annotation say.
        if (key == VERSION_KEY) {
            display = MESSUITE_PREFIX;
            name = MESSUITE_PREFIX;
        }

        // A parameter already cached under this name is returned unchanged, including a void
        // parent made earlier by createParent, so none of the settings below are applied to it.
        Parameter parameter = parametersCache.get(name);
        if (parameter != null) {
            return parameter;
        }

        parameter = new Parameter(name, display);
        parameter.setScope(scope);
        // getByClass maps the annotation's Java type to a parameter type id.
        parameter.setTypeId(ParameterType.getByClass(type).getId());

        if (key == VERSION_KEY) {
            parameter.setDimPath(new DimensionPath(POOL));
        } else {
            parameter.setDimPath(createDimensionPath(key, definition));
        }
        // Gives the new object the id of the same-named parameter loaded for the scope.
        if (parametersFromScope.containsKey(name)) {
            parameter.setId(parametersFromScope.get(name).getId());
        }

        // Without an explicit ordering, the key's ordinal is zero-padded to four digits, so
        // ordinal 7 becomes 0007 and such orderings sort as text in declaration order.
        if (definition.ordering().isEmpty()) {
            parameter.setOrdering(String.format("%04d", key.ordinal()));
        } else {
            parameter.setOrdering(definition.ordering());
        }
        parameter.setOptions(definition.options());

        // Void.class in the annotation means no meta type.
        if (definition.meta() != Void.class) {
            parameter.setMetaType(definition.meta());
        }
        // A positive resource number takes precedence over plain description text; with neither,
        // no description is set.
        if (definition.descriptionResource() > 0) {
            parameter.setDescription(new ConfigResource(definition.descriptionResource()));
        } else if (!definition.description().equals("")) {
            parameter.setDescription(new ConfigResource(definition.description()));
        }

        // Building the parent chain here caches every ancestor by name before verifyParameters
        // looks for roots.
        parameter.setParent(createParent(name));

        // -3 marks object typed parameters
        if (parameter.getTypeId() == ParameterType.OBJECT_TYPE) {
            // Object properties come from the main type when that is the object type, otherwise
            // from the meta type when that one is.
            parameter.setProperties(new ParameterObjectProperties(definition.type()));
        } else if (parameter.getMetaTypeId() == ParameterType.OBJECT_TYPE) {
            parameter.setProperties(new ParameterObjectProperties(definition.meta()));
        }

        parameter.setVisibilityChecker(definition.visibilityChecker());
        parameter.setVisibilityProperties(definition.visibilityProperties());
        return parameter;
    }

    /**
     * @param name
     * @return ParameterObject
     */
    protected Parameter createParent(String name) {
        // Moves one dot up per call: for a.b.c it makes a.b with display b, whose parent a
        // (display a, because lastIndexOf gives -1 and the substring starts at 0) comes from the
        // recursive call. A name without a dot has no parent.
        int lastDelimPos = name.lastIndexOf(".");
        if (lastDelimPos == -1) {
            return null;
        }
        name = name.substring(0, lastDelimPos);
        Parameter parameter = parametersCache.get(name);
        if (parameter != null) {
            return parameter;
        }
        lastDelimPos = name.lastIndexOf(".");
        parameter = new Parameter(name, name.substring(lastDelimPos + 1));

        parameter.setScope(scope);
        // Parents are void-typed, use the POOL path and are cached by name only, so they have no
        // enum key and never enter the frozen key list.
        parameter.setTypeId(ParameterType.VOID_TYPE);
        parameter.setDimPath(new DimensionPath(POOL));
        if (parametersFromScope.containsKey(name)) {
            parameter.setId(parametersFromScope.get(name).getId());
        }
        parameter.setParent(createParent(name));

        parametersCache.cache(name, parameter);

        return parameter;
    }

    /**
     * @throws ItacConfigException 
     */
    void verifyParameters() throws ItacConfigException {
        // Iterates a copy of all cached parameters, parents included, but verifies only roots;
        // verifyParameter walks each root's children itself.
        for (Parameter parameter : parametersCache.getParameters()) {
            if (parameter.getParent() == null) {
                Map<String, Set<MigrationReason>> parameterMigratorParameters = new HashMap<String, Set<MigrationReason>>();
                // A fresh map per root collects the names that differ from their scope version.
                // When anything in the tree differs, the root is merged through the framework and
                // the returned tree replaces the cached objects by name. migrateParameter then
                // gets the scope and cached versions of each listed name; the scope version is
                // null for new parameters.
                if (verifyParameter(parameter, parameterMigratorParameters)) {
                    parameter = configFramework.mergeParameter(parameter);
                    parametersCache.mergeParameter(parameter);
                    for (String parameterName : parameterMigratorParameters.keySet()) {
                        Set<MigrationReason> reasons = parameterMigratorParameters.get(parameterName);
                        Parameter oldParameter = parametersFromScope.get(parameterName);
                        Parameter newParameter = parametersCache.get(parameterName);
                        migrateParameter(reasons, oldParameter, newParameter);
                    }
                }
            }
        }
        // Freezing after all roots are handled fixes the key list that loadValues and clearValues
        // use when called without keys.
        parametersCache.freezeCache();
    }

    /**
     * Returns true when this parameter or any descendant differs from the same-named scope
     * parameter; a missing scope parameter counts as Create.
     */
    protected boolean verifyParameter(Parameter parameter, Map<String, Set<MigrationReason>> parameterMigratorParameters) {
        Parameter scopeParameter = parametersFromScope.get(parameter.getName());
        Set<MigrationReason> reasons = new HashSet<MigrationReason>();
        if (scopeParameter == null) {
            reasons.add(MigrationReason.Create);
        } else {
            if (!parameter.getDimPath().equals(scopeParameter.getDimPath())) {
                reasons.add(MigrationReason.DimPath);
            }
            if (parameter.getTypeId() != scopeParameter.getTypeId()) {
                reasons.add(MigrationReason.Type);
            }
            if (parameter.getMetaTypeId() != scopeParameter.getMetaTypeId()) {
                reasons.add(MigrationReason.Meta);
            }
            if (!ConfigUtils.equalsProperties(parameter.getProperties(), scopeParameter.getProperties())) {
                reasons.add(MigrationReason.Properties);
            }
            if (parameter.getOptionsId() != scopeParameter.getOptionsId()) {
                reasons.add(MigrationReason.Options);
            }
            if (!ConfigUtils.equals(parameter.getOrdering(), scopeParameter.getOrdering())) {
                reasons.add(MigrationReason.Ordering);
            }
            // Both the description and its text are compared, and a difference in either gives the
            // single Resource reason.
            if (!ConfigUtils.equals(parameter.getDescription(), scopeParameter.getDescription())) {
                reasons.add(MigrationReason.Resource);
            }
            if (!ConfigUtils.equals(parameter.getDescriptionText(), scopeParameter.getDescriptionText())) {
                reasons.add(MigrationReason.Resource);
            }
        }
        // The set is stored in the map before the children are checked and stays the same object,
        // so Child shows in the map entry only for parameters that already had reasons of their
        // own. A parameter that differs only through its children is not listed but still returns
        // true.
        if (!reasons.isEmpty()) {
            parameterMigratorParameters.put(parameter.getName(), reasons);
        }
        for (Parameter child : parameter.getChildren()) {
            if (verifyParameter(child, parameterMigratorParameters)) {
                reasons.add(MigrationReason.Child);
            }
        }
        return !reasons.isEmpty();
    }

    /**
     * Deletes the parameters of the given keys.
     * 
     * @param prefix
     *            the path prefix
     * @param keys
     *            the types to delete
     * @throws ItacConfigException
     */
    protected void deleteParameters(String prefix, Enum... keys) throws ItacConfigException {
        // The objects passed on carry only the name and display name, built the same way as in
        // initializeParameters; keys without the annotation are skipped.
        List<Parameter> deleteParamList = new ArrayList<Parameter>(keys.length);
        for (Enum key : keys) {
            ConfigValueKey configValueKey = getConfigValueKey(key);
            if (configValueKey != null) {
                ConfigValueKeyHolder configValueKeyHolder = new ConfigValueKeyHolder(key, prefix, configValueKey);
                Parameter deleteParameter = new Parameter(configValueKeyHolder.pathName, configValueKeyHolder.displayName);
                deleteParamList.add(deleteParameter);
            }
        }
        getConfigFramework().deleteParameters(deleteParamList);
    }

    protected boolean renameParameter(String prefix, Enum oldKey, Enum newKey) throws ItacConfigException {
        // oldKey must carry @ConfigValueKey, since the holder reads the annotation directly. Only
        // the first stored parameter with the old path name is used.
        ConfigValueKeyHolder oldValueKeyHolder = new ConfigValueKeyHolder(oldKey, prefix, getConfigValueKey(oldKey));
        List<Parameter> parameters = configFramework.getParametersByName(oldValueKeyHolder.pathName);
        if (parameters.isEmpty()) {
            return false;
        }
        Parameter oldParameter = parameters.get(0);
        // newKey must have been initialized so the cache holds its parameter. That parameter is
        // passed to deleteParameters and its settings are copied onto the old one, whose id is
        // left as is, so the old record takes over the new name and layout.
        Parameter newParameter = findParameter(newKey);

        configFramework.deleteParameters(Arrays.asList(newParameter));

        oldParameter.setParentId(newParameter.getParentId());
        oldParameter.setScope(newParameter.getScope());
        oldParameter.setName(newParameter.getName());
        oldParameter.setDisplayName(newParameter.getDisplayName());
        oldParameter.setOrdering(newParameter.getOrdering());
        oldParameter.setDimPath(newParameter.getDimPath());
        oldParameter.setComment(newParameter.getComment());
        oldParameter.setDescription(newParameter.getDescription());
        oldParameter.setHelp(newParameter.getHelp());
        oldParameter.setProperties(newParameter.getProperties());
        oldParameter.setOptionsId(newParameter.getOptionsId());
        oldParameter.setVisibilityChecker(newParameter.getVisibilityChecker());
        oldParameter.setVisibilityProperties(newParameter.getVisibilityProperties());
        oldParameter.setVisible(newParameter.isVisible());
        oldParameter.setTypeId(newParameter.getTypeId());
        oldParameter.setMetaTypeId(newParameter.getMetaTypeId());

        // Returns true once the rewritten old parameter is merged; false only when nothing is
        // stored under the old name.
        configFramework.mergeParameter(oldParameter);
        return true;
    }

    /**
     * @param key
     */
    private ConfigValueKey getConfigValueKey(Enum key) {
        try {
            // Reads the annotation from the public field the enum constant is compiled to; null
            // when the constant has no such annotation or the field lookup fails.
            return key.getDeclaringClass().getField(key.name()).getAnnotation(ConfigValueKey.class);
        } catch (NoSuchFieldException nsfEx) {
            return null;
        }
    }

    //----------ConfigContext

    /**
     * Sets the context
     * 
     * @param newContext - context to set
     */
    public void setContext(ConfigContext newContext) {
        // Replaces the top of the stack; on an empty stack pop throws EmptyStackException.
        popContext();
        pushContext(newContext);
    }

    /**
     * @return the current context
     */
    public ConfigContext getContext() {
        // Leaves the stack unchanged and throws EmptyStackException when no context has been
        // pushed.
        return context.peek();
    }

    /**
     * Pushes new context into stack.
     * 
     * @param newContext - Context to push.
     */
    public void pushContext(ConfigContext newContext) {
        context.push(newContext);
    }

    /**
     * Pop's context from stack.
     * 
     * @return Context popped.
     */
    public ConfigContext popContext() {
        return context.pop();
    }

    /**
     * Sets a dimension value.
     * 
     * @param dim - Dimension.
     * @param value - Value
     */
    public void setContextValue(ConfigDimension dim, String value) {
        // Changes only the top context, so a value set after pushContext is gone once that context
        // is popped.
        getContext().setValue(dim, value);
    }

    //----------Values

    public boolean containsValue(Enum key) {
        return valueMap.containsKey(key);
    }

    public void clearValues(Enum... keys) {
        // With no keys, every key frozen by verifyParameters is cleared; that list is null until
        // initializeParameters has run.
        if (keys.length == 0) {
            keys = parametersCache.getKeys();
        }
        for (Enum key : keys) {
            clearKey(key);
        }
    }

    /**
     * ConfigValue Getter.
     * 
     * @param key
     * @return T value
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Enum key) {
        // The unchecked cast is not checked here: a wrong T raises ClassCastException where the
        // caller uses the result.
        return (T) valueMap.get(key);
    }

    /**
     * DimensionSet Getter.
     * 
     * @param key
     * @return the dimension set of the loaded value
     */
    public DimensionSet getDimSet(Enum key) {
        return dimSetMap.get(key);
    }

    /**
     * ConfigValue Getter.
     * 
     * @param key
     * @return T value
     */
    public <T> T getValue(Enum key, T def) {
        T t = getValue(key);
        // The default also applies when null was stored through setValue or when loading found no
        // value.
        return t == null ? def : t;
    }

    /**
     * @param keys
     * @return
     * @throws ItacConfigException 
     */
    public List<ParameterValue<?>> getValues(Enum... keys) throws ItacConfigException {
        // Unlike loadValues, this returns the framework's values without touching the local maps;
        // a key that was never initialized adds a null entry to the list.
        List<Parameter> parameters = new ArrayList<Parameter>(keys.length);
        for (Enum key : keys) {
            parameters.add(parametersCache.getParameter(key));
        }
        return configFramework.selectValues(getContext(), parameters, false);
    }

    /**
     * ConfigValue Setter.
     * 
     * @param key
     * @param value
     */
    public void setValue(Enum key, Object value) {
        // Recording the key in changeSet is what makes saveValues() write it.
        changeSet.add(key);
        valueMap.put(key, value);
    }

    /**
     * Returns considered value map.
     * 
     * @return Map of values.
     */
    public Map<Enum, Object> getValueMap() {
        // The live internal map is returned, so changes made by callers bypass changeSet.
        return valueMap;
    }

    /**
     * @param <T> - Generic Type.
     * @param key
     * @return T extends Object
     */
    public <T> T loadValue(Enum key) {
        return loadValue(key, null);
    }

    /**
     * @param key
     * @param def - Default value.
     * @return T extends Object
     */
    public <T> T loadValue(Enum key, T def) {
        // Reloads from the framework on every call, dropping any unsaved local change for the key.
        loadValues(key);
        return getValue(key, def);
    }

    /**
     * @param keys
     * @return number of loaded values, 0 on error
     */
    public int loadValues(Enum... keys) {
        try {
            List<Parameter> loadParameters = new ArrayList<Parameter>();
            // No keys means all frozen keys, which requires initializeParameters to have run.
            if (keys.length == 0) {
                keys = parametersCache.getKeys();
            }

            for (Enum key : keys) {
                Parameter parameter = parametersCache.getParameter(key);
                loadParameters.add(parameter);

                // Clearing before the select means a key with no value found ends up absent, and
                // any pending change is discarded.
                clearKey(key);
            }

            List<ParameterValue<?>> loadValues = configFramework.selectValues(getContext(), loadParameters, true);
            for (ParameterValue<?> paramValue : loadValues) {
                // Framework results are matched back to keys by parameter name.
                Enum key = parametersCache.get(paramValue.getParameter());
                putValue(key, paramValue.getValue());
                dimSetMap.put(key, paramValue.getDimSet());
                // The stored values id is what deleteValues later needs to remove this value.
                dimSetValuesIdMap.put(key, paramValue.getDimSetValuesId());
            }

            // Counts the values returned; 0 means either none were found or an ItacConfigException
            // occurred, which is only logged.
            return loadValues.size();
        } catch (ItacConfigException ex) {
            Logger.getLogger(AbstractConfiguration.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * @param key
     * @param value
     */
    protected void putValue(Enum key, Object value) {
        valueMap.put(key, value);
    }

    /**
     * Saves all the changed values.
     * 
     * @throws ItacConfigException
     */
    public int saveValues() throws ItacConfigException {
        // Copies changeSet into an array first, because a successful save removes the keys from
        // the set.
        return saveValues(changeSet.toArray(new Enum[] {}));
    }

    /**
     * @param keys
     * @throws ItacConfigException
     */
    public int saveValues(Enum... keys) throws ItacConfigException {
        List<ParameterValue<?>> updateValues = new ArrayList<ParameterValue<?>>();
        for (Enum key : keys) {
            // Keys not changed locally or without a cached parameter are left out.
            if (changeSet.contains(key)) {
                Parameter parameter = parametersCache.getParameter(key);
                if (parameter != null) {
                    ParameterValue paramValue = ParameterValue.create(parameter, valueMap.get(key));
                    updateValues.add(paramValue);
                }
            }
        }
        if (updateValues.isEmpty()) {
            return 0;
        }
        // Result is the number saved on success, 0 when nothing qualified, or the negated failure
        // count: for example, 3 changed keys with 1 rejected give -1, and all three stay in
        // changeSet for a retry.
        List<ParameterValue<?>> failureValues = configFramework.updateValues(getContext(), updateValues, true);
        if (failureValues.isEmpty()) {
            for (Enum key : keys) {
                changeSet.remove(key);
            }
            return updateValues.size();
        } else {
            return -failureValues.size();
        }
    }

    /**
     * Delete Values from the configuration framework.
     * 
     * @param keys
     * @throws ItacConfigException
     */
    public int deleteValues(Enum... keys) throws ItacConfigException {
        List<ParameterValue<?>> deleteValues = new ArrayList<ParameterValue<?>>();
        for (Enum key : keys) {
            // Only keys loaded through loadValues have a values id and produce a delete request.
            // Every listed key is cleared locally either way, and the return counts only the
            // requests.
            Long dimSetValuesId = dimSetValuesIdMap.get(key);
            if (dimSetValuesId != null) {
                Parameter parameter = parametersCache.getParameter(key);
                ParameterValue paramValue = ParameterValue.create(parameter);
                paramValue.setDimSetValuesId(dimSetValuesId);
                deleteValues.add(paramValue);
            }
            clearKey(key);
        }
        if (!deleteValues.isEmpty()) {
            configFramework.deleteValues(deleteValues);
        }
        return deleteValues.size();
    }

    /**
     * Deletes key/values from internal map.
     * 
     * @param key
     */
    void clearKey(Enum key) {
        // Keeps the four per-key maps in step; runs before each load and on clear and delete.
        valueMap.remove(key);
        changeSet.remove(key);
        dimSetMap.remove(key);
        dimSetValuesIdMap.remove(key);
    }

    /**
     * @return the changedKeys
     */
    public Set<Enum> getChangedKeys() {
        // Live set, as with getValueMap.
        return changeSet;
    }

    static class ParameterCache {

        /**
         * Holds every cached parameter, parents included; parametersByKey and keysByName hold only
         * those cached with an enum key.
         */
        Map<String, Parameter> parametersByName = new TreeMap<String, Parameter>();
        Map<Enum, Parameter> parametersByKey = new HashMap<Enum, Parameter>();
        Map<String, Enum> keysByName = new HashMap<String, Enum>();
        /**
         * Null until freezeCache copies the enum keys present at that moment.
         */
        Enum[] keys;

        void cache(Enum key, Parameter parameter) {
            parametersByName.put(parameter.getName(), parameter);
            parametersByKey.put(key, parameter);
            keysByName.put(parameter.getName(), key);
        }

        void cache(String name, Parameter parameter) {
            parametersByName.put(name, parameter);
        }

        Parameter get(String name) {
            return parametersByName.get(name);
        }

        Parameter getParameter(Enum key) {
            return parametersByKey.get(key);
        }

        Enum get(Parameter parameter) {
            return keysByName.get(parameter.getName());
        }

        Collection<Parameter> getParameters() {
            // Returns a copy so callers can iterate while mergeParameter replaces entries.
            return new ArrayList<Parameter>(parametersByName.values());
        }

        Enum[] getKeys() {
            return keys;
        }

        /**
         * Replaces the entry by name and, when the name belongs to a key, by key too. It then
         * recurses so the whole merged tree from the framework takes the place of the old objects.
         */
        void mergeParameter(Parameter parameter) {
            parametersByName.put(parameter.getName(), parameter);
            Enum key = keysByName.get(parameter.getName());
            if (key != null) {
                parametersByKey.put(key, parameter);
            }
            for (Parameter child : parameter.getChildren()) {
                mergeParameter(child);
            }
        }

        void freezeCache() {
            keys = parametersByKey.keySet().toArray(new Enum[]{});
        }
    }

    /**
     * Reasons verifyParameter reports when a parameter differs from its scope version;
     * migrateParameter logs details for some of them.
     */
    public enum MigrationReason {

        Create,
        DimPath,
        Type,
        Meta,
        Properties,
        Options,
        Visibility,
        Ordering,
        Child,
        Resource;
    }

    /**
     * Used to compare a parameter with an existing parameter with same name. You can overwrite this for more specific migration..
     *
     * @param reasons Reason of Migration.
     * @param oldParameter old Parameter before Migration.
     * @param newParameter new Parameter after Migration.
     */
    protected void migrateParameter(Set<MigrationReason> reasons, Parameter oldParameter, Parameter newParameter) {
        // By default it only logs each reason with its old and new value. oldParameter is the
        // scope version and is null with Create, for which no detail line is written.
        LogHandler.info("{0}.migrateParameter({1}, {2}, {3})", new Object[]{getClass().getSimpleName(), reasons, oldParameter, newParameter});
        if (reasons.contains(MigrationReason.DimPath)) {
            LogHandler.info("  dimPath {0} -> {1}", new Object[]{oldParameter.getDimPath(), newParameter.getDimPath()});
        }
        if (reasons.contains(MigrationReason.Type)) {
            LogHandler.info("  type {0} -> {1}", new Object[]{oldParameter.getTypeId(), newParameter.getTypeId()});
        }
        if (reasons.contains(MigrationReason.Meta)) {
            LogHandler.info("  meta {0} -> {1}", new Object[]{oldParameter.getMetaTypeId(), newParameter.getMetaTypeId()});
        }
        if (reasons.contains(MigrationReason.Properties)) {
            LogHandler.info("  properties {0} -> {1}", new Object[]{oldParameter.getProperties(), newParameter.getProperties()});
        }
        if (reasons.contains(MigrationReason.Options)) {
            LogHandler.info("  options {0} -> {1}", new Object[]{oldParameter.getOptionsId(), newParameter.getOptionsId()});
        }
        if (reasons.contains(MigrationReason.Visibility)) {
            LogHandler.info("  visibilityChecker {0} -> {1}", new Object[]{oldParameter.getVisibilityChecker(), newParameter.getVisibilityChecker()});
            LogHandler.info("  visibilityProperties {0} -> {1}", new Object[]{oldParameter.getVisibilityProperties(), newParameter.getVisibilityProperties()});
        }
        if (reasons.contains(MigrationReason.Ordering)) {
            LogHandler.info("  ordering {0} -> {1}", new Object[]{oldParameter.getOrdering(), newParameter.getOrdering()});
        }
    }

    /**
     * Compares two values.
     * 
     * @param typeId Type of the values.
     * @param value1 Value 1.
     * @param value2 Value 2.
     * @return true if equal, false otherwise.
     */
    boolean compareParameterValues(long typeId, String value1, String value2) {
        // Object and properties typed values are compared as properties through
        // ConfigUtils.equalsProperties; all other types use ConfigUtils.equals.
        if (typeId == ParameterType.OBJECT_TYPE || typeId == ParameterType.PROPERTIES_TYPE) {
            return ConfigUtils.equalsProperties(value1, value2);
        } else {
            return ConfigUtils.equals(value1, value2);
        }
    }
}
