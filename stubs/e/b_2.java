// Stand-in for androidx.activity.result.ActivityResultCallback (b = onActivityResult).
package e;

public interface b_2 {
    void b(Object result);
}
