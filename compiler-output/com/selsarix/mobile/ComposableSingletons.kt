/*
 * Keeps one long-lived composable lambda per key so that MainActivity's UI can pass content slots
 * without allocating a new lambda on every recomposition. Each private field wraps a body with
 * composableLambdaInstance, and the internal getters further down hand those stored instances to
 * callers. Two shapes appear: Function2 taking (Composer, Int) for plain content, and Function3
 * whose first argument is a RowScope or ColumnScope receiver for row or column content. One block
 * is written inline and draws the wordmark followed by a label, while every other initializer
 * passes a reference to a separately named body method. No call order is needed beyond Kotlin's
 * object initialization, which runs every field initializer once, top to bottom, before any getter
 * can return.
 */
package com.selsarix.mobile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Cached composable lambda instances for MainActivity's UI; each one wraps the matching
// lambda_*$lambda$0 body function of this object.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MainActivityKt` {
    /**
     * composableLambdaInstance is called with an integer key, false for the tracked argument, and
     * a reference to the body. Its result can also be invoked as a Function2, so the cast only
     * narrows the static type that callers see. Because the initializer runs once when the object
     * is first accessed, every later read returns this same instance. That lets Compose compare
     * the slot argument as equal between recompositions.
     */
    private var `_lambda$_1409358954`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1409358954,
            false, this::`lambda__1409358954$lambda$0`) as Function2<Composer, Int, Unit>
    /**
     * Every initializer in this object passes the same false tracked argument. Only the key, the
     * body reference and the resulting function type vary from field to field.
     */
    private var `lambda$1555290363`: Function2<Composer, Int, Unit> = composableLambdaInstance(1555290363,
            false, this::`lambda_1555290363$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$977652583`: Function2<Composer, Int, Unit> = composableLambdaInstance(977652583,
            false, this::`lambda_977652583$lambda$0`) as Function2<Composer, Int, Unit>
    /**
     * Function3 slots take a RowScope receiver first, matching a composable RowScope.() -> Unit
     * content parameter. The body therefore runs inside a row and can use row-only modifiers such
     * as weight.
     */
    private var `_lambda$_562889033`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-562889033,
            false, this::`lambda__562889033$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    /**
     * The cast to a generic function type is unchecked because of type erasure. The Suppress
     * annotation on the object silences that warning for this field and every one like it.
     */
    private var `lambda$582072480`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(582072480,
            false, this::`lambda_582072480$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_304643535`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-304643535,
            false, this::`lambda__304643535$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Function2 slots take only the Composer and the changed-flags Int, matching a composable ()
     * -> Unit parameter. The composable that receives the slot supplies both values when it
     * invokes it.
     */
    private var `_lambda$_1061233229`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1061233229,
            false, this::`lambda__1061233229$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$1857827510`: Function2<Composer, Int, Unit> = composableLambdaInstance(1857827510,
            false, this::`lambda_1857827510$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1726806948`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1726806948,
            false, this::`lambda__1726806948$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1123081057`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1123081057,
            false, this::`lambda__1123081057$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$825936507`: Function2<Composer, Int, Unit> = composableLambdaInstance(825936507,
            false, this::`lambda_825936507$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$1429662398`: Function2<Composer, Int, Unit> = composableLambdaInstance(1429662398,
            false, this::`lambda_1429662398$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_854610834`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-854610834,
            false, this::`lambda__854610834$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1970578960`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1970578960,
            false, this::`lambda__1970578960$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$1606388240`: Function2<Composer, Int, Unit> = composableLambdaInstance(1606388240,
            false, this::`lambda_1606388240$lambda$0`) as Function2<Composer, Int, Unit>
    /**
     * Like the other RowScope fields, this one can only be passed where row content is expected.
     * Handing it to a ColumnScope slot would not type-check, because the receiver types differ.
     */
    private var `lambda$2103018775`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(2103018775,
            false, this::`lambda_2103018775$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1391016807`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1391016807,
            false, this::`lambda__1391016807$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$918302686`: Function2<Composer, Int, Unit> = composableLambdaInstance(918302686,
            false, this::`lambda_918302686$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1039606443`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1039606443,
            false, this::`lambda__1039606443$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1556623773`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1556623773,
            false, this::`lambda__1556623773$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_254297015`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-254297015,
            false, this::`lambda__254297015$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_227379676`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-227379676,
            false, this::`lambda__227379676$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_355951104`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-355951104,
            false, this::`lambda__355951104$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$1750993560`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1750993560,
            false, this::`lambda_1750993560$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_26572591`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-26572591,
            false, this::`lambda__26572591$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$512737884`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(512737884,
            false, this::`lambda_512737884$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_790192514`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-790192514,
            false, this::`lambda__790192514$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$220547673`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(220547673,
            false, this::`lambda_220547673$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$2027027280`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(2027027280,
            false, this::`lambda_2027027280$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Because these fields are private, the only way other code reaches an instance is through the
     * matching internal getter further down.
     */
    private var `lambda$1754484399`: Function2<Composer, Int, Unit> = composableLambdaInstance(1754484399,
            false, this::`lambda_1754484399$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_2115145434`: Function2<Composer, Int, Unit> = composableLambdaInstance(-2115145434,
            false, this::`lambda__2115145434$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1181882776`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1181882776,
            false, this::`lambda__1181882776$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$346233614`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(346233614,
            false, this::`lambda_346233614$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_178765179`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-178765179,
            false, this::`lambda__178765179$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1285908753`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1285908753,
            false, this::`lambda__1285908753$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$312794606`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(312794606,
            false, this::`lambda_312794606$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_256396153`: Function2<Composer, Int, Unit> = composableLambdaInstance(-256396153,
            false, this::`lambda__256396153$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1759909506`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1759909506,
            false, this::`lambda__1759909506$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1947766122`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1947766122,
            false, this::`lambda__1947766122$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$2122094603`: Function2<Composer, Int, Unit> = composableLambdaInstance(2122094603,
            false, this::`lambda_2122094603$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$671985866`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(671985866,
            false, this::`lambda_671985866$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1670548248`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1670548248,
            false, this::`lambda__1670548248$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1152845025`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1152845025,
            false, this::`lambda__1152845025$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$1637108245`: Function2<Composer, Int, Unit> = composableLambdaInstance(1637108245,
            false, this::`lambda_1637108245$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$1439206740`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1439206740,
            false, this::`lambda_1439206740$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1553135919`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1553135919,
            false, this::`lambda__1553135919$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_613699640`: Function2<Composer, Int, Unit> = composableLambdaInstance(-613699640,
            false, this::`lambda__613699640$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_641562007`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-641562007,
            false, this::`lambda__641562007$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_179345788`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-179345788,
            false, this::`lambda__179345788$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1416388980`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1416388980,
            false, this::`lambda__1416388980$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$2080398481`: Function2<Composer, Int, Unit> = composableLambdaInstance(2080398481,
            false, this::`lambda_2080398481$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$1372126672`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1372126672,
            false, this::`lambda_1372126672$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$1246593774`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1246593774,
            false, this::`lambda_1246593774$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_419621467`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-419621467,
            false, this::`lambda__419621467$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_743629850`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-743629850,
            false, this::`lambda__743629850$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$1905098504`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1905098504,
            false, this::`lambda_1905098504$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1058874857`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1058874857,
            false, this::`lambda__1058874857$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$258335638`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(258335638,
            false, this::`lambda_258335638$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_995748183`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-995748183,
            false, this::`lambda__995748183$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$2040233990`: Function2<Composer, Int, Unit> = composableLambdaInstance(2040233990,
            false, this::`lambda_2040233990$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1334954809`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1334954809,
            false, this::`lambda__1334954809$lambda$0`) as Function2<Composer, Int, Unit>
    private var `_lambda$_1532856314`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1532856314,
            false, this::`lambda__1532856314$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$1795377370`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1795377370,
            false, this::`lambda_1795377370$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_1887610877`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1887610877,
            false, this::`lambda__1887610877$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$87292753`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(87292753,
            false, this::`lambda_87292753$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    /**
     * This is the last initializer with a backtick name. JVM class initialization completes all of
     * them before another thread can read any field of the object.
     */
    private var `_lambda$_1993290925`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1993290925,
            false, this::`lambda__1993290925$lambda$0`) as Function3<RowScope, Composer, Int, Unit>

    // Composable lambdas from MainActivity.kt, created once and shared by every call site.
    private var _lambda_1061233229: Function2<Composer, Int, Unit> = composableLambdaInstance(-1061233229, false, ::lambda1061233229Lambda0) as Function2<Composer, Int, Unit>

    /**
     * This group follows the same pattern as the fields above: a key, the false flag, a body
     * reference, and then a cast to the slot's function type.
     */
    private var _lambda_1123081057: Function2<Composer, Int, Unit> = composableLambdaInstance(-1123081057, false, ::lambda1123081057Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1039606443: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1039606443, false, ::lambda1039606443Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1181882776: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1181882776, false, ::lambda1181882776Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1285908753: Function2<Composer, Int, Unit> = composableLambdaInstance(-1285908753, false, ::lambda1285908753Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1152845025: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1152845025, false, ::lambda1152845025Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1058874857: Function2<Composer, Int, Unit> = composableLambdaInstance(-1058874857, false, ::lambda1058874857Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1334954809: Function2<Composer, Int, Unit> = composableLambdaInstance(-1334954809, false, ::lambda1334954809Lambda0) as Function2<Composer, Int, Unit>

    /**
     * This is a RowScope content slot, so whatever it draws is laid out horizontally alongside its
     * siblings in the row that invokes it.
     */
    private var _lambda_1194940311: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1194940311, false, ::lambda1194940311Lambda0) as Function3<RowScope, Composer, Int, Unit>

    /**
     * This is a plain Function2 slot with no receiver, so its body has no row or column scope
     * available and relies only on the Composer it is given.
     */
    private var _lambda_1015289327: Function2<Composer, Int, Unit> = composableLambdaInstance(-1015289327, false, ::lambda1015289327Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1215838456: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1215838456, false, ::lambda1215838456Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1370269853: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1370269853, false, ::lambda1370269853Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1252731969: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1252731969, false, ::lambda1252731969Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1285599019: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1285599019, false, ::lambda1285599019Lambda0) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Unlike the other fields, this one supplies its body inline as a three-parameter lambda. The
     * RowScope receiver is named _ because the body never reads it, and composer and changed are
     * what drive skipping.
     */
    private var _lambda_1171122132: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1171122132, false) { _: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C3519@134114L10,3519@134074L62,3520@134153L13:MainActivity.kt#hs51r9")
                // changed carries Compose's change flags for this call. Masking with 0x11 (17)
                // keeps bits 0 and 4, and the first argument is false only when bit 4 alone is
                // set. For example, changed = 16 gives 16 and 17 = 16, so false, and shouldExecute
                // may let the body be skipped. changed = 17 gives 17 and changed = 0 gives 0, both
                // true, so the body runs. The second argument passes bit 0 by itself.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The trace call is made only while a trace is recording. The key it passes
                    // equals the key this instance was created with, which ties the trace entry to
                    // this block.
                    if (isTraceInProgress()) {
                        traceEventStart(-1171122132, changed, -1,
                                "com.selsarix.mobile.ComposableSingletons\$MainActivityKt.lambda\$-1171122132.<anonymous> (MainActivity.kt:3519)")
                    }
                    // Draws the wordmark in the theme's labelLarge style. The trailing 6 is a
                    // default mask with bits 1 and 2 set, so the wordmark's second and third
                    // parameters take their default values. The 0 before the mask reports nothing
                    // known about whether the arguments changed.
                    SelsaRixWordmark(MaterialTheme.getTypography(composer, 6).labelLarge, null, 0L, composer, 0, 6)
                    // Draws the label immediately after the wordmark in the row, and the literal's
                    // leading space keeps the two from touching. Eighteen arguments precede
                    // composer. The mask 262142 is 0x3FFFE, with bits 1 through 17 set, so every
                    // parameter after the text uses Text's default value. The 6 after composer
                    // marks the string literal as static in the change flags.
                    Text(" 시작하기", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 6, 0, 262142)
                    // This end call is guarded by the same check as the start call. Start and end
                    // are therefore emitted as a pair whenever a trace is recording for the whole
                    // body.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When shouldExecute returns false, nothing is re-run. skipToGroupEnd keeps
                    // what this block produced last time, so the wordmark and label stay on screen
                    // unchanged.
                    composer.skipToGroupEnd()
                }
            } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Each internal getter reads the matching stored field and returns that instance without
     * creating a new one, so every call site in the module gets the same reference. internal keeps
     * these getters out of reach of other modules.
     */
    internal val `lambda$_1409358954`: Function2<Composer, Int, Unit>
        get() = _lambda_1409358954

    internal val `lambda$_1726806948`: Function2<Composer, Int, Unit>
        get() = _lambda_1726806948

    internal val `lambda$_1391016807`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1391016807

    internal val `lambda$_1556623773`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1556623773

    internal val `lambda$_1670548248`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1670548248

    internal val `lambda$_1553135919`: Function2<Composer, Int, Unit>
        get() = _lambda_1553135919

    internal val `lambda$_1416388980`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1416388980

    internal val `lambda$_1532856314`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1532856314

    internal val `lambda$_1416347688`: Function2<Composer, Int, Unit>
        get() = _lambda_1416347688

    /**
     * Getters typed with RowScope must be passed to row content parameters, and those typed as
     * Function2 to plain content parameters. The declared type here fixes which kind of slot this
     * one fits.
     */
    internal val `lambda$_1674235440`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1674235440

    internal val `lambda$_1527789412`: Function2<Composer, Int, Unit>
        get() = _lambda_1527789412

    internal val `lambda$_1661584156`: Function2<Composer, Int, Unit>
        get() = _lambda_1661584156

    internal val `lambda$_1516224183`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1516224183

    internal val `lambda$_1401006761`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1401006761

    internal val `lambda$_1370484708`: Function2<Composer, Int, Unit>
        get() = _lambda_1370484708

    internal val `lambda$_1592973902`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1592973902

    internal val `lambda$_1759909506`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1759909506

    /**
     * This getter is computed on every read, but it only returns the stored reference. Reading it
     * inside a composable therefore allocates nothing and yields an argument equal to the one from
     * the previous recomposition.
     */
    internal val `lambda$_178765179`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_178765179

    internal val `lambda$_179345788`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_179345788

    internal val `lambda$_1827167267`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1827167267

    internal val `lambda$_1887610877`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1887610877

    internal val `lambda$_1916720284`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1916720284

    internal val `lambda$_1947766122`: Function2<Composer, Int, Unit>
        get() = _lambda_1947766122

    internal val `lambda$_1970578960`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1970578960

    internal val `lambda$_1993290925`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1993290925

    internal val `lambda$_2064419414`: Function2<Composer, Int, Unit>
        get() = _lambda_2064419414

    internal val `lambda$_2078982336`: Function2<Composer, Int, Unit>
        get() = _lambda_2078982336

    internal val `lambda$_2115145434`: Function2<Composer, Int, Unit>
        get() = _lambda_2115145434

    internal val `lambda$_227379676`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_227379676

    internal val `lambda$_254297015`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_254297015

    internal val `lambda$_256396153`: Function2<Composer, Int, Unit>
        get() = _lambda_256396153

    internal val `lambda$_256519560`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_256519560

    internal val `lambda$_26572591`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_26572591

    internal val `lambda$_304643535`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_304643535

    internal val `lambda$_355951104`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_355951104

    internal val `lambda$_419621467`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_419621467

    internal val `lambda$_485525524`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_485525524

    /**
     * Like its neighbours, this getter exposes a RowScope content slot.
     */
    internal val `lambda$_562889033`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_562889033

    internal val `lambda$_593056757`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_593056757

    internal val `lambda$_613699640`: Function2<Composer, Int, Unit>
        get() = _lambda_613699640

    internal val `lambda$_641562007`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_641562007

    internal val `lambda$_743629850`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_743629850

    internal val `lambda$_790192514`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_790192514

    internal val `lambda$_854610834`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_854610834

    internal val `lambda$_861806954`: Function2<Composer, Int, Unit>
        get() = _lambda_861806954

    internal val `lambda$_867788618`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_867788618

    internal val `lambda$_938876156`: Function2<Composer, Int, Unit>
        get() = _lambda_938876156

    internal val `lambda$_995748183`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_995748183

    /**
     * Returns the inline wordmark-and-label block defined above. Every caller that places it in a
     * row gets the same instance, so Compose can skip that row content when its own change flags
     * allow.
     */
    internal val `lambda$_1171122132`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1171122132

    /**
     * This is a plain Function2 slot, invoked with just a Composer and change flags by whichever
     * composable it is passed to.
     */
    internal val `lambda$_1015289327`: Function2<Composer, Int, Unit>
        get() = _lambda_1015289327

    internal val `lambda$_1039606443`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1039606443

    internal val `lambda$_1058874857`: Function2<Composer, Int, Unit>
        get() = _lambda_1058874857

    internal val `lambda$_1061233229`: Function2<Composer, Int, Unit>
        get() = _lambda_1061233229

    internal val `lambda$_1123081057`: Function2<Composer, Int, Unit>
        get() = _lambda_1123081057

    internal val `lambda$_1152845025`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1152845025

    internal val `lambda$_1181882776`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1181882776

    internal val `lambda$_1194940311`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1194940311

    internal val `lambda$_1215838456`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1215838456

    internal val `lambda$_1252731969`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1252731969

    internal val `lambda$_1285599019`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1285599019

    internal val `lambda$_1285908753`: Function2<Composer, Int, Unit>
        get() = _lambda_1285908753

    internal val `lambda$_1334954809`: Function2<Composer, Int, Unit>
        get() = _lambda_1334954809

    internal val `lambda$_1370269853`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1370269853

    /**
     * From here the getters read fields named without a leading underscore. The behaviour is the
     * same: each returns a stored instance and creates nothing.
     */
    internal val `lambda$1110809754`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1110809754

    /**
     * This slot takes a ColumnScope receiver instead of RowScope. It fits parameters typed as
     * column content, where children stack vertically and column-only modifiers are available to
     * the body.
     */
    internal val `lambda$1153202535`: Function3<ColumnScope, Composer, Int, Unit>
        get() = lambda1153202535

    internal val `lambda$1243494091`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1243494091

    internal val `lambda$1246593774`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1246593774

    internal val `lambda$1372126672`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1372126672

    /**
     * This is a Function2 slot, used where a composable expects content with no layout scope.
     */
    internal val `lambda$1429662398`: Function2<Composer, Int, Unit>
        get() = lambda1429662398

    internal val `lambda$1439206740`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1439206740

    internal val `lambda$1447379669`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1447379669

    internal val `lambda$1521875974`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1521875974

    internal val `lambda$1550696102`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1550696102

    internal val `lambda$1555290363`: Function2<Composer, Int, Unit>
        get() = lambda1555290363

    internal val `lambda$1606388240`: Function2<Composer, Int, Unit>
        get() = lambda1606388240

    internal val `lambda$1637108245`: Function2<Composer, Int, Unit>
        get() = lambda1637108245

    internal val `lambda$1678148817`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1678148817

    internal val `lambda$1750993560`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1750993560

    internal val `lambda$1754484399`: Function2<Composer, Int, Unit>
        get() = lambda1754484399

    internal val `lambda$1795377370`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1795377370

    internal val `lambda$1803123517`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1803123517

    internal val `lambda$1838327769`: Function2<Composer, Int, Unit>
        get() = lambda1838327769

    internal val `lambda$1857827510`: Function2<Composer, Int, Unit>
        get() = lambda1857827510

    internal val `lambda$1905098504`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1905098504

    internal val `lambda$1968338934`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1968338934

    /**
     * This is the second ColumnScope slot. Among all the getters, only this one and the one typed
     * the same way further up take a column receiver.
     */
    internal val `lambda$1975320823`: Function3<ColumnScope, Composer, Int, Unit>
        get() = lambda1975320823

    internal val `lambda$2027027280`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda2027027280

    internal val `lambda$2040233990`: Function2<Composer, Int, Unit>
        get() = lambda2040233990

    internal val `lambda$2080398481`: Function2<Composer, Int, Unit>
        get() = lambda2080398481

    internal val `lambda$2103018775`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda2103018775

    /**
     * This is a plain Function2 slot; its caller passes the Composer and change flags when it
     * invokes the slot.
     */
    internal val `lambda$2122094603`: Function2<Composer, Int, Unit>
        get() = lambda2122094603

    internal val `lambda$217690467`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda217690467

    internal val `lambda$220547673`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda220547673

    internal val `lambda$224061450`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda224061450

    internal val `lambda$258335638`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda258335638

    internal val `lambda$312794606`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda312794606

    /**
     * This is a RowScope slot, so its content is laid out inside whichever row invokes it.
     */
    internal val `lambda$346233614`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda346233614

    internal val `lambda$512737884`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda512737884

    internal val `lambda$582072480`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda582072480

    internal val `lambda$588778405`: Function2<Composer, Int, Unit>
        get() = lambda588778405

    internal val `lambda$65698372`: Function2<Composer, Int, Unit>
        get() = lambda65698372

    internal val `lambda$671985866`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda671985866

    /**
     * Reading this getter repeatedly within one composition returns the identical object each
     * time, which keeps the slot stable across recompositions.
     */
    internal val `lambda$825936507`: Function2<Composer, Int, Unit>
        get() = lambda825936507

    internal val `lambda$87292753`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda87292753

    internal val `lambda$918302686`: Function2<Composer, Int, Unit>
        get() = lambda918302686

    internal val `lambda$933495393`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda933495393

    /**
     * This is the last getter. Like every getter here it is a val with no setter, so callers
     * cannot swap the shared instance, and only code inside this object could reassign the backing
     * field.
     */
    internal val `lambda$977652583`: Function2<Composer, Int, Unit>
        get() = lambda977652583
}
