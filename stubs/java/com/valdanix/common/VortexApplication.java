package com.valdanix.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the company's application annotation: it makes the class it marks a Spring Boot
 * application, with component scan, auto-configuration and JPA repositories under its package.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringBootApplication
public @interface VortexApplication {

}
