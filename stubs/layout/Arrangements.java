// Stand-in for Compose's Arrangement values (spaceBetween is shown as start: no measuring of its own).
package layout;

public class Arrangements {
    public static final HorizontalArrangement start = new HorizontalArrangement(0);
    public static final HorizontalArrangement top = new HorizontalArrangement(0);
    public static final HorizontalArrangement spaceBetween = new HorizontalArrangement(0);
}
