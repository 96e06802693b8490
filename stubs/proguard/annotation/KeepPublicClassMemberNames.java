/*
 * Stand-in for ProGuard's annotation library (proguard.annotation.KeepPublicClassMemberNames),
 * which is not served: marks a class whose public member names the shrinker must keep. It has no
 * effect at run time.
 */
package proguard.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface KeepPublicClassMemberNames {
}
