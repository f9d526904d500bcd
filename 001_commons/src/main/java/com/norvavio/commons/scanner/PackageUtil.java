/*
 * Collects fully qualified class names under a package and all its subpackages. It asks the
 * context class loader for every resource matching the package path, then walks directories for
 * file URLs or filters entries for jar URLs. Both branches add to one insertion-ordered set, so a
 * name found under several classpath roots appears once. I/O or URI failures are printed and
 * whatever was gathered so far is returned.
 */
package com.norvavio.commons.scanner;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
* @Description: 包扫描，找出包及其子包下的全部类名（类目录与jar均可）
*/
public class PackageUtil {

    /**
     * 返回包内全部类的完整类名，包不存在时返回空集合
     */
    public static Set<String> findPackageClass(String packageName){
        Set<String> classes = new LinkedHashSet<String>();
        // Turns com.a.b into com/a/b, the form that both resource lookup and jar entry names use.
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
            while(urls.hasMoreElements()){
                URL url = urls.nextElement();
                if("file".equals(url.getProtocol())){
                    findInFolder(new File(url.toURI()), packageName, classes);
                }else if("jar".equals(url.getProtocol())){
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while(entries.hasMoreElements()){
                        String name = entries.nextElement().getName();
                        // The trailing slash keeps a sibling such as com/ab out when scanning
                        // com/a, and subpackage entries still match the prefix.
                        if(name.startsWith(path + "/") && name.endsWith(".class")){
                            // Dropping six characters removes the .class suffix, e.g.
                            // com/a/X.class becomes com.a.X.
                            classes.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }catch (IOException | URISyntaxException e){
            e.printStackTrace();
        }
        return classes;
    }

    private static void findInFolder(File folder, String packageName, Set<String> classes){
        File[] files = folder.listFiles();
        // listFiles gives null when the path is not a readable directory, so the walk stops there
        // instead of failing.
        if(files == null) return;
        for(File file : files){
            String name = file.getName();
            if(file.isDirectory()){
                // Each subdirectory extends the package name, so classes in nested folders get
                // their full dotted name.
                findInFolder(file, packageName + "." + name, classes);
            }else if(name.endsWith(".class")){
                classes.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }
}
