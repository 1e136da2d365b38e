/*
 * Builds the background of a focus notification's remote view from the template's background info.
 * setRemoteViewsBackground chooses between the picture icon, a solid color, or, for type 2, a
 * composed background made by createPartBg. createPartBg draws the icon into a bitmap and takes a
 * Palette swatch color from it, which darkenColor darkens. It then crops a copy with resizeAndCrop
 * and paints a horizontal gradient over that copy.
 */
package miui.systemui.notification.focus.module

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.service.notification.StatusBarNotification
import android.widget.RemoteViews

import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

import com.android.systemui.miui.notification.R

import miui.systemui.notification.focus.PaletteUtils
import miui.systemui.notification.focus.model.BgInfo
import miui.systemui.notification.focus.model.Template

class ModuleDecoLandBackground(ctx: Context, template: Template, sbn: StatusBarNotification) : FocusModule(ctx, template, sbn) {
    companion object {
        private const val COLOR_ALPHA = 255
    }

    private val bgInfo: BgInfo? = template.bgInfo

    /**
     * All three images are cleared first so that a null icon, which leaves every later
     * null-chained step doing nothing, does not leave old bitmaps on screen.
     */
    private fun createPartBg(icon: Icon?, views: RemoteViews) {
        views.setImageViewBitmap(R.id.focus_notify_tiny_alpha_image, null)
        views.setImageViewBitmap(R.id.focus_notify_tiny_part_image, null)
        views.setImageViewBitmap(R.id.focus_notify_tiny_bg_image, null)
        val drawable: Drawable? = icon?.loadDrawable(ctx)
        val createBitmap: Bitmap? = drawable?.let { Bitmap.createBitmap(it.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888) }
        val canvas: Canvas? = createBitmap?.let { Canvas(it) }
        canvas?.let { drawable?.setBounds(0, 0, it.width, canvas.height) }
        canvas?.let { drawable?.draw(it) }
        val resizeAndCrop: Bitmap? = createBitmap?.let { resizeAndCrop(it) }
        val createBitmap2: Bitmap? = resizeAndCrop?.let { Bitmap.createBitmap(it.width, resizeAndCrop.height, resizeAndCrop.config) }
        val findBackgroundSwatch: Palette.Swatch = PaletteUtils.findBackgroundSwatch(createBitmap)
        // Each channel is scaled by 0.3 at full alpha, so a swatch of (200, 100, 50) becomes (60,
        // 30, 15).
        val darkenColor: Int = darkenColor(ColorUtils.setAlphaComponent(findBackgroundSwatch.getRgb(), COLOR_ALPHA), 0.3f)
        // This fills the full-size bitmap with the opaque darkened color, replacing the drawn
        // icon, so both images set below show that solid color.
        canvas?.drawColor(darkenColor)
        views.setImageViewBitmap(R.id.focus_notify_tiny_alpha_image, createBitmap)
        views.setImageViewBitmap(R.id.focus_notify_tiny_bg_image, createBitmap)
        val canvas2: Canvas? = createBitmap2?.let { Canvas(it) }
        // canvas2 exists only when resizeAndCrop is non-null, so the copy is drawn only when a
        // cropped bitmap exists.
        canvas2?.drawBitmap(resizeAndCrop!!, 0.0f, 0.0f, null as Paint?)
        val paint = Paint()
        paint.shader = resizeAndCrop?.let {
             // The gradient runs left to right across the cropped width, from the darkened color
             // to the same color at alpha 127 (255 × 0.5, truncated).
             LinearGradient(0.0f, 0.0f, it.width.toFloat(), 0.0f, darkenColor,
                darkenColor(ColorUtils.setAlphaComponent(findBackgroundSwatch.getRgb(), COLOR_ALPHA), 0.3f, 0.5f),
                Shader.TileMode.CLAMP)
        }
        canvas2?.drawRect(0.0f, 0.0f, resizeAndCrop?.width?.toFloat() ?: 0f, resizeAndCrop?.height?.toFloat() ?: 0f, paint)
        views.setImageViewBitmap(R.id.focus_notify_tiny_part_image, createBitmap2)
    }

    /**
     * Channels are multiplied by ratio and alpha by alphaRatio, then truncated to Int; for
     * example, alpha 255 with an alphaRatio of 0.5 gives 127.
     */
    private fun darkenColor(color: Int, ratio: Float, alphaRatio: Float = 1.0f): Int {
        val alpha = (Color.alpha(color) * alphaRatio).toInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        val newRed = Math.max((red * ratio).toInt(), 0)
        val newGreen = Math.max((green * ratio).toInt(), 0)
        val newBlue = Math.max((blue * ratio).toInt(), 0)

        return Color.argb(alpha, newRed, newGreen, newBlue)
    }

    // Scales the bitmap to cover the target size, then crops it around the center.
    private fun resizeAndCrop(bitmap: Bitmap): Bitmap {
        val width = ctx.resources.getDimension(R.dimen.focus_notify_tiny_part_bg_width_v2).toInt()
        val height = ctx.resources.getDimension(R.dimen.focus_notify_tiny_extend_height).toInt()
        // Only the shorter side is scaled to its target and the other side is center-cropped; with
        // a 300×120 target, a 100×200 bitmap scales by 3 to 300×600 and is cut from y = 240. The
        // scaled long side must reach its target, or the crop region falls outside the bitmap.
        return if (bitmap.width < bitmap.height) {

            val scale = width.toFloat() / bitmap.width
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, (bitmap.height * scale).toInt(), true)

            Bitmap.createBitmap(scaledBitmap, 0, (scaledBitmap.height - height) / 2, width, height)
        } else {
            val scale = height.toFloat() / bitmap.height
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), height, true)

            Bitmap.createBitmap(scaledBitmap, (scaledBitmap.width - width) / 2, 0, width, height)
        }
    }

    private fun setRemoteViewsBackground(views: RemoteViews) {
        val picBg: Icon? = getIcon(bgInfo?.picBg)
        val containsKey: Boolean = bitmapBundle?.containsKey(bgInfo?.picBg) ?: false
        // This branch is skipped only when bitmapBundle holds the picBg key but no icon could be
        // resolved from it.
        if (!containsKey || picBg != null) {
            if (bgInfo?.type != 2) {
                if (picBg != null) {
                    views.setImageViewIcon(R.id.focus_notify_tiny_bg_image, picBg)
                } else {
                    // If there is no picture, colorBg, when set, becomes the container's
                    // background color.
                    colorBg?.let { color -> views.setInt(R.id.bg_tiny_container, "setBackgroundColor", color) }
                }
            } else {
                createPartBg(picBg, views)
            }
        }
    }
    /**
     * The same layout is returned for any module and remote-view flag.
     */
    override fun getLayoutId(module: String, isRemoteView: Boolean): Int {
        return R.layout.focus_notification_module_deco_land_background
    }
    override fun createView(module: String, remoteViews: RemoteViews) {
    }
}
