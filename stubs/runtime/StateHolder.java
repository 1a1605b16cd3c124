// Stand-in for Compose's State.
package runtime;

public interface StateHolder {
    Object getValue();
}
