package miui.systemui.dagger.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks a binding that belongs to the host (SystemUI), e.g. its context.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SystemUI {
}
