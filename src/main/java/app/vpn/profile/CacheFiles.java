/*
 * Adds no members, so it behaves exactly like store.CacheFiles.
 */
package app.vpn.profile;

public class CacheFiles extends store.CacheFiles {
}
