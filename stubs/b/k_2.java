// Stand-in for androidx.activity.ComponentActivity's default creation extras (d), seen through its short name.
package b;

public interface k_2 extends androidx.lifecycle.HasDefaultViewModelProviderFactory {
    x1.b_2 d();
}
