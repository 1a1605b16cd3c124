// Stand-in for androidx.lifecycle's CreationExtras: values a view model may be created with.
package x1;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final Map<String, Object> values = new HashMap<>();
}
