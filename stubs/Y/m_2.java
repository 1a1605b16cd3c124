// Stand-in for Compose's snapshot globals: the lock (b) and the apply-observer list (g), replaced whole under the lock.
package Y;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public static final Object b = new Object();
    public static List g = new ArrayList<>();
}
