// Stand-in for androidx.lifecycle.HasDefaultViewModelProviderFactory.
package androidx.lifecycle;

/**
 * Empty here; androidx declares getDefaultViewModelProviderFactory.
 */
public interface HasDefaultViewModelProviderFactory {
}
