/*
 * Provides one class whose many interface overrides return fixed results or ignore their input: no
 * samples skipped, reads that set buffer flags to 4, an empty feature list, session start/finish
 * calls that only log, and WebView provider calls that throw. Alongside these, the companion holds
 * a shared INSTANCE, constant markers and static helpers for precondition checks, list building,
 * logging, stack-trace text, byte and string formatting, lifecycle scope lookup and data store
 * creation. The only mutable shared state is the cached mViewFlags field and its fetched flag,
 * which setViewFlagsBits fills on its first call and reuses afterwards. getLifecycleScope also
 * publishes one scope per lifecycle through a compare-and-set.
 */
package app.util

import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.activity.o_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.s_2
import bytes.DataBuffer
import collections.ArrayCollection
import collections.ArrayHelpers
import collections.EmptyListHolder
import com.google.android.gms.common.logging.Logger
import com.google.android.gms.internal.ads.f5_2
import com.google.android.gms.internal.ads.zzack
import com.google.android.gms.internal.ads.zzadt
import com.google.android.gms.internal.ads.zzadu
import com.google.android.gms.internal.firebase_auth_api.j3_2
import com.google.android.gms.internal.firebase_auth_api.y_2
import com.google.android.gms.internal.firebase_auth_api.z_2
import com.google.android.gms.internal.play_billing.zziv
import com.google.protobuf.h_2
import component.Component
import construction.InstanceFactory
import coroutines.CompletableSlot
import coroutines.Dispatcher
import coroutines.DispatcherExecutor
import coroutines.ExecutorDispatcher
import coroutines.IndexedAction
import coroutines.ScopeFactory
import coroutines.StandardDispatchers
import datastore.DataSerializer
import datastore.FileDataStore
import datastore.MigrationsInitializer
import decoder.InputBuffer
import dispatch.CoroutineScopeHandle
import dispatch.MainDispatcherHolder
import format.FormatInput
import functions.NoArgFunction
import handling.DefaultStoreHandler
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor
import logging.LogUtil
import omsdk.SessionAdapter
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import platform.PlatformSupport
import source.SampleReader
import transport.BufferAllocator
import validation.ConditionException
import webview.ProviderFactory
import wire.WritableBuffer

/**
 * No override reads or writes instance fields, so every instance behaves the same and one shared
 * instance can stand in for any of these interfaces.
 */
