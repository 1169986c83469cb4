package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import app.completion.FailureWrapper
import app.completion.LambdaWrapper
import app.coroutines.NoReceiverContextCoroutine
import app.coroutines.NoReceiverCoroutine
import app.coroutines.ReceiverContextCoroutine
import app.coroutines.ReceiverCoroutine
import app.functions.BinaryFunction
import app.functions.UnaryFunction
import app.pair.Pair2
import app.pair.Result
import androidx.core.content.ContextCompat as AndroidResources
import app.range.IntProgression
import app.range.IntRange
import app.suspension.BaseResumableImpl
import app.suspension.ResumableImpl
import app.util.CommonUtils as Failures
import app.vision.text.TextResult
import bitmatrix.BitMatrix
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor as ResumeInterceptor
import kotlin.coroutines.EmptyCoroutineContext as EmptyResumeContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * An object that contains utility functions.
 */
internal object ToastUtils {
    // The OK-button message dialog under the name MultiCallback calls it by.
    @JvmStatic
    fun showMessage(context: android.content.Context, message: String) =
        app.dialog.DialogUtils.showMessage(context, message)


    var appContext: Context? = null
    var instance: ToastUtils? = null

    /**
     * Wraps the failure held by [result] in a [FailureWrapper], or pairs [result] with [lambda] in a [LambdaWrapper].
     * Otherwise returns [result] itself.
     * @param result T to wrap.
     * */
    fun <T> wrapResult(result: T, lambda: UnaryFunction<Any?, Any?>?): Any? {
        // Checks run in this order, so a failure wins and the lambda is ignored. With no failure
        // and no lambda, result is returned as is.
        return Result.exceptionOrNull(result)?.let { FailureWrapper(it) } ?: lambda?.let { LambdaWrapper(result, it) } ?: result
    }

