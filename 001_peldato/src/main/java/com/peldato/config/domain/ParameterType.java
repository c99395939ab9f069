package com.peldato.config.domain;

import com.peldato.config.domain.mapper.ParameterAnnotationMapper;
import com.peldato.config.domain.mapper.ParameterBundleMapper;
import com.peldato.config.domain.mapper.ParameterEnumMapper;
import com.peldato.config.domain.mapper.ParameterObjectMapper;
import com.peldato.config.domain.mapper.ParameterVoidMapper;
import com.peldato.util.system.MetaInfServices;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.annotation.Resource;

/**
 * Diese Klasse verwaltet die Klassen für die Typisierung von Parametern. Der Typ eines Parameters wird über seine {@link Parameter#getTypeId()}
 * Eigenschaft bestimmt.
 */
public class ParameterType <Type> implements Serializable {

    /**
     * if parameter type is unknown.
     */
    public static final long VOID_TYPE = 0;

    /**
     * if parameter type is a meta type for generic {@link java.util.List}.
     */
    public static final long LIST_TYPE = -1;

    /**
     * if parameter type is a meta type for generic {@link Map}.
     */
    public static final long MAP_TYPE = -2;

    /**
     * if parameter type is a meta type for unknown object.
     */
    public static final long OBJECT_TYPE = -3;

    /**
     * if parameter type is a meta type for generic {@link java.util.Properties}.
     */
    public static final long PROPERTIES_TYPE = 12;

    //////////////////////////////////
    // Mapper attributes
    //////////////////////////////////

    /** remap primitive types to wrapper classes */
    final static Map<Class, Class> primitiveTypes = new HashMap<Class, Class>();

    /** main registry of parameter types */
    final static Map<Long, ParameterType> typesById = new HashMap<Long, ParameterType>();

    /** additional mapping of parameter types */
    final static Map<String, ParameterType> typesByClass = new HashMap<String, ParameterType>();

    /** additional mapping of parameter types */
    final static Map<String, ParameterType> typesByName = new HashMap<String, ParameterType>();

    /** cached type mappers by parameter type id */
    final static Map<Long, ParameterTypeMapper> typeMappersById = Collections.synchronizedMap(new HashMap<Long, ParameterTypeMapper>());

    /** cached type mappers by java type class */
    final static Map<Class, ParameterTypeMapper> typeMappersByClass = new HashMap<Class, ParameterTypeMapper>();

    /** cached enum mappers by enum class */
    final static Map<Class, ParameterTypeMapper> enumMappersByClass = Collections.synchronizedMap(new HashMap<Class, ParameterTypeMapper>());

    /** cached object mappers by parameter id */
    final static Map<Long, ParameterAnnotationMapper> objectMappersByParamId = Collections.synchronizedMap(new HashMap<Long, ParameterAnnotationMapper>());

    /** registered bundle mappers by parameter name */
    final static Map<String, ParameterBundleMapper> bundleMappersByParamName = Collections.synchronizedMap(new HashMap<String, ParameterBundleMapper>());

    static {
        // Erzeugen von neuen Parametertypen aus den META-INF services Einträgen
        for (String metaInfServiceLine : MetaInfServices.lines(ParameterType.class)) {
            // Each services line must hold five tokens; a short line or a non-numeric id throws
            // here and fails class initialisation. A later line with the same id, class or name
            // replaces the earlier entry.
            ParameterType type = new ParameterType(metaInfServiceLine);
            registerParameterType(type);
        }

        // remap primitive types to wrapper classes
        primitiveTypes.put(Boolean.TYPE, Boolean.class);
        // getTypeMapper(Class) resolves primitives through this map, so int.class finds the mapper
        // registered for Integer.
        primitiveTypes.put(Character.TYPE, Character.class);
        primitiveTypes.put(Byte.TYPE, Byte.class);
        primitiveTypes.put(Short.TYPE, Short.class);
        primitiveTypes.put(Integer.TYPE, Integer.class);
        primitiveTypes.put(Long.TYPE, Long.class);
        primitiveTypes.put(Float.TYPE, Float.class);
        primitiveTypes.put(Double.TYPE, Double.class);
    }

    // Persistent attributes
    private Long id;

    private String name;

    private String typeClassName;

    private String mapperClassName;

    private String editorClassName;

    public ParameterType() {
        super();
    }

