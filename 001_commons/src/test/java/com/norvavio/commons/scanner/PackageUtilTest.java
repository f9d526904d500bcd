/*
 * Covers three cases: a class directory that includes a subpackage, a jar on the test classpath,
 * and an unknown package that must give an empty set rather than null.
 */
package com.norvavio.commons.scanner;

import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

public class PackageUtilTest {

    @Test
    public void findPackageClass() {
        // 类目录，含子包
        Set<String> classes = PackageUtil.findPackageClass("com.norvavio.commons");
        assertTrue(classes.contains("com.norvavio.commons.BeanValidator"));
        assertTrue(classes.contains("com.norvavio.commons.scanner.PackageUtil"));
        // jar
        assertTrue(PackageUtil.findPackageClass("org.junit.runner").contains("org.junit.runner.JUnitCore"));
        assertTrue(PackageUtil.findPackageClass("no.such.pkg").isEmpty());
    }
}
