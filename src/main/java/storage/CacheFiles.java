/*
 * Makes store.CacheFiles reachable from package storage, adding no members of its own.
 */
package storage;

public class CacheFiles extends store.CacheFiles {
}
