// Stand-in for Anko's internals (not served by any registry): starts an activity with extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Only Int and String extras pass here; Anko also accepts null, Boolean, Long,
            // Serializable and more, where this throws.
            when (value) {
                is Int -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key: ${value?.javaClass}")
            }
        }
        ctx.startActivity(intent)
    }
}
