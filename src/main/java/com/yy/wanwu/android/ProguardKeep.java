package com.yy.wanwu.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * The annotated code should not be obfuscated by proguard.
 */
@Target(value = {ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface ProguardKeep {
}