    /**
     * Used for the lines of {@link MetaInfServices#lines(Class)}: id, name, type class, mapper class and editor class.
     */
    private ParameterType(String metaInfServicesLine) {
        // Tabs and spaces both separate tokens and runs of them count as one, so columns may be
        // aligned. Tokens after the fifth are ignored.
        StringTokenizer tokens = new StringTokenizer(metaInfServicesLine, "\t ");
        this.id = Long.parseLong(tokens.nextToken());
        this.name = tokens.nextToken();
        this.typeClassName = tokens.nextToken();
        this.mapperClassName = tokens.nextToken();
        this.editorClassName = tokens.nextToken();
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when the class cannot be loaded; registerParameterType then files the mapper
     * under a null key.
     */
    public Class<?> getTypeClass() {
        try {
            return Class.forName(this.typeClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public String getTypeClassName() {
        return this.typeClassName;
    }

    public void setTypeClassName(String typeClassName) {
        this.typeClassName = typeClassName;
    }

    /**
     * One mapper per id is created and cached. A class that fails to load or instantiate yields a
     * cached ParameterVoidMapper, so changing mapperClassName later has no effect for that id.
     * newInstance needs an accessible no-arg constructor, and exceptions thrown by the constructor
     * propagate. The check and put are not one atomic step, so concurrent first calls may each
     * create an instance.
     */
    public ParameterTypeMapper getMapper() {
        ParameterTypeMapper mapper = typeMappersById.get(getId());
        if (mapper == null) {
            try {
                mapper = (ParameterTypeMapper) Class.forName(this.mapperClassName).newInstance();
            } catch (ClassNotFoundException cnfEx) {
                mapper = new ParameterVoidMapper();
            } catch (IllegalAccessException illAccEx) {
                mapper = new ParameterVoidMapper();
            } catch (InstantiationException instEx) {
                mapper = new ParameterVoidMapper();
            }
            typeMappersById.put(getId(), mapper);
        }
        return mapper;
    }

    public String getMapperClassName() {
        return this.mapperClassName;
    }

    public void setMapperClassName(String mapperClassName) {
        this.mapperClassName = mapperClassName;
    }

    public String getEditorClassName() {
        return this.editorClassName;
    }

    public void setEditorClassName(String editorClassName) {
        this.editorClassName = editorClassName;
    }

    /**
     * Lädt die Editor-Klasse dieses Parametertyps.
     *
     * @return editor class of this parameter type
     * @throws ClassNotFoundException if editor class was not found
     */
    public Class<?> createEditorClass() throws ClassNotFoundException {
        return Class.forName(this.editorClassName);
    }

    /**
     * Only list and map count as meta types; OBJECT_TYPE is tested by isObjectType. Throws
     * NullPointerException when the id was never set.
     */
    public boolean isMetaType() {
        return getId().longValue() == LIST_TYPE || getId().longValue() == MAP_TYPE;
    }

    public boolean isObjectType() {
        return getId().longValue() == OBJECT_TYPE;
    }

    /**
     * Liefert den registrierten Parametertyp zur Id; <code>null</code> wird als {@link #VOID_TYPE} behandelt.
     */
    public static ParameterType getById(Long id) {
        if (id == null) {
            // remap VOID_TYPE
            id = VOID_TYPE;
        }
        // Null when no type is registered for the id.
        return typesById.get(id);
    }

    /**
     * Lookup is by class name. The enum test runs after the annotation test, so an annotated enum
     * gets the enum type. Returns null when no rule matches.
     */
    public static ParameterType getByClass(Class typeClass) {
        if (typeClass == null) {
            // remap void.class
            typeClass = Void.class;
        }
        ParameterType parameterType = typesByClass.get(typeClass.getName());
        if (parameterType == null) {
            // fallback to OBJECT_TYPE for classes annotated with Resource or ConfigObjectEditor
            if (typeClass.isAnnotationPresent(Resource.class) || typeClass.isAnnotationPresent(ConfigObjectEditor.class)) {
                parameterType = typesById.get(OBJECT_TYPE);
            }
            // fallback to the enum type in case of an enum
            if (typeClass.isEnum()) {
                parameterType = typesByClass.get(Enum.class.getName());
            }
        }
        return parameterType;
    }

    /**
     * Name must not be null. Registration lowercases with the same default locale, so keys match
     * within one JVM.
     */
    public static ParameterType getByName(String name) {
        // lower case is used to avoid case insensitive problems
        return typesByName.get(name.toLowerCase());
    }

    /**
     * Enum mappers are created on first use and kept per enum class. Other classes return null
     * unless a type was registered for them. The type must not be null.
     */
    public static ParameterTypeMapper getTypeMapper(Class type) {
        if (type.isEnum()) {
            if (!enumMappersByClass.containsKey(type)) {
                enumMappersByClass.put(type, new ParameterEnumMapper(type));
            }
            return enumMappersByClass.get(type);
        }
        if (type.isPrimitive()) {
            type = primitiveTypes.get(type);
        }
        return typeMappersByClass.get(type);
    }

    /**
     * Holds only mappers created by getMapper, which every registered type has; null otherwise.
     */
    public static ParameterTypeMapper getTypeMapper(long typeId) {
        return typeMappersById.get(typeId);
    }

    /**
     * A bundle mapper registered under the parameter name always wins, even over an object mapper
     * already cached for its id.
     */
    public static ParameterAnnotationMapper getObjectMapper(Parameter parameter) {
        ParameterAnnotationMapper mapper = bundleMappersByParamName.get(parameter.getName());
        if (mapper == null) {
            mapper = objectMappersByParamId.get(parameter.getId());
        }
        if (mapper == null) {
            mapper = new ParameterObjectMapper(parameter);
            objectMappersByParamId.put(parameter.getId(), mapper);
        }
        return mapper;
    }

    public static ParameterBundleMapper getBundleMapper(Parameter parameter) {
        return bundleMappersByParamName.get(parameter.getName());
    }

    /**
     * If you need more flexible object mappers you can register it here for a parameter
     */
    public static void registerBundleMapper(Parameter parameter, ParameterBundleMapper mapper) {
        // A later registration for the same name replaces the earlier one.
        bundleMappersByParamName.put(parameter.getName(), mapper);
    }

    /**
     * Clean all bundle mappers.
     */
    public static void cleanBundleMappers() {
        bundleMappersByParamName.clear();
    }

    /**
     * Füge weitere Typ-Definitionen hinzu.
     */
    public static void registerParameterType(ParameterType type) {
        // A null name throws after the id and class maps are already updated. getMapper also fills
        // typeMappersById as a side effect.
        typesById.put(type.getId(), type);
        typesByClass.put(type.getTypeClassName(), type);
        // lower case is used to avoid case insensitive problems
        typesByName.put(type.getName().toLowerCase(), type);
        typeMappersByClass.put(type.getTypeClass(), type.getMapper());
    }

}
