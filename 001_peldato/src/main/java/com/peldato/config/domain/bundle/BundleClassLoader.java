/*
 * Loads classes and per-language Properties from bundle jars held in memory. addJar reads each
 * .class entry into a byte map keyed by its dotted path. findClass defines a class from those
 * bytes on first request, caches it, drops the bytes and otherwise delegates to the supplied
 * loader. A static synchronized map keeps one loader per bundle name and is filled by
 * createBundleClassLoader.
 */
package com.peldato.config.domain.bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BundleClassLoader extends ClassLoader {
 
  ClassLoader parentClassLoader;
  String checkSum;
 
  Map<String, byte[]> classBytes = new HashMap<>();
  Map<String, Class> classes = new HashMap<>();
  Map<String, Properties> resources = new HashMap<>();
  
  /**
   * Constructor 
   * @param classLoader
   */
  BundleClassLoader(ClassLoader classLoader) {
    // The implicit super() keeps the system class loader as loadClass's parent, so this loader is
    // only used from findClass, after local bytes.
    parentClassLoader = classLoader;
  }
  
  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException {
    Class<?> type = classes.get(name);
    if (type != null) {
      return type;
    }
 
    // Keys carry the ".class" suffix because addJar stores "a/b/C.class" as "a.b.C.class".
    byte[] bytes = classBytes.get(name + ".class");
    if (bytes != null) {
      type = defineClass(name, bytes, 0, bytes.length);
      classes.put(name, type);
      // Once defined, a class is served from the classes map, so its bytes are no longer needed
      // and defineClass is never called twice for one name.
      classBytes.remove(name + ".class");
      return type;
    }
 
    type = parentClassLoader.loadClass(name);
    classes.put(name, type);
    return type;
  }
 
  public Properties getLanguage(String language) {
    return resources.get(language);
  }
  

  public void addJar(InputStream byteStream) throws IOException {
    
    ZipInputStream zipStream = new ZipInputStream(byteStream);
    ZipEntry zipEntry = zipStream.getNextEntry();
    while (zipEntry != null) {
      if (!zipEntry.isDirectory()) {
        if (zipEntry.getName().endsWith(".class")) {
          // Only class entries are kept; every other file in the jar is skipped.
          classBytes.put(zipEntry.getName().replace('/','.'), readBytes(zipStream));
        }
      }
      zipEntry = zipStream.getNextEntry();
    }

  }
  
  public void addResources(String language, Properties properties) {
    resources.put(language, properties);
  }
  

  
  public void setCheckSum(String checkSum) {
    this.checkSum = checkSum;
  }
  
  public String getCheckSum() {
    return checkSum;
  }
  
  byte[] readBytes(InputStream stream) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
    byte[] block = new byte[1024];
    int len = stream.read(block);
    
    // read returns -1 at the end of the current zip entry, so only that entry's bytes are
    // collected.
    while (len > 0) {
      buffer.write(block, 0, len);
      len = stream.read(block);
    }
 
    return buffer.toByteArray();
  }

  /**
   * Registering an existing bundle name replaces its loader; the set from getBundleNames is a live
   * view, so iterating it needs a lock on the map.
   */
  private static final Map<String,BundleClassLoader> bundleClassLoaders = Collections.synchronizedMap(new HashMap<>());
  
  public static Set<String> getBundleNames() {
    return bundleClassLoaders.keySet();
  }
  
  public static BundleClassLoader getBundleClassLoader(String bundle) {
    return bundleClassLoaders.get(bundle);
  }
  
  public static BundleClassLoader createBundleClassLoader(ClassLoader parentClassLoader, String bundle) {
    BundleClassLoader bundleClassLoader = new BundleClassLoader(parentClassLoader);
    bundleClassLoaders.put(bundle, bundleClassLoader);
    return bundleClassLoader;
  }

}
