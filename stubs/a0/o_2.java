// Stand-in for Compose's Modifier under its short name.
package a0;

public class o_2 extends ui.UiModifier {
}
