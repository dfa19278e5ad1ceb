package com.selsarix.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda instances for MainActivity's UI; each one wraps the matching
// lambda_*$lambda$0 body function of this object.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MainActivityKt` {
    /**
     * The first argument is the group key that identifies this lambda's content to the Compose
     * runtime, so no two fields may share one. The key also appears in both the field name and the
     * body function name. For example, -1409358954 gives `_lambda$_1409358954` and
     * `lambda__1409358954$lambda$0`, where the underscore stands for the minus sign, while
     * 1555290363 gives `lambda$1555290363` and `lambda_1555290363$lambda$0`. Keep all three in
     * step when adding or renaming an entry.
     */
    private var `_lambda$_1409358954`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1409358954,
            false, this::`lambda__1409358954$lambda$0`) as Function2<Composer, Int, Unit>
    /**
     * Each initializer refers only to this object and its own body function, never to another
     * field. Entries can therefore be reordered, added or removed without affecting how the others
     * are built.
     */
    private var `lambda$1555290363`: Function2<Composer, Int, Unit> = composableLambdaInstance(1555290363,
            false, this::`lambda_1555290363$lambda$0`) as Function2<Composer, Int, Unit>
    private var `lambda$977652583`: Function2<Composer, Int, Unit> = composableLambdaInstance(977652583,
            false, this::`lambda_977652583$lambda$0`) as Function2<Composer, Int, Unit>
    /**
     * This field and every other Function3 here take a RowScope first, then the Composer, then the
     * change flags. That fits them only to slots whose content lambda has a RowScope receiver.
     * Because the cast is unchecked, a mismatch between the declared arity and the body's real
     * parameter list is not caught here. It surfaces only when the lambda is invoked.
     */
    private var `_lambda$_562889033`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-562889033,
            false, this::`lambda__562889033$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `lambda$582072480`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(582072480,
            false, this::`lambda_582072480$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    private var `_lambda$_304643535`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-304643535,
            false, this::`lambda__304643535$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Each instance is created once, when the object initializes, and the same reference is handed
     * out on every composition. A caller receiving one of these as a parameter therefore sees an
     * equal value each time, which allows that caller to be skipped when nothing else changed.
     * Building a fresh lambda per composition would lose that.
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
     * Field names alone do not reveal arity. Read the declared type and the cast on each line to
     * tell a plain Function2 body from one that expects a RowScope receiver.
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
     * Adding an entry needs all of the following: a new distinct key, a field and body function
     * named from that key, and a type and cast whose arity matches the body function.
     */
    private var `_lambda$_1993290925`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1993290925,
            false, this::`lambda__1993290925$lambda$0`) as Function3<RowScope, Composer, Int, Unit>
}
