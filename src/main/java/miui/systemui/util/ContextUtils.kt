package miui.systemui.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableInflater

/**
 * Fixes for running as a plug-in: the plug-in's classes come from a class loader of their own,
 * which the host's contexts and caches do not know.
 */
object ContextUtils {
    /**
     * Points the plug-in context at the class loader that loaded the plug-in, so views and
     * drawables named in the plug-in's layouts resolve to the plug-in's classes.
     */
    fun fixClassLoader(context: Context) {
        // The loader of this class is the one that loaded the plug-in.
        val pluginClassLoader = ContextUtils::class.java.classLoader
        if (context.classLoader === pluginClassLoader) {
            return
        }
        var base = context
        // The field lives on the innermost base context, so every wrapper is unwrapped first; a
        // wrapper asks its base for the loader.
        while (base is ContextWrapper) {
            base = base.baseContext
        }
        Class.forName("android.app.ContextImpl").getDeclaredField("mClassLoader").apply {
            isAccessible = true
            set(base, pluginClassLoader)
        }
    }

    /**
     * The framework caches the constructors of drawable classes named in XML for the whole
     * process; after a plug-in reload they would still build the old class loader's classes.
     */
    fun clearDrawableConstructorCache() {
        @Suppress("UNCHECKED_CAST")
        val cache = DrawableInflater::class.java.getDeclaredField("CONSTRUCTOR_MAP")
            .apply { isAccessible = true }.get(null) as MutableMap<String, Class<out Drawable>>
        // The map is shared by the whole process, so it is cleared while holding its own lock.
        synchronized(cache) {
            cache.clear()
        }
    }
}