class CommonUtils() : com.google.android.gms.internal.ads.l2_2, com.google.android.gms.internal.ads.zzgzx,
    com.google.android.gms.internal.ads.zzfsz,
    com.google.android.gms.internal.ads.zzgrx,
    com.google.android.gms.internal.firebase_auth_api.zzzz,
    com.google.android.gms.tasks.OnFailureListener,
    com.google.android.gms.internal.measurement.zzki,
    com.google.android.gms.internal.play_billing.zzbo,
    com.google.android.gms.stats.zzd,
    SessionAdapter,
    SampleReader,
    Component,
    BufferAllocator,
    InstanceFactory,
    ProviderFactory {

    /**
     * The Int argument is ignored; this only delegates to the no-argument constructor.
     */
    constructor(i: Int) : this()

    // Clears bits 0xc of the view's mViewFlags and sets the given bits.
    fun setViewFlagsBits(view: View, flags: Int) {
        // The lookup runs at most once per process. The fetched flag is set even when the field is
        // missing, so a failed lookup is never retried and later calls simply do nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField?.apply {
                    isAccessible = true
                }
            } catch (noSuchFieldException: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }

        val field: Field? = viewFlagsField
        if (field != null) {
            try {
                // Worked example: currentFlags 0x0D and flags 0x04 give 0x0D and not 0xC = 0x01,
                // then 0x01 or 0x04 = 0x05.
                val currentFlags = field.getInt(view)
                // Bits 2 and 3 (mask 0xc) are cleared before flags is ORed in. flags is not masked,
                // so any of its other bits are set as well.
                viewFlagsField?.setInt(view, flags or (currentFlags and 0xc.inv()))
            } catch (illegalAccessException: IllegalAccessException) {

            }
        }
    }

    /**
     * Reports zero samples skipped whatever count is requested.
     */
    override fun skipSamples(l: Long): Int {
        return 0
    }

    override fun apply(obj: Any): Any {
        return (obj as zziv).b()
    }

    override fun zze(): zzadu {
        return zzadt(Long.MIN_VALUE + 1, 0L)
    }

    override fun checkError() {}

    override fun a(l: Long) {}

    /**
     * Ignores formatInput and readFlags and gives the same buffer flag and return value on every
     * call, so no data is ever placed in the buffer.
     */
    override fun readSample(formatInput: FormatInput, buffer: InputBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    /**
     * Always ready, so callers never wait before calling readSample.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * Returns -1 for every input.
     */
    override fun f(input: zzack): Long {
        return -1L
    }

    /**
     * Clamps the hint into 4096..1048576. For example, 100 becomes 4096, 8192 stays 8192 and
     * 2000000 becomes 1048576. Each call gets a fresh DataBuffer.
     */
    override fun allocate(capacityHint: Int): WritableBuffer {
        val capacity = Math.min(1048576, Math.max(4096, capacityHint))
        return WritableBuffer(DataBuffer(), capacity)
    }

    override fun onFailure(
        e: Exception
    ) {
        val logger: Logger = j3_2.d
        // A null message becomes the text "null" here, so only a truly empty message takes the
        // prefix-only branch.
        val message: String = e.message.toString()
        logger.c(
            if (message.isNotEmpty()) "SmsRetrieverClient failed to start: ".plus(message)
            else "SmsRetrieverClient failed to start: "
        )
    }


    /**
     * Returns the same shared empty array on every call.
     */
    override fun features(): Array<String> {
        return EMPTY_STRINGS
    }


    /**
     * start and finish only log and change no state.
     */
    override fun start() {
        LogUtil.logMessage("b", "OMSDK implementation: OMSessionAdapter.start(), ignored. Session init failed.")
    }

    override fun finish() {
        LogUtil.logMessage("b", "OMSDK implementation: OMSessionAdapter.finish(), ignored. Session init failed.")
    }

    override fun construct(): Any {
        // Each call builds a new map. It orders keys by natural ordering, so keys put into it must
        // be mutually Comparable.
        return ConcurrentSkipListMap<Any?, Any?>()
    }

    /**
     * Both WebView provider methods throw unconditionally and never return a value.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        throw java.lang.UnsupportedOperationException("This should never happen, if this method was called it " + "means we're trying to reach into WebView APK code on an incompatible device. This most likely " + "means the current method is being called too early, or is being called on start-up rather than " + "lazily")
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        throw java.lang.UnsupportedOperationException("This should never happen, if this method was called it " + "means we're trying to reach into WebView APK code on an incompatible device. This most likely " + "means the current method is being called too early, or is being called on start-up rather than " + "lazily")
    }

    companion object {
        /**
         * Null until a lookup succeeds. It stays null after a failed lookup, and
         * viewFlagsFieldFetched tells those two cases apart.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        @JvmField
        val INT_SERIALIZER: y_2 = y_2(1)

        @JvmField
        val LONG_SERIALIZER: z_2 = z_2(1)

        @JvmField
        val INSTANCE = CommonUtils()

        @JvmField
        val NO_OP_CALLBACK: IndexedAction = IndexedAction(13)

        @JvmField
        val EMPTY_RESULT = f5_2()

        @JvmField
        val REMOVED_TASK_MARKER = s_2("REMOVED_TASK", 13)

        @JvmField
        val CLOSED_EMPTY_MARKER = s_2("CLOSED_EMPTY", 13)

        @JvmField
        val EMPTY_STRINGS: Array<String> = arrayOf()

        private const val TAG = "InstallReferrerClient"

        /**
         * Both log helpers use the same TAG and stay silent unless that tag is loggable at the
         * given level.
         */
        @JvmStatic
        fun logVerbose(message: String) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, message)
            }
        }

        @JvmStatic
        fun stackTraceToString(e: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            // The flush pushes any text buffered in the PrintWriter into the StringWriter before
            // that text is read.
            pw.flush()
            return sw.toString()
        }

        @JvmStatic
        fun checkValid(
            tail: Any?,
            x: String,
            lastEntry: Boolean
        ) {
            // Has no effect when lastEntry is true. Otherwise it throws a ConditionException built
            // from x and tail.
            if (!lastEntry) {
                throw ConditionException(
                    o_2.w(x, tail)
                )
            }
        }

        @JvmStatic
        fun isNotUtf8ContinuationByte(b: Byte): Boolean {
            // Bytes are signed, so UTF-8 continuation bytes 0x80..0xBF appear as -128..-65. For
            // example, 0x80 (-128) and 0xBF (-65) give false, while 'A' (65) and 0xC3 (-61) give
            // true.
            return b > -65
        }

        @JvmStatic
        fun addSuppressedException(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects self-suppression, so an exception passed with itself
            // is skipped.
            if (e !== exception) {
                PlatformSupport.current.addSuppressed(e, exception)
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                // A null errorMessage becomes the text "null".
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Uses the non-short-circuit or, so both bounds are always compared. With size 3 only
            // 0..2 pass, and with size 0 every index throws.
            if ((index < 0) or (index >= size)) {
                throw IndexOutOfBoundsException()
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkStateNotNull(reference: Any?) {
            if (reference == null) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkStateNotNullWithMessage(reference: Any?, errorMessage: String?) {
            // A null errorMessage again turns into the text "null".
            reference ?: throw IllegalStateException(errorMessage.toString())
        }

        /**
         * Gives -1 for an empty list.
         */
        @JvmStatic
        fun lastIndex(list: List<*>): Int = list.size - 1

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> = Collections.singletonList(element)

        @JvmStatic
        fun listOf(vararg elements: Any?): List<Any?> =
            if (elements.isNotEmpty()) ArrayHelpers.asList(elements) else EmptyListHolder.instance

        @JvmStatic
        fun arrayListOf(vararg elements: Any?): ArrayList<Any?> = if (elements.isEmpty()) ArrayList()
        else ArrayList(ArrayCollection(elements, true))


        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun asExecutor(dispatcher: Dispatcher): Executor =
            (dispatcher as? ExecutorDispatcher)?.executor() ?: DispatcherExecutor(dispatcher)

        @JvmStatic
        fun appendObjectIdentity(obj: Any?, sb: StringBuilder) {
            obj ?: run {
                sb.append("null")
                return
            }
            val simpleName = obj.javaClass.simpleName
            // simpleName is empty for anonymous classes. The fallback then strips the package, so
            // "a.b.Foo$1" becomes "Foo$1", and a name with no dot is kept whole.
            val name = simpleName
                .takeIf { it.isNotEmpty() }
                ?: obj::class.java.name.let { fullName ->
                    fullName.lastIndexOf('.').let { lastDot ->
                        if (lastDot > 0) fullName.substring(lastDot + 1)
                        else fullName
                    }
                }
            sb.append(name)
            sb.append('{')
            // Output looks like "Foo{1b6d3586"; no closing brace is appended here.
            sb.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        @JvmStatic
        fun newEmptyPair(): CompletableSlot<Any?> = CompletableSlot(null)

        @JvmStatic
        fun readLittleEndianShort(i: Int, data: ByteArray): Int {
            // The 0xFF masks undo sign extension and data[i] is the low byte. For example, bytes
            // 0x34, 0x12 give 0x1234 = 4660, and 0xFF, 0x00 give 255. The index i+1 must be inside
            // the array.
            val b0: Int = data[i].toInt().and(0xFF)
            val b1: Int = data[i + 1].toInt().and(0xFF)
            return (b1 shl 8) or b0
        }

        @JvmStatic
        fun interleave(s1: String, s2: String): String {
            val diff = s1.length - s2.length
            // s1 must be the same length as s2 or exactly one longer. For example, "ace" with "bd"
            // gives "abcde", while "ab" with "abc" throws.
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val sb = StringBuilder(s1.length + s2.length)
            for (i in s1.indices) {
                sb.append(s1[i])
                if (i < s2.length) {
                    sb.append(s2[i])
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun getLifecycleScope(owner: androidx.lifecycle.n_2): LifecycleCoroutineScopeImpl {
            val lifecycle = owner.lifecycle
            // This is a get-or-create loop without locks. A scope already stored in the
            // lifecycle's reference is returned at once. Otherwise a new scope is built and
            // offered with compare-and-set from null.
            while (true) {
                val scopeRef = lifecycle.a
                val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) return existing
                val context = com.google.android.gms.internal.ads.m_2.e().plus(MainDispatcherHolder.dispatcher.immediate())
                val created = LifecycleCoroutineScopeImpl(lifecycle, context)
                while (true) {
                    // Only the caller whose compare-and-set wins runs the registration call and
                    // returns the new scope. A losing caller drops its scope, breaks out once the
                    // reference is non-null, and returns the stored scope on the next outer pass.
                    // If the reference still reads null, it retries the compare-and-set.
                    if (scopeRef.compareAndSet(null, created)) {
                        androidx.activity.p_2.H(
                            created,
                            MainDispatcherHolder.dispatcher.immediate(),
                            0,
                            androidx.lifecycle.j_2(created, null),
                            2
                        )
                        return created
                    }
                    if (scopeRef.get() != null) break
                }
            }
        }

        @JvmStatic
        fun createDataStore(
            serializer: DataSerializer<Any?>,
            list: List<Any?> = EmptyListHolder.instance,
            scope: CoroutineScopeHandle = ScopeFactory.create(StandardDispatchers.background.plus(com.google.android.gms.internal.ads.m_2.e())),
            producer: NoArgFunction,
        ): FileDataStore<Any?> {
            // Each store gets a fresh handler. The migrations list, which is empty by default, is
            // wrapped in a single MigrationsInitializer. The default scope runs on the background
            // dispatcher.
            val handler = DefaultStoreHandler()
            return FileDataStore(
                producer,
                serializer, singletonListOf(MigrationsInitializer(list, null)),
                handler, scope,
            )
        }

        // Escapes the bytes C-style; non-printable ones become three octal digits.
        @JvmStatic
        fun escapeBytes(bytes: h_2): String {
            val sb = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                // toInt sign-extends a signed byte, so values above 0x7F arrive negative and fall
                // to the octal branch. The masks still yield three digits there, so -1 becomes
                // \377.
                val b = bytes.g(i).toInt()
                sb.append(
                    when (b) {
                        // Quotes and backslash are matched before the 32..126 printable range,
                        // which contains 34, 39 and 92, so they are escaped rather than copied.
                        // For example, 65 gives "A", 0 gives "\000" and 27 gives "\033".
                        34 -> "\\\""
                        39 -> "\\'"
                        92 -> "\\\\"
                        7 -> "\\a"
                        8 -> "\\b"
                        9 -> "\\t"
                        10 -> "\\n"
                        11 -> "\\v"
                        12 -> "\\f"
                        13 -> "\\r"
                        in 32..126 -> b.toChar().toString()
                        else -> "\\" +
                                ('0' + ((b shr 6) and 0x03)) + // octal higher two
                                ('0' + ((b shr 3) and 0x07)) + // octal middle three
                                ('0' + (b and 0x07)) // octal lower three
                    }
                )
            }
            // Bytes that need escaping take two to four characters, so the initial capacity is
            // only a lower bound.
            return sb.toString()
        }
    }
}
