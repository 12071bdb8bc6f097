/*
 * Holds a mutable enabled flag and one shared instance typed as zzpc.
 */
package app.recording

import com.google.android.gms.internal.cast.zzpc

class FeatureFlags : zzpc {

    companion object {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        val instance: zzpc = FeatureFlags()
    }
}
