/*
 * Bundles several unrelated Android and AndroidX callbacks into one open class: a list-preference
 * summary, stream open and close helpers, media retriever setup, SavedStateHandle restoration from
 * a Bundle, and a SQLite open-helper factory that hands off to the framework one. The integer
 * `type` is the only per-instance state. It is set at construction but stays public and mutable,
 * and onButtonClick and i branch on it.
 */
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

import androidx.arch.core.util.Function
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.SavedStateHandle
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.vimtv.R

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import dialog.DialogCallback

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

open class MultiTypeAdapter : DialogCallback, Preference.SummaryProvider<Preference>,
    SupportSQLiteOpenHelper.Factory, Function<Any?, Any?> {

    companion object {
        @JvmField
        var instance: MultiTypeAdapter? = null
    }

    /**
     * Read by onButtonClick and i; with the value 19, i swallows the throwable it is given.
     */
    @JvmField
    var type: Int

    constructor(type: Int) {
        this.type = type
    }

    /**
     * Values 4, 9, 10, 12 and 13 are kept as given and every other value falls to 2, so i = 7
     * gives type 2; marker is not read.
     */
    constructor(marker: Any?, i: Int) {
        type = when (i) {
            4 -> 4
            9 -> 9
            10 -> 10
            12 -> 12
            13 -> 13
            else -> 2
        }
    }

    fun onEnabledChanged(temp: Boolean) {

    }

    override fun onDismiss() {
    }

    /**
     * A Preference that is not a ListPreference fails the cast; TextUtils.isEmpty treats a null
     * entry as empty, so both cases show the localized not_set string.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context
            .getString(R.string.not_set) else listPreference.entry
    }

    @Throws(FileNotFoundException::class)
    fun open(file: File): Any {
        return FileInputStream(file)
    }

    fun initialize(retriever: MediaMetadataRetriever, data: Any?) {
        // Any other type fails the cast; only the region of length bytes starting at startOffset
        // is handed to the retriever, not the whole file.
        val descriptor = data as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    /**
     * A null or non-InputStream argument fails the cast before close is reached.
     */
    @Throws(IOException::class)
    fun close(data: Any?) {
        (data as InputStream).close()
    }

    /**
     * Saved state wins. initState is consulted only when inState is null, and then each of its
     * keys is copied as a default; with both null the handle starts empty.
     */
    fun restoreState(inState: Bundle?, initState: Bundle?): SavedStateHandle {
        if (inState == null) return if (initState == null) {
            SavedStateHandle()
        } else {
            val map = HashMap<String, Any?>()
            for (key1 in initState.keySet()) {
                map[key1] = initState.get(key1)
            }
            SavedStateHandle(map)
        }
        val keys = inState.getParcelableArrayList<Parcelable>("keys")
        val values = inState.getParcelableArrayList<Parcelable>("values")
        // Throws IllegalStateException when either list is missing or their sizes differ, such as
        // 3 keys against 2 values.
        check(keys != null && values != null && keys.size == values.size) { "Invalid bundle passed as restored state" }
        // LinkedHashMap keeps the bundle's key order; a repeated key keeps its last value.
        val map = LinkedHashMap<String, Any?>()
        for ((index, key) in keys.withIndex()) {
            // Keys and values are paired by position, and each key element must really be a String
            // or the cast throws.
            map.put(key as String, values[index])
        }
        return SavedStateHandle(map)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // A new framework factory is built on every call.
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    fun isSupported(): Boolean {
        return false
    }

    override fun apply(temp: Any?): Any? {
        return null
    }


    override fun onButtonClick(button: Button?, data: Any?) {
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
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        return keyListener
    }

    fun wrapInputConnection(conn: InputConnection?, editorInfo: EditorInfo?): InputConnection? {
        return conn
    }
    
    fun copyBoundsInParent(data: Any?, outRect: Rect?) {
        (data as AccessibilityNodeInfoCompat).unwrap().getBoundsInParent(outRect)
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
        return pm.getPackageInfo(packageName ?: "", PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * When type is 19 the throwable is dropped; for any other type, such as 2, it is rethrown
     * wrapped in a RuntimeException with e as the cause.
     */
    fun i(e: Throwable?) {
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