    /**
     * Shows a toast with a message.
     * @param context The context to use.
     * @param text The message to display.
     */
    @JvmStatic
    fun showToast(context: Context?, text: String) {
        // An empty message shows no toast.
        if (text.isNotEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns a range from this value to [to] - 1, or [IntRange.EMPTY_RANGE] if [to] is [Int.MIN_VALUE].
     *
     * @param to End bound, exclusive.
     * @return IntRange of the numbers from this value up to [to], exclusive.
     */
    internal infix fun Int.until(to: Int): IntRange {
        // to - 1 would overflow at Int.MIN_VALUE, so that bound maps to the empty range. Example:
        // 3 until 6 gives IntRange(3, 5).
        return if (to <= Int.MIN_VALUE) IntRange.EMPTY_RANGE else IntRange(this, to - 1)
    }

    /**
     * Appends [element] to this [Appendable], passing it through [transform] first when one is given.
     *
     * @param element Any?
     * @param transform Function applied to the element before appending.
     */
    internal fun Appendable.appendElement(element: Any?, transform: UnaryFunction<Any?, Any?>?) {
        when {
            // The transform must return a CharSequence or null, or the cast throws. A null element
            // matches CharSequence?, and Appendable writes it as "null".
            transform != null -> append(transform.invoke3(element) as CharSequence?)
            else -> when (element) {
                is CharSequence? -> append(element)
                is Char -> append(element)
                else -> append(element.toString())
            }
        }
    }

    /**
     * Calculate the penalty score for the lengths of runs in the given byte matrix.
     *
     * @param array The byte matrix representing the grid of the QR code.
     * @param isHorizontal True if the runs are horizontal.
     * @return Integer representing the penalty score.
     */
    internal fun calculateRunPenalty(array: BitMatrix, isHorizontal: Boolean): Int {
        val outerLoopLimit = if (isHorizontal) array.rows else array.columns
        val innerLoopLimit = if (isHorizontal) array.columns else array.rows
        val arrayData = array.cells

        var totalRunsPenalty = 0

        for (y in 0 until outerLoopLimit) {
            // As a byte, -1 starts each line so the first cell always opens a new run, as long as
            // no cell holds -1.
            var lastBit = -1
            var numConsecutiveBits = 0

            for (x in 0 until innerLoopLimit) {
                val currentBit = if (isHorizontal) arrayData[y][x] else arrayData[x][y]

                if (currentBit == lastBit.toByte()) {
                    numConsecutiveBits += 1
                } else {
                    if (numConsecutiveBits >= 5) {
                        // A run of n >= 5 equal cells adds 3 + (n - 5). For example, a run of 5
                        // scores 3 and a run of 7 scores 5.
                        totalRunsPenalty += numConsecutiveBits - 5 + 3
                    }
                    numConsecutiveBits = 1
                    lastBit = currentBit.toInt()
                }
            }

            // The last run of a line ends at the edge without a change of value, so it is scored
            // here.
            if (numConsecutiveBits >= 5) {
                totalRunsPenalty += numConsecutiveBits - 5 + 3
            }
        }

        return totalRunsPenalty
    }

    /**
     * Logging utility for error level messages.
     * @param tag The tag identifier for the log message.
     * @param message The actual log message.
     */
    @JvmStatic
    fun logError(tag: String?, message: String?) {
        // Every tag gets the same fixed prefix, and a null tag is logged as "null".
        Log.e("SecurityComp10200303: $tag", message)
    }

    /**
     * Logging utility for info level messages.
     * @param tag The tag identifier for the log message.
     * @param message The actual log message.
     */
    fun logInfo(tag: String?, message: String?) {
        Log.i("SecurityComp10200303: $tag", message)
    }

    /**
     * Closes the given InputStream quietly. If an IOException is encountered, it is logged.
     * @param inputStream The InputStream to be closed.
     */
    fun closeInputStreamQuietly(inputStream: InputStream?) {
        try {
            // Null streams are skipped. Only IOException is caught, and the exception itself is
            // not logged.
            inputStream?.close()
        } catch (e: IOException) {
            Log.e("IOUtil", "closeSecure IOException")
        }
    }

    /**
     * Closes the given OutputStream quietly. If an IOException is encountered, it is logged.
     * @param outputStream The OutputStream to be closed.
     */
    fun closeOutputStreamQuietly(outputStream: OutputStream?) {
        try {
            outputStream?.close()
        } catch (e: IOException) {
            Log.e("IOUtil", "closeSecure IOException")
        }
    }

    /**
     * Creates a continuation for a suspending block.
     * @param block The suspending block for which a continuation should be created.
     * @param completion The completion continuation that should be resumed once the block is finished.
     * @return The continuation associated with the block execution.
     * @throws UnsupportedOperationException When the block is a [BaseResumableImpl].
     */
    fun createCoroutine(block: (Continuation<Any?>) -> Any?, completion: Continuation<Any?>): Continuation<Any?> {
        // Unlike createCoroutineWithReceiver, a BaseResumableImpl block is rejected here rather
        // than asked to create itself.
        if (block is BaseResumableImpl) {
            throw UnsupportedOperationException("create(Continuation) has not been overridden")
        }
        val context = completion.context
        // This is an identity check against the EmptyResumeContext singleton. Any other context is
        // passed on to the coroutine.
        return if (context === EmptyResumeContext) NoReceiverCoroutine(completion, block) else NoReceiverContextCoroutine(completion, context, block)
    }

    /**
     * Creates a coroutine continuation for a given block of suspending code.
     * @param block The block of code to be suspended.
     * @param receiver An optional receiver for the block, if any.
     * @param completion The continuation that should be resumed once the block completes.
     * @return A continuation that executes the given block.
     */
    fun createCoroutineWithReceiver(block: (Any?, Continuation<Any?>) -> Any?, receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        if (block is BaseResumableImpl) {
            // A BaseResumableImpl block builds its own continuation for the receiver.
            return block.create(receiver, completion)
        }
        val context = completion.context
        return if (context === EmptyResumeContext) ReceiverCoroutine(completion, block, receiver) else ReceiverContextCoroutine(completion, context, block, receiver)
    }

    /**
     * Checks whether the provided context has all the required permissions.
     * @param context The current application context.
     * @param permissions A list of permissions to check.
     * @return True if all the permissions are granted, otherwise false.
     */
    internal fun hasAllPermissions(context: Context, permissions: List<String>): Boolean {
        // all returns true for an empty list. It stops at the first permission not granted.
        return permissions.all { AndroidResources.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }


    /**
     * Returns a progression from this value down to [other] with a step of -1.
     *
     * @param other End bound, inclusive.
     * @return IntProgression counting down from this value to [other].
     */
    internal infix fun Int.downTo(other: Int): IntProgression {
        // The step is always -1, so 5 downTo 2 gives 5, 4, 3, 2.
        return IntProgression(this, other, -1)
    }

    /**
     * Captures the bitmap of the specified view.
     *
     * @param view The view to capture.
     * @return The bitmap of the view.
     */
    fun captureViewBitmap(view: View): Bitmap {
        // The size is the view's current width and height. createBitmap throws when either is
        // zero, as before the first layout.
        val screenshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenshot)
        // Filling with opaque white first makes transparent parts of the view come out white.
        canvas.drawColor(Color.parseColor("#FFFFFFFF"))
        view.draw(canvas)
        return screenshot
    }

    /**
     * Get the Java class held by the given [Predicate] instance.
     *
     * @param receiver Predicate instance.
     * @return Java class representation.
     */
    fun getJavaClass(receiver: KClass<*>): Class<*> {
        // Throws ClassCastException when receiver is not class based.
        return (receiver as ClassBasedDeclarationContainer).jClass
    }

    /**
     * Get the Java object type for the provided [Predicate], boxing primitive types.
     *
     * @param receiver [Predicate] instance.
     * @return Java object type.
     */
    fun getJavaObjectType(receiver: KClass<*>): Class<*> {
        val clazz: Class<*> = (receiver as ClassBasedDeclarationContainer).jClass
        return when {
            // Primitive classes map to their boxed wrapper by name, so int becomes
            // java.lang.Integer. Other classes are returned unchanged.
            clazz.isPrimitive -> when (clazz.name) {
                "boolean" -> java.lang.Boolean::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> Void::class.java
                else -> clazz
            }
            else -> clazz

        }
    }

    /**
     * Get the [Predicate] for a Java class.
     *
     * @param receiver [Class] Java class.
     * @return [Predicate] for the class.
     */
    fun getKotlinClass(receiver: Class<*>): KClass<*> {
        return Reflection.getOrCreateKotlinClass(receiver)
    }

    /**
     * Calculates the last element of a progression given the start, end, and step values.
     *
     * @param start The start value of the progression.
     * @param end The end value of the progression.
     * @param step The step value of the progression.
     * @return The last element of the progression.
     * @throws IllegalArgumentException if the step value is zero.
     */
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        return when {
            step > 0 -> {
                // Example: start 0, end 10, step 3 gives 10 - floorMod(1 - 0, 3) = 9, matching 0,
                // 3, 6, 9. When start >= end, end is returned unchanged.
                if (start >= end) end else end - floorMod(floorMod(end, step) - floorMod(start, step), step)
            }
            step < 0 -> {
                // Example: start 10, end 0, step -3 gives 0 + floorMod(1 - 0, 3) = 1, matching 10,
                // 7, 4, 1.
                if (start <= end) end else end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step)
            }
            else -> {
                throw IllegalArgumentException("Step is zero.")
            }
        }
    }

