package app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.content.res.AssetFileDescriptor
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.KeyListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button

import androidx.lifecycle.l0_2
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.vimtv.R

import g3.j_2
import g3.t
import g3.u_2
import g3.z_2

import i3.d0_2
import i3.f0_2

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * One class implements many interfaces; type picks the behaviour where methods differ.
 */
open class MultiTypeAdapter : u0.c_2, q1.b_2, a2.c_2, m.a_2, f3.c_2,
     u_2, j_2, f0_2, fc.a_2 {

    companion object {
        @JvmField
        var instance: MultiTypeAdapter? = null
    }

    @JvmField
    var type: Int

    constructor(type: Int) {
        this.type = type
    }

    /**
     * Only 4, 9, 10, 12 and 13 are kept; every other i becomes 2, and marker is ignored.
     */
    constructor(marker: cd.e_2?, i: Int) {
        type = when (i) {
            4 -> 4
            9 -> 9
            10 -> 10
            12 -> 12
            13 -> 13
            else -> 2
        }
    }

    /**
     * The argument is ignored; this form always sets type 26.
     */
    constructor(d: d0_2?) {
        type = 26
    }

    fun onEnabledChanged(temp: Boolean) {

    }

    override fun onDismiss() {
    }

    override fun a(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        // TextUtils.isEmpty covers both null and empty, so either falls back to the not_set
        // string.
        return if (TextUtils.isEmpty(listPreference.n())) listPreference.a
            .getString(R.string.not_set) else listPreference.n()
    }

    @Throws(FileNotFoundException::class)
    override fun b(file: File): Any {
        return FileInputStream(file)
    }

    override fun build(factory: z_2): t {
        // Type 24 reads a Uri as AssetFileDescriptor; every other unlisted type, including 26,
        // reads it as InputStream.
        return when (type) {
            21 -> g3.e_2(u2.f_2(this, 21), 0)
            22 -> g3.g_2(0)
            24 -> g3.e_2(factory.b(Uri::class.java, AssetFileDescriptor::class.java), 4)
            else -> g3.e_2(factory.b(Uri::class.java, InputStream::class.java), 4)
        }
    }

    override fun c(retriever: MediaMetadataRetriever, data: Any?) {
        val descriptor = data as AssetFileDescriptor
        // Offset and length restrict reading to the descriptor's slice, which matters when it lies
        // inside a larger file.
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    @Throws(IOException::class)
    override fun j(data: Any?) {
        (data as InputStream).close()
    }

    fun restoreState(inState: Bundle?, initState: Bundle?): l0_2 {
        // With no saved state, a non-null initState is copied key by key; otherwise an empty
        // instance is returned.
        if (inState == null) return if (initState == null) {
            l0_2()
        } else {
            val map = HashMap<String, Any?>()
            for (key1 in initState.keySet()) {
                map[key1] = initState.get(key1)
            }
            l0_2(map)
        }
        val keys = inState.getParcelableArrayList<Parcelable>("keys")
        val values = inState.getParcelableArrayList<Parcelable>("values")
        // keys and values are parallel lists; a missing list or a size mismatch throws
        // IllegalStateException.
        check(keys != null && values != null && keys.size == values.size) { "Invalid bundle passed as restored state" }
        // LinkedHashMap keeps the saved order; a repeated key keeps its last value.
        val map = LinkedHashMap<String, Any?>()
        for ((index, key) in keys.withIndex()) {
            // Each key must be a String, or the cast throws ClassCastException.
            map.put(key as String, values[index])
        }
        return l0_2(map)
    }

    override fun e(configuration: a2.b_2): a2.d {
        return b2.e_2(configuration.a, configuration.b, configuration.c, configuration.d)
    }

    fun isSupported(): Boolean {
        return false
    }

    override fun apply(temp: Any?): Any? {
        return null
    }


    override fun n(button: Button?, data: Any?) {
        when (type) {
            0 -> {
            }
            1 -> {
            }
            else -> {

            }
        }
    }

    fun getProviderInfoUnsupported(resolveInfo: ResolveInfo?): ProviderInfo {
        // Always throws IllegalStateException, whatever the argument.
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        return keyListener
    }

    fun wrapInputConnection(conn: InputConnection?, editorInfo: EditorInfo?): InputConnection? {
        return conn
    }
    
    fun copyBoundsInParent(data: Any?, outRect: Rect?) {
        (data as o0.f_2).a.getBoundsInParent(outRect)
    }

    fun queryResolvers(
        pm: PackageManager?,
        intent: Intent?,
        flags: Int
    ): List<ResolveInfo?> {
        return listOf()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, packageName: String?): Array<Signature?>? {
        // Throws NameNotFoundException when no package has that name.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun i(e: Throwable?) {
        // Only type 19 swallows the throwable; every other type wraps it in RuntimeException,
        // keeping it as the cause.
        when (type) {
            19 -> {
                return
            }
            else -> {
                throw RuntimeException("Request threw uncaught throwable", e)
            }
        }
    }
}
