/*
 * Composable content bodies chosen by variant, each called with a layout scope, the composer and
 * an int of changed flags. Variant 0 fills an account card: a column holding a row with an account
 * icon, the account name and an action button, followed by a row of remaining traffic, used
 * traffic and days to expiry. Variant 1 draws a clickable settings row with an apps icon, a title,
 * a count of selected entries and a trailing icon. Any other variant draws button content, which
 * is a progress indicator while a boolean state is true and a label otherwise. firstArgument and
 * secondArgument change type with the variant, and every node opened here must be closed by a
 * matching endGroup(true).
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Set;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import graphics.Colors;
import graphics.SolidBrush;
import helpers.ComposeHelpers;
import kotlin.jvm.internal.Intrinsics;
import lambda.ComposableLambda;
import kotlin.Unit;
import layout.Arrangements;
import layout.ColumnKt;
import layout.ColumnMeasurePolicy;
import layout.ColumnScopeImpl;
import layout.HorizontalArrangement;
import layout.RowKt;
import layout.RowMeasurePolicy;
import layout.RowScopeImpl;
import layout.SpacedArrangement;
import layout.SpacerKt;
import material.ColorPalette;
import material.ColorPaletteKt;
import material.IconButtonKt;
import material.IconKt;
import material.ProgressIndicatorKt;
import material.TextKt;
import model.Ikev2Status;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;
import node.UiNode;
import platform.AndroidLocals;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionKey;
import runtime.LocalValues;
import runtime.MutableStateHolder;
import runtime.NodeApplier;
import runtime.PathBuilder;
import runtime.Sentinels;
import runtime.StateHolder;
import settings.SettingsStore;
import shape.RoundedShapes;
import text.FontWeight;
import ui.Alignments;
import ui.ModifierCompanion;
import ui.ModifierMaterializer;
import ui.UiModifier;
import ui.VerticalAlignment;
import unit.Extensions;
import unit.TextUnits;
import vector.VectorDefaults;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public final class SettingsComposables implements Function3 {
    /**
     * 0 selects the account card, 1 the apps settings row, and any other value the button content.
     */
    public final int variant;
    /**
     * Holds the Ikev2Status account for variant 0, the MutableStateHolder given to the click
     * action for variant 1, and the Context that supplies the label otherwise.
     */
    public final Object firstArgument;
    /**
     * Holds the Function0 run by the icon button for variant 0 and the StateHolder of a Set whose
     * size is shown for variant 1. Otherwise it holds the MutableStateHolder of Boolean that
     * switches to the progress indicator.
     */
    public final Object secondArgument;

    public SettingsComposables(Object obj, int i, Object obj2) {
        this.variant = i;
        this.firstArgument = obj;
        this.secondArgument = obj2;
    }

    /**
     * Casts its three arguments to the scope, Composer and flags that the chosen variant expects;
     * a mismatched pairing of variant and arguments fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                ColumnScopeImpl columnScope = (ColumnScopeImpl) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$Card");
                // When the masked flag bits equal 16 and the composer reports it can skip, the
                // whole body is skipped with skipToGroupEnd; any other flag value or a composer
                // that cannot skip composes the card.
                if ((intValue & 17) != 16 || !composer.isSkipping()) {
                    UiModifier padded = androidx.compose.foundation.layout.b_2.f(modifier, 16);
                    HorizontalArrangement startArrangement = Arrangements.start;
                    // The column places its children with SpacedArrangement(14) between them and
                    // aligns them to the start.
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(14), Alignments.start, composer, 6);
                    int keyHash = composer.compoundKeyHash;
                    LocalValues locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    UiNode.companion.getClass();
                    NodeFactory constructor = NodeSetters.constructor;
                    // Emitting nodes needs a NodeApplier. The check is made once and its result is
                    // reused before each node below, and a failed check ends in invalidApplier.
                    boolean z = composer.applier instanceof NodeApplier;
                    if (!z) {
                        ComposerKt.invalidApplier();
                        throw null;
                    }
                    // The same emission steps repeat for every node here: start a reusable node,
                    // create it on first insertion or reuse the existing one, then set the measure
                    // policy, locals, key hash and modifier. This one opens the outer column,
                    // which the last endGroup(true) of this case closes.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                    ComposerKt.updateNode(composer, setMeasurePolicy, columnPolicy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    ComposerKt.updateNode(composer, setLocals, locals);
                    NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so an unchanged hash is not set again on recomposition.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeSetter setModifier = NodeSetters.setModifier;
                    ComposerKt.updateNode(composer, setModifier, materialized);
                    VerticalAlignment centerVertically = Alignments.centerVertically;
                    // First row: children placed from the start and centered vertically; it is
                    // closed by the endGroup(true) that follows the icon button.
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48);
                    int rowKeyHash = composer.compoundKeyHash;
                    LocalValues rowLocals = composer.currentLocals();
                    UiModifier rowModifier = ModifierMaterializer.materialize(composer, modifier);
                    if (!z) {
                        ComposerKt.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposerKt.updateNode(composer, setMeasurePolicy, rowPolicy);
                    ComposerKt.updateNode(composer, setLocals, rowLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        ComposeHelpers.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    ComposerKt.updateNode(composer, setModifier, rowModifier);
                    RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
                    VectorIcon accountIcon = CoroutineUtilsKt.getAccountCircleIcon();
                    // The icon is built only while no cached one exists, then stored with
                    // setAccountCircleIcon, so later compositions reuse it and skip the path
                    // building.
                    if (accountIcon == null) {
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.AccountCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidBrush brush = new SolidBrush(Colors.black);
                        // Paths use a 24 by 24 viewport: an outer circle of radius 10 around
                        // (12,12), a head of radius 3.5 centered at (12,9.5), and a third closed
                        // shape between y 15 and y 20.
                        PathBuilder path = new PathBuilder(1);
                        path.moveTo(12.0f, 2.0f);
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                        path.close();
                        path.moveTo(12.0f, 6.0f);
                        path.curveToRelative(1.93f, 0.0f, 3.5f, 1.57f, 3.5f, 3.5f);
                        path.reflectiveCurveTo(13.93f, 13.0f, 12.0f, 13.0f);
                        path.reflectiveCurveToRelative(-3.5f, -1.57f, -3.5f, -3.5f);
                        path.reflectiveCurveTo(10.07f, 6.0f, 12.0f, 6.0f);
                        path.close();
                        path.moveTo(12.0f, 20.0f);
                        path.curveToRelative(-2.03f, 0.0f, -4.43f, -0.82f, -6.14f, -2.88f);
                        path.curveTo(7.55f, 15.8f, 9.68f, 15.0f, 12.0f, 15.0f);
                        path.reflectiveCurveToRelative(4.45f, 0.8f, 6.14f, 2.12f);
                        path.curveTo(16.43f, 19.18f, 14.03f, 20.0f, 12.0f, 20.0f);
                        path.close();
                        VectorIconBuilder.addPath(builder, path.nodes, brush);
                        CoroutineUtilsKt.setAccountCircleIcon(accountIcon = builder.build());
                    }
                    // The icon is tinted with the primary color of the palette read from
                    // LocalColorPalette.
                    long primary = ((ColorPalette) composer.consume(ColorPaletteKt.LocalColorPalette)).primary;
                    IconKt.Icon(accountIcon, null, androidx.compose.foundation.layout.c_2.h(modifier, 28), primary, composer, 432, 0);
                    SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.k(10));
                    Ikev2Status account = (Ikev2Status) this.firstArgument;
                    String name = account.displayName;
                    FontWeight titleWeight = FontWeight.semiBold;
                    long titleSize = TextUnits.sp(16);
                    // The name gets a weighted modifier from the row scope, so it takes the
                    // leftover width and pushes the icon button to the row's end.
                    TextKt.Text(name, ComposeHelpers.weighted(rowScope, modifier), 0L, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 199680, 0, 131028);
                    ComposableLambda actionContent = ComposableLambdas.accountCardAction;
                    // Clicks on the button run the Function0 held in secondArgument, and its
                    // content is ComposableLambdas.accountCardAction.
                    IconButtonKt.IconButton((Function0) this.secondArgument, null, false, null, null, null, null, null, null, actionContent, composer, 805306368, 510);
                    composer.endGroup(true);
                    FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
                    // Second row, spreading its InfoRow children with spaceBetween and top
                    // alignment. It is a child of the column, since the first row was closed just
                    // above, and it is closed by the first of the two final endGroup(true) calls.
                    RowMeasurePolicy infoPolicy = RowKt.rowMeasurePolicy(Arrangements.spaceBetween, Alignments.top, composer, 6);
                    int infoKeyHash = composer.compoundKeyHash;
                    LocalValues infoLocals = composer.currentLocals();
                    UiModifier infoModifier = ModifierMaterializer.materialize(composer, fillElement);
                    if (!z) {
                        ComposerKt.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposerKt.updateNode(composer, setMeasurePolicy, infoPolicy);
                    ComposerKt.updateNode(composer, setLocals, infoLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), infoKeyHash)) {
                        ComposeHelpers.applyKeyHash(infoKeyHash, composer, infoKeyHash, setKeyHash);
                    }
                    ComposerKt.updateNode(composer, setModifier, infoModifier);
                    String remainingLabel = AppScreensKt.stringResource(2131623985, composer);
                    // This replace group is closed by endGroup(false) before the first InfoRow and
                    // brackets the remaining-traffic choice with its possible stringResource read.
                    composer.startReplaceGroup(-1010920810);
                    long zero = 0L;
                    long used = account.trafficUsed;
                    long limit = account.trafficLimit;
                    String remaining;
                    // A limit of zero or less shows a fixed string resource instead of a number.
                    // Otherwise remaining is limit minus used, clamped at 0: limit 5000 with used
                    // 7000 gives 0, and limit 5000 with used 2000 gives 3000, each formatted by
                    // formatTraffic.
                    if (limit <= 0L) {
                        remaining = AppScreensKt.stringResource(2131623986, composer);
                    } else {
                        long left;
                        if (limit <= 0L) {
                            left = -1L;
                        } else {
                            left = limit - used;
                            if (left < 0L) {
                                left = 0L;
                            }
                        }
                        remaining = AppScreensKt.formatTraffic(left);
                    }
                    composer.endGroup(false);
                    AppScreensKt.InfoRow(remainingLabel, remaining, composer, 0);
                    // Used traffic is shown whatever the limit is, including when no limit is set.
                    AppScreensKt.InfoRow(AppScreensKt.stringResource(2131623987, composer), AppScreensKt.formatTraffic(used), composer, 0);
                    String expiryLabel = AppScreensKt.stringResource(2131623997, composer);
                    long expiresAt = account.expiresAt;
                    String expiry;
                    // A positive expiresAt shows a day count, and zero or a negative value shows a
                    // string resource. Each branch opens its own replace group with a different
                    // key, so switching branches replaces that group's content.
                    if (expiresAt > 0L) {
                        composer.startReplaceGroup(-1010910452);
                        // whole days left until expiry, expiresAt being in seconds
                        long days = (expiresAt - System.currentTimeMillis() / 1000) / 86400;
                        // Integer division truncates: an expiresAt 200000 seconds after now gives
                        // 2 days, while a past expiry gives zero or a negative count, and a
                        // negative count is shown as 0 before localizeDigits runs.
                        String dayCount = AppScreensKt.localizeDigits(String.valueOf(days >= 0L ? days : zero));
                        composer.startReplaceGroup(95103199);
                        SharedPreferences prefs = SettingsStore.prefs;
                        // Reading prefs before SettingsStore has assigned it throws the
                        // uninitialized-property exception.
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // A missing language falls back to "fa". Only exactly "en" selects the
                        // word "days", and every other value gets the other built-in label.
                        String string = prefs.getString("language", "fa");
                        String dayLabel = (string != null ? string : "fa").equals("en") ? "days" : "\u0631\u0648\u0632";
                        composer.endGroup(false);
                        // For example, 2 days in English gives the localized "2", a space, and
                        // "days".
                        expiry = dayCount + " " + dayLabel;
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-1010908521);
                        expiry = AppScreensKt.stringResource(2131624072, composer);
                        composer.endGroup(false);
                    }
                    AppScreensKt.InfoRow(expiryLabel, expiry, composer, 0);
                    // The first call closes the info row and the second closes the outer column
                    // opened at the start of this case.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    // Skipping keeps the card emitted by the previous composition unchanged.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ColumnScopeImpl groupScope = (ColumnScopeImpl) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(groupScope, "$this$SettingGroup");
                // The same skip rule as in variant 0 applies to this settings row.
                if ((intValue & 17) != 16 || !composer.isSkipping()) {
                    // The clip uses a rounded shape of 10 and is applied before the clickable
                    // modifier, so the click area follows the rounded outline.
                    UiModifier clipped = Extensions.clip(androidx.compose.foundation.layout.c_2.a, RoundedShapes.rounded(10));
                    composer.startReplaceGroup(1885663369);
                    Object remembered = composer.rememberedValue();
                    // The click action is created only when the slot is still empty, on the first
                    // composition at this position, and is then reused. Recomposition therefore
                    // never gives the clickable modifier a new lambda. It is a SettingsAction
                    // built from firstArgument and 5.
                    if (remembered == Sentinels.EMPTY) {
                        remembered = new SettingsAction((MutableStateHolder) this.firstArgument, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endGroup(false);
                    UiModifier clickable = androidx.compose.foundation.a_2.c(clipped, false, null, onClick, 7);
                    // One spacing value feeds both the row's modifier chain and the spacer after
                    // the icon.
                    float spacing = 12;
                    UiModifier padded = androidx.compose.foundation.layout.b_2.f(clickable, spacing);
                    VerticalAlignment centerVertically = Alignments.centerVertically;
                    // The row opened below holds the icon, the text column and the trailing icon,
                    // and the last endGroup(true) of this case closes it.
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48);
                    int keyHash = composer.compoundKeyHash;
                    LocalValues locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    UiNode.companion.getClass();
                    NodeFactory constructor = NodeSetters.constructor;
                    boolean z = composer.applier instanceof NodeApplier;
                    if (!z) {
                        ComposerKt.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                    ComposerKt.updateNode(composer, setMeasurePolicy, rowPolicy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    ComposerKt.updateNode(composer, setLocals, locals);
                    NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeSetter setModifier = NodeSetters.setModifier;
                    ComposerKt.updateNode(composer, setModifier, materialized);
                    VectorIcon appsIcon = SettingsStore.appsIcon;
                    // The apps icon is built only while SettingsStore.appsIcon is null, then
                    // stored there for later compositions.
                    if (appsIcon == null) {
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.Apps", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidBrush brush = new SolidBrush(Colors.black);
                        // The paths draw nine closed 4 by 4 squares in a 3 by 3 grid, with rows
                        // and columns starting at 4, 10 and 16 in the 24 by 24 viewport.
                        PathBuilder path = new PathBuilder(1);
                        path.moveTo(4.0f, 8.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.lineTo(8.0f, 4.0f);
                        path.lineTo(4.0f, 4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(10.0f, 20.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.verticalLineToRelative(-4.0f);
                        path.horizontalLineToRelative(-4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(4.0f, 20.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.verticalLineToRelative(-4.0f);
                        path.lineTo(4.0f, 16.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(4.0f, 14.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.verticalLineToRelative(-4.0f);
                        path.lineTo(4.0f, 10.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(10.0f, 14.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.verticalLineToRelative(-4.0f);
                        path.horizontalLineToRelative(-4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(16.0f, 4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.lineTo(20.0f, 4.0f);
                        path.horizontalLineToRelative(-4.0f);
                        path.close();
                        path.moveTo(10.0f, 8.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.lineTo(14.0f, 4.0f);
                        path.horizontalLineToRelative(-4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(16.0f, 14.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.verticalLineToRelative(-4.0f);
                        path.horizontalLineToRelative(-4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        path.moveTo(16.0f, 20.0f);
                        path.horizontalLineToRelative(4.0f);
                        path.verticalLineToRelative(-4.0f);
                        path.horizontalLineToRelative(-4.0f);
                        path.verticalLineToRelative(4.0f);
                        path.close();
                        VectorIconBuilder.addPath(builder, path.nodes, brush);
                        appsIcon = SettingsStore.appsIcon = builder.build();
                    }
                    CompositionKey paletteKey = ColorPaletteKt.LocalColorPalette;
                    // The icon is tinted with the palette's primary color, and the same palette
                    // key is read again for the later tints.
                    IconKt.Icon(appsIcon, null, null, ((ColorPalette) composer.consume(paletteKey)).primary, composer, 48, 4);
                    SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.k(spacing));
                    // The Context comes from the composition locals and is used to format the
                    // count string below.
                    Context context = (Context) composer.consume(AndroidLocals.LocalContext);
                    if (!(1.0f > 0.0)) {
                        throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
                    }
                    // Weight 1.0 with fill set to true makes the text column take the width left
                    // between the two icons; coerceAtMost against Float.MAX_VALUE leaves 1.0
                    // unchanged.
                    LayoutWeightElement weightElement = new LayoutWeightElement(Extensions.coerceAtMost(1.0f, Float.MAX_VALUE), true);
                    // The column stacks the title above the count line, both aligned to the start.
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0);
                    int columnKeyHash = composer.compoundKeyHash;
                    LocalValues columnLocals = composer.currentLocals();
                    UiModifier columnModifier = ModifierMaterializer.materialize(composer, weightElement);
                    if (!z) {
                        ComposerKt.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposerKt.updateNode(composer, setMeasurePolicy, columnPolicy);
                    ComposerKt.updateNode(composer, setLocals, columnLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        ComposeHelpers.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
                    }
                    ComposerKt.updateNode(composer, setModifier, columnModifier);
                    TextKt.Text(AppScreensKt.stringResource(2131624092, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 131070);
                    // The set's current size is formatted into the resource string, and the result
                    // is passed through localizeDigits; a set of 3 entries gives that text with 3
                    // in it.
                    String string = context.getString(2131624093,
                            Integer.valueOf(((Set) ((StateHolder) this.secondArgument).getValue()).size()));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String countText = AppScreensKt.localizeDigits(string);
                    long captionSize = TextUnits.sp(12);
                    // The count line is drawn under the title in the onSurfaceVariant color at
                    // 12sp.
                    TextKt.Text(countText, null, ((ColorPalette) composer.consume(paletteKey)).onSurfaceVariant, captionSize, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, composer, 3072, 0, 131058);
                    // This closes the text column, and the next endGroup(true) closes the row.
                    composer.endGroup(true);
                    // The trailing icon comes from SettingsStore.trailingIcon() and shares the
                    // onSurfaceVariant tint with the count line.
                    IconKt.Icon(SettingsStore.trailingIcon(), null, null, ((ColorPalette) composer.consume(paletteKey)).onSurfaceVariant, composer, 48, 4);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Button content: the scope is a row, and each composition emits exactly one
                // child.
                RowScopeImpl buttonScope = (RowScopeImpl) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
                if ((intValue & 17) != 16 || !composer.isSkipping()) {
                    // When the state is true, a circular progress indicator is drawn in onPrimary;
                    // when it is false, the label is drawn at 16sp in medium weight. Each branch
                    // uses its own replace-group key, and the single endGroup(false) after the if
                    // closes whichever group was opened.
                    if ((Boolean) ((MutableStateHolder) this.secondArgument).getValue()) {
                        composer.startReplaceGroup(1517895205);
                        ProgressIndicatorKt.CircularProgressIndicator(androidx.compose.foundation.layout.c_2.h(modifier, 22), ((ColorPalette) composer.consume(ColorPaletteKt.LocalColorPalette)).onPrimary, 2, 0L,
                                0, composer, 390, 24);
                    } else {
                        composer.startReplaceGroup(-366673372);
                        // The label text is read directly from the Context held in firstArgument.
                        String string2 = ((Context) this.firstArgument).getString(2131624006);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        TextKt.Text(string2, null, 0L, TextUnits.sp(16), null, FontWeight.medium, null, 0L, null, null, 0L, 0, false,
                                0, 0, null, null, composer, 199680, 0, 131030);
                    }
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
