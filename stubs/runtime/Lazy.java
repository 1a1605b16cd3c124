// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"): kotlin's Lazy.
package runtime;

public interface Lazy extends kotlin.Lazy<Object> {
}
