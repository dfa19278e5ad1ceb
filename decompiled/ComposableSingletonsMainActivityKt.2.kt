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

// Composable lambdas from MainActivity.kt, created once and shared by every call site.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MainActivityKt` {
    /**
     * Each lambda is wrapped once with composableLambdaInstance and cached in this object, so
     * every call site gets the same instance. The key is the negative of the number in the field
     * name, and false marks the instance as untracked. The cast is unchecked because the wrapper
     * is not typed by arity, which is why the class suppresses UNCHECKED_CAST.
     */
    private var _lambda_1061233229: Function2<Composer, Int, Unit> = composableLambdaInstance(-1061233229, false, ::lambda1061233229Lambda0) as Function2<Composer, Int, Unit>

    /**
     * Same pattern as above. The key -1123081057 must stay equal to the number in the field name,
     * because the public getter carries that number too.
     */
    private var _lambda_1123081057: Function2<Composer, Int, Unit> = composableLambdaInstance(-1123081057, false, ::lambda1123081057Lambda0) as Function2<Composer, Int, Unit>

    /**
     * The Function3 entries take a RowScope receiver, so they can only be passed as content to a
     * composable that supplies a RowScope.
     */
    private var _lambda_1039606443: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1039606443, false, ::lambda1039606443Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1181882776: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1181882776, false, ::lambda1181882776Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1285908753: Function2<Composer, Int, Unit> = composableLambdaInstance(-1285908753, false, ::lambda1285908753Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1152845025: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1152845025, false, ::lambda1152845025Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1058874857: Function2<Composer, Int, Unit> = composableLambdaInstance(-1058874857, false, ::lambda1058874857Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1334954809: Function2<Composer, Int, Unit> = composableLambdaInstance(-1334954809, false, ::lambda1334954809Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1194940311: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1194940311, false, ::lambda1194940311Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1015289327: Function2<Composer, Int, Unit> = composableLambdaInstance(-1015289327, false, ::lambda1015289327Lambda0) as Function2<Composer, Int, Unit>

    private var _lambda_1215838456: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1215838456, false, ::lambda1215838456Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1370269853: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1370269853, false, ::lambda1370269853Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1252731969: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1252731969, false, ::lambda1252731969Lambda0) as Function3<RowScope, Composer, Int, Unit>

    private var _lambda_1285599019: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1285599019, false, ::lambda1285599019Lambda0) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Unlike the entries above, this body is written inline. It draws the wordmark followed by a
     * text label inside a row, and it ignores the RowScope receiver.
     */
    private var _lambda_1171122132: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1171122132, false) { _: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C3519@134114L10,3519@134074L62,3520@134153L13:MainActivity.kt#hs51r9")
                // The mask 0x11 keeps bits 0 and 4 of changed. The body may be skipped only when
                // bit 4 is set and bit 0 is clear. For example, changed = 16 lets the composer
                // skip, while 17 or 0 runs the body. The value of changed and 1 is passed to
                // shouldExecute as the force flag.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The trace key must match the key given to composableLambdaInstance,
                        // -1171122132, so that trace events line up with this lambda's group.
                        traceEventStart(-1171122132, changed, -1,
                                "com.selsarix.mobile.ComposableSingletons\$MainActivityKt.lambda\$-1171122132.<anonymous> (MainActivity.kt:3519)")
                    }
                    // The wordmark takes the labelLarge style from the current MaterialTheme. If
                    // that style were changed here, the wordmark would no longer match the label
                    // drawn next to it.
                    SelsaRixWordmark(MaterialTheme.getTypography(composer, 6).labelLarge, null, 0L, composer, 0, 6)
                    // The leading space separates the label from the wordmark, since both sit in
                    // the same row with no spacer between them. The other arguments are
                    // placeholders, and the trailing masks tell Text to use its defaults for them.
                    Text(" 시작하기", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 6, 0, 262142)
                    // traceEventEnd runs only under the same check that guarded traceEventStart,
                    // so every start is paired with exactly one end.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the body is skipped, the composer must still jump past this lambda's
                    // group. Otherwise the slot table would fall out of step with the previous
                    // composition.
                    composer.skipToGroupEnd()
                }
            } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Each getter exposes one cached lambda under a name that encodes its key. A leading
     * underscore in the name stands for a negative key; for example, lambda$_1171122132 returns
     * the instance created with key -1171122132.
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
     * This getter returns the inline lambda defined above. Its name and key have to change
     * together, or callers will reach a different instance.
     */
    internal val `lambda$_1171122132`: Function3<RowScope, Composer, Int, Unit>
        get() = _lambda_1171122132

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
     * Getters without an underscore in the name stand for positive keys.
     */
    internal val `lambda$1110809754`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1110809754

    /**
     * This entry takes a ColumnScope receiver instead of a RowScope one, so it fits column content
     * slots only.
     */
    internal val `lambda$1153202535`: Function3<ColumnScope, Composer, Int, Unit>
        get() = lambda1153202535

    internal val `lambda$1243494091`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1243494091

    internal val `lambda$1246593774`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1246593774

    internal val `lambda$1372126672`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda1372126672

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

    internal val `lambda$825936507`: Function2<Composer, Int, Unit>
        get() = lambda825936507

    internal val `lambda$87292753`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda87292753

    internal val `lambda$918302686`: Function2<Composer, Int, Unit>
        get() = lambda918302686

    internal val `lambda$933495393`: Function3<RowScope, Composer, Int, Unit>
        get() = lambda933495393

    internal val `lambda$977652583`: Function2<Composer, Int, Unit>
        get() = lambda977652583
}
