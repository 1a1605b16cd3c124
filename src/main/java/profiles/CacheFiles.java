/*
 * Makes store.CacheFiles reachable from package profiles, adding no members of its own.
 */
package profiles;

public class CacheFiles extends store.CacheFiles {
}
