package com.peldato.config.domain;

import com.peldato.util.annotation.ItacAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**  
  配置值注释类
 @see ConfigObjectEditor
*/  

@ItacAnnotation
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigObjectValue {
	
	/**值的名字*/
	String name() default "";
	
	/**值得类型*/
	Class type() default Void.class;
	
}