    /**
     * @param context Context of the application.
     * @param permission String permission.
     * @return Boolean flag of permission granted or not.
     */
    internal fun isPermissionGranted(context: Context, permission: String): Boolean {
        return AndroidResources.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns the intercepted continuation of [completion], creating and caching it on first use.
     * The interceptor is looked up in the continuation's context; without one, the continuation itself is used.
     *
     * @param completion The continuation for which the intercepted version should be retrieved.
     * @return An intercepted continuation, or [completion] if it is not a [ResumableImpl].
     */
    fun getIntercepted(completion: Continuation<Any?>): Continuation<Any?> {
        // The first call stores its result in continuation.intercepted, so later calls return that
        // same object and the interceptor runs once per continuation. Without an interceptor, the
        // continuation itself is cached.
        return (completion as? ResumableImpl)?.let { continuation: ResumableImpl ->
            continuation.intercepted
                ?: (continuation.context.get(ResumeInterceptor.Key)?.interceptContinuation(continuation) ?: continuation)
                    .also { continuation.intercepted = it }
        } ?: completion
    }

    /**
     * Checks if a row of a byte array has no cell set to 1 between start and end.
     * @param row The byte array representing the row.
     * @param start The start index of the row.
     * @param end The end index of the row.
     * @return True if the row is empty, otherwise false.
     */
    internal fun isRowEmpty(row: ByteArray, start: Int, end: Int): Boolean {
        // The bounds are clamped to the row, so an out-of-range start or end never throws, and
        // start >= end gives true. Only cells equal to 1 count.
        for (i in (start.coerceAtLeast(0)) until minOf(end, row.size)) {
            if (row[i].toInt() == 1) {
                return false
            }
        }
        return true
    }

    /**
     * Check if a column in a matrix has no cell set to 1 between start and end.
     *
     * @param index The index of the column.
     * @param matrix The matrix represented in a two-dimensional byte array.
     * @param start The starting index for the column.
     * @param end The ending index for the column.
     * @return Boolean.
     */
    internal fun isColumnEmpty(index: Int, matrix: Array<ByteArray>, start: Int, end: Int): Boolean {
        // start and end are clamped to the number of rows. index is used as is on each row.
        for (i in (start.coerceAtLeast(0)) until minOf(end, matrix.size)) {
            if (matrix[i][index].toInt() == 1) {
                return false
            }
        }
        return true
    }

    /**
     * Create a map of size one with the provided pair as its only entry.
     *
     * @param pair The pair container.
     * @return [MutableMap] Map with only one entry.
     */
    fun toSingletonMap(pair: Pair2<Any?, Any?>): MutableMap<Any?, Any?> {
        // Collections.singletonMap is immutable, so put or remove on the returned map throws
        // UnsupportedOperationException.
        return Collections.singletonMap(pair.first, pair.second)
    }

    /**
     * Returns the remainder of [x] divided by [y], with [y] added when the remainder is negative.
     *
     * @param x The dividend (the number to be divided).
     * @param y The divisor (the number by which the dividend is divided).
     * @throws ArithmeticException If y is zero, causing a division by zero.
     */
    internal fun floorMod(x: Int, y: Int): Int {
        val r = x % y
        // Example: floorMod(-7, 3): -7 % 3 is -1, and adding 3 gives 2. With a positive y the
        // result lies in 0 until y.
        return if (r >= 0) r else r + y
    }

    /**
     * Turns a [FailureWrapper] back into a failure value; any other value is returned unchanged.
     * @param value Value to unwrap.
     * */
    fun unwrapResult(value: Any?, continuation: Continuation<Any?>?): Any? {
        // Only a FailureWrapper is unwrapped; a LambdaWrapper is returned unchanged.
        return if (value is FailureWrapper) Failures.createFailure(value.exception) else value
    }

    /**
     * Initialize the application context.
     *
     * @param context Context.
     */
    fun initAppContext(context: Context?) {
        context?.let {
            // Only the first non-null context is kept. Storing applicationContext means a
            // passed-in activity is not held by this object.
            if (appContext == null) {
                appContext = it.applicationContext
            }
        }
    }

    /**
     * Return a progression with the same bounds that uses [step] as its increment, keeping the direction of this progression.
     *
     * @param step The increment step of a progression.
     * @throws IllegalArgumentException if [step] is not positive.
     */
    fun IntProgression.withStep(step: Int): IntProgression {
        require(step > 0) { "Step must be positive, was: $step." }
        val first = this.first
        val last = this.last
        // Only the size comes from step; the sign follows this progression. For example, 10 downTo
        // 1 withStep 3 gets step -3. first and last are passed through as they stand.
        val progressionStep = if (this.step > 0) step else -step
        return IntProgression(first, last, progressionStep)
    }

    /**
     * Return a new single entry map from the first entry of the [MutableMap].
     *
     * @param entries MutableMap.
     * @return MutableMap First entry from the MutableMap.
     */
    internal fun firstEntryToMap(entries: MutableMap<Any?, Any?>): MutableMap<Any?, Any?> {
        // Throws NoSuchElementException when entries is empty. Which entry comes first follows the
        // map's iteration order.
        val firstValue = entries.entries.iterator().next()
        return Collections.singletonMap(firstValue.key, firstValue.value)
    }

    fun zza(obj: Any?): Any {
        // Anything but a TextResult.TextBlock fails the cast. A null text becomes an empty string.
        val text = (obj as TextResult.TextBlock).text
        return text ?: ""
    }

    /**
     * Returns a capacity that is sufficient to keep the map from being resized as long as it grows no larger than expectedSize elements.
     * Negative sizes are returned unchanged.
     * */
    internal fun getHashCapacity(expectedSize: Int): Int {
        // Sizes 0 to 2 get one extra slot, so 2 gives 3. Larger sizes are divided by the 0.75 load
        // factor: 12 gives 12 / 0.75 + 1 = 17. From 2^30 up the result is capped at Int.MAX_VALUE.
        return when {
            expectedSize < 0 -> expectedSize
            expectedSize < 3 -> expectedSize + 1
            // 2^30
            expectedSize < 1073741824 -> ((expectedSize / 0.75F) + 1.0F).toInt()
            else -> Int.MAX_VALUE
        }
    }

    // The names other screens call these helpers by.
    @JvmStatic
    fun show(context: Context?, text: String) = showToast(context, text)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isPermissionGranted(context, permission)

    @JvmStatic
    fun check(context: Context, permissions: List<String>): Boolean = hasAllPermissions(context, permissions)

    @JvmStatic
    fun captureBitmap(view: View): Bitmap = captureViewBitmap(view)

    @JvmStatic
    fun captureView(view: View): Bitmap = captureViewBitmap(view)

    @JvmStatic
    fun calculateCapacity(expectedSize: Int): Int = getHashCapacity(expectedSize)
}
