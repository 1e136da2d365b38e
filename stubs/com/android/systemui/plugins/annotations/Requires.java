// Host stand-in: the host's annotation that names the plug-in interface and version a class needs.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME) public @interface Requires { Class<?> target(); int version(); }
