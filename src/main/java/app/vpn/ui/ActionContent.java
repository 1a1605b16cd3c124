/*
 * Draws a button through a composable callback, choosing its content by variant: variant 0 passes
 * ScreenContent.primaryButtonContent and any other variant passes secondaryButtonContent. Both
 * branches pass the same onClick, the same two int arguments and the same composer to J0_2.f. When
 * the flags check and composer.y() both pass, the call is skipped and composer.N() runs instead.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import L.J0_2;

public final class ActionContent implements Function2 {
    public final int variant;
    public final Function0 onClick;

    public ActionContent(Function0 function0, int i) {
        this.variant = i;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        O.q_2 composer = (O.q_2) obj;
        switch (i) {
            case 0:
                // Skip when the composer reports nothing changed
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.N();
                } else {
                    J0_2.f(this.onClick, null, false, null, null, null, null, null, null, ScreenContent.primaryButtonContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                // This is the same test as case 0. Only the content argument passed below differs
                // between the two branches.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.N();
                } else {
                    J0_2.f(this.onClick, null, false, null, null, null, null, null, null, ScreenContent.secondaryButtonContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
